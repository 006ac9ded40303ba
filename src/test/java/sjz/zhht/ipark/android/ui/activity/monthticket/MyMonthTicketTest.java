/*
 * Checks the Mine tab's list of the user's month tickets. The first test adds a car and submits a
 * rule-M4 ticket payment through the API. It marks that payment paid on the server, then opens the
 * list from Mine. It expects one row with name, plate and monthly price. Tapping the row's area
 * view opens the parks the ticket covers. openFromMine switches the bottom navigation to Mine and
 * flushes the fragment transaction before tapping the entry. With no tickets, the list hides its
 * refresh layout and shows the empty view.
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.request.PayTicketRequest;
import sjz.zhht.ipark.android.ui.activity.MainActivity;
import sjz.zhht.ipark.android.ui.model.OptionItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sjz.zhht.ipark.android.AppTestSupport.addCar;
import static sjz.zhht.ipark.android.AppTestSupport.api;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.logInNewUser;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.plateOf;
import static sjz.zhht.ipark.android.AppTestSupport.row;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.settle;
import static sjz.zhht.ipark.android.AppTestSupport.tap;
import static sjz.zhht.ipark.android.AppTestSupport.texts;

@RunWith(RobolectricTestRunner.class)
public class MyMonthTicketTest {

    @Test
    public void fromMineMyPaidTicketShowsWithTheParksItCovers() throws Exception {
        String phone = logInNewUser().phoneNumber;
        // The car must be on the account before a ticket can be bought for its plate.
        addCar(plateOf(phone));
        // the user paid a park ticket by Alipay, and Alipay told the server so
        PayTicketRequest buy = new PayTicketRequest();
        buy.type = "1";
        buy.money = "150.00";
        buy.plateNumber = plateOf(phone);
        buy.mtRuleId = "M4";
        // The payment is submitted through the API rather than the screens. Its open payment is
        // looked up by phone on the server and marked paid.
        api().submitPayTicket(buy).execute();
        server().markPaid(server().openPaymentOf(phone));

        MyMonthTicketActivity screen = openFromMine();
        assertEquals(1, screen.mRecyclerView.getAdapter().getItemCount());
        View row = row(screen.mRecyclerView, 0);
        List<String> texts = texts(row);
        // The row shows the ticket name, the plate and the price as "¥ 150.00 /月", matching the
        // money submitted.
        assertTrue(texts.toString(), texts.contains("北国商城停车场月票") && texts.contains(plateOf(phone))
                && texts.contains("¥ 150.00 /月"));

        tap(row.findViewById(R.id.tv_area));
        Intent parks = nextStartedActivity();
        OptionItem ticket = (OptionItem) parks.getSerializableExtra("ticketAreaVo");
        // From a bought ticket the extra has id 1 and the ticket's rule id M4 as name. The area
        // screen sends id 0 with an area value instead.
        assertEquals(1, ticket.id);
        assertEquals("M4", ticket.name);
        ParkAreaActivity parkScreen = launch(parks);
        // Rule M4 covers one park, the one named in the ticket.
        assertEquals(1, parkScreen.mRecyclerView.getAdapter().getItemCount());
        assertTrue(texts(row(parkScreen.mRecyclerView, 0)).contains("北国商城地下停车场"));
    }

    @Test
    public void withNoTicketsTheEmptyViewShows() throws Exception {
        logInNewUser();
        MyMonthTicketActivity screen = openFromMine();
        // With no tickets, the refresh layout is hidden and only the empty text inside the loading
        // view shows.
        assertEquals(View.GONE, screen.mRefreshLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.mLoading.findViewById(R.id.empty_text).getVisibility());
    }

    private static MyMonthTicketActivity openFromMine() {
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.mNavigation.setSelectedItemId(R.id.navigation_mine);
        // Pending fragment transactions are run at once, so the Mine fragment's views, including
        // rl_monthticket, exist before they are searched.
        main.getSupportFragmentManager().executePendingTransactions();
        tap(main.findViewById(R.id.rl_monthticket));
        MyMonthTicketActivity screen = launch(nextStartedActivity());
        // settle lets the ticket list finish loading before the caller reads it.
        settle();
        return screen;
    }
}
