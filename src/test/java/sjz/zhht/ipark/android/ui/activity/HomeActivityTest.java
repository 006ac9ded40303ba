/*
 * Gives one user two parking records on the server, then opens the older HomeActivity and checks
 * that its record pager lists both plates. The first car, 冀A31101, enters and leaves; the second,
 * 冀A31102, enters and is still parked. Both plates are expected among the texts the pager shows.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import sjz.zhht.ipark.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.logIn;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.settle;
import static sjz.zhht.ipark.android.AppTestSupport.texts;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void theOlderHomeShowsTheCarStillParkedAndTheRecordThatOwes() throws Exception {
        String phone = "13900000311";
        logIn(phone);
        server().enter(phone, "冀A31101", "103", 90);
        server().leave("冀A31101");
        server().enter(phone, "冀A31102", "104", 30);

        // opened as from a push: no update check, whose service Robolectric does not bind
        HomeActivity home = launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("isFromPush", true));
        // settle lets the records load before the pager is read.
        settle();
        View records = home.findViewById(R.id.vp_home_park);
        assertEquals(View.VISIBLE, records.getVisibility());
        List<String> shown = texts(records);
        assertTrue(shown.toString(), shown.contains("冀A31101") && shown.contains("冀A31102"));
    }
}
