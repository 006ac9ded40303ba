package sjz.zhht.ipark.android.entity.response.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 优惠券
 */
public class CouponEntity implements MultiItemEntity {
    public String couponId = ""; // 优惠券id
    public String orderCode = ""; // 订单id
    public String couponCode = ""; // 编码
    public String couponActivityId = ""; // 烽火台返回id
    public String couponRuleId = ""; // 烽火台返回id
    public String couponName = ""; // 优惠券名称
    public int type; // 优惠券类型：1ETC抵扣券
    public int couponMode; // 优惠券模式：1优惠券(一次性全部使用)
    /**
     * Face value in fen: 500 means 5.00 yuan.
     */
    public int money;// 券面金额 （优惠券面值分）【弄成分哦】
    public String activityName = ""; // 发放活动名称
    public String mobile = ""; // 领取手机号
    public String receivedTime = ""; // 领取时间yyyy-mm-dd hh:mi:ss
    public String effectStartTime = ""; // 生效时间yyyy-mm-dd hh:mi:ss
    public String effectEndTime = ""; // 失效时间yyyy-mm-dd minmi:ss
    public String useConditions = ""; // 使用条件
    public int status;// 状态：1、已领取未使用2.已锁定3、已使用4、已过期
    public boolean isChecked; // 是否已选中
    public boolean isEnable = true; // 是否可用
    /**
     * The multi-item adapter reads this layout key through getItemType. It defaults to 0, the
     * plain coupon layout.
     */
    private int itemType = 0; // 布局：0 优惠券 1 选择优惠券 2 优惠券选中布局

    /**
     * Set it before the adapter binds the row; a later change shows only once that row is redrawn.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
