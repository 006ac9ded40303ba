/*
 * Holds only the public verifyCodeId field, which callers read and assign directly.
 */
package sjz.zhht.ipark.logic.entity;

public class VerIfyCodeEntity extends BaseEntity {

    public String verifyCodeId; //响应成功后验证码id

}
