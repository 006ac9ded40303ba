/*
 * Request body carrying a tenant id and a record code, both strings.
 */
package sjz.zhht.ipark.android.entity.request;

public class InnerPayRequest extends BaseRequest {

    public String tenantId;
    public String recordCode;
}
