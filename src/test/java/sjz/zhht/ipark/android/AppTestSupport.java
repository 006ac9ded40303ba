package sjz.zhht.ipark.android;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import parkserver.ParkServer;
import sjz.zhht.ipark.android.entity.request.AddCarRequest;
import sjz.zhht.ipark.android.entity.request.CouponRequest;
import sjz.zhht.ipark.android.entity.request.PassCodeRequest;
import sjz.zhht.ipark.android.entity.request.PayRequest;
import sjz.zhht.ipark.android.entity.request.VerifyOrCodeLoginRequest;
import sjz.zhht.ipark.android.entity.response.entity.CarEntity;
import sjz.zhht.ipark.android.entity.response.entity.LoginRespEntity;
import sjz.zhht.ipark.android.entity.response.entity.ParkOrderEntity;
import sjz.zhht.ipark.android.net.api.ApiService;
import sjz.zhht.ipark.android.network.ServiceFactory;
import sjz.zhht.ipark.android.network.ServiceProvider;
import sjz.zhht.ipark.android.ui.activity.MainActivity;
import sjz.zhht.ipark.android.ui.activity.MyWalletActivity;
import sjz.zhht.ipark.android.ui.activity.SettingActivity;
import sjz.zhht.ipark.android.ui.activity.parkorder.ParkOrderActivity;
import sjz.zhht.ipark.android.ui.activity.parkorder.PayOrderActivity;
import sjz.zhht.ipark.android.ui.dialog.VerifyDialog;
import sjz.zhht.ipark.android.ui.fragment.DiscoveryFragment;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for tests that drive the app's screens as its own code joins them: the stand-in server
 * and what a user did there before, the screens opened as a user opens them, and the waits for
 * the server's answers.
 */
public class AppTestSupport {

    /** The demo user of the server's seed: a car, a balance and finished parking. */
    public static final String DEMO_PHONE = "13800000000";

    private static ParkServer server;
    private static int users;

    // ---------------------------------------------------------------- the server and what was done there

    /**
     * The stand-in server of this test run, started on a free loopback port at the first call,
     * with the app's server settings pointed at it.
     */
    public static synchronized ParkServer server() {
        if (server == null) {
            try {
                server = ParkServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("ipark.url", server.getUrl());
            System.setProperty("image.url", server.getUrl());
            System.setProperty("report.url", server.getUrl() + "report");
        }
        return server;
    }

    /** The app's own calls to the server. */
    public static ApiService api() {
        return IparkApplication.getInstance().getAppComponent();
    }

    /**
     * Logs a phone in by SMS code through the app's own requests, as the code login screen does
     * (an unknown phone becomes a new user), and keeps the session as the app does.
     */
    public static LoginRespEntity logIn(String phone) throws IOException {
        VerifyOrCodeLoginRequest captcha = new VerifyOrCodeLoginRequest();
        captcha.verifyCodeId = "test-" + phone;
        api().getVerifyCode(captcha).execute();
        PassCodeRequest send = new PassCodeRequest();
        send.phoneNumber = phone;
        send.verifyCodeId = captcha.verifyCodeId;
        send.verifyCode = server().captchaFor(captcha.verifyCodeId);
        api().sendPassCode(send).execute();
        VerifyOrCodeLoginRequest login = new VerifyOrCodeLoginRequest();
        login.phoneNumber = phone;
        login.passcode = server().passcodeFor(phone);
        LoginRespEntity user = api().codeLogin(login).execute().body().data.AppUserVO;
        SessionStore.saveToken(RuntimeEnvironment.getApplication(), user.token);
        SessionStore.savePhone(RuntimeEnvironment.getApplication(), phone);
        return user;
    }

    /**
     * Logs a new phone in by SMS code, as logIn does: the server lives as long as the test run, so
     * each test has a user of its own.
     */
    public static LoginRespEntity logInNewUser() throws IOException {
        return logIn(String.format("1396600%04d", ++users));
    }

    /**
     * A user who registered earlier with a password, through the app's own requests as the
     * register screens make them (image code, SMS code, password); no session is kept.
     */
    public static void register(String phone, String password) throws IOException {
        VerifyOrCodeLoginRequest request = new VerifyOrCodeLoginRequest();
        request.phoneNumber = phone;
        request.verifyCodeId = "r-" + phone;
        api().getVerifyCode(request).execute();
        request.verifyCode = server().captchaFor(request.verifyCodeId);
        api().register(request).execute();
        request.passcode = server().passcodeFor(phone);
        request.password = password;
        assertEquals(0, api().register(request).execute().body().code);
    }

    /** Logs the phone in with the password, straight to the server; fails unless the server takes it. */
    public static void passwordLogin(String phone, String password) {
        post("appUser/loginPass", "{\"phoneNumber\":\"" + phone + "\",\"password\":\"" + password + "\"}");
    }

    /** The plate the tests give a user's car: 冀B and the last five digits of the phone. */
    public static String plateOf(String phone) {
        return "冀B" + phone.substring(6);
    }

    /** Binds a car to the logged-in user, as the add-car screen does. */
    public static void addCar(String plate) throws IOException {
        AddCarRequest car = new AddCarRequest();
        car.plateNumber = plate;
        assertEquals(0, api().addCar(car).execute().body().code);
    }

    /** The cars the server holds for the logged-in user. */
    public static List<CarEntity> serverCars() throws IOException {
        return api().getCarList().execute().body().data.info;
    }

    /** Receives the coupons of an activity, the call the coupon page of an advert makes. */
    public static void receiveCoupons(String couponActivityId) throws IOException {
        CouponRequest request = new CouponRequest();
        request.couponActivityId = couponActivityId;
        api().queryCoupon(request).execute();
    }

    /** A top-up by Alipay that Alipay reports paid. */
    public static void rechargePaid(String yuan) throws IOException {
        PayRequest request = new PayRequest();
        request.money = yuan;
        request.type = "1";
        server().markPaid(api().pay(request).execute().body().data.paymentConfig.prepayid);
    }

    /**
     * A car of the user stays the given minutes in a park and leaves: an unpaid order unless the
     * stay was free. Returns the record's id.
     */
    public static String parkAndLeave(String phone, String plate, String parkId, int minutes) {
        String id = server().enter(phone, plate, parkId, minutes);
        server().leave(plate);
        return id;
    }

    /** Pays a record from the balance, with a coupon when couponId is not null. */
    public static void payFromBalance(String parkRecordId, String couponId) throws IOException {
        PayRequest request = new PayRequest();
        request.parkRecordId = parkRecordId;
        request.couponId = couponId;
        request.type = "4";
        api().payOrder(request).execute();
    }

    /** The server's line for the plate's latest record: state, fee, paid and owed. */
    public static String record(String plate) {
        String found = null;
        for (String line : server().command("records").split("\n")) {
            if (line.contains(" " + plate + " ")) {
                found = line;
            }
        }
        return found;
    }

    /** The balance the server holds for the logged-in user, in yuan. */
    public static double balance() throws IOException {
        return Double.valueOf(api().fetchBalance().execute().body().data.money);
    }

    /** The plates of the logged-in user's finished orders, as the server lists them. */
    public static List<String> finishedPlates() throws IOException {
        List<String> plates = new ArrayList<>();
        for (ParkOrderEntity order : api().getFinishedOrders(1).execute().body().data.orderList) {
            plates.add(order.plateNumber);
        }
        return plates;
    }

    /**
     * Posts a request straight to the server in the app's form (form field param holding the
     * envelope, with the session the app keeps); fails unless the server takes it.
     */
    public static JsonObject post(String name, String data) {
        String token = SessionStore.getToken(RuntimeEnvironment.getApplication());
        String envelope = "{\"k\":\"" + (token == null ? "" : token) + "\",\"version\":\"1.0.0\",\"source\":\"android\",\"data\":" + data + "}";
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server().getUrl() + "api/v1/" + name).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(("param=" + URLEncoder.encode(envelope, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = http.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            JsonObject answer = new JsonParser().parse(new String(body.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(name + ": " + answer, 0, answer.get("code").getAsInt());
            return answer;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The page a web view was asked for, as the server answers it (a test's web view loads none). */
    public static String page(WebView web) throws IOException {
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    // ---------------------------------------------------------------- screens as a user opens them

    /**
     * The next screen of the app that it starts, passing over requests to the system (such as a
     * permission request). ARouter hands a navigation to a worker thread and back to the main
     * looper, so this runs the looper until the start arrives.
     */
    public static Intent nextStartedActivity() {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                return intent;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /** Creates, starts and resumes the screen the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a view and opens the screen the app starts for it, once its answers have come in. */
    public static <T extends Activity> T open(Activity from, int viewId) {
        tap(from.findViewById(viewId));
        T next = launch(nextStartedActivity());
        settle();
        return next;
    }

    /**
     * The main screen as the app opens it after the guide, the user allowing location and voice,
     * once the answers of its start (position, parks, adverts) have come in.
     */
    public static ActivityController<MainActivity> openMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main;
    }

    /** The settings screen of a logged-in user, opened from the Mine tab. */
    public static SettingActivity openSettings(ActivityController<MainActivity> main) {
        main.get().mNavigation.setSelectedItemId(R.id.navigation_mine);
        waitFor(() -> SessionStore.getUserInfo(main.get()) != null);
        return open(main.get(), R.id.rl_setting);
    }

    /** The main screen, its Mine tab, then the wallet entry. */
    public static MyWalletActivity openWallet() {
        MainActivity main = openMain().get();
        main.mNavigation.setSelectedItemId(R.id.navigation_mine);
        settle();
        return open(main, R.id.cl_person_wallet);
    }

    /** The order centre, opened from the Mine tab. */
    public static ParkOrderActivity openOrderCentre() {
        MainActivity main = openMain().get();
        main.mNavigation.setSelectedItemId(R.id.navigation_mine);
        settle();
        return open(main, R.id.cl_parkorder);
    }

    /** The pay screen of one unpaid order, opened by tapping its row in the order centre. */
    public static PayOrderActivity openPayOf(String plate) {
        tap(row(visibleList(openOrderCentre()), plate).findViewById(R.id.ll_content));
        PayOrderActivity pay = launch(nextStartedActivity());
        settle();
        return pay;
    }

    /** The fragment of the type that the screen holds. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view of the main screen's Discovery tab. */
    public static View discoveryView(MainActivity main) {
        return fragment(main, DiscoveryFragment.class).getView();
    }

    /** The list shown by the visible tab of a screen of tabbed lists (the order centre). */
    public static RecyclerView visibleList(FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView().findViewById(R.id.recyclerview);
            }
        }
        return null;
    }

    /** Types the image code of a verify dialog that is showing, as the user reads it, and confirms. */
    public static void answerVerifyDialog(VerifyDialog verifyDialog) {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> dialog.isShowing() && captchaOf(verifyDialog) != null);
        ((TextView) dialog.findViewById(R.id.et_input_verify)).setText(captchaOf(verifyDialog));
        tap(dialog.findViewById(R.id.tv_sure));
    }

    /** The code drawn on the dialog's image. */
    private static String captchaOf(VerifyDialog verifyDialog) {
        return server().captchaFor((String) field(verifyDialog, "verifyCodeId"));
    }

    // ---------------------------------------------------------------- time, taps and what shows

    /**
     * Runs what is due on the main looper and lets 20 ms pass, so that frames are drawn (a view
     * takes posts, and a click is taken again after the last one, once it is drawn).
     */
    public static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Lets two seconds pass, and three on the main looper's clock, so that the server's answers,
     * images and delayed work reach the app.
     */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(75));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper, its clock too, until the condition holds (answers of the server arrive on it). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 8000;
        try {
            do {
                step();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            } while (System.currentTimeMillis() < end);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Waits until the server has answered every call made and the answers have reached the
     * screens, so that none arrives in the next test's app.
     */
    public static void quiet() {
        for (ServiceProvider.ServiceType type : ServiceProvider.ServiceType.values()) {
            OkHttpClient client = (OkHttpClient) field(ServiceProvider.getInstance().getService(type), "httpClient", ServiceFactory.class);
            waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        }
        step();
    }

    /**
     * A user's tap, a moment after the last one. Only an enabled view takes one, and a view that
     * nothing listens to fails the test, unless checking it is what the tap does.
     */
    public static void tap(View view) {
        assertTrue("a disabled view takes no tap", view.isEnabled());
        step();
        assertTrue("nothing takes the tap", view.performClick() || view instanceof Checkable);
        step();
    }

    /** The text of a text view of the screen. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of a text view under the view; empty while the view is not there. */
    public static String text(View root, int id) {
        return root == null ? "" : ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts the screen shows, in the order they are laid out. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible text views under the view, in the order they are laid out. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView shown : textViews(view)) {
            texts.add(shown.getText().toString());
        }
        return texts;
    }

    /** The visible text views under the view, in the order they are laid out. */
    public static List<TextView> textViews(View view) {
        List<TextView> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(textViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The row of a list at a position, once the server's answer has arrived, laid out and scrolled into view. */
    public static View row(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a list that shows the text, or null. */
    public static View row(RecyclerView list, String shown) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(shown)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    // ---------------------------------------------------------------- the app's inner state

    /**
     * Forgets the folders FileProvider took from an earlier test's storage (it keeps them for the
     * process, which here outlives one start of the app).
     */
    public static void freshFileProvider() {
        ((Map<?, ?>) field(null, "sCache", FileProvider.class)).clear();
    }

    /** The markers on a map, in the order they were added, as the map stand-in keeps them. */
    @SuppressWarnings("unchecked")
    public static List<Marker> markers(AMap map) {
        return new ArrayList<>((List<Marker>) field(map, "markers"));
    }

    /** The map's camera, as the map stand-in keeps it. */
    public static CameraPosition camera(AMap map) {
        return (CameraPosition) field(map, "cameraPosition");
    }

    /** How the next Alipay payment ends (keys resultStatus, memo, result); unset, it is cancelled. */
    public static void nextAlipayResult(Map<String, String> result) {
        try {
            Field field = PayTask.class.getDeclaredField("nextResult");
            field.setAccessible(true);
            field.set(null, result);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Object field(Object target, String name) {
        return field(target, name, target.getClass());
    }

    private static Object field(Object target, String name, Class<?> declaringClass) {
        try {
            Field field = declaringClass.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
