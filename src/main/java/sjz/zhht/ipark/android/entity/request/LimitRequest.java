/*
 * Request body whose constructor presets city to "shijiazhuang" and date to an empty string rather
 * than null.
 */
package sjz.zhht.ipark.android.entity.request;

public class LimitRequest extends BaseRequest {

    public String city;
    public String date;

    public LimitRequest() {
        city = "shijiazhuang";
        date = "";
    }
}
