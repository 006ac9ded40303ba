/*
 * Request body naming a park record to delete, plus an integer busiType.
 */
package sjz.zhht.ipark.android.entity.request;

public class DeleteRecordRequest extends BaseRequest {

    public String parkRecordId;
    public int busiType;
}
