package sjz.zhht.ipark.android.ui.alipay;

/**
 * The result part of an Alipay answer; a paid order's result says success="true".
 */
public class AlipayAuthResult {

    private final String rawResult;
    private String result;

    public AlipayAuthResult(String rawResult) {
        this.rawResult = rawResult;
        parse();
    }

    public void parse() {
        result = new AlipayResult(rawResult).getResult();
    }

    public String getResult() {
        return result;
    }

    public boolean isSuccess() {
        return result != null && result.contains("success=\"true\"");
    }
}
