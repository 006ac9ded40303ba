/*
 * Ticket payment body; the constructor sets source to "android", leaving mtRuleId, plate, type and
 * money null.
 */
package sjz.zhht.ipark.android.entity.request;

public class PayTicketRequest extends BaseRequest {

    public String mtRuleId;
    public String plateNumber;
    public String type;
    public String money;
    public String source;

    public PayTicketRequest() {
        source = "android";

    }
}
