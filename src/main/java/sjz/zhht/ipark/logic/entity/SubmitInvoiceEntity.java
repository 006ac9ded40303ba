package sjz.zhht.ipark.logic.entity;

/**
 * 提交发票
 */
public class SubmitInvoiceEntity  extends BaseEntity{
    /**
     * Public fields and no constructor, so anything left unassigned stays null.
     */
    public String parkRecordIds; //停车记录id，多id串
    public String buyRecordIds;//包月记录id，多id串
    public String totalFee;//开票总金额
    public String payerCompany;//发票抬头
    public String ghfsbh;//纳税人识别码
    public String ghfqylx;//企业类型
    public String email;//邮箱
}
