/*
 * Request body with phone and verify-code fields; the constructor presets passCodeReg to
 * "reg/modifyPW".
 */
package sjz.zhht.ipark.android.entity.request;

public class PassCodeRequest extends BaseRequest {

    public String passCodeReg;
    public String phoneNumber;
    public String verifyCode;
    public String verifyCodeId;

    public PassCodeRequest() {
        passCodeReg = "reg/modifyPW";
    }
}
