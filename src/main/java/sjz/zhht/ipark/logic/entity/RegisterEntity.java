/*
 * Carries registration input: the phone number, passcode and password set by the constructor, plus
 * verifyCodeId and verifyCode, public fields that stay null until callers assign them directly.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 注册
 */
public class RegisterEntity extends BaseEntity{
    public String phoneNumber;
    public String passcode;//验证码
    public String password;
    public String verifyCodeId; //响应成功后验证码id

    public String verifyCode; //输入的验证码

    /**
     * Only the first three fields are filled here; verifyCodeId and verifyCode have no getters or
     * setters and are reached as public fields.
     */
    public RegisterEntity(String phoneNumber, String passcode, String password) {
        this.phoneNumber = phoneNumber;
        this.passcode = passcode;
        this.password = password;
    }

    public String getPasscode() {
        return passcode;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        // verifyCodeId and verifyCode are left out of this printed form.
        return "RegisterEntity{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", passcode='" + passcode + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
