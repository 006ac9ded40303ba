package sjz.zhht.ipark.android.ui.model;

import java.io.Serializable;

/**
 * 发票信息
 */

public class InvoiceInfo2 implements Serializable{
    //类型
    public int type;
    //标题
    public String title;
    //税号
    public String taxNo;
}
