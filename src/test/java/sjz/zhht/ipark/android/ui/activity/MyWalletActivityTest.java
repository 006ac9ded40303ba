/*
 * Checks the wallet and top-up screens against the test server and a scripted Alipay result. The
 * first test seeds coupons and a paid recharge, then reads the formatted balance and coupon count.
 * The second tops up 50 with Alipay answering success and checks the success dialog. It then marks
 * the server's open payment paid and expects a balance of 50. The third rejects an amount under
 * the minimum with a dialog, and lets an Alipay payment end unpaid, which leaves an open payment
 * and a zero balance. Each test logs in with its own phone number.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;

import sjz.zhht.ipark.android.R;

import static sjz.zhht.ipark.android.AppTestSupport.nextAlipayResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static sjz.zhht.ipark.android.AppTestSupport.balance;
import static sjz.zhht.ipark.android.AppTestSupport.logIn;
import static sjz.zhht.ipark.android.AppTestSupport.open;
import static sjz.zhht.ipark.android.AppTestSupport.openWallet;
import static sjz.zhht.ipark.android.AppTestSupport.receiveCoupons;
import static sjz.zhht.ipark.android.AppTestSupport.rechargePaid;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.settle;
import static sjz.zhht.ipark.android.AppTestSupport.tap;
import static sjz.zhht.ipark.android.AppTestSupport.text;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    @Test
    public void theWalletShowsTheServerBalanceAndCouponCount() throws IOException {
        logIn("13920000001");
        receiveCoupons("CA100");
        // The wallet should read these back as a balance of 30.00 and a coupon count of 2.
        rechargePaid("30");

        MyWalletActivity wallet = openWallet();
        assertEquals("30.00元", text(wallet, R.id.tv_mybalance));
        assertEquals("2张", text(wallet, R.id.tv_coupon_total));
    }

    @Test
    public void aTopUpThatAlipayReportsPaidShowsTheSuccessDialogAndTheNewBalance() throws IOException {
        logIn("13920000002");
        MyWalletActivity wallet = openWallet();
        // an empty wallet shows its tip in place of the balance
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.tv_my_wallet_tip).getVisibility());
        // With a zero balance, the tip view is shown and the balance screen's free-entry hint
        // names the 10.00 minimum.
        assertEquals("余额为0，充值后可用余额缴费", text(wallet, R.id.tv_my_wallet_tip));
        MyBalanceActivity balance = open(wallet, R.id.rl_my_balance);
        assertEquals("0.00", text(balance, R.id.tv_balance));
        assertEquals("请输入至少10.00元", ((EditText) balance.findViewById(R.id.et_other_money)).getHint().toString());

        // The amount is chosen by giving focus to its view, as the test does for both fixed
        // amounts and the free-entry field.
        balance.findViewById(R.id.et_50).requestFocus();
        tap(balance.findViewById(R.id.rl_alipay_payment));
        // The scripted answer is queued before the recharge tap, which is what starts the payment;
        // resultStatus 9000 is the status this test treats as paid.
        nextAlipayResult(Collections.singletonMap("resultStatus", "9000"));
        tap(balance.findViewById(R.id.btn_recharge));
        // settle runs the work started by the tap before the latest dialog is read.
        settle();
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(balance.getString(R.string.recharge_success), text(result.findViewById(android.R.id.content), R.id.tv_text));

        // the payment is done once the server hears from Alipay
        server().markPaid(server().openPaymentOf("13920000002"));
        // balance() is read after markPaid and expects the 50 picked by the focused button, within
        // 0.001.
        assertEquals(50.0, balance(), 0.001);
    }

    @Test
    public void topUpsBelowTheMinimumOrUnpaidByAlipayLeaveTheBalance() throws IOException {
        logIn("13920000003");
        MyBalanceActivity balance = open(openWallet(), R.id.rl_my_balance);

        EditText other = balance.findViewById(R.id.et_other_money);
        other.requestFocus();
        // 5 is below the 10.00 minimum, so the recharge tap brings up the dialog that repeats the
        // hint.
        other.setText("5");
        tap(balance.findViewById(R.id.btn_recharge));
        Dialog minimum = ShadowDialog.getLatestDialog();
        assertEquals("请输入至少10.00元", text(minimum.findViewById(android.R.id.content), R.id.tv_dialog_message));
        // The minimum dialog is closed before trying again with 100.
        minimum.findViewById(R.id.dialog_sure_text).performClick();

        // the Alipay stand-in ends a payment unpaid
        balance.findViewById(R.id.et_100).requestFocus();
        tap(balance.findViewById(R.id.rl_alipay_payment));
        // Unlike the paid test, no nextAlipayResult is queued before this tap, and the screen
        // answers with the not-finished toast.
        tap(balance.findViewById(R.id.btn_recharge));
        settle();
        assertEquals(balance.getString(R.string.recharge_not_finish), ShadowToast.getTextOfLatestToast());

        // The unpaid payment stays open on the server, and the balance stays 0.
        assertNotNull(server().openPaymentOf("13920000003"));
        assertEquals(0.0, balance(), 0.001);
    }
}
