package sjz.zhht.ipark.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import sjz.zhht.ipark.android.ui.activity.GuideActivity;
import sjz.zhht.ipark.android.ui.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher screen under Robolectric, against the stand-in server on a
 * loopback port, and prints each screen that shows with its visible texts. Run it with
 * {@code mvn -q test -Dtest=LaunchApp}. It is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        // the user allows what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(screen);
        Intent next;
        while ((next = AppTestSupport.nextStartedActivity()) != null) {
            screen = AppTestSupport.launch(next);
            AppTestSupport.settle();
            show(screen);
            if (screen instanceof GuideActivity) {
                System.out.println("(tapping the guide's last page button)");
                screen.findViewById(R.id.btn_experience).performClick();
            }
        }
    }

    private static void show(Activity screen) {
        List<String> texts = AppTestSupport.texts(screen);
        texts.removeIf(String::isEmpty);
        System.out.println("== Screen: " + screen.getClass().getSimpleName());
        System.out.println("   " + String.join(" | ", texts).replace('\n', ' '));
    }
}
