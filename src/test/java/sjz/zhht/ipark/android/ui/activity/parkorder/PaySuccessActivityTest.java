/*
 * Pays one long stay with a coupon from the balance and checks the success screen's breakdown. The
 * user tops up 50 and receives the coupons of CA200. The pay screen's coupon link opens
 * CouponChooseActivity, whose result is handed back to the pay screen by hand with receiveResult.
 */
package sjz.zhht.ipark.android.ui.activity.parkorder;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.coupon.CouponChooseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.balance;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.logIn;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.openPayOf;
import static sjz.zhht.ipark.android.AppTestSupport.parkAndLeave;
import static sjz.zhht.ipark.android.AppTestSupport.receiveCoupons;
import static sjz.zhht.ipark.android.AppTestSupport.rechargePaid;
import static sjz.zhht.ipark.android.AppTestSupport.record;
import static sjz.zhht.ipark.android.AppTestSupport.settle;
import static sjz.zhht.ipark.android.AppTestSupport.text;

@RunWith(RobolectricTestRunner.class)
public class PaySuccessActivityTest {

    @Test
    public void anOrderPaidWithACouponShowsWhatWasPaidAndTheAdvert() throws Exception {
        String phone = "13900000301";
        logIn(phone);
        rechargePaid("50");
        receiveCoupons("CA200");
        parkAndLeave(phone, "冀A30101", "103", 360);

        PayOrderActivity pay = openPayOf("冀A30101");
        assertEquals(pay.getString(R.string.choose_coupon), text(pay, R.id.tv_coupon));
        pay.findViewById(R.id.tv_coupon).performClick();
        // The intent is kept because receiveResult needs the same request the pay screen started.
        Intent chooseIntent = nextStartedActivity();
        CouponChooseActivity choose = launch(chooseIntent);
        settle();
        // Pressing back sets the chooser's result, and handing that result to the pay screen is
        // what brings the price down to 9.0.
        choose.onBackPressed();
        shadowOf(pay).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("9.0", text(pay, R.id.tv_price));
        settle();
        pay.findViewById(R.id.btn_topay).performClick();

        PaySuccessActivity success = launch(nextStartedActivity());
        settle();
        // The 360-minute stay totals 12.00, the coupon takes off 3.00, and 9.0 is paid from the
        // balance.
        assertEquals("9.0", text(success, R.id.tv_paid_money));
        assertEquals("余额支付", text(success, R.id.tv_pay_type));
        assertEquals("12.00元", text(success, R.id.tv_total_money));
        assertEquals("－3.00元", text(success, R.id.tv_discount_money));
        // The success screen also shows a dialog holding the advert image.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.iv_welfare) != null);
        // 50 minus the 9.0 paid leaves 41.0.
        assertEquals(41.0, balance(), 0.001);
        assertTrue(record("冀A30101").contains(" finished "));
    }
}
