package sjz.zhht.ipark.android.ui.listener;

/**
 * Told of the update check's steps.
 */
public interface UpdateListener {
    /** A newer version was found. */
    void onNewVersion();

    /** Its download or install starts. */
    void onUpdateStart();

    /** The update dialog was closed. */
    void onUpdateEnd();
}
