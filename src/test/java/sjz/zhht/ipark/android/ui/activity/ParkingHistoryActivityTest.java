/*
 * Checks the parking history screen, with its car-park and roadside tabs, against entries and
 * exits recorded on the test server under a separate phone number per test. The first test seeds a
 * roadside record already left, a car still in a car park and a car-park record left. It checks
 * which tab opens, that the roadside record cannot be deleted, and what the detail and photo
 * screens show for each kind. The other two tests cover timing: the screen stopped and restarted
 * before the history answer, and the car-park tab tapped while the server is held. visibleList
 * returns the list of the single shown tab after asserting which tab it is, and plates reads plate
 * numbers from the rows after the header.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sjz.zhht.ipark.android.AppTestSupport;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.fragment.CurbParkHisFragment;
import sjz.zhht.ipark.android.ui.fragment.ParkHisFragment;
import sjz.zhht.ipark.android.ui.view.ActionBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.settle;
import static sjz.zhht.ipark.android.AppTestSupport.step;

@RunWith(RobolectricTestRunner.class)
public class ParkingHistoryActivityTest {

    @Test
    public void theHistoryOpensOnTheTabOfACarNotYetLeftAndARecordShowsItsPhotos() throws Exception {
        String phone = "13900000301";
        AppTestSupport.logIn(phone);
        // Records in park 103 show under the roadside tab and records in park 104 under the
        // car-park tab, as the checks below bear out.
        server().enter(phone, "冀A30101", "103", 90);
        server().leave("冀A30101");
        server().enter(phone, "冀A30102", "104", 30);
        server().enter(phone, "冀A30103", "104", 60);
        server().leave("冀A30103");

        // The route starts the activity; nextStartedActivity picks up that intent so the test can
        // launch it itself.
        ARouter.getInstance().build("/AIpark/ParkingHistoryActivity").navigation();
        ParkingHistoryActivity history = launch(nextStartedActivity());
        settle();
        // a car still stands in a car park: that tab opens, and stays open once its list is in
        assertEquals(Arrays.asList("冀A30103", "冀A30102"), plates(visibleList(history, ParkHisFragment.class)));

        history.findViewById(R.id.tv_roadside_history).performClick();
        settle();
        // the roadside record still owes, and cannot be deleted
        ListView roadside = visibleList(history, CurbParkHisFragment.class);
        assertEquals(Arrays.asList("冀A30101"), plates(roadside));
        // Long-pressing position 1, the first record after the header, must not bring up a dialog
        // with sure_text: either no dialog shows or the latest one is of another kind.
        roadside.getOnItemLongClickListener().onItemLongClick(roadside, null, 1, 0);
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == null || latest.findViewById(R.id.sure_text) == null);

        // Position 1 is the first record, and clicking it opens its detail.
        roadside.performItemClick(null, 1, 0);
        ParkingHistoryDetailActivity detail = launch(nextStartedActivity());
        settle();
        // The detail shows the plate with a middle dot after its first two characters.
        assertEquals("冀A·30101", ((TextView) detail.findViewById(R.id.tv_car_number)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_topay).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_refund_success).getVisibility());
        ((ActionBar) detail.findViewById(R.id.action_park_history_detail)).getRightBtn().performClick();
        ImagePagerActivity photos = launch(nextStartedActivity());
        assertEquals("1/2", ((TextView) photos.findViewById(R.id.indicator)).getText().toString());
        assertEquals("入场照片", ((TextView) photos.findViewById(R.id.des)).getText().toString());

        // a car-park record left unpaid offers no payment and no refund
        history.findViewById(R.id.tv_cooperation_history).performClick();
        settle();
        // Back on the car-park tab, position 1 is 30103, the record that has left.
        visibleList(history, ParkHisFragment.class).performItemClick(null, 1, 0);
        ParkingHistoryDetailActivity inLot = launch(nextStartedActivity());
        settle();
        assertEquals("冀A·30103", ((TextView) inLot.findViewById(R.id.tv_car_number)).getText().toString());
        assertEquals(View.GONE, inLot.findViewById(R.id.btn_topay).getVisibility());
        assertEquals(View.GONE, inLot.findViewById(R.id.tv_refund_success).getVisibility());
    }

    @Test
    public void theHistoryLeftBeforeItsAnswerIsInShowsItsTabOnReturn() throws Exception {
        String phone = "13900000302";
        AppTestSupport.logIn(phone);
        server().enter(phone, "冀A30202", "104", 30);
        ARouter.getInstance().build("/AIpark/ParkingHistoryActivity").navigation();
        // The lifecycle is driven by hand so the screen can be paused, stopped and have its state
        // saved before settle lets the history answer arrive.
        ActivityController<ParkingHistoryActivity> controller =
                Robolectric.buildActivity(ParkingHistoryActivity.class, nextStartedActivity()).create().start().resume();
        controller.pause().stop().saveInstanceState(new Bundle());
        settle();
        // Once restarted and made visible, the screen must still show the car-park tab with its
        // list.
        controller.start().resume().visible();
        settle();
        assertEquals(Arrays.asList("冀A30202"), plates(visibleList(controller.get(), ParkHisFragment.class)));
    }

    @Test
    public void theCarParkTabTappedBeforeTheHistoryAnswersShowsItsList() throws Exception {
        String phone = "13900000303";
        AppTestSupport.logIn(phone);
        server().enter(phone, "冀A30302", "104", 30);
        ARouter.getInstance().build("/AIpark/ParkingHistoryActivity").navigation();
        Intent intent = nextStartedActivity();
        ParkingHistoryActivity history;
        // the server answers nothing until the tab is tapped and its list asked for
        synchronized (server()) {
            history = Robolectric.buildActivity(ParkingHistoryActivity.class, intent).setup().get();
            history.findViewById(R.id.tv_cooperation_history).performClick();
            step();
        }
        settle();
        assertEquals(Arrays.asList("冀A30302"), plates(visibleList(history, ParkHisFragment.class)));
    }

    /** The list of the tab on show, which must be the given one. */
    private static ListView visibleList(ParkingHistoryActivity history, Class<?> tab) {
        // Pending tab switches are applied first, so isVisible reflects the tab just clicked.
        history.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : history.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                // The first visible fragment must be the expected tab; if another tab is shown,
                // the check fails here instead of returning that tab's list.
                assertEquals(tab, fragment.getClass());
                return fragment.getView().findViewById(R.id.park_history_list);
            }
        }
        // Reached only when no fragment is visible.
        throw new AssertionError("no tab shown");
    }

    private static List<String> plates(ListView list) {
        List<String> plates = new ArrayList<>();
        // row 0 is the list's header
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            // Items that are not JSONObject are skipped, so only records add a plate.
            if (row instanceof JSONObject) {
                plates.add(((JSONObject) row).getString("plateNumber"));
            }
        }
        return plates;
    }
}
