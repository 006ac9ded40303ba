/*
 * Checks that the sex and age saved from the personal info screen are the last ones chosen, even
 * when a different option was picked and then taken back. openPersonInfo logs in, opens the person
 * centre, taps its edit icon and launches the info screen. choose taps a row, then the option at
 * an index in the latest popup window. After saving, each round waits for the screen to finish and
 * reads the user detail back from the server.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sjz.zhht.ipark.android.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.logIn;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.post;
import static sjz.zhht.ipark.android.AppTestSupport.settle;
import static sjz.zhht.ipark.android.AppTestSupport.tap;
import static sjz.zhht.ipark.android.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    @Test
    public void theSexAndAgeOnShowAreSavedAfterAChoiceTakenBack() throws Exception {
        // a new user is a man born in the 80s; another age is picked, then the 80s again
        PersonInfoActivity info = openPersonInfo("13900000501");
        // Picking index 2 and then index 1 ends on index 1, which the read-back expects as "80后";
        // index 2 alone gives "70后" in the second round.
        choose(info, R.id.rl_age, 2);
        choose(info, R.id.rl_age, 1);
        choose(info, R.id.rl_sex, 1);
        tap(info.findViewById(R.id.tv_save));
        // waitFor polls until the screen finishes, which the test takes as the save having been
        // done.
        waitFor(info::isFinishing);
        JsonObject user = post("userdetail/getUserDetail", "{}").getAsJsonObject("data").getAsJsonObject("UserDetail");
        assertEquals("80后", user.get("age").getAsString());
        assertEquals(1, user.get("sex").getAsInt());

        // the same with the sex
        info = openPersonInfo("13900000502");
        choose(info, R.id.rl_sex, 1);
        choose(info, R.id.rl_sex, 0);
        choose(info, R.id.rl_age, 2);
        tap(info.findViewById(R.id.tv_save));
        waitFor(info::isFinishing);
        user = post("userdetail/getUserDetail", "{}").getAsJsonObject("data").getAsJsonObject("UserDetail");
        assertEquals("70后", user.get("age").getAsString());
        assertEquals(0, user.get("sex").getAsInt());
    }

    private static PersonInfoActivity openPersonInfo(String phone) throws Exception {
        logIn(phone);
        PersonCenterActivity centre = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        settle();
        tap(centre.findViewById(R.id.iv_change));
        return launch(nextStartedActivity());
    }

    /** Opens the row's pop-up and takes its option at the index. */
    private static void choose(PersonInfoActivity info, int row, int option) {
        tap(info.findViewById(row));
        // The popup's content view is a ViewGroup whose children are the options in order, so
        // option is a child index.
        tap(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(option));
    }
}
