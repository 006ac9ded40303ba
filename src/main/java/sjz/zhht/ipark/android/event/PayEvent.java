package sjz.zhht.ipark.android.event;

/**
 * Posted with the result of a WeChat payment: 0 paid, -1 failed, -2 cancelled.
 */
public class PayEvent {
    public int code;

    public PayEvent(int code) {
        this.code = code;
    }
}
