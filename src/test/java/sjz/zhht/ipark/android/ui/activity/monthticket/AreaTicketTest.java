/*
 * Opens the area month-ticket screen through AppNavigator and checks that it lists the server's
 * two area rules with name and monthly price. Tapping an area opens ParkAreaActivity with an
 * OptionItem extra. That screen lists the parks of the area.
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.model.OptionItem;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.row;
import static sjz.zhht.ipark.android.AppTestSupport.tap;
import static sjz.zhht.ipark.android.AppTestSupport.texts;

@RunWith(RobolectricTestRunner.class)
public class AreaTicketTest {

    @Test
    public void areaTicketsListTheServersAreaRulesAndShowTheParksOfAnArea() {
        AppNavigator.openAreaTicket();
        AreaTicketActivity screen = launch(nextStartedActivity());

        // The row texts go into the failure message, so a mismatch shows what the row held.
        List<String> first = texts(row(screen.mRecyclerView, 0));
        assertTrue(first.toString(), first.contains("长安区月票") && first.contains("¥ 200.00 /月"));
        assertTrue(texts(row(screen.mRecyclerView, 1)).contains("裕华区月票"));
        assertEquals(2, screen.mRecyclerView.getAdapter().getItemCount());

        // Only the tv_area view of a row opens its parks, not the whole row.
        tap(row(screen.mRecyclerView, 0).findViewById(R.id.tv_area));
        Intent parks = nextStartedActivity();
        OptionItem area = (OptionItem) parks.getSerializableExtra("ticketAreaVo");
        // For an area, the OptionItem has id 0 and the area's value as name. From My Month Ticket,
        // the same screen gets id 1 and a rule id instead.
        assertEquals(0, area.id);
        assertEquals("130102", area.name);

        ParkAreaActivity parkScreen = launch(parks);
        assertTrue(texts(row(parkScreen.mRecyclerView, 0)).contains("北国商城地下停车场"));
        assertTrue(texts(row(parkScreen.mRecyclerView, 2)).contains("建设大街路侧停车位"));
        // The first area has three parks, checked at rows 0 and 2.
        assertEquals(3, parkScreen.mRecyclerView.getAdapter().getItemCount());
    }
}
