/*
 * Checks that a stored token the server rejects leads to a single re-login dialog, and that
 * logging in again brings the session back. The test seeds the token through SessionStore, opens
 * the main screen on the Mine tab and counts showing dialogs with reLoginDialogs. Confirming the
 * dialog logs the user out and starts the login screen. There a password login on the password tab
 * finishes that screen. Resuming the main screen then shows the new phone, and the static
 * ApiCallback.tokenExpired flag is checked to be false.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.ui.fragment.PassCodeLoginFragment;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static sjz.zhht.ipark.android.AppTestSupport.fragment;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.openMain;
import static sjz.zhht.ipark.android.AppTestSupport.quiet;
import static sjz.zhht.ipark.android.AppTestSupport.tap;
import static sjz.zhht.ipark.android.AppTestSupport.text;
import static sjz.zhht.ipark.android.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ReLoginTest {

    @After
    public void tearDown() {
        quiet();
    }

    @Test
    public void aTokenTheServerNoLongerTakesAsksOnceToLogInAgain() {
        // a session the server has forgotten
        SessionStore.saveToken(RuntimeEnvironment.getApplication(), "0123456789abcdef0123456789abcdef");
        ActivityController<MainActivity> main = openMain();
        main.get().mNavigation.setSelectedItemId(R.id.navigation_mine);
        // Selecting the Mine tab is the step after which a re-login dialog is awaited.
        waitFor(() -> !reLoginDialogs().isEmpty());
        // quiet() runs before the count, so the count of exactly one is taken after it and not
        // just when the first dialog appears.
        quiet();
        assertEquals(1, reLoginDialogs().size());
        // The message is taken as child 0 of the button's parent, so the layout must keep the text
        // first in that group.
        View sure = reLoginDialogs().get(0).findViewById(R.id.tv_sure);
        // the dialog says why, above its only button
        assertEquals("登录已过期，请重新登录", ((TextView) ((ViewGroup) sure.getParent()).getChildAt(0)).getText().toString());

        // Tapping the only button must both clear the session and close the dialog, and it also
        // starts the login screen read next.
        tap(sure);
        assertFalse(SessionStore.isLoggedIn(main.get()));
        assertEquals(0, reLoginDialogs().size());

        LoginActivity login = launch(nextStartedActivity());
        tap(login.findViewById(R.id.tv_pass_login));
        View tab = fragment(login, PassCodeLoginFragment.class).getView();
        ((EditText) tab.findViewById(R.id.et_pass_phone_num)).setText("13800000000");
        ((EditText) tab.findViewById(R.id.et_pass_code)).setText("a123456");
        tap(tab.findViewById(R.id.btn_pass_login_submit));
        waitFor(login::isFinishing);
        main.pause().resume();
        // The phone is shown masked: 13800000000 keeps its first three and last four digits around
        // four stars, giving 138****0000.
        waitFor(() -> "138****0000".equals(text(main.get(), R.id.tv_phone)));
        assertFalse(ApiCallback.tokenExpired);
    }

    /**
     * Collects dialogs that are still showing and contain tv_sure. Dialogs shown earlier but since
     * dismissed are skipped, which is why the count drops to 0 after the tap.
     */
    private static List<Dialog> reLoginDialogs() {
        List<Dialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_sure) != null) {
                found.add(dialog);
            }
        }
        return found;
    }
}
