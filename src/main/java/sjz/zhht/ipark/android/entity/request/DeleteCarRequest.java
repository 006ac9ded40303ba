/*
 * Request body naming the car to delete by its string id.
 */
package sjz.zhht.ipark.android.entity.request;

public class DeleteCarRequest extends BaseRequest {

    public String carId;
}
