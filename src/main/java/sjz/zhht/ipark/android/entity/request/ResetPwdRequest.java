/*
 * Request body carrying the old and new password strings.
 */
package sjz.zhht.ipark.android.entity.request;

public class ResetPwdRequest extends BaseRequest {

    public String oldPwd;
    public String newPwd;
}
