package sjz.zhht.ipark.android.ui.activity.pagetype;

/**
 * Posted when the arrears have changed.
 */
public class ArrearsEvent {
}
