package sjz.zhht.ipark.android.entity.response.entity;

/**
 * 登录返回信息
 */
public class LoginRespEntity {
    public String userId = ""; // 用户id
    public String phoneNumber = ""; // 手机号码
    public String token = ""; // token值
    /**
     * Times stay as server text; nothing here parses them.
     */
    public String lastLoginTime = ""; // 最近登录时间
    public String registerTime = ""; // 注册时间
}
