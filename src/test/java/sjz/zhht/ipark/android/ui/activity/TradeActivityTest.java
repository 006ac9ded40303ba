/*
 * Checks the wallet's trade screen, whose three tabs list recharges, payments and refunds from the
 * test server. The first test makes eleven paid recharges and one paid parking record, then
 * refunds that record. It reads each tab's RecyclerView count, including a second page of
 * recharges. The second test checks that a user with no records sees the empty view instead of the
 * list.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.adapter.ConsumeAdapter;
import sjz.zhht.ipark.android.ui.fragment.ConsumeRecordFragment;
import sjz.zhht.ipark.android.ui.fragment.RechargeRecordFragment;
import sjz.zhht.ipark.android.ui.fragment.RefundRecordFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.fragment;
import static sjz.zhht.ipark.android.AppTestSupport.logIn;
import static sjz.zhht.ipark.android.AppTestSupport.open;
import static sjz.zhht.ipark.android.AppTestSupport.openWallet;
import static sjz.zhht.ipark.android.AppTestSupport.parkAndLeave;
import static sjz.zhht.ipark.android.AppTestSupport.payFromBalance;
import static sjz.zhht.ipark.android.AppTestSupport.rechargePaid;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.settle;

@RunWith(RobolectricTestRunner.class)
public class TradeActivityTest {

    @Test
    public void theTabsShowTheRechargesPaymentsAndRefundsMadeOnTheServerPageByPage() throws IOException {
        logIn("13920000011");
        // Eleven recharges are one more than the first page holds: the list shows 10, and loading
        // more adds the eleventh.
        for (int i = 0; i < 11; i++) {
            rechargePaid("10");
        }
        String record = parkAndLeave("13920000011", "冀A80011", "103", 120);
        // The parking record is paid from the recharged balance and then refunded, so the payment
        // and refund tabs each get one entry.
        payFromBalance(record, null);
        server().refund(record, -1);

        TradeActivity trade = open(openWallet(), R.id.rl_person_trade);
        View recharges = fragment(trade, RechargeRecordFragment.class).getView();
        assertEquals(10, list(recharges).getAdapter().getItemCount());
        ((SmartRefreshLayout) recharges.findViewById(R.id.refreshview)).autoLoadMore();
        // The main looper is idled one second after autoLoadMore so the load-more request runs,
        // then settle() lets its reply fill the list.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(11, list(recharges).getAdapter().getItemCount());

        TabLayout tabs = trade.findViewById(R.id.tabs);
        // Tab 1 is payments and tab 2 refunds; each is settled after selection before its list is
        // read.
        tabs.getTabAt(1).select();
        settle();
        ConsumeAdapter payments = (ConsumeAdapter) list(fragment(trade, ConsumeRecordFragment.class).getView()).getAdapter();
        assertEquals(1, payments.getItemCount());
        // The payment row carries the plate used when parking.
        assertEquals("冀A80011", payments.getItem(0).plateNumber);

        tabs.getTabAt(2).select();
        settle();
        assertEquals(1, list(fragment(trade, RefundRecordFragment.class).getView()).getAdapter().getItemCount());
    }

    @Test
    public void aNewUserSeesTheEmptyView() throws IOException {
        logIn("13920000012");
        TradeActivity trade = open(openWallet(), R.id.rl_person_trade);
        View recharges = fragment(trade, RechargeRecordFragment.class).getView();
        // The empty view is checked through the parent of empty_text, which must be visible while
        // the refresh layout is gone.
        assertEquals(View.VISIBLE, ((View) recharges.findViewById(R.id.empty_text).getParent()).getVisibility());
        assertEquals(View.GONE, recharges.findViewById(R.id.refreshview).getVisibility());
    }

    /**
     * Finds the RecyclerView inside a fragment's root view by the shared recyclerview id.
     */
    private static RecyclerView list(View fragment) {
        return fragment.findViewById(R.id.recyclerview);
    }
}
