/*
 * Request body carrying the mtName, mtRuleId and mtType strings.
 */
package sjz.zhht.ipark.android.entity.request;

public class MonthTicketRequest extends BaseRequest {

    public String mtName;
    public String mtRuleId;
    public String mtType;
}
