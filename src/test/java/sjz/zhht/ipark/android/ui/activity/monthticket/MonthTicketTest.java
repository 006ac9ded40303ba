/*
 * Walks the month-ticket purchase start from Home for a new user. The test opens the first service
 * entry and checks the terms checkbox, which gates the next button. It confirms that the agreement
 * page is a bundled asset. Then it picks each ticket type and presses next, checking which screen
 * starts. The city ticket depends on the day of month: before the 26th it is refused with a toast.
 * From the 26th, it opens payment with rule M1.
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.MainActivity;
import sjz.zhht.ipark.android.ui.activity.ProtocolActivity;
import sjz.zhht.ipark.android.ui.model.ChoiceItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.logInNewUser;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.row;
import static sjz.zhht.ipark.android.AppTestSupport.settle;
import static sjz.zhht.ipark.android.AppTestSupport.tap;

@RunWith(RobolectricTestRunner.class)
public class MonthTicketTest {

    @Test
    public void fromHomeChooseATicketTypeAgreeToTheTermsAndGoOn() throws IOException {
        logInNewUser();
        // The intent is built against the application context, so MainActivity starts as a fresh
        // launch.
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The first entry of the service grid is the month-ticket entry.
        tap(row((RecyclerView) main.findViewById(R.id.serverrecycle), 0));
        MonthTicketActivity screen = launch(nextStartedActivity());
        assertEquals(MonthTicketActivity.class, screen.getClass());

        // the terms are agreed at the start; taking that back stops the next step
        assertTrue(screen.tvNext.isEnabled());
        tap(screen.tvCheck);
        assertFalse(screen.tvNext.isEnabled());
        tap(screen.tvCheck);
        assertTrue(screen.tvNext.isEnabled());
        // the purchase agreement opens on its page
        tap(screen.findViewById(R.id.tv_quick_protocol));
        ProtocolActivity agreement = launch(nextStartedActivity());
        String page = shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl();
        RuntimeEnvironment.getApplication().getAssets().open(page.replace("file:///android_asset/", "")).close();

        // Each ticket type is chosen by tapping its row, and then next starts the screen for that
        // type.
        tap(screen.llAreaTicket);
        tap(screen.tvNext);
        assertEquals(AreaTicketActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        tap(screen.llParkTicket);
        tap(screen.tvNext);
        assertEquals(ParkTicketActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // tv_know goes to the special ticket screen directly, with no next step.
        tap(screen.findViewById(R.id.tv_know));
        assertEquals(SpecialTicketActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // the city ticket is sold from the 26th to the month's end only, for the next month
        tap(screen.llCityTicket);
        tap(screen.tvNext);
        // settle lets the day check and its toast run before the result is read.
        settle();
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) < 26) {
            assertEquals("请于26日到月末购买下月月票", ShadowToast.getTextOfLatestToast());
            assertNull(nextStartedActivity());
        } else {
            Intent pay = nextStartedActivity();
            assertEquals(PayTicketActivity.class.getName(), pay.getComponent().getClassName());
            ChoiceItem ticket = (ChoiceItem) pay.getSerializableExtra("monthTicketVo");
            // The city ticket is sent as a ChoiceItem with id -1 and the rule id M1.
            assertEquals(-1, ticket.id);
            assertEquals("M1", ticket.name);
        }
    }
}
