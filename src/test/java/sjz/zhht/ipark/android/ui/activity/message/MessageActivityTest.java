/*
 * Exercises the message centre against messages created on the server. The first test walks the
 * whole flow. A message makes the Home red dot appear, and the centre lists it with a dot. Opening
 * the system list and then the notice list, and coming back, clears each row's dot. Returning
 * RESULT_OK to Home clears Home's dot. The centre is built with an ActivityController, so it can
 * be stopped while a child list is in front and resumed afterwards, which makes it reload. The
 * other tests check paging of 12 messages in steps of 10 and the empty view of service messages.
 */
package sjz.zhht.ipark.android.ui.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.MainActivity;
import sjz.zhht.ipark.android.ui.fragment.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.logInNewUser;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.openMain;
import static sjz.zhht.ipark.android.AppTestSupport.quiet;
import static sjz.zhht.ipark.android.AppTestSupport.row;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.tap;
import static sjz.zhht.ipark.android.AppTestSupport.text;
import static sjz.zhht.ipark.android.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void aMessageSentOnTheServerShowsInItsListAndReadingItClearsTheDots() throws Exception {
        String phone = logInNewUser().phoneNumber;
        // The message is created on the server before Home opens, so Home's first load already
        // finds it unread.
        server().message(phone, "您的月票即将到期。");
        MainActivity main = openMain().get();
        // HomeFragment.instance is read statically, so this depends on the fragment having been
        // created by openMain.
        waitFor(() -> HomeFragment.instance.mRedPoint.getVisibility() == View.VISIBLE);

        tap(main.findViewById(R.id.iv_message));
        Intent centreIntent = nextStartedActivity();
        // The centre is kept as a controller rather than launched, so its lifecycle can be driven
        // by hand around the child screens below.
        ActivityController<MessageActivity> centre = Robolectric.buildActivity(MessageActivity.class, centreIntent).setup();
        final RecyclerView rows = centre.get().findViewById(R.id.recyclerview);
        waitFor(() -> text(rows.getChildAt(0), R.id.tv_msg_content).equals("您的月票即将到期。"));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.redpoint).getVisibility());

        // each of the list's three answers redraws it: the user taps once all are in
        quiet();
        tap(rows.getChildAt(0));
        // The centre is paused and stopped while the child list is in front, as the system would
        // do.
        centre.pause().stop();
        final SystemMsgActivity list = launch(nextStartedActivity());
        final RecyclerView messages = list.findViewById(R.id.recyclerview);
        waitFor(() -> messages.getChildCount() == 1);
        assertEquals("您的月票即将到期。", text(messages.getChildAt(0), R.id.tv_content));
        list.finish();
        // Restarting and resuming the centre lets it fetch the counts again. Only then can the
        // row's dot be cleared.
        centre.restart().resume();
        waitFor(() -> rows.getChildAt(0).findViewById(R.id.redpoint).getVisibility() != View.VISIBLE);

        // the welcome notice is unread too: once it is read, Home's dot goes
        quiet();
        // Row 2 is the notice row, per the comment above.
        tap(row(rows, 2));
        centre.pause().stop();
        final NoticeMsgActivity notices = launch(nextStartedActivity());
        waitFor(() -> ((RecyclerView) notices.findViewById(R.id.recyclerview)).getChildCount() == 1);
        notices.finish();
        centre.restart().resume();
        waitFor(() -> row(rows, 2).findViewById(R.id.redpoint).getVisibility() != View.VISIBLE);
        // Home receives RESULT_OK for the centre's request code, which is what makes it drop its
        // dot.
        shadowOf(main).receiveResult(centreIntent, Activity.RESULT_OK, null);
        waitFor(() -> HomeFragment.instance.mRedPoint.getVisibility() == View.GONE);
    }

    @Test
    public void aListPagesOnAsTheUserScrollsToItsEnd() throws Exception {
        String phone = logInNewUser().phoneNumber;
        // Twelve messages with a first page of 10 leave 2 for the second page.
        for (int i = 1; i <= 12; i++) {
            server().message(phone, "消息" + i);
        }
        final SystemMsgActivity list = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        final RecyclerView messages = list.findViewById(R.id.recyclerview);
        waitFor(() -> messages.getAdapter().getItemCount() == 10);

        ((SmartRefreshLayout) list.findViewById(R.id.refreshlayout)).autoLoadMore();
        waitFor(() -> messages.getAdapter().getItemCount() == 12);
    }

    @Test
    public void serviceMessagesWithoutFeedbackShowTheEmptyView() throws Exception {
        logInNewUser();
        ServiceMsgActivity list = Robolectric.buildActivity(ServiceMsgActivity.class).setup().get();
        final View loading = list.findViewById(R.id.loading);
        // The empty text may not exist inside the loading view yet, so the null check keeps the
        // wait from failing early.
        waitFor(() -> loading.findViewById(R.id.empty_text) != null
                && loading.findViewById(R.id.empty_text).isShown());
    }
}
