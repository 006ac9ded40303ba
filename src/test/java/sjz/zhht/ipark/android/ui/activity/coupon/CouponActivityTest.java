/*
 * Covers the coupon wallet end to end for a logged-in user. In the first test, the user receives
 * coupons from two activities, tops up the balance, and spends the last received coupon on a
 * parking order. The test then checks that two coupons remain in the active list. It also checks
 * that the spent coupon, marked as used, is the only entry on the expired screen, which is reached
 * through the list footer. The second test starts with no coupons. It checks that the empty view's
 * link also opens the expired screen and that the action bar's right button opens the rules page.
 */
package sjz.zhht.ipark.android.ui.activity.coupon;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.ProtocolActivity;
import sjz.zhht.ipark.android.entity.response.entity.CouponEntity;
import sjz.zhht.ipark.android.ui.adapter.CouponAdapter;
import sjz.zhht.ipark.android.ui.adapter.CouponInvaildAdapter;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

import static org.junit.Assert.assertEquals;
import static sjz.zhht.ipark.android.AppTestSupport.api;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.logIn;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.open;
import static sjz.zhht.ipark.android.AppTestSupport.openWallet;
import static sjz.zhht.ipark.android.AppTestSupport.parkAndLeave;
import static sjz.zhht.ipark.android.AppTestSupport.payFromBalance;
import static sjz.zhht.ipark.android.AppTestSupport.receiveCoupons;
import static sjz.zhht.ipark.android.AppTestSupport.rechargePaid;
import static sjz.zhht.ipark.android.AppTestSupport.settle;
import static sjz.zhht.ipark.android.AppTestSupport.text;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Test
    public void receivedCouponsShowInTheListAndAUsedOneAmongTheExpired() throws IOException {
        logIn("13920000021");
        receiveCoupons("CA100");
        receiveCoupons("CA200");
        // The top-up comes before payment, so the balance can cover the order that payFromBalance
        // settles.
        rechargePaid("10");
        // The first page of coupons is fetched straight from the API. The last one is the coupon
        // spent, and the assertions below expect it to be "新用户停车券".
        List<CouponEntity> received = api().getCoupons(1).execute().body().data.couponVO;
        // parkAndLeave returns the id of a 120-minute stay in park 103. That id and the chosen
        // coupon id are passed together to payFromBalance.
        payFromBalance(parkAndLeave("13920000021", "冀A80021", "103", 120), received.get(received.size() - 1).couponId);

        CouponActivity coupons = open(openWallet(), R.id.rl_my_coupon);
        RecyclerView list = coupons.findViewById(R.id.recyclerview);
        CouponAdapter adapter = (CouponAdapter) list.getAdapter();
        // Three coupons were received and one was spent, so two remain active.
        assertEquals(2, adapter.getData().size());
        assertEquals("满10减3停车券", adapter.getData().get(0).couponName);
        // The single footer holds the link to the expired coupons, which is clicked below.
        assertEquals(1, adapter.getFooterLayoutCount());

        // The list scrolls to its last item so that the footer is laid out. Without this,
        // tv_invaild_coupon would not be found. settle lets that layout finish.
        list.scrollToPosition(adapter.getItemCount() - 1);
        settle();
        coupons.findViewById(R.id.tv_invaild_coupon).performClick();
        CouponInvaildActivity expired = launch(nextStartedActivity());
        settle();
        RecyclerView expiredList = expired.findViewById(R.id.recyclerview);
        CouponInvaildAdapter expiredAdapter = (CouponInvaildAdapter) expiredList.getAdapter();
        assertEquals(1, expiredAdapter.getData().size());
        assertEquals("新用户停车券", expiredAdapter.getData().get(0).couponName);
        // The status column shows "已使用" (used) for a spent coupon, so a used coupon is told apart
        // from one that merely ran out.
        assertEquals("已使用", text(expiredList.getChildAt(0), R.id.tv_invaild_type));
    }

    @Test
    public void withoutCouponsTheEmptyViewLinksToTheExpiredOnes() throws IOException {
        // A number not used by the first test gives an account with no coupons. The list then
        // shows its empty view, whose tv_watch_invaild link stands in for the footer.
        logIn("13920000022");
        CouponActivity coupons = open(openWallet(), R.id.rl_my_coupon);
        coupons.findViewById(R.id.tv_watch_invaild).performClick();
        assertEquals(CouponInvaildActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // the rules page keeps the layout's title
        ((ActionBar) coupons.findViewById(R.id.actionbar)).getRightBtn().performClick();
        // The right button of the action bar starts ProtocolActivity. The test launches it from
        // the recorded intent.
        ProtocolActivity rules = launch(nextStartedActivity());
        assertEquals("使用规则", ((ActionBar) rules.findViewById(R.id.actionbar)).getTitleView().getText().toString());
    }
}
