package sjz.zhht.ipark.android.ui.activity.pagetype;

import java.io.Serializable;

/**
 * The user's profile, handed from the personal centre to the profile screen.
 */
public class UserVo implements Serializable {
    public int sex;
    public String age;
    public String photo;
    public String mobile;
}
