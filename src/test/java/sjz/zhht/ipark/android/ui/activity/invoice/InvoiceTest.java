/*
 * Each test starts with @Before, which logs in a fresh user and derives that user's plate.
 * Server-side helpers then create whatever must already be paid: paidParking parks, leaves and
 * marks the order paid through its prepay id, and the month-ticket test does the same for a
 * ticket. App-side helpers open screens through AppNavigator, launch the recorded intent, and read
 * the newest dialog. Tests that press the next step branch on the day of month. From the 25th on,
 * the app shows a limit message instead of starting the form, so those tests stop after checking
 * it.
 */
package sjz.zhht.ipark.android.ui.activity.invoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wx.wheelview.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import sjz.zhht.ipark.android.AppTestSupport;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.model.InvoiceInfo2;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.addCar;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.parkAndLeave;
import static sjz.zhht.ipark.android.AppTestSupport.plateOf;
import static sjz.zhht.ipark.android.AppTestSupport.post;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.tap;
import static sjz.zhht.ipark.android.AppTestSupport.textViews;
import static sjz.zhht.ipark.android.AppTestSupport.texts;
import static sjz.zhht.ipark.android.AppTestSupport.waitFor;

/**
 * The invoice screens as a user reaches them: the menu, the paid parking orders and month tickets
 * to invoice, the form with its extra details and confirmation, and the issued invoices. Each test
 * logs in a new user of the stand-in server, whose orders are paid there beforehand.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /**
     * This is the dialog text expected from the 25th of a month onward, when the next step is
     * refused instead of opening the form.
     */
    private static final String LIMIT = "每月25日至月末无法开具发票,\n请于次月1日开具。";

    /**
     * phone and plate are reset before every test, so each test works on its own user and car.
     */
    private String phone;
    private String plate;

    @Before
    public void logInNewUser() throws Exception {
        phone = AppTestSupport.logInNewUser().phoneNumber;
        // The plate comes from the phone number, so plates differ between tests as users do.
        plate = plateOf(phone);
    }

    @Test
    public void theMenuOpensTheThreeInvoiceScreens() {
        InvoiceActivity menu = openMenu();
        tap(menu.findViewById(R.id.rl_park_invoice));
        assertEquals(ParkInvoiceActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        tap(menu.findViewById(R.id.rl_ticket_invoice));
        assertEquals(TicketInvoiceActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        tap(menu.findViewById(R.id.rl_invoice_record));
        assertEquals(InvoiceRecordActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidParkingOrdersAreGroupedByMonthSelectedAndSentToTheForm() throws Exception {
        // Both orders are 130-minute stays in park 103. Each shows as 6.00 in the list.
        String first = paidParking("103", 130);
        String second = paidParking("103", 130);
        InvoiceActivity menu = openMenu();
        tap(menu.findViewById(R.id.rl_park_invoice));
        ParkInvoiceActivity list = launch(nextStartedActivity());
        // The list loads asynchronously, so the test waits until an order amount is drawn.
        waitFor(() -> texts(list).contains("6.00"));

        // Orders are grouped under a header of the current month in MM月 form, since both were paid
        // just now.
        String month = new SimpleDateFormat("MM月").format(new Date());
        assertTrue(texts(list).contains(month));
        // tv_check toggles selection of all orders. One tap selects both: 6.00 + 6.00 = 12.00.
        tap(list.findViewById(R.id.tv_check));
        assertEquals("12.00", ((TextView) list.findViewById(R.id.tv_total_money)).getText().toString());
        tap(list.findViewById(R.id.tv_next));

        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) >= 25) {
            assertEquals(LIMIT, dialogText(R.id.tv_message));
            return;
        }
        // The form receives an InvoiceInfo2 whose fields are reused: type 1 means parking, title
        // holds the total amount, and taxNo holds the selected order ids joined by commas. The
        // newest id comes first, so second is listed before first.
        InvoiceInfo2 vo = (InvoiceInfo2) nextStartedActivity().getSerializableExtra("invoiceVo");
        assertEquals(1, vo.type);
        assertEquals("12.00", vo.title);
        assertEquals(second + "," + first, vo.taxNo);
    }

    @Test
    public void withNothingToInvoiceOrNothingSelectedTheNextStepIsOff() throws Exception {
        // The user has no paid orders yet, so this list is empty. The next bar stays hidden and
        // disabled.
        AppNavigator.openParkInvoice();
        ParkInvoiceActivity empty = launch(nextStartedActivity());
        AppTestSupport.settle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_text).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.cl_next).getVisibility());
        assertFalse(empty.findViewById(R.id.tv_next).isEnabled());

        paidParking("103", 130);
        AppNavigator.openParkInvoice();
        ParkInvoiceActivity list = launch(nextStartedActivity());
        waitFor(() -> texts(list).contains("6.00"));
        // The first tap selects the single order. The second deselects it, leaving a total of 0.00
        // and the next step disabled.
        tap(list.findViewById(R.id.tv_check));
        tap(list.findViewById(R.id.tv_check));
        assertEquals("0.00", ((TextView) list.findViewById(R.id.tv_total_money)).getText().toString());
        assertFalse(list.findViewById(R.id.tv_next).isEnabled());
    }

    @Test
    public void aBoughtMonthTicketIsPickedForTheForm() throws Exception {
        // The car is added to the account before the month ticket is bought for its plate.
        addCar(plate);
        // Paying for rule M5 returns a payment config. Its prepay id is then marked paid, so the
        // ticket counts as bought.
        JsonObject pay = post("mt/xy/mtPay", "{\"mtRuleId\":\"M5\",\"plateNumber\":\"" + plate + "\",\"type\":\"1\"}");
        server().markPaid(prepayId(pay));
        tap(openMenu().findViewById(R.id.rl_ticket_invoice));
        TicketInvoiceActivity list = launch(nextStartedActivity());
        waitFor(() -> texts(list).contains("省博物院停车场月票"));
        assertTrue(texts(list).contains("¥ 100.00"));
        assertTrue(texts(list).contains("车牌号 :  " + plate));
        // Each ticket row has its own invoice button. Tapping the first one goes straight to the
        // form, with no selection step.
        tap(((ViewGroup) list.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.tv_invoice));
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) >= 25) {
            assertEquals(LIMIT, dialogText(R.id.tv_message));
            return;
        }
        InvoiceInfo2 vo = (InvoiceInfo2) nextStartedActivity().getSerializableExtra("invoiceVo");
        // Type 2 marks a month ticket, and title again carries the amount, here the ticket's
        // 100.00.
        assertEquals(2, vo.type);
        assertEquals("100.00", vo.title);
    }

    @Test
    public void theFormSubmitsTheInvoiceAndTheNextFormStartsWithItsTitle() throws Exception {
        String id = paidParking("103", 130);
        // The form is opened directly for one paid order, skipping the parking list.
        InvoiceSubmitActivity form = openForm(id);
        assertEquals("6.00", ((TextView) form.findViewById(R.id.tv_invoice_amount)).getText().toString());
        type(form, R.id.et_invoice_header, "石家庄测试科技有限公司");
        // The tax number is typed in lower case. The confirmation dialog below shows it
        // upper-cased, and the next form fills it back in upper case.
        type(form, R.id.et_invoice_number, "91130100ma0abcde1x");
        type(form, R.id.et_email, "fp@example.com");

        tap(form.findViewById(R.id.tv_more));
        Intent moreIntent = nextStartedActivity();
        InvoiceMoreActivity more = launch(moreIntent);
        EditText account = more.findViewById(R.id.et_account);
        account.requestFocus();
        account.setText("中国银行石家庄分行 6217000000000000");
        tap(more.findViewById(R.id.btn_sure));
        // The result of the details screen is not passed back by itself. The test hands its result
        // code and intent to the form against the intent the form started, so the form's result
        // handling runs.
        shadowOf(form).receiveResult(moreIntent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        // Of the three extra fields, only the bank account was filled, hence "已填写1项".
        assertEquals("共3项 已填写1项", ((TextView) form.findViewById(R.id.tv_more)).getText().toString());

        // Submitting first shows a confirmation dialog that repeats the header, tax number and
        // e-mail. Only tv_confirm sends the invoice.
        tap(form.findViewById(R.id.btn_submit));
        assertEquals("石家庄测试科技有限公司", dialogText(R.id.tv_invoice_header));
        assertEquals("91130100MA0ABCDE1X", dialogText(R.id.tv_invoice_num));
        assertEquals("fp@example.com", dialogText(R.id.tv_invoice_email));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Intent done = nextStartedActivity();
        assertEquals(SubmitSuccessActivity.class.getName(), done.getComponent().getClassName());
        // Closing the success screen leads back to the invoice menu.
        tap(launch(done).findViewById(R.id.iv_close));
        assertEquals(InvoiceActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // the next invoice's form starts with the title, tax number and e-mail just used
        InvoiceSubmitActivity next = openForm(paidParking("103", 130));
        // The new form fills the saved title after opening, so the test waits for it before
        // reading the other fields.
        waitFor(() -> texts(next).contains("石家庄测试科技有限公司"));
        assertEquals("91130100MA0ABCDE1X", ((EditText) next.findViewById(R.id.et_invoice_number)).getText().toString());
        assertEquals("fp@example.com", ((EditText) next.findViewById(R.id.et_email)).getText().toString());
    }

    @Test
    public void aPersonNeedsNoTaxNumberButABadEmailIsRefused() throws Exception {
        InvoiceSubmitActivity form = openForm(paidParking("103", 130));
        tap(form.findViewById(R.id.tv_invoice_type));
        Dialog typeDialog = ShadowDialog.getLatestDialog();
        ((WheelView) typeDialog.findViewById(R.id.wheelview)).setSelection(1);
        tap(typeDialog.findViewById(R.id.tv_sure));
        assertEquals("个人", ((TextView) form.findViewById(R.id.tv_invoice_type)).getText().toString());
        // A personal invoice hides the taxpayer row, so no tax number is asked for.
        assertEquals(View.GONE, form.findViewById(R.id.ll_invoice_taxpayer).getVisibility());

        type(form, R.id.et_invoice_header, "张三");
        type(form, R.id.et_email, "zhangsan.example.com");
        // Header and e-mail alone enable submit. The e-mail format is checked only on tap.
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
        tap(form.findViewById(R.id.btn_submit));
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // The newest dialog is still the type picker, so no confirmation dialog opened. No
        // activity was started either.
        assertSame(typeDialog, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void issuedInvoicesAreListedAndTheirLinkIsCopied() throws Exception {
        String id = paidParking("103", 130);
        // The invoice is issued by posting directly to the server with the order id. The record
        // screen lists this submission with the type "企业".
        post("invoice/submit", "{\"payerCompany\":\"石家庄测试科技有限公司\",\"email\":\"fp@example.com\","
                + "\"ghfsbh\":\"91130100MA0ABCDE1X\",\"ghfqylx\":\"01\",\"parkRecordIds\":\"" + id + "\"}");
        tap(openMenu().findViewById(R.id.rl_invoice_record));
        InvoiceRecordActivity records = launch(nextStartedActivity());
        waitFor(() -> texts(records).contains("发票抬头 :  石家庄测试科技有限公司"));
        List<String> texts = texts(records);
        assertTrue(texts.contains("发票类型 :  企业"));
        assertTrue(texts.contains("¥ 6.00"));

        // The copy button holds the text "复制链接", so it is found by its text.
        tap(findByText(records, "复制链接"));
        ClipboardManager clipboard = (ClipboardManager) records.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link points at the server and ends in .pdf. The same link is shown in the
        // record, and a toast confirms the copy.
        assertTrue(link.startsWith(server().getUrl()) && link.endsWith(".pdf"));
        assertTrue(texts.contains("发票链接 :  " + link));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- the app's side

    private static InvoiceActivity openMenu() {
        AppNavigator.openInvoice();
        return launch(nextStartedActivity());
    }

    /** The form as the parking list opens it for one order; its notice is read and closed. */
    private InvoiceSubmitActivity openForm(String parkRecordId) {
        // This builds the same value the parking list sends for one order: type 1, the order's
        // amount of 6.00 as title, and the single order id in taxNo.
        InvoiceInfo2 vo = new InvoiceInfo2();
        vo.type = 1;
        vo.title = "6.00";
        vo.taxNo = parkRecordId;
        AppNavigator.openInvoiceSubmit(vo);
        InvoiceSubmitActivity form = launch(nextStartedActivity());
        // The form opens with a notice dialog, which must be dismissed before the fields are used.
        assertEquals("开票须知", dialogText(R.id.tv_title));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_know));
        return form;
    }

    /**
     * Sets the text directly rather than by key events. Text listeners on the field still fire.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads a view of the most recently shown dialog. Calls must come after that dialog has
     * opened.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * Searches every TextView under the window's decor view and returns the first whose text
     * matches exactly. If none matches, the test fails with an AssertionError naming the text.
     */
    private static View findByText(Activity activity, String text) {
        for (TextView view : textViews(activity.getWindow().getDecorView())) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError(text + " not shown");
    }

    // ---------------------------------------------------------------- the server's side

    /** A car of the user stays minutesAgo in a park, leaves, and the order is paid (Alipay). */
    private String paidParking(String parkId, int minutesAgo) throws Exception {
        // parkAndLeave returns the park record id. A type "1" payment config is requested for that
        // record, and its prepay id is marked paid on the server.
        String id = parkAndLeave(phone, plate, parkId, minutesAgo);
        server().markPaid(prepayId(post("order/xy/singlePayconfig", "{\"parkRecordId\":\"" + id + "\",\"type\":\"1\"}")));
        return id;
    }

    private static String prepayId(JsonObject answer) {
        // Follows data.paymentConfig.prepayid in the server's answer to get the id that markPaid
        // takes.
        return answer.getAsJsonObject("data").getAsJsonObject("paymentConfig").get("prepayid").getAsString();
    }
}
