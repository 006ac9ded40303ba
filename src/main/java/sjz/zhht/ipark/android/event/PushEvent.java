package sjz.zhht.ipark.android.event;

/**
 * Posted when a message of a kind (MessageCounter's types) arrives or has been seen: visible
 * tells whether its red point shows.
 */
public class PushEvent {
    public int type;
    public boolean visible;
}
