/*
 * Checks that tapping the first image of the home screen's banner opens the in-app web page for
 * the new-user coupon. After a fresh login, the test waits for the banner's pages, taps one, and
 * starts the resulting activity itself. It then checks three things: the title, the exact URL with
 * the session's token and phone, and the page content. Last, it calls the JavaScript bridge's
 * finish directly, as the page's own script would, and expects the activity to be finishing.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.logInNewUser;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.openMain;
import static sjz.zhht.ipark.android.AppTestSupport.page;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.tap;
import static sjz.zhht.ipark.android.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void aBannerTapOpensItsPageWithTheBridge() throws Exception {
        logInNewUser();
        MainActivity main = openMain().get();
        // The banner's first child is cast to ViewPager, so the test depends on the banner widget
        // keeping its pager at index 0.
        final ViewPager pages = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        // Banner pages appear only after the adapter is set and a child is laid out. Tapping
        // before that would hand tap a null view.
        waitFor(() -> pages.getAdapter() != null && pages.getChildCount() > 0);
        tap(pages.getChildAt(0));

        Intent intent = nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = launch(intent);
        assertEquals("新用户停车券", ((TextView) page.findViewById(R.id.actionbar_title)).getText().toString());
        WebView web = page.findViewById(R.id.wv_service_agreement);
        // The whole URL is compared as one string, so the query order (type, couponActivityId,
        // token, phone) must match exactly. Token and phone are read back from SessionStore, so
        // they are those of the user just logged in.
        assertEquals(server().getUrl() + "web/coupon?type=coupon&couponActivityId=CA100&token="
                + SessionStore.getToken(page) + "&phone=" + SessionStore.getPhone(page), shadowOf(web).getLastLoadedUrl());
        assertTrue(page(web).contains("<title>新用户停车券</title>"));

        // the page closes itself through the bridge
        WebViewActivity.WebAppInterface bridge = (WebViewActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("Android");
        // The object is fetched under the interface name "Android", the name the page's script
        // uses to reach the app.
        bridge.finish();
        assertTrue(page.isFinishing());
    }
}
