package sjz.zhht.ipark.android;

import android.Manifest;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import sjz.zhht.ipark.android.entity.request.VerifyOrCodeLoginRequest;
import sjz.zhht.ipark.android.entity.response.entity.LoginRespEntity;
import sjz.zhht.ipark.android.ui.activity.MainActivity;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for tests of the map screens: the main screen as a user who allows location and voice,
 * time passing while the stand-in server answers, and the demo user's session.
 */
public class MapScreens {

    public static final String DEMO_PHONE = "13800000000";

    /** The main screen after its first loads (position, parks, adverts) have come in. */
    public static MainActivity openMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Lets three seconds pass on the main looper while the server's answers arrive. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The session a password login of the demo user leaves. */
    public static void logIn() throws IOException {
        VerifyOrCodeLoginRequest request = new VerifyOrCodeLoginRequest();
        request.phoneNumber = DEMO_PHONE;
        request.password = "a123456";
        LoginRespEntity user = IparkApplication.getInstance().getAppComponent().passwordLogin(request)
                .execute().body().data.AppUserVO;
        SessionStore.saveToken(RuntimeEnvironment.getApplication(), user.token);
        SessionStore.savePhone(RuntimeEnvironment.getApplication(), user.phoneNumber);
    }
}
