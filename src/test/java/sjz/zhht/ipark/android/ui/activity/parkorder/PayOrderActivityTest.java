/*
 * Exercises paying parking orders: selecting owed orders in the order centre, the pay screen's
 * choice between balance, WeChat and Alipay, WeChat's answer arriving through WXPayEntryActivity,
 * and the help screen's call button. Each test logs in with its own phone number and plates.
 * parkAndLeave creates an owed order for a plate, openPayOf opens the pay screen for one plate,
 * and record, balance and finishedPlates read the outcome back.
 */
package sjz.zhht.ipark.android.ui.activity.parkorder;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.balance;
import static sjz.zhht.ipark.android.AppTestSupport.finishedPlates;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.logIn;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.openOrderCentre;
import static sjz.zhht.ipark.android.AppTestSupport.openPayOf;
import static sjz.zhht.ipark.android.AppTestSupport.parkAndLeave;
import static sjz.zhht.ipark.android.AppTestSupport.rechargePaid;
import static sjz.zhht.ipark.android.AppTestSupport.record;
import static sjz.zhht.ipark.android.AppTestSupport.row;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.settle;
import static sjz.zhht.ipark.android.AppTestSupport.text;
import static sjz.zhht.ipark.android.AppTestSupport.visibleList;
import static sjz.zhht.ipark.android.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {

    @Test
    public void severalUnpaidOrdersArePaidTogetherFromTheBalance() throws Exception {
        String phone = "13900000201";
        logIn(phone);
        rechargePaid("50");
        // This 90-minute stay costs 4.00, like the second one added below, so selecting both gives
        // ¥8.00.
        parkAndLeave(phone, "冀A20101", "103", 90);

        ParkOrderActivity orders = openOrderCentre();
        RecyclerView list = visibleList(orders);
        // an order that comes while the list is open shows after a pull
        parkAndLeave(phone, "冀A20102", "103", 90);
        // The new order is not in the list before the pull; autoRefresh on the list's parent plays
        // the user's pull-down, and that parent must be the SmartRefreshLayout or the cast throws.
        assertNull(row(list, "冀A20102"));
        ((SmartRefreshLayout) list.getParent()).autoRefresh();
        // the list reloads a second after the pull; the header shows the result a moment longer
        waitFor(() -> row(list, "冀A20102") != null);
        settle();
        // nothing selected: nothing to pay
        assertFalse(orders.findViewById(R.id.tv_next).isEnabled());
        row(list, "冀A20101").findViewById(R.id.cb_check).performClick();
        row(list, "冀A20102").findViewById(R.id.cb_check).performClick();
        // Two orders of 4.00 each make the ¥8.00 total.
        assertEquals("¥8.00", text(orders, R.id.tv_needpay));
        orders.findViewById(R.id.tv_next).performClick();

        PayOrderActivity pay = launch(nextStartedActivity());
        settle();
        // The pay screen shows the same total as 8.0, and the balance box starts checked because
        // the 50 covers it.
        assertEquals("8.0", text(pay, R.id.tv_price));
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_balance)).isChecked());
        pay.findViewById(R.id.btn_topay).performClick();
        settle();

        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_text);
        assertEquals(pay.getString(R.string.pay_success), tip.getText().toString());
        // The 50 topped up minus the 8.0 paid leaves 42.0 in the balance.
        assertEquals(42.0, balance(), 0.001);
        assertTrue(finishedPlates().containsAll(Arrays.asList("冀A20101", "冀A20102")));
        // the paid orders leave the open unpaid tab
        settle();
        // The empty text sits in the view two levels above the list, around its refresh layout.
        assertEquals("您还没有待缴费订单", ((TextView) ((View) list.getParent().getParent()).findViewById(R.id.empty_text)).getText().toString());
        // the emptied tab still shows an order that comes next, after a pull
        parkAndLeave(phone, "冀A20103", "103", 90);
        assertNull(row(list, "冀A20103"));
        // autoRefresh must still start a refresh on the emptied tab, and the order that came next
        // then appears in it.
        assertTrue(((SmartRefreshLayout) list.getParent()).autoRefresh());
        waitFor(() -> row(list, "冀A20103") != null);
    }

    @Test
    public void anInLotOrderPaidByAlipayStaysUnpaid() throws Exception {
        String phone = "13900000202";
        logIn(phone);
        // The car has entered but not left, so the order is opened from tab 1 and priced 10.00 for
        // its 120 minutes so far.
        server().enter(phone, "冀A20201", "101", 120);

        ParkOrderActivity orders = openOrderCentre();
        ((TabLayout) orders.findViewById(R.id.tabs)).getTabAt(1).select();
        settle();
        row(visibleList(orders), "冀A20201").performClick();
        settle();
        PayOrderActivity pay = launch(nextStartedActivity());
        settle();
        assertEquals("10.00", text(pay, R.id.tv_price));
        assertEquals("确认支付10.00元", text(pay, R.id.btn_topay));

        // Alipay is picked by tapping its row; no Alipay result is queued, and the payment ends
        // unfinished.
        pay.findViewById(R.id.cl_alipay).performClick();
        settle();
        pay.findViewById(R.id.btn_topay).performClick();
        settle();
        assertEquals(pay.getString(R.string.pay_not_finish), ShadowToast.getTextOfLatestToast());
        // The record still shows the stay as ongoing and owing 10.00.
        assertTrue(record("冀A20201").contains(" ongoing ") && record("冀A20201").endsWith("owed 10.00"));
    }

    @Test
    public void withTooLittleBalanceWeChatIsChosenAndWithoutWeChatTheOrderStaysUnpaid() throws Exception {
        String phone = "13900000203";
        logIn(phone);
        parkAndLeave(phone, "冀A20301", "103", 90);

        PayOrderActivity pay = openPayOf("冀A20301");
        // Without a top-up the balance can't cover the 4.00, so its box is disabled and WeChat is
        // preselected.
        assertFalse(pay.findViewById(R.id.cb_balance).isEnabled());
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_weixin)).isChecked());
        pay.findViewById(R.id.btn_topay).performClick();
        settle();
        // With WeChat not installed, paying only shows a toast and the order stays in arrears.
        assertEquals(pay.getString(R.string.not_install_wechat), ShadowToast.getTextOfLatestToast());
        assertTrue(record("冀A20301").contains(" arrears "));
    }

    @Test
    public void theWeChatResultReachesThePayScreen() throws Exception {
        String phone = "13900000205";
        logIn(phone);
        parkAndLeave(phone, "冀A20501", "103", 90);
        PayOrderActivity pay = openPayOf("冀A20501");
        pay.findViewById(R.id.btn_topay).performClick();
        settle();

        // there is no WeChat here: the test plays its part and hands the app WeChat's answers
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // A cancelled answer finishes the entry activity and shows the unfinished toast on the pay
        // screen.
        entry.onResp(cancelled);
        assertTrue(entry.isFinishing());
        assertEquals(pay.getString(R.string.pay_not_finish), ShadowToast.getTextOfLatestToast());

        // The payment is marked paid on the server before the success answer arrives, so the
        // success screen and the finished record both follow from that answer.
        server().markPaid(server().openPaymentOf(phone));
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // Each answer goes through a freshly built entry activity, as the first one finished
        // itself.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        assertEquals(PaySuccessActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(record("冀A20501").contains(" finished "));
    }

    @Test
    public void helpDialsTheServicePhone() throws Exception {
        String phone = "13900000204";
        logIn(phone);
        parkAndLeave(phone, "冀A20401", "103", 90);

        PayOrderActivity pay = openPayOf("冀A20401");
        ((sjz.zhht.ipark.android.ui.widget.ActionBar) pay.findViewById(R.id.actionbar)).getRightBtn().performClick();
        // The action bar's right button opens the help screen.
        ParkHelpActivity help = launch(nextStartedActivity());
        help.findViewById(R.id.tv_recognise).performClick();
        settle();
        // tv_right confirms the dialog the recognise link opens, and the dial intent then carries
        // the company phone string.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + help.getString(R.string.company_phone), dial.getDataString());
    }
}
