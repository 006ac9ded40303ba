/*
 * Login request data; the constructor fills only phone and password, and Gson by default leaves
 * the null code fields out of the JSON.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 登录：密码登录带 password，验证码登录带 passcode
 */
public class LoginEntity extends BaseEntity {
    public String phoneNumber;
    public String password;
    public String passcode;
    public String verifyCodeId;
    public String verifyCode;

    public LoginEntity(String phoneNumber, String password) {
        this.phoneNumber = phoneNumber;
        this.password = password;
    }
}
