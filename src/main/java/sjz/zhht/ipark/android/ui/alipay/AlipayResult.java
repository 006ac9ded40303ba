/*
 * Splits a payment answer on ";" and takes the text between "key={" and the last "}" of each part.
 * Only resultStatus and result are kept. An empty answer leaves both null.
 */
package sjz.zhht.ipark.android.ui.alipay;

import android.text.TextUtils;

/**
 * The text an Alipay payment answers, resultStatus={..};memo={..};result={..}; resultStatus
 * "9000" means paid, "8000" still being confirmed.
 */
public class AlipayResult {

    private String resultStatus;
    private String result;

    public AlipayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Must be tested before "result", since "resultStatus" also starts with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            }
        }
    }

    static String value(String part, String key) {
        String prefix = key + "={";
        // For "resultStatus={9000}" the prefix "resultStatus={" ends before index 14, so the value
        // is "9000". Using the last "}" keeps nested braces inside the value.
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
