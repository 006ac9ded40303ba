/*
 * Request body carrying a user's integer sex code and an age string.
 */
package sjz.zhht.ipark.android.entity.request;

public class UpUserRequest extends BaseRequest {

    public int sex;
    public String age;
}
