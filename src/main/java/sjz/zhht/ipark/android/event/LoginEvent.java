package sjz.zhht.ipark.android.event;

/**
 * Posted after the user has logged in.
 */
public class LoginEvent {
}
