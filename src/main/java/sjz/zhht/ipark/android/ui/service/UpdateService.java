/*
 * Downloads an app-update APK through the system DownloadManager into the public Downloads folder
 * as update.apk. When the download completes, it shows a toast, opens the file for installation
 * and stops itself. onStartCommand reads a serialized UpdateEntity from the "entity" extra and
 * passes it to startDownload. startDownload enqueues the request and registers downloadReceiver,
 * and the receiver and onDestroy share downloadManager and downloadId with it. A null intent stops
 * the service without downloading anything.
 */
package sjz.zhht.ipark.android.ui.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.UpdateEntity;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.util.ToastUtils;

public class UpdateService extends Service {

    private DownloadManager downloadManager;

    /**
     * Holds the id of the download being watched. 0 means none, so startDownload only removes an
     * earlier download when this is nonzero.
     */
    private long downloadId = 0;

    /**
     * The same name serves as the download destination and as the file handed to the installer, so
     * both steps always refer to one file.
     */
    private String fileName = "update.apk";

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {

                // A cancelled download has no row left; a failed one stays with STATUS_FAILED.
                Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
                // Any status other than failed, such as successful, falls through to the install
                // step.
                boolean failed = !cursor.moveToFirst() || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED;
                cursor.close();
                if (failed) {
                    stopSelf();
                    return;
                }

                ToastUtils.show(getString(R.string.download_finish));
                // 自动安装apk
                AppNavigator.installApk(UpdateService.this,new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),fileName));
                stopSelf();

            } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            }
        }
    };

    private void startDownload(UpdateEntity entity) {

        if (downloadManager == null) {
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        }

        // DownloadManager.Request accepts only http and https URIs and throws
        // IllegalArgumentException for any other scheme.
        Uri uri = Uri.parse(entity.url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setAllowedOverRoaming(false); // 漫游网络是否可以下载

        request.setTitle(AppUtils.getAppName(this) + entity.versionName + "正在下载");

        request.setMimeType("application/vnd.android.package-archive");

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // Both Wi-Fi and mobile data are allowed, but roaming is still excluded by the setting
        // above.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        file.mkdir();

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        String fileUrl = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName;

        File apkFile = new File(fileUrl);

        // A leftover update.apk is deleted first. Otherwise DownloadManager would save under a
        // different name, and the installer would open the old file.
        if (apkFile.exists()) {
            apkFile.delete();
        }

        if (downloadManager != null) {
            // A download still tracked from an earlier start command is removed, so only the
            // newest id is watched.
            if (downloadId != 0) {
                downloadManager.remove(downloadId);
            }
            downloadId = downloadManager.enqueue(request);
        }

        // Registration happens after enqueue, so the receiver already sees the new downloadId.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // downloadManager is set only where the receiver is registered.
        if (downloadManager != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        UpdateEntity entity = (UpdateEntity) intent.getSerializableExtra("entity");
        startDownload(entity);

        // This passes control to the superclass, so the default restart behavior applies; a later
        // restart with a null intent is handled above.
        return super.onStartCommand(intent, flags, startId);
    }

}
