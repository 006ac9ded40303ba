/*
 * Ticket detail response carrying one MonthTicketEntity as MonthlyTicketRuleVO.
 */
package sjz.zhht.ipark.android.entity.response;

import sjz.zhht.ipark.android.entity.response.entity.MonthTicketEntity;

public class TicketDetailResp extends BaseResp {

    public MonthTicketEntity MonthlyTicketRuleVO;
}
