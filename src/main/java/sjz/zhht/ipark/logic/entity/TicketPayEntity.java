package sjz.zhht.ipark.logic.entity;

/**
 * 购买月票
 */
public class TicketPayEntity extends BaseEntity {

    /**
     * Public fields and no constructor, so unset fields remain null.
     */
    public String type;//购买方式
    public String plateNumber;//车牌号
    public String money;//月票金额
    public String mtRuleId;//月票规则id
}
