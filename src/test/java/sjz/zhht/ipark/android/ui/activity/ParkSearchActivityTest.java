/*
 * Exercises the park search screen as a round trip from the main screen. The voice test clicks the
 * voice icon, launches the search and feeds a recognition result back as if from the speech
 * dialog. It then picks the single tip, hands the search's result to the main activity, and checks
 * the Discovery map's camera and search label. The history test types a keyword, picks the second
 * of two tips, and relaunches the same intent to find that choice first in the history. It then
 * clears the history through its footer and a confirm dialog. Robolectric does not pass results
 * between activities on its own, so each is relayed with shadowOf(...).receiveResult.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.model.LocationInfo;
import sjz.zhht.ipark.android.ui.navigation.ParkHistoryCache;

import static sjz.zhht.ipark.android.AppTestSupport.camera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.discoveryView;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.openMain;
import static sjz.zhht.ipark.android.AppTestSupport.settle;

@RunWith(RobolectricTestRunner.class)
public class ParkSearchActivityTest {

    @Test
    public void aPlaceSpokenIntoTheSearchMovesTheDiscoveryMapToIt() {
        MainActivity main = openMain().get();
        main.findViewById(R.id.iv_voice_search).performClick();
        Intent searchIntent = nextStartedActivity();
        ParkSearchActivity search = launch(searchIntent);
        // Opening the search from the voice icon starts the speech dialog at once, so the next
        // started activity is BaiduASRDigitalDialog.
        Intent voice = nextStartedActivity();
        assertEquals(BaiduASRDigitalDialog.class.getName(), voice.getComponent().getClassName());

        // the user says the name of the place
        settle();
        // The recognition comes back as RESULT_OK with the phrase in a string list under
        // "results"; the search puts it in the keyword field and looks up tips for it.
        shadowOf(search).receiveResult(voice, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("results", new ArrayList<>(Arrays.asList("北国商城"))));
        settle();
        assertEquals("北国商城", ((EditText) search.findViewById(R.id.keyWord)).getText().toString());
        RecyclerView tips = search.findViewById(R.id.recyclerview);
        // Exactly one tip is expected for this phrase; clicking it finishes the search with a
        // result.
        assertEquals(1, tips.getAdapter().getItemCount());
        tips.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        // The search's result code and intent are delivered to main as the answer to searchIntent,
        // which is what moves the Discovery map.
        shadowOf(main).receiveResult(searchIntent, shadowOf(search).getResultCode(), result);
        settle();
        View discovery = discoveryView(main);
        LatLng target = camera(((MapView) discovery.findViewById(R.id.mapview)).getMap()).target;
        // The camera must land on the chosen tip's coordinates, 38.0444 and 114.5227, within 1e-9.
        assertEquals(38.0444, target.latitude, 1e-9);
        assertEquals(114.5227, target.longitude, 1e-9);
        assertEquals("北国商城", ((TextView) discovery.findViewById(R.id.tv_search)).getText().toString());
    }

    @Test
    public void chosenPlacesAreKeptInTheHistoryUntilTheUserClearsIt() {
        MainActivity main = openMain().get();
        main.findViewById(R.id.searchView).performClick();
        Intent searchIntent = nextStartedActivity();
        ParkSearchActivity search = launch(searchIntent);
        ((EditText) search.findViewById(R.id.keyWord)).setText("公园");
        settle();
        RecyclerView list = search.findViewById(R.id.recyclerview);
        // The keyword yields two tips; the address of the one at position 1 is read from the
        // LocationInfo under "mapVo" in the result.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        String chosen = ((LocationInfo) shadowOf(search).getResultIntent().getSerializableExtra("mapVo")).address;

        // A fresh search screen lists the history; tv_no_history being hidden and the chosen
        // address in row 0 show the pick was saved.
        search = launch(searchIntent);
        list = search.findViewById(R.id.recyclerview);
        assertEquals(View.GONE, search.findViewById(R.id.tv_no_history).getVisibility());
        assertEquals(chosen, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());

        // the footer under the history asks before clearing it
        TextView clear = (TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_name);
        assertEquals("清空历史记录", clear.getText().toString());
        clear.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_right).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_history).getVisibility());
        // After clearing, loadHistory may return null or an empty list, and both count as cleared.
        assertTrue(ParkHistoryCache.getInstance(search).loadHistory() == null
                || ParkHistoryCache.getInstance(search).loadHistory().isEmpty());
    }
}
