/*
 * Drives the navigation screen from the main screen's navigation button and checks what speech is
 * announced. Each test opens MainActivity, clicks the button, builds AMapNaviActivity from the
 * intent that click started, and runs pending work with settle before asserting. The spoken lines
 * are read from ShadowLog under the SpeechSynthesizer tag, which keeps adding up within one test,
 * so expected counts grow with each announcement.
 */
package sjz.zhht.ipark.android.ui.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sjz.zhht.ipark.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.openMain;
import static sjz.zhht.ipark.android.AppTestSupport.settle;

@RunWith(RobolectricTestRunner.class)
public class AMapNaviActivityTest {

    @Test
    public void eachNavigationToTheRecommendedParkStartsAndIsSpokenOnce() {
        MainActivity main = openMain().get();
        // Two rounds on the same main screen. The log is not cleared in between, so it holds one
        // announcement after round 1 and two after round 2, which is what nCopies(run, ...)
        // expects.
        for (int run = 1; run <= 2; run++) {
            main.findViewById(R.id.iv_navigation).performClick();
            ActivityController<AMapNaviActivity> navi = Robolectric.buildActivity(AMapNaviActivity.class, nextStartedActivity()).setup();
            settle();

            // the route is calculated, its dialog gone, and the start of the guidance spoken once
            assertFalse(navi.get().progressDialog.isShowing());
            // the straight line from the position to the 北国商城 car park
            assertEquals(Collections.nCopies(run, "开始导航，全程406米"), spoken());
            // leaving the screen stops the guidance and its speech
            navi.pause().stop().destroy();
        }
    }

    @Test
    public void theGuidanceStartsAgainWhenTheScreenComesBack() {
        openMain().get().findViewById(R.id.iv_navigation).performClick();
        ActivityController<AMapNaviActivity> navi = Robolectric.buildActivity(AMapNaviActivity.class, nextStartedActivity()).setup();
        settle();
        // Pausing and resuming without a stop must announce the start again, so the log ends with
        // two copies of the same line.
        navi.pause().resume();
        settle();
        assertEquals(Collections.nCopies(2, "开始导航，全程406米"), spoken());
        navi.pause().stop().destroy();
    }

    /**
     * Returns the messages logged under the SpeechSynthesizer tag in log order, or an empty list
     * when nothing was spoken.
     */
    private static List<String> spoken() {
        List<String> spoken = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
            spoken.add(item.msg);
        }
        return spoken;
    }
}
