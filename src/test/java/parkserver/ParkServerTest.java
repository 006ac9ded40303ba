/* Tests of the stand-in for the app's server (parkserver.ParkServer): the rules the app's jobs rest on, over HTTP
 * in the app's own request form (POST api/v1/..., form field `param` holding the JSON envelope). */
package parkserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ParkServerTest {

    private static final String DEMO_PHONE = "13800000000", DEMO_PASSWORD = "a123456";
    private ParkServer server;

    @Before
    public void setUp() throws Exception {
        server = ParkServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---------------------------------------------------------------- passcodes and captchas

    @Test
    public void passcodeMustMatchAndIsGoodOnce() throws Exception {
        sendPasscode("13911112222");
        String code = server.passcodeFor("13911112222");
        assertEquals(ParkServer.BAD_PASSCODE, code(codeLogin("13911112222", code.equals("000000") ? "111111" : "000000")));
        JsonObject ok = codeLogin("13911112222", code);
        assertEquals(0, code(ok));
        assertNotEquals("", ok.getAsJsonObject("data").getAsJsonObject("AppUserVO").get("token").getAsString());
        assertEquals(ParkServer.BAD_PASSCODE, code(codeLogin("13911112222", code)));
    }

    @Test
    public void passcodeExpires() throws Exception {
        sendPasscode("13911113333");
        server.advanceClock(ParkServer.CODE_MINUTES + 1);
        assertEquals(ParkServer.BAD_PASSCODE, code(codeLogin("13911113333", server.passcodeFor("13911113333"))));
    }

    @Test
    public void captchaMustMatchAndIsGoodOnce() throws Exception {
        String send = "{\"phoneNumber\":\"13911114444\",\"verifyCodeId\":\"%s\",\"verifyCode\":\"%s\"}";
        post("verify/getVerifyCode", "", "{\"verifyCodeId\":\"c1\"}");
        String right = server.captchaFor("c1");
        assertEquals(ParkServer.BAD_CAPTCHA, code(post("passcode/send", "", String.format(send, "c1", right.equals("0000") ? "1111" : "0000"))));
        assertEquals(ParkServer.BAD_CAPTCHA, code(post("passcode/send", "", String.format(send, "c1", right)))); // burnt by the miss
        post("verify/getVerifyCode", "", "{\"verifyCodeId\":\"c2\"}");
        right = server.captchaFor("c2");
        assertEquals(0, code(post("passcode/send", "", String.format(send, "c2", right))));
        assertEquals(ParkServer.BAD_CAPTCHA, code(post("passcode/send", "", String.format(send, "c2", right))));
    }

    @Test
    public void registerThenPasswordLoginAndLock() throws Exception {
        String step = "{\"phoneNumber\":\"13911115555\",\"verifyCodeId\":\"r1\",\"verifyCode\":\"%s\",\"passcode\":\"%s\",\"password\":\"%s\"}";
        post("verify/getVerifyCode", "", "{\"verifyCodeId\":\"r1\"}");
        assertEquals(0, code(post("appUser/appuserRegister", "", String.format(step, server.captchaFor("r1"), "", ""))));
        assertEquals(0, code(post("appUser/appuserRegister", "", String.format(step, "", server.passcodeFor("13911115555"), "b654321"))));
        assertEquals(ParkServer.REGISTERED, code(post("appUser/appuserRegister", "", String.format(step, "", "", ""))));
        assertEquals(0, code(passwordLogin("13911115555", "b654321")));
        assertEquals(ParkServer.NOT_REGISTERED, code(passwordLogin("13911116666", "b654321")));
        for (int i = 1; i < ParkServer.MAX_WRONG; i++) assertEquals(ParkServer.BAD_PASSWORD, code(passwordLogin("13911115555", "wrong1")));
        assertEquals(ParkServer.LOCKED, code(passwordLogin("13911115555", "wrong1")));
        assertEquals(ParkServer.LOCKED, code(passwordLogin("13911115555", "b654321")));
    }

    // ---------------------------------------------------------------- tokens

    @Test
    public void tokenIsNeededAndExpires() throws Exception {
        assertEquals(ParkServer.NOT_LOGGED_IN, code(post("car/getList", "", "{}")));
        assertEquals(ParkServer.NOT_LOGGED_IN, code(post("car/getList", "no-such-token", "{}")));
        String k = demoToken();
        assertEquals(0, code(post("car/getList", k, "{}")));
        assertEquals(0, code(post("park/getMapStyles", "", "{}")));
        server.advanceClock(30 * 24 * 60 + 1);
        assertEquals(ParkServer.NOT_LOGGED_IN, code(post("car/getList", k, "{}")));
    }

    // ---------------------------------------------------------------- paging and totals

    @Test
    public void pagesCutTheListAndTotalCountsAll() throws Exception {
        String k = demoToken();
        for (int i = 0; i < 12; i++) {
            server.enter(DEMO_PHONE, "冀A12345", "102", 10); // within the free minutes: finished at no cost
            server.leave("冀A12345");
        }
        JsonObject p1 = paged("preChargeOrder/completedOrderList", k, "{}", 1);
        JsonObject p2 = paged("preChargeOrder/completedOrderList", k, "{}", 2);
        assertEquals(12, p1.get("total").getAsInt());
        assertEquals(10, p1.getAsJsonObject("data").getAsJsonArray("orderList").size());
        assertEquals(12, p2.get("total").getAsInt());
        assertEquals(2, p2.getAsJsonObject("data").getAsJsonArray("orderList").size());
        JsonObject parkTickets = paged("mt/getMtrList", "", "{\"mtType\":\"1\"}", 1);
        assertEquals(3, parkTickets.get("total").getAsInt());
    }

    // ---------------------------------------------------------------- fees

    @Test
    public void feeFollowsTheChargeRule() {
        ParkServer.ChargeRule rule = new ParkServer.ChargeRule(); // 15 free minutes, 5.00 an hour, 40.00 a day at most
        rule.freeMinutes = 15;
        rule.pricePerHour = 5;
        rule.dailyCap = 40;
        assertEquals(0, ParkServer.fee(rule, 15));
        assertEquals(500, ParkServer.fee(rule, 16));
        assertEquals(1000, ParkServer.fee(rule, 61));
        assertEquals(4000, ParkServer.fee(rule, 600));
        assertEquals(4500, ParkServer.fee(rule, 25 * 60));
    }

    @Test
    public void leavingUnpaidMakesAnArrear() throws Exception {
        String k = demoToken();
        server.enter(DEMO_PHONE, "冀A12345", "103", 130); // roadside: 15 free minutes, 2.00 an hour
        assertEquals(1, paged("preChargeOrder/onHandOrderList", k, "{}", 1).get("total").getAsInt());
        server.leave("冀A12345");
        assertEquals(1, data(post("preChargeOrder/arrearsOrderCount", k, "{}")).get("orderNum").getAsInt());
        JsonObject order = data(paged("parkRecord/getArrearsRecordsByG", k, "{}", 1)).getAsJsonArray("PreChargeOrderVO")
                .get(0).getAsJsonObject();
        assertEquals("6.00", order.get("lackMoney").getAsString());
    }

    // ---------------------------------------------------------------- payments

    @Test
    public void balanceMustCoverTheOrder() throws Exception {
        String k = demoToken(); // the demo user holds 50.00
        String id = server.enter(DEMO_PHONE, "冀A12345", "106", 3 * 24 * 60); // three days at 50.00 a day
        server.leave("冀A12345");
        String pay = "{\"parkRecordId\":\"" + id + "\",\"type\":\"%d\"}";
        assertEquals(ParkServer.NO_BALANCE, code(post("order/xy/singlePayconfig", k, String.format(pay, ParkServer.PAY_BALANCE))));
        assertEquals("50.00", data(post("appBalance/getTotal", k, "{}")).get("money").getAsString());

        JsonObject alipay = post("order/xy/singlePayconfig", k, String.format(pay, ParkServer.PAY_ALIPAY));
        assertEquals(0, code(alipay));
        assertEquals(1, data(post("preChargeOrder/arrearsOrderCount", k, "{}")).get("orderNum").getAsInt());
        server.markPaid(data(alipay).getAsJsonObject("paymentConfig").get("prepayid").getAsString());
        assertEquals(0, data(post("preChargeOrder/arrearsOrderCount", k, "{}")).get("orderNum").getAsInt());
    }

    @Test
    public void balancePaymentCompletesOnTheServer() throws Exception {
        String k = demoToken();
        String id = server.enter(DEMO_PHONE, "冀A12345", "103", 130);
        server.leave("冀A12345");
        assertEquals(0, code(post("order/xy/singlePayconfig", k, "{\"parkRecordId\":\"" + id + "\",\"type\":\"4\"}")));
        assertEquals("44.00", data(post("appBalance/getTotal", k, "{}")).get("money").getAsString());
        assertEquals(0, data(post("preChargeOrder/arrearsOrderCount", k, "{}")).get("orderNum").getAsInt());
        assertEquals(1, paged("order/getListByConsumption", k, "{}", 1).get("total").getAsInt());
    }

    // ---------------------------------------------------------------- helpers

    private void sendPasscode(String phone) throws Exception {
        post("verify/getVerifyCode", "", "{\"verifyCodeId\":\"v-" + phone + "\"}");
        assertEquals(0, code(post("passcode/send", "", "{\"phoneNumber\":\"" + phone + "\",\"verifyCodeId\":\"v-" + phone
                + "\",\"verifyCode\":\"" + server.captchaFor("v-" + phone) + "\"}")));
    }

    private JsonObject codeLogin(String phone, String passcode) throws Exception {
        return post("appUser/login", "", "{\"phoneNumber\":\"" + phone + "\",\"passcode\":\"" + passcode + "\"}");
    }

    private JsonObject passwordLogin(String phone, String password) throws Exception {
        return post("appUser/loginPass", "", "{\"phoneNumber\":\"" + phone + "\",\"password\":\"" + password + "\"}");
    }

    private String demoToken() throws Exception {
        return data(passwordLogin(DEMO_PHONE, DEMO_PASSWORD)).getAsJsonObject("AppUserVO").get("token").getAsString();
    }

    private JsonObject post(String name, String k, String data) throws Exception {
        return send(name, "{\"k\":\"" + k + "\",\"version\":\"1.0.0\",\"source\":\"android\",\"data\":" + data + "}");
    }

    private JsonObject paged(String name, String k, String data, int page) throws Exception {
        return send(name, "{\"pageSize\":\"10\",\"pageNum\":\"" + page + "\",\"k\":\"" + k + "\",\"data\":" + data + "}");
    }

    private JsonObject send(String name, String envelope) throws Exception {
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
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        return new JsonParser().parse(new String(body.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static int code(JsonObject answer) {
        return answer.get("code").getAsInt();
    }

    private static JsonObject data(JsonObject answer) {
        return answer.getAsJsonObject("data");
    }
}
