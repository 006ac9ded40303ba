/*
 * Request body carrying two lat/lng pairs as strings plus a park id.
 */
package sjz.zhht.ipark.android.entity.request;

public class ParkRequest extends BaseRequest {

    public String lat;
    public String lng;
    public String lat1;
    public String lng1;
    public String parkId;
}
