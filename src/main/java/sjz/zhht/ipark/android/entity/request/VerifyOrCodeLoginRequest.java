/*
 * Login request body holding phone, verify-code, password and passcode fields; the constructor
 * presets source to "android".
 */
package sjz.zhht.ipark.android.entity.request;

public class VerifyOrCodeLoginRequest extends BaseRequest {

    public String phoneNumber;
    public String verifyCodeId;
    public String verifyCode;
    public String password;
    public String passcode;
    public String source;

    public VerifyOrCodeLoginRequest() {
        source = "android";
    }
}
