/*
 * Feedback response payload carrying a single info string.
 */
package sjz.zhht.ipark.android.entity.response;

public class FeedBackResp extends BaseResp {

    public String info;
}
