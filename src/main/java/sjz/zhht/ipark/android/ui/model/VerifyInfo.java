package sjz.zhht.ipark.android.ui.model;

import java.io.Serializable;

/**
 * 校验方式bean
 */
public class VerifyInfo implements Serializable{
    //校验方式
    public VerifyType type;

    //校验方式的类型：旧密码或者短信验证码
    public enum VerifyType {OldPwd, MobileCode}
}
