/*
 * Envelope for every request: paging, version, k and source strings wrapped around one BaseRequest
 * subtype in data.
 */
package sjz.zhht.ipark.android.entity.request;

import java.io.Serializable;

public class RequestData implements Serializable {
    public String pageSize;
    public String pageNum;
    public String version;
    public String k;
    public String source;
    public BaseRequest data;
}
