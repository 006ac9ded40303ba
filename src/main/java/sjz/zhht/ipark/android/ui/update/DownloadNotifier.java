/*
 * Shows the update download's progress as one ongoing notification. Each update reposts it under
 * the same id, which replaces the previous one. A status change can remove it.
 */
package sjz.zhht.ipark.android.ui.update;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import sjz.zhht.ipark.android.R;

/**
 * The notification that shows the update download's progress.
 */
public class DownloadNotifier {

    public static final int STATUS_NONE = 0;

    private static final int ID = 1001;

    public static void showProgress(Context context, int progress, String versionName) {
        // Posts on channel "1"; setOngoing keeps the user from swiping it away while downloading.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("正在下载 V" + versionName)
                .setProgress(100, progress, false)
                .setOngoing(true);
        // Reusing the same id replaces the earlier notification, so repeated progress calls update
        // one entry instead of stacking.
        manager(context).notify(ID, builder.build());
    }

    /** STATUS_NONE takes the notification away. */
    public static void setStatus(Context context, int status) {
        // Only STATUS_NONE has an effect; any other status leaves the notification as it is.
        if (status == STATUS_NONE) {
            manager(context).cancel(ID);
        }
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
