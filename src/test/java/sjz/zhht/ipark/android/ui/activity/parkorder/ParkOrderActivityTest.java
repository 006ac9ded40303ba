/*
 * Covers how the order centre lists a user's stays by state and how a finished one is deleted. The
 * server records a plate's entry and exit, and visibleList gives the list of ParkOrderActivity's
 * selected tab. As the assertions show, tab 0 holds owed orders, tab 1 ongoing stays and tab 2
 * finished ones.
 */
package sjz.zhht.ipark.android.ui.activity.parkorder;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static sjz.zhht.ipark.android.AppTestSupport.finishedPlates;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.logIn;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.openOrderCentre;
import static sjz.zhht.ipark.android.AppTestSupport.row;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.settle;
import static sjz.zhht.ipark.android.AppTestSupport.visibleList;

@RunWith(RobolectricTestRunner.class)
public class ParkOrderActivityTest {

    @Test
    public void aStayShowsAsOngoingThenAsUnpaidAfterTheCarLeaves() throws Exception {
        logIn("13900000101");
        server().enter("13900000101", "冀A10101", "103", 90);
        // The main screen is built and set up directly, and its ongoing-order card leads into the
        // order centre.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();

        main.findViewById(R.id.cl_ordering).performClick();
        ParkOrderActivity orders = launch(nextStartedActivity());
        settle();
        // Opened from the ongoing-order card, the centre starts on tab 1, with the running stay
        // shown as ongoing.
        assertEquals(1, ((TabLayout) orders.findViewById(R.id.tabs)).getSelectedTabPosition());
        View row = row(visibleList(orders), "冀A10101");
        assertNotNull(row);
        assertEquals("进行中", ((TextView) row.findViewById(R.id.tv_order_state)).getText().toString());

        // After the car leaves, the same stay moves to tab 0 as owed, priced ¥ 4.00 for its 90
        // minutes.
        server().leave("冀A10101");
        ((TabLayout) orders.findViewById(R.id.tabs)).getTabAt(0).select();
        settle();
        row = row(visibleList(orders), "冀A10101");
        assertEquals("欠费待缴", ((TextView) row.findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals("¥ 4.00", ((TextView) row.findViewById(R.id.tv_total_money)).getText().toString());
    }

    @Test
    public void aFinishedOrderIsDeletedAfterTheUserConfirms() throws Exception {
        logIn("13900000102");
        // A five-minute stay that has left lands in the finished tab without any payment made in
        // this test.
        server().enter("13900000102", "冀A10102", "103", 5);
        server().leave("冀A10102");
        ParkOrderActivity orders = openOrderCentre();
        ((TabLayout) orders.findViewById(R.id.tabs)).getTabAt(2).select();
        settle();
        RecyclerView list = visibleList(orders);
        assertEquals("已完成", ((TextView) row(list, "冀A10102").findViewById(R.id.tv_order_state)).getText().toString());

        // A long click only asks for confirmation; the positive button is what deletes the record.
        row(list, "冀A10102").performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定删除该记录?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
        // The deletion reaches the server as well as the adapter, so finishedPlates() no longer
        // lists the plate.
        assertTrue(finishedPlates().isEmpty());
    }
}
