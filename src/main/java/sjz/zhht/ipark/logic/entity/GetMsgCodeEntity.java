/*
 * Request data for an SMS code: the phone number, plus image-code fields that the constructor
 * leaves null.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 获取短信验证码
 */
public class GetMsgCodeEntity extends BaseEntity {
    public String phoneNumber;
    public String verifyCode;
    public String verifyCodeId;

    public GetMsgCodeEntity(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
