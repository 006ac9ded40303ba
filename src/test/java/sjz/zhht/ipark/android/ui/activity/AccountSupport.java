package sjz.zhht.ipark.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;


import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;
import java.time.Duration;
import java.util.concurrent.Callable;

import sjz.zhht.ipark.android.AppTestSupport;
import okhttp3.OkHttpClient;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.network.ServiceFactory;
import sjz.zhht.ipark.android.network.ServiceProvider;
import sjz.zhht.ipark.android.ui.dialog.VerifyDialog;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the account tests share: the main screen, waiting for the server's answers, the image
 * code a user reads off the verify dialog, and the SMS code that reaches the phone.
 */
class AccountSupport {

    /** The main screen as the app opens it after the guide, the user allowing location. */
    static ActivityController<MainActivity> startMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main;
    }

    /**
     * Forgets the folders FileProvider took from an earlier test's storage (it keeps them for the
     * process, which here outlives one start of the app).
     */
    static void freshFileProvider() {
        ((Map<?, ?>) field(null, "sCache", FileProvider.class)).clear();
    }

    /** Runs the main looper until the condition holds (answers of the server arrive on it). */
    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 8000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                step();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the server has answered every call made and the answers have reached the
     * screens, so that none arrives in the next test's app.
     */
    static void quiet() {
        for (ServiceProvider.ServiceType type : ServiceProvider.ServiceType.values()) {
            OkHttpClient client = (OkHttpClient) field(ServiceProvider.getInstance().getService(type), "httpClient", ServiceFactory.class);
            waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        }
        step();
    }

    /** A user who registered earlier (the steps of the register screens, straight to the server). */
    static void registerOnServer(String phone, String password) {
        post("verify/getVerifyCode", "{\"verifyCodeId\":\"r" + phone + "\"}");
        String captcha = AppTestSupport.server().captchaFor("r" + phone);
        post("appUser/appuserRegister", "{\"phoneNumber\":\"" + phone + "\",\"verifyCodeId\":\"r" + phone
                + "\",\"verifyCode\":\"" + captcha + "\"}");
        String passcode = AppTestSupport.server().passcodeFor(phone);
        String answer = post("appUser/appuserRegister", "{\"phoneNumber\":\"" + phone + "\",\"passcode\":\"" + passcode
                + "\",\"password\":\"" + password + "\"}");
        assertTrue(answer, answer.contains("\"code\":0"));
    }

    /** A registered user who logged in earlier: the session the app keeps. */
    static void loggedIn(String phone, String password) {
        registerOnServer(phone, password);
        String answer = post("appUser/loginPass", "{\"phoneNumber\":\"" + phone + "\",\"password\":\"" + password + "\"}");
        String token = new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("AppUserVO").get("token").getAsString();
        SessionStore.saveToken(RuntimeEnvironment.getApplication(), token);
        SessionStore.savePhone(RuntimeEnvironment.getApplication(), phone);
    }

    /** Whether the server takes the password for the phone. */
    static boolean passwordWorks(String phone, String password) {
        return post("appUser/loginPass", "{\"phoneNumber\":\"" + phone + "\",\"password\":\"" + password + "\"}")
                .contains("\"code\":0");
    }

    /** The settings screen of a logged-in user, opened from the Mine tab. */
    static SettingActivity openSettings(ActivityController<MainActivity> main) {
        main.get().mNavigation.setSelectedItemId(R.id.navigation_mine);
        waitFor(() -> SessionStore.getUserInfo(main.get()) != null);
        click(main.get(), R.id.rl_setting);
        return AppTestSupport.launch(AppTestSupport.nextStartedActivity());
    }

    private static String post(String name, String data) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(AppTestSupport.server().getUrl() + "api/v1/" + name).openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(("param=" + URLEncoder.encode("{\"k\":\"\",\"data\":" + data + "}", "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the answers already asked for reach the screens. */
    static void settle() {
        for (int i = 0; i < 15; i++) {
            step();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Types the image code of a verify dialog that is showing, as the user reads it, and confirms. */
    static void answerVerifyDialog(VerifyDialog verifyDialog) {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> dialog.isShowing() && captchaOf(verifyDialog) != null);
        ((TextView) dialog.findViewById(R.id.et_input_verify)).setText(captchaOf(verifyDialog));
        tap(dialog.findViewById(R.id.tv_sure));
    }

    /** The code drawn on the dialog's image. */
    static String captchaOf(VerifyDialog verifyDialog) {
        return AppTestSupport.server().captchaFor((String) field(verifyDialog, "verifyCodeId"));
    }

    static Object field(Object target, String name) {
        return field(target, name, target.getClass());
    }

    static Object field(Object target, String name, Class<?> declaringClass) {
        try {
            Field field = declaringClass.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs what is due on the main looper and lets 20 ms pass, so that frames are drawn (a view
     * takes posts, and a click is taken again after the last one, once it is drawn).
     */
    static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** A user's tap, a moment after the last one. */
    static void tap(View view) {
        step();
        assertTrue(view.performClick());
        step();
    }

    static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
