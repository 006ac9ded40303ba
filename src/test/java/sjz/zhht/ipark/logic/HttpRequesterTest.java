/*
 * Robolectric test of HttpRequester refusing requests for features it cannot serve. One listener
 * is registered for three API codes and files each answer's data and status under its code. After
 * the three requests go out, the main looper is settled for up to 5 seconds until all three have
 * answered. The two refused requests must then report FAILURE, and the wallet top-up must report
 * SUCCESS with a paymentConfig member in its JSON.
 */
package sjz.zhht.ipark.logic;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import sjz.zhht.ipark.android.AppTestSupport;
import sjz.zhht.ipark.logic.entity.OnlineOrderPayEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants.ApiCodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

    @Test
    public void requestsWithNoEndpointOfTheirMeaningAreRefusedWhileTheTopUpUnderTheSameNumberIsSent() throws Exception {
        AppTestSupport.logIn("13900000501");
        // Keyed by API code, so a second answer for the same code replaces the first.
        final Map<Integer, Object[]> answers = new HashMap<>();
        EventManager.Listener screen = (code, data, status) -> answers.put(code, new Object[]{data, status});
        for (int code : new int[]{ApiCodes.ONLINE_ORDER_PAY, ApiCodes.RECHARGE_RECORD, ApiCodes.ONLINE_PAY}) {
            EventManager.getInstance().register(code, screen);
        }
        HttpRequester requester = HttpRequester.getInstance(RuntimeEnvironment.getApplication());
        // another person's arrears (ConfirmPaymentActivity) and the payments made for others (ReplaceRecordActivity)
        requester.request(ApiCodes.ONLINE_ORDER_PAY, new OnlineOrderPayEntity("", "10", null, "13900000502", "冀A50201", "1", ""), 41);
        requester.request(ApiCodes.RECHARGE_RECORD, null, 27);
        // the wallet's own top-up (WalletActivity)
        requester.request(ApiCodes.ONLINE_PAY, new OnlineOrderPayEntity("", "10", null, null, null, "1", ""), 41);
        long end = System.currentTimeMillis() + 5000;
        // If a code never answers, the loop ends after 5 seconds and that code's map entry is
        // null, so the assertions fail with a NullPointerException.
        while (answers.size() < 3 && System.currentTimeMillis() < end) {
            AppTestSupport.settle();
        }

        assertEquals("暂不支持该功能", answers.get(ApiCodes.ONLINE_ORDER_PAY)[0]);
        assertEquals(HttpRequester.FAILURE, answers.get(ApiCodes.ONLINE_ORDER_PAY)[1]);
        assertEquals(HttpRequester.FAILURE, answers.get(ApiCodes.RECHARGE_RECORD)[1]);
        assertEquals(HttpRequester.SUCCESS, answers.get(ApiCodes.ONLINE_PAY)[1]);
        assertTrue(new JsonParser().parse((String) answers.get(ApiCodes.ONLINE_PAY)[0]).getAsJsonObject().has("paymentConfig"));
    }
}
