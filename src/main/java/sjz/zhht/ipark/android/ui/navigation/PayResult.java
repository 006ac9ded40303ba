package sjz.zhht.ipark.android.ui.navigation;

import java.util.Map;

/**
 * The result map of an Alipay payment; its resultStatus "9000" means paid.
 */
public class PayResult {
    private Map<String, String> rawResult;
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
