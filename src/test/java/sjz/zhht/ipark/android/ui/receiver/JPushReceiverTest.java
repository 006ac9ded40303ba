/*
 * Robolectric tests that follow a park entry from the test server through the JPush alias to
 * MainActivity's red dots. Each test logs in a fresh user and opens the main screen. Under the
 * JPushInterface in use, a push reaches the app only if the user id was stored as the alias while
 * push was running.
 */
package sjz.zhht.ipark.android.ui.receiver;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.LoginRespEntity;
import sjz.zhht.ipark.android.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.logInNewUser;
import static sjz.zhht.ipark.android.AppTestSupport.openMain;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.settle;
import static sjz.zhht.ipark.android.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aCarEnteringAParkIsPushedAndSetsTheRedDots() throws Exception {
        LoginRespEntity user = logInNewUser();
        // the alias the login screens set
        JPushInterface.setAlias(app, 1, user.userId);
        final MainActivity main = openMain().get();
        // Checked hidden first, so that the later visible state can only come from the push.
        assertEquals(View.GONE, main.redPoint.getVisibility());

        server().enter(user.phoneNumber, "冀A9P001", "101");
        waitFor(() -> main.redPoint.getVisibility() == View.VISIBLE);
        // Opening the mine tab and running the pending transactions creates its fragment's view,
        // with tv_red_point, before that view is looked up.
        main.mNavigation.setSelectedItemId(R.id.navigation_mine);
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_red_point).getVisibility());
        settle();
    }

    @Test
    public void anAliasSetWhilePushIsStoppedIsSetAgainAMinuteLater() throws Exception {
        LoginRespEntity user = logInNewUser();
        final MainActivity main = openMain().get();
        JPushInterface.stopPush(app);
        JPushInterface.setAlias(app, 1, user.userId);
        // Runs the queued alias result while push is still stopped, so the app handles the 6012
        // failure and not a success.
        shadowOf(Looper.getMainLooper()).idle();
        JPushInterface.resumePush(app);

        // 61 seconds is one second past a minute, so a retry planned a minute after the failure
        // has run. Without it the alias stays unset, and the push in the next step reaches no
        // device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        server().enter(user.phoneNumber, "冀A9P002", "101");
        waitFor(() -> main.redPoint.getVisibility() == View.VISIBLE);
        settle();
    }
}
