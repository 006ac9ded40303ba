/*
 * Checks that app links resolve through the manifest to SchemeFilterActivity and are forwarded to
 * the screen named in the link's path. follow resolves a browsable VIEW intent, launches the
 * handler and returns the intent that handler starts. The tests then open that intent to check the
 * route's screen, the title and URL passed in the query, and a wallet balance.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sjz.zhht.ipark.android.AppTestSupport;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.message.MessageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.server;

@RunWith(RobolectricTestRunner.class)
public class SchemeFilterActivityTest {

    @Test
    public void aLinkOpensTheScreenOfItsRoute() {
        assertEquals(MessageActivity.class.getName(), follow("sjz.zhht.ipark.android://app/AIpark/MessageActivity").getComponent().getClassName());
    }

    @Test
    public void aLinksQueryReachesThePageItOpens() {
        String href = server().getUrl() + "web/guide";
        // title and href are encoded with Uri.encode, so the href's own colon and slashes stay
        // inside one query value and reach the page unchanged.
        Intent opened = follow("sjz.zhht.ipark.android://ipark/AIpark/WebViewActivity?HomeActivity=HomeActivity&title="
                + Uri.encode("停车指南") + "&href=" + Uri.encode(href));
        WebViewActivity page = launch(opened);
        assertEquals("停车指南", ((TextView) page.findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals(href, shadowOf((WebView) page.findViewById(R.id.wv_service_agreement)).getLastLoadedUrl());
    }

    @Test
    public void aLinkOpensTheOlderWalletScreenWithTheBalance() throws Exception {
        AppTestSupport.logIn("13900000401");
        // A paid recharge of 30 must show with two decimals, 30.00, once settle() has run.
        AppTestSupport.rechargePaid("30");
        WalletActivity wallet = launch(follow("sjz.zhht.ipark.android://ipark/AIpark/WalletActivity"));
        AppTestSupport.settle();
        assertEquals("30.00", ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString());
    }

    /** Opens the link as the system hands it to the app, and returns the screen the app starts for it. */
    private static Intent follow(String uri) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // CATEGORY_BROWSABLE limits the match to filters that accept links opened from a browser.
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        // Fails unless the manifest resolves the link to SchemeFilterActivity.
        assertEquals(SchemeFilterActivity.class.getName(), handler.activityInfo.name);

        // The intent is made explicit for the resolved handler so it can be launched directly.
        link.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
        SchemeFilterActivity filter = launch(link);
        Intent opened = nextStartedActivity();
        // The filter screen finishes after forwarding, leaving only the opened screen.
        assertTrue(filter.isFinishing());
        return opened;
    }
}
