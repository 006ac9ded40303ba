package sjz.zhht.ipark.android.entity.response.entity;

import java.io.Serializable;

/**
 * 停车订单实体类
 */
public class ParkOrderEntity implements Serializable {
    public String parkRecordId = "";
    public String plateNumber = ""; // 车牌号
    public String parkName = ""; // 停车场名称
    public String parkMinuteStr = ""; // 停车时长
    public String parkMinutes = ""; // 停车时长分钟
    public String entryTime = ""; // 入场时间
    public String exitTime = ""; // 离场时间
    /**
     * All amounts here are strings, so parse them before adding or comparing.
     */
    public String lackMoney = ""; // 未缴纳
    public String shouldPay = ""; // 应缴费
    public String paidMoney = ""; // 已缴费
    public String agioMoney = ""; // 优惠金额
    public String actualPay = ""; // 实缴费（实际缴纳的钱）
    public int hasRefund; // 是否已经退款 0：表示未退款，1：表示已退
    public int refundState; // 退款状态
    public String couponMoney = ""; // 优惠券抵扣金额
    public String couponId = "";
    public int busiType; // 车辆进场类型：1月租车带牌入 2月租车无牌入 3临时车
    public String inParkImg = ""; // 入场图片
    public String outParkImg = ""; // 离场图片
    public String recordCode = ""; // 订单识别码
    public String tenantId = ""; // 租户认证码
    public boolean isChecked; // 选中
    /**
     * Starts at -1 rather than 0, so an unset value matches none of the codes 11, 12 or 29.
     */
    public int accessType = -1;//（出入场方式：11.普通车道 12.ETC 29.领取短信）
}
