/*
 * Request body carrying the free text of a feedback message.
 */
package sjz.zhht.ipark.android.entity.request;

public class FeedBackRequest extends BaseRequest {

    public String content;
}
