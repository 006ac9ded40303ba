package sjz.zhht.ipark.android.event;

/**
 * Posted when the user's cars have changed.
 */
public class CarChangedEvent {
}
