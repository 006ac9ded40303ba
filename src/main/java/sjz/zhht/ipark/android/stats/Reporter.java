/*
 * Contract for sending click, exposure and close events, each described by a ReportRequest.
 */
package sjz.zhht.ipark.android.stats;

import sjz.zhht.ipark.android.stats.model.ReportRequest;

public interface Reporter {

    //点击
    void reportClick(ReportRequest request);

    //曝光
    void reportExpose(ReportRequest request);

    //关闭
    void reportClose(ReportRequest request);
}
