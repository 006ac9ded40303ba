/* Stand-in for the Alipay SDK's PayTask: there is no Alipay app or server here, so every payment ends
   unpaid, as when the user cancels (resultStatus "6001"), unless the private field nextResult holds how
   the next payment ends (the app never sets it; a test may, by reflection). */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The result the next pay or payV2 call returns (keys resultStatus, memo, result), once. */
    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    private static synchronized Map<String, String> takeResult() {
        Map<String, String> result = nextResult;
        nextResult = null;
        if (result == null) {
            result = new HashMap<String, String>();
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
            result.put("result", "");
        }
        return result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return takeResult();
    }

    /** The older call: the same result as one string, resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo) {
        Map<String, String> result = takeResult();
        return "resultStatus={" + value(result, "resultStatus") + "};memo={" + value(result, "memo")
                + "};result={" + value(result, "result") + "}";
    }

    private static String value(Map<String, String> result, String key) {
        String value = result.get(key);
        return value == null ? "" : value;
    }
}
