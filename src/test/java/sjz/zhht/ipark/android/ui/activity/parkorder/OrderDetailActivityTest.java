/*
 * Follows one paid and refunded stay from the order centre into its detail, photo viewer and
 * refund screens. The user tops up the balance, a car enters and leaves on the server, and the
 * order is paid from the pay screen; the server then records a refund. The finished tab of the
 * order centre lists the plate, and a tap opens the detail, whose photo and refund links each lead
 * further.
 */
package sjz.zhht.ipark.android.ui.activity.parkorder;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sjz.zhht.ipark.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.logIn;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.openOrderCentre;
import static sjz.zhht.ipark.android.AppTestSupport.openPayOf;
import static sjz.zhht.ipark.android.AppTestSupport.rechargePaid;
import static sjz.zhht.ipark.android.AppTestSupport.row;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.settle;
import static sjz.zhht.ipark.android.AppTestSupport.text;
import static sjz.zhht.ipark.android.AppTestSupport.visibleList;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Test
    public void aPaidOrderShowsItsDetailPhotosAndRefund() throws Exception {
        String phone = "13900000401";
        logIn(phone);
        // The 50 topped up is what lets the click on btn_topay below pay the 4.00 order from the
        // balance.
        rechargePaid("50");
        String id = server().enter(phone, "冀A40101", "103", 90);
        server().leave("冀A40101");
        PayOrderActivity pay = openPayOf("冀A40101");
        pay.findViewById(R.id.btn_topay).performClick();
        assertEquals(PaySuccessActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // The refund is recorded only after PaySuccessActivity opened, so it applies to an order
        // already paid.
        server().refund(id, -1);

        ParkOrderActivity orders = openOrderCentre();
        ((TabLayout) orders.findViewById(R.id.tabs)).getTabAt(2).select();
        // settle() follows the switch to tab 2, the finished orders, where the paid order lands.
        settle();
        row(visibleList(orders), "冀A40101").performClick();
        OrderDetailActivity detail = launch(nextStartedActivity());
        settle();
        assertEquals("4.00", text(detail, R.id.tv_price));
        assertEquals("建设大街路侧停车位", text(detail, R.id.tv_park_name));
        assertEquals("4.00元", text(detail, R.id.tv_total_money));
        // The 90 minutes given to enter() show as one hour thirty minutes, and 4.00 is the price
        // paid for that stay.
        assertEquals("1小时30分钟", text(detail, R.id.tv_park_time));

        detail.findViewById(R.id.tv_watch_photo).performClick();
        settle();
        Dialog photos = ShadowDialog.getLatestDialog();
        assertTrue(photos.isShowing());
        // The photo dialog's pager holds two pages for this order.
        assertEquals(2, ((ViewPager) photos.findViewById(R.id.viewpager)).getAdapter().getCount());

        // The refund link shows because of the refund recorded above, and it opens the refund
        // screen with the refunded 4.00.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_refund_success).getVisibility());
        detail.findViewById(R.id.tv_refund_success).performClick();
        RefundDetailActivity refund = launch(nextStartedActivity());
        settle();
        assertEquals("4.00元", text(refund, R.id.tv_refund_amount));
    }
}
