package sjz.zhht.ipark.logic.entity;

/**
 * Public fields and no constructor, so unset fields stay null.
 */
public class MonthTicketEntity extends BaseEntity {
    public String mtName;//月票名称
    public String mtType;//月票用户类型
    public String mtRuleId;//月票规则id
    public String pageNum;//分页
    public String pageSize;//分页
}
