package sjz.zhht.ipark.android.entity.response.entity;

/**
 * 车辆缴费记录
 */
public class ConsumeEntity {
    public String plateNumber = ""; // 车牌号
    public String parkName = ""; // 停车场名称
    public String entryTime = ""; // 入场时间
    public String exitTime = "";//离场时间
    public String orderEndTime = "";//支付时间
    public int payType;// 发票状态：1.已开 2未开 3不可开
    /**
     * The amount stays as text and is shown as sent; nothing here computes with it.
     */
    public String actualPay = "";//支付金额
}
