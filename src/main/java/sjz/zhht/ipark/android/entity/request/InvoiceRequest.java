/*
 * Invoice request body; every field, including totalFee and the record id fields, is a plain
 * string with no default.
 */
package sjz.zhht.ipark.android.entity.request;

public class InvoiceRequest extends BaseRequest {

    public String parkRecordIds;
    public String buyRecordIds;
    public String ghfyhzh;
    public String ghfdh;
    public String ghfqylx;//企业类型
    public String ghfdz;
    public String ghfsbh;
    public String payerCompany;
    public String totalFee;
    public String email;
}
