/*
 * Holds a user's profile: two id strings, the mobile number, photo, age as text, sex as an int
 * defaulting to 0, and the user name.
 */
package sjz.zhht.ipark.android.entity.response.entity;

import java.io.Serializable;

public class UserInfoRespEntity implements Serializable {
    public String appUserId = ""; // 用户id
    public String userdetailId = ""; // 用户id
    public String mobile = ""; // 手机号码
    public String photo = ""; // 头像
    public String age = ""; // 年龄
    public int sex = 0; // 性别
    public String username = ""; // 用户名
}
