/*
 * A Serializable holder for phone number, passcode and password strings. It also has public
 * verifyCode and verifyCodeId fields that have no accessors.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 忘记密码Entity
 */
public class ForgetPasswordEntity extends BaseEntity
{
    /**
     * 手机号码
     */
    public String phoneNumber;

    /**
     * 验证码
     */
    public String verifyCode;

    /**
     * 验证码ID
     */
    public String verifyCodeId;

    /**
     * 验证码
     */
    public String passcode;

    /**
     * 密码
     */
    public String password;

    /**
     * Sets three fields only; verifyCode and verifyCodeId stay null until they are assigned
     * directly.
     */
    public ForgetPasswordEntity(String phoneNumber, String passcode, String password)
    {
        this.phoneNumber = phoneNumber;
        this.passcode = passcode;
        this.password = password;
    }

    public String getPasscode()
    {
        return passcode;
    }

    public String getPassword()
    {
        return password;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPasscode(String passcode)
    {
        this.passcode = passcode;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString()
    {
        // Prints phoneNumber, passcode and password under the label RegisterEntity and leaves out
        // the two verify fields.
        return "RegisterEntity [phoneNumber=" + phoneNumber + ", passcode=" + passcode + ", password=" + password +
                "]";
    }
}
