/*
 * Request body carrying the mtRuleId and cityId strings for a ticket area lookup.
 */
package sjz.zhht.ipark.android.entity.request;

public class TicketAreaRequest extends BaseRequest {

    public String mtRuleId;
    public String cityId;
}
