package sjz.zhht.ipark.android.event;

/**
 * Posted when the parking orders have changed, e.g. after a payment.
 */
public class RefreshEvent {
}
