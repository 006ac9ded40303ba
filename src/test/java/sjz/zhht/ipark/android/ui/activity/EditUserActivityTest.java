/*
 * Checks editing the profile: sex and age are chosen in wheel dialogs, and a photo comes from the
 * album or the camera and then goes through a crop request. Saving with the action bar's right
 * button must reach SessionStore and the Mine tab. Each external app's reply is fed back by hand
 * with receiveResult, in the order the app asks: first the pick or the capture, then the crop.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.config.AppConfig;
import sjz.zhht.ipark.android.ui.model.PlateInfo;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.freshFileProvider;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.logIn;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.openMain;
import static sjz.zhht.ipark.android.AppTestSupport.quiet;
import static sjz.zhht.ipark.android.AppTestSupport.step;
import static sjz.zhht.ipark.android.AppTestSupport.tap;
import static sjz.zhht.ipark.android.AppTestSupport.text;
import static sjz.zhht.ipark.android.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class EditUserActivityTest {

    @After
    public void tearDown() {
        quiet();
    }

    @Test
    public void sexAgeAndAPhotoFromTheAlbumAreSavedAndMineShowsThem() throws IOException {
        ActivityController<MainActivity> main = openMain();
        EditUserActivity edit = openEditUser(main, "13911140001");
        assertEquals("男", text(edit, R.id.tv_sex));

        // In the sex dialog, index 1 of the wheel gives 女. The age dialog is then confirmed
        // without a change, which leaves 90后 shown.
        tap(edit.findViewById(R.id.rl_sex));
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_view)).setSelection(1);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        tap(edit.findViewById(R.id.rl_age));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals("女", text(edit, R.id.tv_sex));
        assertEquals("90后", text(edit, R.id.tv_age));

        tap(edit.findViewById(R.id.rl_icon));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.albums));
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked URI is only handed back to the app. The picture used afterwards is the one
        // crop writes at the output the crop request names.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        crop(edit);

        tap(((ActionBar) edit.findViewById(R.id.actionbar)).getRightBtn());
        waitFor(edit::isFinishing);
        // Pausing and resuming the main screen makes Mine show the saved profile, which the wait
        // then looks for.
        main.pause().resume();
        waitFor(() -> "90后".equals(text(main.get(), R.id.tv_age)));
        PlateInfo user = SessionStore.getUserInfo(main.get());
        // The sex saved as 女 is stored in PlateInfo.color as 1. The uploaded photo's path is kept
        // in address and must contain /img/upload-.
        assertEquals(1, user.color);
        assertTrue(user.address, user.address.contains("/img/upload-"));
    }

    @Test
    public void aPhotoFromTheCameraIsCroppedAndSaved() throws IOException {
        ActivityController<MainActivity> main = openMain();
        EditUserActivity edit = openEditUser(main, "13911140002");
        tap(edit.findViewById(R.id.rl_icon));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.photograph));
        ShadowActivity.IntentForResult shot = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera's reply carries no data intent, so the test passes null and goes straight on
        // to the crop request.
        shadowOf(edit).receiveResult(shot.intent, Activity.RESULT_OK, null);
        crop(edit);

        tap(((ActionBar) edit.findViewById(R.id.actionbar)).getRightBtn());
        waitFor(edit::isFinishing);
        waitFor(() -> SessionStore.getUserInfo(main.get()).address.contains("/img/upload-"));
    }

    /** Mine, edit profile, for a user who allows the app the camera and the storage. */
    private static EditUserActivity openEditUser(ActivityController<MainActivity> main, String phone) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the photo folder under this run's external storage, as a new process of the app takes it
        AppConfig.imageDir = Environment.getExternalStorageDirectory().getPath() + "/ipark/image/";
        freshFileProvider();
        logIn(phone);
        main.get().mNavigation.setSelectedItemId(R.id.navigation_mine);
        // Waits until Mine has loaded the logged-in user. Without a login, the profile edit row
        // leads to the login screen instead, as LoginActivityTest shows.
        waitFor(() -> SessionStore.getUserInfo(main.get()) != null);
        tap(main.get().findViewById(R.id.rl_profile_edit));
        return launch(nextStartedActivity());
    }

    /** The crop app writes the square picture where it is asked to and returns. */
    private static void crop(EditUserActivity edit) throws IOException {
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The output URI names a file whose folder may not exist yet, hence mkdirs before an 80 by
        // 80 PNG is written there.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(output.getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // step lets the app handle the crop result before the caller taps save.
        step();
    }
}
