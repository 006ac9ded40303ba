package sjz.zhht.ipark.android.ui.activity.model;

/**
 * Posted when the home screen's activity list should be loaded again.
 */
public class ActivityUpdateEvent {
}
