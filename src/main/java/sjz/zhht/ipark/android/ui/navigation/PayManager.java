/*
 * Starts Alipay and WeChat payments and maps pay type codes to display names. payAlipay runs the
 * Alipay request on a new thread and hands its result map back through handler, which parses it
 * with PayResult and calls the stored LoadingListener. payWechat builds a PayReq from
 * server-issued fields and sends it through the given IWXAPI, with no result reported back here.
 */
package sjz.zhht.ipark.android.ui.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.PayEntity;
import sjz.zhht.ipark.android.ui.callback.LoadingListener;
import sjz.zhht.ipark.android.util.ToastUtils;

public class PayManager {
    /**
     * Shared by all calls: a second payAlipay before the first result arrives replaces this
     * listener, so both results reach the latest one.
     */
    private LoadingListener payCallback;
    // receives the Alipay result posted from the payment thread; "9000" means success
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // A result status of 9000 calls onStart and any other status calls onFinish; the
            // handler runs on the looper of the thread that first called getInstance.
            if (message.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) message.obj);
                payResult.parse();
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    payCallback.onStart();
                } else {
                    payCallback.onFinish();
                }
            }
            return false;
        }
    });

    private PayManager() {

    }

    private static class InstanceHolder {
        public static final PayManager instance = new PayManager();
    }

    public static PayManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Codes 1, 2, 4, 5 and 17 have their own labels; any other code, 3 included, gets the default
     * label.
     */
    public static String getPayTypeName(int payType) {
        String name = "其他";
        if (payType == 1) {
            name = "支付宝支付";
        } else if (payType == 2) {
            name = "微信支付";
        } else if (payType == 4) {
            name = "余额支付";
        } else if (payType == 5) {
            name = "现金支付";
        } else if (payType == 17) {
            name = "中国银行支付";
        }
        return name;
    }

    public void payAlipay(final Activity activity, final String payInfo, LoadingListener listener) {
        payCallback = listener;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void payWechat(Context context, IWXAPI wechat, PayEntity payResp) {
        // Non-Activity contexts do nothing. A missing WeChat app gives a toast before payResp is
        // checked, and the package value is always the fixed Sign=WXPay string.
        if (context instanceof Activity) {
            if (!wechat.isWXAppInstalled()) {
                ToastUtils.show(context.getString(R.string.not_install_wechat));
                return;
            }
            if (payResp == null) return;
            PayReq req = new PayReq();
            req.appId = payResp.appid;
            req.partnerId = payResp.partnerid;
            req.prepayId = payResp.prepayid;
            req.timeStamp = payResp.timestamp;
            req.sign = payResp.sign;
            req.nonceStr = payResp.noncestr;
            req.packageValue = "Sign=WXPay";
            wechat.sendReq(req);
        }
    }
}
