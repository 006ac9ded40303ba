/*
 * Request body for adverts; the constructor presets cityId to "40".
 */
package sjz.zhht.ipark.android.entity.request;

public class AdvertRequest extends BaseRequest {

    public String cityId;

    public AdvertRequest() {
        cityId = "40";
    }
}
