package sjz.zhht.ipark.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import sjz.zhht.ipark.android.config.ApiConfig;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;

/**
 * The older screens' requester. Each request goes, in the envelope the app's server takes (form
 * field "param" holding {k, version, source, pageNum, pageSize, data}), to the endpoint of the
 * request number n; its answer reaches the screens registered for the code through EventManager:
 * status 0 with the answer's data as JSON text, a failure with the server's message (status
 * 9999, or the answer code for the codes the screens tell apart), 408 with false when the server
 * cannot be reached. A login or registration answer also starts the session.
 */
public class HttpRequester {

    public static final int SUCCESS = 0;
    public static final int FAILURE = 9999;
    public static final int NETWORK_ERROR = 408;

    /** Request number -> endpoint under api/v1/. */
    private static final SparseArray<String> ENDPOINTS = new SparseArray<>();

    static {
        ENDPOINTS.put(0, "appUser/login");
        ENDPOINTS.put(1, "appUser/appuserRegister");
        ENDPOINTS.put(2, "passcode/send");
        ENDPOINTS.put(3, "appUser/findPassword");
        ENDPOINTS.put(6, "car/getList");
        ENDPOINTS.put(7, "car/add");
        ENDPOINTS.put(10, "appBalance/getTotal");
        ENDPOINTS.put(12, "car/delete");
        ENDPOINTS.put(19, "parkRecord/delete");
        ENDPOINTS.put(20, "park/getListByMapGplus");
        ENDPOINTS.put(26, "userdetail/getUserDetail");
        ENDPOINTS.put(41, "recharge/xy/submit");
        ENDPOINTS.put(61, "order/xy/singlePayconfig");
        ENDPOINTS.put(64, "recharge/self/sum");
        ENDPOINTS.put(66, "parkRecord/getDetail");
        ENDPOINTS.put(83, "opertationsActivity/getDynamicImageList");
        ENDPOINTS.put(89, "userdetail/uploadUserDetailAndImage");
        ENDPOINTS.put(90, "appUser/loginPass");
        ENDPOINTS.put(91, "park/chargeRule");
        ENDPOINTS.put(100, "invoice/getList");
        ENDPOINTS.put(102, "invoice/submit");
        ENDPOINTS.put(103, "parkRecord/getArrearsRecordsByG");
        ENDPOINTS.put(104, "order/xy/multiplePayconfig");
        ENDPOINTS.put(105, "parkRecord/getRecordsByG");
        ENDPOINTS.put(106, "parkRecord/getRecordsByB");
        ENDPOINTS.put(107, "park/queryByDistanceCountGplus");
        ENDPOINTS.put(108, "parkRecord/getParkRecordDetailByB");
        ENDPOINTS.put(109, "preChargeOrder/onHandOrderList");
        ENDPOINTS.put(110, "order/getPaymentAmount");
        ENDPOINTS.put(111, "order/xy/singlePayconfig");
        ENDPOINTS.put(112, "preChargeOrder/onHandOrderList");
        ENDPOINTS.put(113, "parkRecord/getArrearsRecordsByG");
        ENDPOINTS.put(115, "sysSmsRecord/getAdviseStatus");
        ENDPOINTS.put(116, "memberAdvise/getAdviseList");
        ENDPOINTS.put(117, "park/getMapStyles");
        ENDPOINTS.put(118, "opertationsActivity/getAdvertisList");
        ENDPOINTS.put(119, "verify/getVerifyCode");
        ENDPOINTS.put(121, "mt/getMtrList");
        ENDPOINTS.put(124, "mt/getListByPark");
        ENDPOINTS.put(125, "mt/getMtrListByMtrName");
        ENDPOINTS.put(127, "invoice/submitBuyRecordInvoice");
        ENDPOINTS.put(128, "mt/getAlreadyList");
        ENDPOINTS.put(129, "mt/canInvoiceList");
        ENDPOINTS.put(130, "mt/getListByCity");
    }

    /** Request number -> {the list's key in the server's answer, the key the older screens read it under}. */
    private static final SparseArray<String[]> LIST_KEYS = new SparseArray<>();

    static {
        LIST_KEYS.put(105, new String[]{"orderList", "info"});
        LIST_KEYS.put(106, new String[]{"orderList", "ParkRecordVO"});
        LIST_KEYS.put(112, new String[]{"orderList", "ParkRecordVO"});
        LIST_KEYS.put(113, new String[]{"PreChargeOrderVO", "ParkRecordVO"});
    }

    private static HttpRequester instance;

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int totalCount;

    private HttpRequester(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized HttpRequester getInstance(Context context) {
        if (instance == null) {
            instance = new HttpRequester(context);
        }
        return instance;
    }

    /** The whole count of the list the last paged answer came from. */
    public int getTotalCount() {
        return totalCount;
    }

    public void request(final int code, Object entity, final int n) {
        // Paying another person's arrears goes under the wallet top-up's number (41).
        String endpoint = code == ApiConstants.ApiCodes.ONLINE_ORDER_PAY ? null : ENDPOINTS.get(n);
        if (endpoint == null) {
            // The server has no request of this meaning.
            deliver(code, "暂不支持该功能", FAILURE);
            return;
        }
        JsonObject data = entity == null ? new JsonObject() : gson.toJsonTree(entity).getAsJsonObject();
        JsonObject envelope = new JsonObject();
        String token = SessionStore.getToken(context);
        envelope.addProperty("k", TextUtils.isEmpty(token) ? "" : token);
        envelope.addProperty("version", AppUtils.getVersionName(context));
        envelope.addProperty("source", "android");
        // Paging travels on the envelope, not in data.
        if (data.has("pageNum")) {
            envelope.addProperty("pageNum", data.remove("pageNum").getAsString());
            envelope.addProperty("pageSize", data.has("pageSize") ? data.remove("pageSize").getAsString() : "10");
        }
        JsonElement imgFile = data.remove("imgFile");
        envelope.add("data", data);

        RequestBody body;
        if (imgFile != null && !imgFile.isJsonNull() && !TextUtils.isEmpty(imgFile.getAsString())) {
            File file = new File(imgFile.getAsString());
            body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("param", envelope.toString())
                    .addFormDataPart("imgFile", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                    .build();
        } else {
            body = new FormBody.Builder().add("param", envelope.toString()).build();
        }
        Request request = new Request.Builder().url(ApiConfig.IPARK_URL + "api/v1/" + endpoint).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(code, false, NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? null : response.body().string();
                JsonObject answer;
                try {
                    answer = new JsonParser().parse(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    deliver(code, false, NETWORK_ERROR);
                    return;
                }
                int answerCode = answer.get("code").getAsInt();
                if (answerCode == 0) {
                    saveSession(answer.get("data"));
                    final int total = answer.has("total") ? answer.get("total").getAsInt() : 0;
                    JsonElement data = answer.get("data");
                    String[] keys = LIST_KEYS.get(n);
                    if (keys != null && data != null && data.isJsonObject() && data.getAsJsonObject().has(keys[0])) {
                        data.getAsJsonObject().add(keys[1], data.getAsJsonObject().remove(keys[0]));
                    }
                    final String dataText = data != null ? data.toString() : "{}";
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            totalCount = total;
                            EventManager.getInstance().post(code, dataText, SUCCESS);
                        }
                    });
                } else {
                    String msg = answer.has("msg") && !answer.get("msg").isJsonNull() ? answer.get("msg").getAsString() : "";
                    deliver(code, msg, status(answerCode));
                }
            }
        });
    }

    /**
     * A login or registration answer (AppUserVO) starts the session the later requests carry: its
     * token, and the user id and phone the older screens read.
     */
    private void saveSession(JsonElement data) {
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("AppUserVO")) {
            return;
        }
        JsonObject user = data.getAsJsonObject().getAsJsonObject("AppUserVO");
        SessionStore.saveToken(context, user.get("token").getAsString());
        SessionStore.savePhone(context, user.get("phoneNumber").getAsString());
        SharedPrefsHelper.getInstance(context).putString("userId", user.get("userId").getAsString());
        SharedPrefsHelper.getInstance(context).putString("phoneNumber", user.get("phoneNumber").getAsString());
    }

    /**
     * The answer codes the older screens tell apart keep their number (3 wrong image code,
     * 4 wrong SMS code, 5 wrong password, 7 registered, 8 not registered, 9, 10 locked); every
     * other failure is 9999.
     */
    private static int status(int answerCode) {
        switch (answerCode) {
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
                return answerCode;
            default:
                return FAILURE;
        }
    }

    private void deliver(final int code, final Object data, final int status) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventManager.getInstance().post(code, data, status);
            }
        });
    }
}
