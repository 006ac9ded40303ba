/*
 * Monthly ticket response payload wrapping a list of MonthTicketEntity in info.
 */
package sjz.zhht.ipark.android.entity.response;

import java.util.List;

import sjz.zhht.ipark.android.entity.response.entity.MonthTicketEntity;

public class MonthTicketResp extends BaseResp {

    public List<MonthTicketEntity> info;
}
