/*
 * Checks the special-ticket screen, which lists contacts and dials the tapped one's number. After
 * launching it from the navigator's intent, the test reads the four rows, taps row 1 and inspects
 * the dial intent the application then records as started.
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import sjz.zhht.ipark.android.ui.navigation.AppNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.row;
import static sjz.zhht.ipark.android.AppTestSupport.tap;
import static sjz.zhht.ipark.android.AppTestSupport.texts;

@RunWith(RobolectricTestRunner.class)
public class SpecialTicketTest {

    @Test
    public void specialTicketsListTheContactsAndATapDialsOne() {
        AppNavigator.openSpecialTicket();
        SpecialTicketActivity screen = launch(nextStartedActivity());
        assertEquals(4, screen.mRecyclerview.getAdapter().getItemCount());
        // Row 1 holds a label and its phone number as separate texts, and the tap must dial
        // exactly that number.
        assertTrue(texts(row(screen.mRecyclerview, 1)).containsAll(Arrays.asList("裕华大队：", "0311-80938631")));

        tap(row(screen.mRecyclerview, 1));
        // The intent is taken from the application's shadow; ACTION_DIAL opens the dialler with
        // the number rather than placing the call.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0311-80938631", dial.getDataString());
    }
}
