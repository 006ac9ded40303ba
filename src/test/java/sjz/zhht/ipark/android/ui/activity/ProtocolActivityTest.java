/*
 * Checks that the user agreement opens with the same page from both the login screen's
 * verify-login fragment and the register screen. The first route checks the action bar title and
 * the URL the WebView last loaded. It also checks that the bundled asset at that path carries the
 * agreement's title, and that agreeing finishes the screen. The second route only compares its
 * loaded URL with the first.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.fragment.VerifyLoginFragment;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.fragment;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.tap;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    @Test
    public void theUserAgreementOpensFromLoginAndFromRegister() throws IOException {
        LoginActivity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(fragment(login, VerifyLoginFragment.class).getView().findViewById(R.id.tv_user_service));
        ProtocolActivity protocol = launch(nextStartedActivity());
        assertEquals("用户协议", ((ActionBar) protocol.findViewById(R.id.actionbar)).getTitleView().getText().toString());
        String url = shadowOf((WebView) protocol.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/protocol/UserService.html", url);
        try (InputStream page = RuntimeEnvironment.getApplication().getAssets().open("protocol/UserService.html")) {
            // A Scanner with the \A delimiter returns the whole stream as one token, so contains
            // searches the full page; try-with-resources closes the stream.
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("<title>用户协议</title>"));
        }
        tap(protocol.findViewById(R.id.btn_agree));
        // Agreeing finishes the protocol screen, leaving login in place for the register tap.
        assertTrue(protocol.isFinishing());

        tap(login.findViewById(R.id.tv_register));
        RegisterOrForget1Activity register = launch(nextStartedActivity());
        tap(register.findViewById(R.id.tv_user_service));
        ProtocolActivity again = launch(nextStartedActivity());
        assertEquals(url, shadowOf((WebView) again.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
