/*
 * Drives the park-ticket list screen opened through AppNavigator, checking the rows it shows and
 * how a name search narrows them. Each test launches the activity from the intent the navigator
 * started. search() plays a user typing a name into etSearch and pressing the keyboard's search
 * key, and settle() is called before the assertions that read the narrowed list.
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.row;
import static sjz.zhht.ipark.android.AppTestSupport.settle;
import static sjz.zhht.ipark.android.AppTestSupport.texts;

@RunWith(RobolectricTestRunner.class)
public class ParkTicketTest {

    @Test
    public void parkTicketsListTheServersParkRulesAndSearchByName() {
        AppNavigator.openParkTicket();
        ParkTicketActivity screen = launch(nextStartedActivity());
        row(screen.mRecyclerView, 0);
        assertEquals(3, screen.mRecyclerView.getAdapter().getItemCount());
        assertTrue(texts(row(screen.mRecyclerView, 2)).contains("万达广场停车场月票"));

        // One of the three rules contains the searched text, so the count drops from 3 to 1 and
        // that rule moves to position 0, shown with its monthly price.
        search(screen, "万达");
        assertEquals(1, screen.mRecyclerView.getAdapter().getItemCount());
        List<String> row = texts(row(screen.mRecyclerView, 0));
        assertTrue(row.toString(), row.contains("万达广场停车场月票") && row.contains("¥ 160.00 /月"));
    }

    @Test
    public void aSearchThatFindsNothingShowsTheEmptyView() {
        AppNavigator.openParkTicket();
        ParkTicketActivity screen = launch(nextStartedActivity());
        settle();

        // A name that matches no rule hides the refresh layout and shows the empty text held
        // inside mLoading instead.
        search(screen, "火星");
        assertEquals(View.GONE, screen.mRefreshLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.mLoading.findViewById(R.id.empty_text).getVisibility());
    }

    private static void search(ParkTicketActivity screen, String name) {
        // the user taps the field (Robolectric keeps the screen's focused view apart from the views')
        screen.etSearch.requestFocus();
        shadowOf(screen).setCurrentFocus(screen.etSearch);
        screen.etSearch.setText(name);
        // onEditorAction delivers IME_ACTION_SEARCH to the field as the keyboard's search key
        // would, and settle() runs before any caller reads the list.
        screen.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }
}
