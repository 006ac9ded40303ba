/*
 * Walks from the bind-failure screen to the complaint form and checks that the submit button waits
 * until both photo slots are filled. Each photo is supplied by pick, which answers the album
 * request with a media URI and registers a provider for the media store authority. That provider
 * resolves any query to a small PNG written into the cache folder. Once both slots are filled,
 * submitting is expected to end in a toast saying the feature is not supported.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sjz.zhht.ipark.android.AppTestSupport;
import sjz.zhht.ipark.android.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {

    @Test
    public void aComplaintAboutAPlateBoundByAnotherIsAnsweredThatTheServerDoesNotTakeIt() throws Exception {
        AppTestSupport.logIn("13900000601");
        // the error screen as the older add-car screen opens it for a plate bound by someone else
        BindCarErrorActivity error = launch(new Intent(RuntimeEnvironment.getApplication(), BindCarErrorActivity.class)
                .putExtra("plate_number", "冀A60101"));
        // The click on the error screen starts the complaint screen, and the test launches it from
        // that intent by hand.
        error.findViewById(R.id.tv_add_car_complaint).performClick();
        ComplaintActivity complaint = launch(nextStartedActivity());

        // submit waits for both photos
        assertFalse(complaint.findViewById(R.id.btn_complaint_submit).isEnabled());
        pick(complaint, R.id.fl_phone_jiashi);
        assertFalse(complaint.findViewById(R.id.btn_complaint_submit).isEnabled());
        // the driving licence slot again: still no ID card photo
        pick(complaint, R.id.fl_phone_jiashi);
        // Filling the same slot twice does not count as two photos, so submit stays disabled until
        // the ID card slot is filled too.
        assertFalse(complaint.findViewById(R.id.btn_complaint_submit).isEnabled());
        pick(complaint, R.id.fl_phone_shenfen);
        assertTrue(complaint.findViewById(R.id.btn_complaint_submit).isEnabled());

        complaint.findViewById(R.id.btn_complaint_submit).performClick();
        waitFor(() -> "暂不支持该功能".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens a photo slot's popup and picks a picture from the album (the media store answering with its file). */
    private static void pick(ComplaintActivity complaint, int slot) throws IOException {
        complaint.findViewById(slot).performClick();
        // The photo popup is fetched from the application's shadow, where Robolectric records the
        // latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.albums).performClick();
        ShadowActivity.IntentForResult album = shadowOf(complaint).getNextStartedActivityForResult();
        File file = new File(complaint.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered again on every pick. The query ignores the URI and the selection and returns
        // one row holding the file path. The row has a single value, so it only fits a query that
        // asks for one column; every slot gets the same picture.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor found = new MatrixCursor(columns);
                found.addRow(new Object[]{file.getPath()});
                return found;
            }
            @Override public String getType(Uri uri) { return "image/png"; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // The slot id is appended to the media URI, so each slot's result carries a distinct URI.
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + slot);
        shadowOf(complaint).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }
}
