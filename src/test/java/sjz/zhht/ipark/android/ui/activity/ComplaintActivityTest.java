package sjz.zhht.ipark.android.ui.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sjz.zhht.ipark.android.AppTestSupport;
import sjz.zhht.ipark.android.R;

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
        error.findViewById(R.id.tv_add_car_complaint).performClick();
        ComplaintActivity complaint = launch(nextStartedActivity());

        complaint.findViewById(R.id.btn_complaint_submit).performClick();
        waitFor(() -> "暂不支持该功能".equals(ShadowToast.getTextOfLatestToast()));
    }
}
