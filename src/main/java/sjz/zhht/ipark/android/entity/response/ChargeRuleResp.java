/*
 * Charge rule response whose description and remarks start as empty strings rather than null.
 */
package sjz.zhht.ipark.android.entity.response;

public class ChargeRuleResp extends BaseResp {

    public String chargeRuleDesc;
    public String remarks;

    public ChargeRuleResp() {
        chargeRuleDesc = "";
        remarks = "";
    }
}
