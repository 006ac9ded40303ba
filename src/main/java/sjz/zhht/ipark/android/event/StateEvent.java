package sjz.zhht.ipark.android.event;

/**
 * Posted when a push has arrived and the state it concerns may have changed.
 */
public class StateEvent {
}
