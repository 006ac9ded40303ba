package sjz.zhht.ipark.android.ui.activity;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import sjz.zhht.ipark.android.AppTestSupport;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the car screens' tests: a new user logged in by SMS code, the screens' answers
 * waited for, plate keys pressed.
 */
class CarTestSupport {

    private static final AtomicInteger users = new AtomicInteger();

    /** Logs a new phone in by SMS code through the app's own requests; returns the phone. */
    static String loginNewUser() throws IOException {
        String phone = String.format("1396600%04d", users.incrementAndGet());
        AppTestSupport.logIn(phone);
        return phone;
    }

    /** Runs the main looper until the condition holds (answers of the server arrive on it). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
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

    /**
     * Taps the view as a user does once it shows: the screen is drawn first (a ButterKnife click
     * handler re-arms itself through the view's attached handler).
     */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the keys with these texts, one after another, on a plate keyboard. */
    static void press(ViewGroup keyboard, String... keys) {
        for (String key : keys) {
            Button button = findKey(keyboard, key);
            if (button == null) {
                throw new AssertionError("no key " + key);
            }
            tap(button);
        }
    }

    private static Button findKey(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup) {
                Button found = findKey((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
