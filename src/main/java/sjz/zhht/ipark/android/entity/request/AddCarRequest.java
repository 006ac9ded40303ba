/*
 * Request body for adding a car: a plate number string and an integer plate color.
 */
package sjz.zhht.ipark.android.entity.request;

public class AddCarRequest extends BaseRequest {

    public String plateNumber;

    public int plateColor;
}
