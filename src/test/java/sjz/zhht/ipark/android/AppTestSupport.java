package sjz.zhht.ipark.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.IOException;

import parkserver.ParkServer;
import sjz.zhht.ipark.android.entity.request.PassCodeRequest;
import sjz.zhht.ipark.android.entity.request.VerifyOrCodeLoginRequest;
import sjz.zhht.ipark.android.entity.response.entity.LoginRespEntity;
import sjz.zhht.ipark.android.net.api.ApiService;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for tests that drive the app's screens as its own code joins them.
 */
public class AppTestSupport {

    private static ParkServer server;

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

    /**
     * Logs a phone in by SMS code through the app's own requests, as the code login screen does
     * (an unknown phone becomes a new user), and keeps the session as the app does.
     */
    public static LoginRespEntity logIn(String phone) throws IOException {
        ApiService api = IparkApplication.getInstance().getAppComponent();
        VerifyOrCodeLoginRequest captcha = new VerifyOrCodeLoginRequest();
        captcha.verifyCodeId = "test-" + phone;
        api.getVerifyCode(captcha).execute();
        PassCodeRequest send = new PassCodeRequest();
        send.phoneNumber = phone;
        send.verifyCodeId = captcha.verifyCodeId;
        send.verifyCode = server().captchaFor(captcha.verifyCodeId);
        api.sendPassCode(send).execute();
        VerifyOrCodeLoginRequest login = new VerifyOrCodeLoginRequest();
        login.phoneNumber = phone;
        login.passcode = server().passcodeFor(phone);
        LoginRespEntity user = api.codeLogin(login).execute().body().data.AppUserVO;
        SessionStore.saveToken(RuntimeEnvironment.getApplication(), user.token);
        SessionStore.savePhone(RuntimeEnvironment.getApplication(), phone);
        return user;
    }

    /** Runs the main looper for a while, so that the server's answers and images reach the app. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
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
}
