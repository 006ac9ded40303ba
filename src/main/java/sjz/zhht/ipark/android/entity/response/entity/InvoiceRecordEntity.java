package sjz.zhht.ipark.android.entity.response.entity;

/**
 * 开票记录
 */
public class InvoiceRecordEntity {
    public String payerCompany = ""; // 公司全称
    public String createTime = ""; // 时间
    public String nsrsbh = ""; // 税号
    public String email = ""; // 邮箱地址
    public String qrcode = "";//二维码
    public String totalFee = "";//开票金额
    /**
     * The type code arrives as a string, so compare it with "1" or "2", not with numbers.
     */
    public String enterpriseType = ""; // 纳税人类型：1.专票 2普票
}
