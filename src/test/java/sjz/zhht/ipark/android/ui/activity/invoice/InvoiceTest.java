package sjz.zhht.ipark.android.ui.activity.invoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wx.wheelview.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import parkserver.ParkServer;
import sjz.zhht.ipark.android.AppTestSupport;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.model.InvoiceInfo2;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;

/**
 * The invoice screens as a user reaches them: the menu, the paid parking orders and month tickets
 * to invoice, the form with its extra details and confirmation, and the issued invoices. Each test
 * logs in a new user of the stand-in server, whose orders are paid there beforehand.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    private static final String LIMIT = "每月25日至月末无法开具发票,\n请于次月1日开具。";
    private static final Random RANDOM = new Random();

    private ParkServer server;
    private String phone;
    private String plate;
    private String token;

    @Before
    public void logInNewUser() throws Exception {
        server = AppTestSupport.server();
        phone = "137" + (10000000 + RANDOM.nextInt(90000000));
        plate = "冀B" + Integer.toString(1679616 + RANDOM.nextInt(60000000), 36).toUpperCase().substring(0, 5);
        post("verify/getVerifyCode", "{\"verifyCodeId\":\"v" + phone + "\"}");
        post("passcode/send", "{\"phoneNumber\":\"" + phone + "\",\"verifyCodeId\":\"v" + phone
                + "\",\"verifyCode\":\"" + server.captchaFor("v" + phone) + "\"}");
        JsonObject login = post("appUser/login", "{\"phoneNumber\":\"" + phone + "\",\"passcode\":\""
                + server.passcodeFor(phone) + "\"}");
        token = login.getAsJsonObject("data").getAsJsonObject("AppUserVO").get("token").getAsString();
        SessionStore.saveToken(RuntimeEnvironment.getApplication(), token);
    }

    @Test
    public void theMenuOpensTheThreeInvoiceScreens() {
        InvoiceActivity menu = openMenu();
        click(menu.findViewById(R.id.rl_park_invoice));
        assertEquals(ParkInvoiceActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        click(menu.findViewById(R.id.rl_ticket_invoice));
        assertEquals(TicketInvoiceActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        click(menu.findViewById(R.id.rl_invoice_record));
        assertEquals(InvoiceRecordActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidParkingOrdersAreGroupedByMonthSelectedAndSentToTheForm() throws Exception {
        String first = paidParking("103", 130);
        String second = paidParking("103", 130);
        InvoiceActivity menu = openMenu();
        click(menu.findViewById(R.id.rl_park_invoice));
        ParkInvoiceActivity list = launch(nextStartedActivity());
        waitFor(list, "6.00");

        String month = new SimpleDateFormat("MM月").format(new Date());
        assertTrue(texts(list).contains(month));
        click(list.findViewById(R.id.tv_check));
        assertEquals("12.00", ((TextView) list.findViewById(R.id.tv_total_money)).getText().toString());
        click(list.findViewById(R.id.tv_next));

        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) >= 25) {
            assertEquals(LIMIT, dialogText(R.id.tv_message));
            return;
        }
        InvoiceInfo2 vo = (InvoiceInfo2) nextStartedActivity().getSerializableExtra("invoiceVo");
        assertEquals(1, vo.type);
        assertEquals("12.00", vo.title);
        assertEquals(second + "," + first, vo.taxNo);
    }

    @Test
    public void withNothingToInvoiceOrNothingSelectedTheNextStepIsOff() throws Exception {
        AppNavigator.openParkInvoice();
        ParkInvoiceActivity empty = launch(nextStartedActivity());
        AppTestSupport.settle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_text).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.cl_next).getVisibility());
        assertFalse(empty.findViewById(R.id.tv_next).isEnabled());

        paidParking("103", 130);
        AppNavigator.openParkInvoice();
        ParkInvoiceActivity list = launch(nextStartedActivity());
        waitFor(list, "6.00");
        click(list.findViewById(R.id.tv_check));
        click(list.findViewById(R.id.tv_check));
        assertEquals("0.00", ((TextView) list.findViewById(R.id.tv_total_money)).getText().toString());
        assertFalse(list.findViewById(R.id.tv_next).isEnabled());
    }

    @Test
    public void aBoughtMonthTicketIsPickedForTheForm() throws Exception {
        post("car/add", "{\"plateNumber\":\"" + plate + "\",\"plateColor\":1}");
        JsonObject pay = post("mt/xy/mtPay", "{\"mtRuleId\":\"M5\",\"plateNumber\":\"" + plate + "\",\"type\":\"1\"}");
        server.markPaid(prepayId(pay));
        click(openMenu().findViewById(R.id.rl_ticket_invoice));
        TicketInvoiceActivity list = launch(nextStartedActivity());
        waitFor(list, "省博物院停车场月票");
        assertTrue(texts(list).contains("¥ 100.00"));
        assertTrue(texts(list).contains("车牌号 :  " + plate));
        click(((ViewGroup) list.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.tv_invoice));
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) >= 25) {
            assertEquals(LIMIT, dialogText(R.id.tv_message));
            return;
        }
        InvoiceInfo2 vo = (InvoiceInfo2) nextStartedActivity().getSerializableExtra("invoiceVo");
        assertEquals(2, vo.type);
        assertEquals("100.00", vo.title);
    }

    @Test
    public void theFormSubmitsTheInvoiceAndTheNextFormStartsWithItsTitle() throws Exception {
        String id = paidParking("103", 130);
        InvoiceSubmitActivity form = openForm(id);
        assertEquals("6.00", ((TextView) form.findViewById(R.id.tv_invoice_amount)).getText().toString());
        type(form, R.id.et_invoice_header, "石家庄测试科技有限公司");
        type(form, R.id.et_invoice_number, "91130100ma0abcde1x");
        type(form, R.id.et_email, "fp@example.com");

        click(form.findViewById(R.id.tv_more));
        Intent moreIntent = nextStartedActivity();
        InvoiceMoreActivity more = launch(moreIntent);
        EditText account = more.findViewById(R.id.et_account);
        account.requestFocus();
        account.setText("中国银行石家庄分行 6217000000000000");
        click(more.findViewById(R.id.btn_sure));
        shadowOf(form).receiveResult(moreIntent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        assertEquals("共3项 已填写1项", ((TextView) form.findViewById(R.id.tv_more)).getText().toString());

        click(form.findViewById(R.id.btn_submit));
        assertEquals("石家庄测试科技有限公司", dialogText(R.id.tv_invoice_header));
        assertEquals("91130100MA0ABCDE1X", dialogText(R.id.tv_invoice_num));
        assertEquals("fp@example.com", dialogText(R.id.tv_invoice_email));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Intent done = nextStartedActivity();
        assertEquals(SubmitSuccessActivity.class.getName(), done.getComponent().getClassName());
        click(launch(done).findViewById(R.id.iv_close));
        assertEquals(InvoiceActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // the next invoice's form starts with the title, tax number and e-mail just used
        InvoiceSubmitActivity next = openForm(paidParking("103", 130));
        waitFor(next, "石家庄测试科技有限公司");
        assertEquals("91130100MA0ABCDE1X", ((EditText) next.findViewById(R.id.et_invoice_number)).getText().toString());
        assertEquals("fp@example.com", ((EditText) next.findViewById(R.id.et_email)).getText().toString());
    }

    @Test
    public void aPersonNeedsNoTaxNumberButABadEmailIsRefused() throws Exception {
        InvoiceSubmitActivity form = openForm(paidParking("103", 130));
        click(form.findViewById(R.id.tv_invoice_type));
        Dialog typeDialog = ShadowDialog.getLatestDialog();
        ((WheelView) typeDialog.findViewById(R.id.wheelview)).setSelection(1);
        click(typeDialog.findViewById(R.id.tv_sure));
        assertEquals("个人", ((TextView) form.findViewById(R.id.tv_invoice_type)).getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.ll_invoice_taxpayer).getVisibility());

        type(form, R.id.et_invoice_header, "张三");
        type(form, R.id.et_email, "zhangsan.example.com");
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
        click(form.findViewById(R.id.btn_submit));
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        assertSame(typeDialog, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void issuedInvoicesAreListedAndTheirLinkIsCopied() throws Exception {
        String id = paidParking("103", 130);
        post("invoice/submit", "{\"payerCompany\":\"石家庄测试科技有限公司\",\"email\":\"fp@example.com\","
                + "\"ghfsbh\":\"91130100MA0ABCDE1X\",\"ghfqylx\":\"01\",\"parkRecordIds\":\"" + id + "\"}");
        click(openMenu().findViewById(R.id.rl_invoice_record));
        InvoiceRecordActivity records = launch(nextStartedActivity());
        waitFor(records, "发票抬头 :  石家庄测试科技有限公司");
        List<String> texts = texts(records);
        assertTrue(texts.contains("发票类型 :  企业"));
        assertTrue(texts.contains("¥ 6.00"));

        click(findByText(records, "复制链接"));
        ClipboardManager clipboard = (ClipboardManager) records.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link.startsWith(server.getUrl()) && link.endsWith(".pdf"));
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
        InvoiceInfo2 vo = new InvoiceInfo2();
        vo.type = 1;
        vo.title = "6.00";
        vo.taxNo = parkRecordId;
        AppNavigator.openInvoiceSubmit(vo);
        InvoiceSubmitActivity form = launch(nextStartedActivity());
        assertEquals("开票须知", dialogText(R.id.tv_title));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_know));
        return form;
    }

    /** A tap; the app's click handlers take the next tap only after the main looper has run. */
    private static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static void waitFor(Activity activity, String text) {
        long end = System.currentTimeMillis() + 5000;
        while (!texts(activity).contains(text) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(text + " not shown in " + texts(activity), texts(activity).contains(text));
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, null);
        return texts;
    }

    private static View findByText(Activity activity, String text) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), new ArrayList<String>(), found);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError(text + " not shown");
    }

    private static void collect(View view, List<String> texts, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
            if (views != null) {
                views.add(view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }

    // ---------------------------------------------------------------- the server's side

    /** A car of the user stays minutesAgo in a park, leaves, and the order is paid (Alipay). */
    private String paidParking(String parkId, int minutesAgo) throws Exception {
        String id = server.enter(phone, plate, parkId, minutesAgo);
        server.leave(plate);
        server.markPaid(prepayId(post("order/xy/singlePayconfig", "{\"parkRecordId\":\"" + id + "\",\"type\":\"1\"}")));
        return id;
    }

    private static String prepayId(JsonObject answer) {
        return answer.getAsJsonObject("data").getAsJsonObject("paymentConfig").get("prepayid").getAsString();
    }

    private JsonObject post(String name, String data) throws Exception {
        String envelope = "{\"k\":\"" + (token == null ? "" : token) + "\",\"version\":\"1.0.0\",\"source\":\"android\",\"data\":" + data + "}";
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "api/v1/" + name).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("param=" + URLEncoder.encode(envelope, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        JsonObject answer = new JsonParser().parse(new String(body.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(name + ": " + answer, 0, answer.get("code").getAsInt());
        return answer;
    }
}
