package sjz.zhht.ipark.android.ui.model;

import java.io.Serializable;

import sjz.zhht.ipark.android.entity.response.entity.ParkOrderEntity;

/**
 * 订单支付封装类
 */

public class OrderPayInfo implements Serializable {
    //停车时长
    public long time;
    //支付方式
    public int payType;
    //停车订单数据
    public ParkOrderEntity order;
    //订单号
    public String orderId;
    //备注
    public String remark;
    //车牌号
    public String plateNo;
    //缴费状态
    public PayState state;
    //标题
    public String title;

    //缴费状态
    public enum PayState {arrears, singleArrear, payB}
}
