/*
 * Exercises the settings screen: the update check, download and install hand-off, the about page,
 * and logging out. Each test logs in its own phone, opens settings from the main screen and taps a
 * row. The update test changes the release on the shared test server and puts it back in a finally
 * block. It then drives UpdateService and the DownloadManager shadow by hand up to the install
 * intent.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.ui.service.UpdateService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.freshFileProvider;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.logIn;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.openMain;
import static sjz.zhht.ipark.android.AppTestSupport.openSettings;
import static sjz.zhht.ipark.android.AppTestSupport.quiet;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.step;
import static sjz.zhht.ipark.android.AppTestSupport.tap;
import static sjz.zhht.ipark.android.AppTestSupport.text;
import static sjz.zhht.ipark.android.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void tearDown() {
        quiet();
    }

    @Test
    public void aNewVersionIsDownloadedAndHandedToTheInstaller() throws IOException {
        logIn("13911150001");
        SettingActivity settings = openSettings(openMain());
        tap(settings.findViewById(R.id.rl_checkupdate));
        // With the server's release unchanged, the check only shows the already-newest toast.
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // release(2, ...) publishes a newer version; the finally block puts back version 1 even
        // when the dialog asserts fail, so the server does not keep the newer release.
        server().release(2, "1.1.0", "修复了一些问题");
        try {
            tap(settings.findViewById(R.id.rl_checkupdate));
            waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_version) != null);
            View update = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals("1.1.0", text(update, R.id.tv_update_version));
            assertEquals("修复了一些问题", text(update, R.id.tv_update_content));
        } finally {
            server().release(1, "1.0.0", "当前为最新版本。");
        }
        // Storage permissions are granted before the download button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_experience));
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());

        // as on a device, the public Download folder lies in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        freshFileProvider();
        // The service is not run by itself: the started intent is taken, and the service is built,
        // created and given one start command with flags 0 and start id 1.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download request must be enqueued.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // the system's download finishes
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // step() lets the completion broadcast be handled before the started activity is read.
        step();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data URI doubles as the failure message and must end with update.apk.
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("update.apk"));
    }

    @Test
    public void aboutUsShowsTheVersion() throws IOException {
        logIn("13911150002");
        SettingActivity settings = openSettings(openMain());
        tap(settings.findViewById(R.id.rl_aboutus));
        AboutUsActivity about = launch(nextStartedActivity());
        // The about page shows the version after its label, here 1.0.0.
        assertEquals("版本号 1.0.0", text(about, R.id.tv_version));
    }

    @Test
    public void logOutShowsHomeAndMineLoggedOut() throws IOException {
        logIn("13911150003");
        ActivityController<MainActivity> main = openMain();
        SettingActivity settings = openSettings(main);
        tap(settings.findViewById(R.id.tv_logout));
        // tv_left is the confirming button of the logout dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left));

        assertTrue(settings.isFinishing());
        assertFalse(SessionStore.isLoggedIn(settings));
        // Pausing and resuming the main screen makes the Mine views show the logged-out state
        // checked next.
        main.pause().resume();
        assertEquals("未登录", text(main.get(), R.id.tv_phone));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.ll_login_now).getVisibility());
    }
}
