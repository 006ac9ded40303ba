package sjz.zhht.ipark.android.event;

/**
 * Posted when the unread message counts should be fetched again.
 */
public class MessageEvent {
}
