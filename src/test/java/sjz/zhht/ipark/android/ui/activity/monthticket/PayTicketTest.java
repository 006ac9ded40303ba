package sjz.zhht.ipark.android.ui.activity.monthticket;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import sjz.zhht.ipark.android.AppTestSupport;
import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.StandIns;
import sjz.zhht.ipark.android.entity.response.entity.MonthTicketEntity;
import sjz.zhht.ipark.android.ui.model.ChoiceItem;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.settle;

@RunWith(RobolectricTestRunner.class)
public class PayTicketTest {

    @Test
    public void aParkTicketPaidByAlipayAndMarkedPaidIsTheUsersTicket() throws Exception {
        String phone = TicketTests.logIn();
        PayTicketActivity screen = openPayTicket("M4");
        assertEquals(View.VISIBLE, screen.llContent.getVisibility());
        assertEquals("北国商城停车场月票", screen.tvTicketName.getText().toString());
        assertEquals("¥ 150.00", screen.tvPayMoney.getText().toString());
        assertEquals(TicketTests.plateOf(phone), screen.mSpinner.getSelectedItem());
        assertEquals(View.VISIBLE, screen.llArea.getVisibility());
        assertTrue(TicketTests.texts(TicketTests.row(screen.mRecyclerview, 0)).contains("北国商城地下停车场"));

        TicketTests.click(screen.rlAlipayPayment);
        assertTrue(screen.cbAlipay.isChecked());
        assertFalse(screen.cbWeixin.isChecked());
        // the Alipay app reports the payment done; the order opens on the server until Alipay's notice
        StandIns.nextAlipayResult(Collections.singletonMap("resultStatus", "9000"));
        TicketTests.click(screen.tvPurchase);
        settle();
        assertEquals(TicketPaySuccessActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        String payment = AppTestSupport.server().openPaymentOf(phone);
        assertNotNull(payment);
        assertTrue(myTickets().isEmpty());
        AppTestSupport.server().markPaid(payment);
        List<MonthTicketEntity> tickets = myTickets();
        assertEquals(1, tickets.size());
        assertEquals("M4", tickets.get(0).mtRuleId);
        assertEquals(TicketTests.plateOf(phone), tickets.get(0).plateNumber);
    }

    @Test
    public void anAlipayPaymentLeftUnfinishedStaysUnpaid() throws Exception {
        String phone = TicketTests.logIn();
        PayTicketActivity screen = openPayTicket("M5");

        TicketTests.click(screen.rlAlipayPayment);
        TicketTests.click(screen.tvPurchase);
        settle();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNotNull(AppTestSupport.server().openPaymentOf(phone));
        assertTrue(myTickets().isEmpty());
    }

    @Test
    public void weChatPayWithoutTheWeChatAppSaysSoAndStaysUnpaid() throws Exception {
        TicketTests.logIn();
        PayTicketActivity screen = openPayTicket("M4");
        assertTrue(screen.cbWeixin.isChecked());

        TicketTests.click(screen.tvPurchase);
        settle();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(myTickets().isEmpty());
    }

    /** The purchase screen as the park-ticket list opens it (from the 26th of a month on). */
    private static PayTicketActivity openPayTicket(String ruleId) {
        ChoiceItem ticket = new ChoiceItem();
        ticket.id = 1;
        ticket.name = ruleId;
        AppNavigator.openPayTicket(ticket);
        PayTicketActivity screen = launch(nextStartedActivity());
        settle();
        return screen;
    }

    private static List<MonthTicketEntity> myTickets() throws Exception {
        return IparkApplication.getInstance().getAppComponent().getMonthTickets(1).execute().body().data.info;
    }
}
