/*
 * Covers buying a park's monthly ticket on the purchase screen, from the shown ticket and plate
 * through the choice of payment to what the server records. A new user is logged in and given a
 * car whose plate plateOf derives from the phone, so the plate spinner has a value to select.
 * openPayTicket then opens the screen for a rule id. Alipay's answer is queued with
 * nextAlipayResult before the purchase tap, and the tests read the open payment and the user's
 * tickets back through server() and api().
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import sjz.zhht.ipark.android.entity.response.entity.MonthTicketEntity;
import sjz.zhht.ipark.android.ui.model.ChoiceItem;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;

import static sjz.zhht.ipark.android.AppTestSupport.nextAlipayResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static sjz.zhht.ipark.android.AppTestSupport.addCar;
import static sjz.zhht.ipark.android.AppTestSupport.api;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.logInNewUser;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.plateOf;
import static sjz.zhht.ipark.android.AppTestSupport.row;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.settle;
import static sjz.zhht.ipark.android.AppTestSupport.tap;
import static sjz.zhht.ipark.android.AppTestSupport.texts;

@RunWith(RobolectricTestRunner.class)
public class PayTicketTest {

    @Test
    public void aParkTicketPaidByAlipayAndMarkedPaidIsTheUsersTicket() throws Exception {
        String phone = logInNewUser().phoneNumber;
        addCar(plateOf(phone));
        // "M4" reaches the screen only as the ChoiceItem's name; the ticket name and the ¥ 150.00
        // price asserted below belong to that rule.
        PayTicketActivity screen = openPayTicket("M4");
        assertEquals(View.VISIBLE, screen.llContent.getVisibility());
        assertEquals("北国商城停车场月票", screen.tvTicketName.getText().toString());
        assertEquals("¥ 150.00", screen.tvPayMoney.getText().toString());
        assertEquals(plateOf(phone), screen.mSpinner.getSelectedItem());
        assertEquals(View.VISIBLE, screen.llArea.getVisibility());
        assertTrue(texts(row(screen.mRecyclerview, 0)).contains("北国商城地下停车场"));

        // WeChat is the way chosen at the start
        assertTrue(screen.cbWeixin.isChecked());
        // Tapping the Alipay row checks cbAlipay and unchecks cbWeixin, so only one payment way is
        // chosen at a time.
        tap(screen.rlAlipayPayment);
        assertTrue(screen.cbAlipay.isChecked());
        assertFalse(screen.cbWeixin.isChecked());
        // the Alipay app reports the payment done; the order opens on the server until Alipay's notice
        nextAlipayResult(Collections.singletonMap("resultStatus", "9000"));
        tap(screen.tvPurchase);
        settle();
        // A finished Alipay payment opens TicketPaySuccessActivity and finishes the purchase
        // screen.
        assertEquals(TicketPaySuccessActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        String payment = server().openPaymentOf(phone);
        assertNotNull(payment);
        // Until markPaid the open payment gives the user no ticket; afterwards exactly one ticket
        // exists, for rule M4 and the car's plate.
        assertTrue(myTickets().isEmpty());
        server().markPaid(payment);
        List<MonthTicketEntity> tickets = myTickets();
        assertEquals(1, tickets.size());
        assertEquals("M4", tickets.get(0).mtRuleId);
        assertEquals(plateOf(phone), tickets.get(0).plateNumber);
    }

    @Test
    public void anAlipayPaymentLeftUnfinishedStaysUnpaid() throws Exception {
        String phone = logInNewUser().phoneNumber;
        addCar(plateOf(phone));
        PayTicketActivity screen = openPayTicket("M5");

        // No Alipay result is queued with nextAlipayResult here, and the purchase ends with the
        // unfinished toast while the screen stays open.
        tap(screen.rlAlipayPayment);
        tap(screen.tvPurchase);
        settle();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The payment opened on the server remains but is never marked paid, so the user's ticket
        // list stays empty.
        assertNotNull(server().openPaymentOf(phone));
        assertTrue(myTickets().isEmpty());
    }

    /** The purchase screen as the park-ticket list opens it (from the 26th of a month on). */
    private static PayTicketActivity openPayTicket(String ruleId) {
        ChoiceItem ticket = new ChoiceItem();
        // The id is fixed at 1; only the name carries the rule being bought.
        ticket.id = 1;
        ticket.name = ruleId;
        AppNavigator.openPayTicket(ticket);
        PayTicketActivity screen = launch(nextStartedActivity());
        settle();
        return screen;
    }

    private static List<MonthTicketEntity> myTickets() throws Exception {
        // Reads page 1 of the user's month tickets straight from the API rather than through a
        // screen; a null body or data would throw here instead of giving an empty list.
        return api().getMonthTickets(1).execute().body().data.info;
    }
}
