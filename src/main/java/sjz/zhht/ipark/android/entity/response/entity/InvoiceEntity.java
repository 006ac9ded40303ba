package sjz.zhht.ipark.android.entity.response.entity;

/**
 * 发票
 */
public class InvoiceEntity {
    public String mtBuyId = ""; // 月票购买记录
    public String parkRecordId = ""; // 收费订单
    public String mtName = "";//跟停车订单
    public String actualPay = "";//跟停车订单
    public String plateNumber = "";//跟停车订单
    public String tradeTime = "";//跟停车订单
    public String strStartDate = "";
    public String strEndDate = "";
    public String parkName = "";//跟停车订单
    public String orderEndTime = "";//跟停车订单
    /**
     * Defaults to false, so every row starts unselected until the user picks it.
     */
    public boolean isChecked; // 是否选中
}
