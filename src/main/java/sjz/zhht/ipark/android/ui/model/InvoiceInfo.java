/*
 * Holds the invoice header and delivery details as a Serializable record with public fields.
 */
package sjz.zhht.ipark.android.ui.model;

import java.io.Serializable;

/**
 * 发票抬头及更多信息
 */
public class InvoiceInfo implements Serializable {
    //发票抬头
    public String payerCompany;
    //税号
    public String taxNumber;
    //企业类型，01企业
    public String companyType;
    public String email;
    public String address;
    public String phone;
    //开户行及账号
    public String bankAccount;
}
