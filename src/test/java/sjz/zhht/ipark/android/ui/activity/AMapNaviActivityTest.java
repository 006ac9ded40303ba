package sjz.zhht.ipark.android.ui.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.MapScreens.openMain;
import static sjz.zhht.ipark.android.MapScreens.settle;

@RunWith(RobolectricTestRunner.class)
public class AMapNaviActivityTest {

    @Test
    public void navigationToTheRecommendedParkStartsAndIsSpoken() {
        MainActivity main = openMain();
        main.findViewById(R.id.iv_navigation).performClick();
        AMapNaviActivity navi = launch(nextStartedActivity());
        settle();

        // the route is calculated, its dialog gone, and the start of the guidance spoken
        assertFalse(navi.progressDialog.isShowing());
        List<String> spoken = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
            spoken.add(item.msg);
        }
        // the straight line from the position to the 北国商城 car park
        assertEquals("开始导航，全程406米", spoken.get(0));
    }
}
