/*
 * A Serializable holder for a single orderId string, set by the constructor and replaceable
 * through its setter.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 获取订单剩余时间
 */
public class GetOverplusTimeEntity extends BaseEntity
{
    /**
     * 订单Id
     */
    private String orderId;

    /**
     * Stores the id as given; no check is made for null or empty values.
     */
    public GetOverplusTimeEntity(String orderId)
    {
        this.orderId = orderId;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    @Override
    public String toString()
    {
        return "GetOverplusTimeEntity [orderId=" + orderId + "]";
    }
}
