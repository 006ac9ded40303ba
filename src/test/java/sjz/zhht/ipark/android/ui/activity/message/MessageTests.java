package sjz.zhht.ipark.android.ui.activity.message;

import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import sjz.zhht.ipark.android.AppTestSupport;
import sjz.zhht.ipark.android.entity.response.entity.LoginRespEntity;
import sjz.zhht.ipark.android.ui.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.server;

/**
 * What the tests of messages, feedback, push and web pages share: a new user of their own logged
 * in, answers waited for, views tapped as a user does.
 */
public final class MessageTests {

    private static int users;

    private MessageTests() {
    }

    /** Logs a new phone in by SMS code through the app's own requests, as the code login screen does. */
    public static LoginRespEntity logIn() throws IOException {
        return AppTestSupport.logIn(String.format("1377700%04d", ++users));
    }

    /**
     * The main screen, once the answers of its start have arrived (an answer that arrives after
     * its test would reach the next test's screens).
     */
    public static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        return main;
    }

    /** Runs the main looper (its clock too) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Taps the view once the screen is drawn. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
