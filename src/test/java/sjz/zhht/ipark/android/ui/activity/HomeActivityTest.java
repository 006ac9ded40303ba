package sjz.zhht.ipark.android.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import sjz.zhht.ipark.android.AppTestSupport;
import sjz.zhht.ipark.android.R;

import static org.junit.Assert.assertEquals;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.settle;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void theOlderHomeShowsTheCarStillParkedAndTheRecordThatOwes() throws Exception {
        String phone = "13900000311";
        AppTestSupport.logIn(phone);
        server().enter(phone, "冀A31101", "103", 90);
        server().leave("冀A31101");
        server().enter(phone, "冀A31102", "104", 30);

        // opened as from a push: no update check, whose service Robolectric does not bind
        HomeActivity home = launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("isFromPush", true));
        settle();
        View records = home.findViewById(R.id.vp_home_park);
        assertEquals(View.VISIBLE, records.getVisibility());
        assertEquals(new TreeSet<>(Arrays.asList("冀A31101", "冀A31102")), plates(records, new TreeSet<String>()));
    }

    private static Set<String> plates(View view, Set<String> found) {
        if (view.getId() == R.id.tv_car_num) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                plates(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
