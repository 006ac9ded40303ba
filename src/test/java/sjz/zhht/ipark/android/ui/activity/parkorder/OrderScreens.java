package sjz.zhht.ipark.android.ui.activity.parkorder;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import parkserver.ParkServer;
import retrofit2.Response;
import sjz.zhht.ipark.android.AppTestSupport;
import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.request.CouponRequest;
import sjz.zhht.ipark.android.entity.request.PayRequest;
import sjz.zhht.ipark.android.entity.response.BaseResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.ParkOrderEntity;
import sjz.zhht.ipark.android.ui.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the parking order tests: a signed-in user, as the login screens leave one, and
 * reading the order lists as the user sees them.
 */
class OrderScreens {

    static final String DEMO_PHONE = "13800000000";

    static ParkServer server() {
        return AppTestSupport.server();
    }

    /** Signs in with an SMS code, as the quick login does; an unknown phone becomes a new user. */
    static void signIn(String phone) throws IOException {
        AppTestSupport.logIn(phone);
    }

    /** Recharges the balance by Alipay; the test marks the payment paid, as Alipay would report it. */
    static void topUp(String phone, String yuan) throws IOException {
        PayRequest request = new PayRequest();
        request.type = "1";
        request.money = yuan;
        IparkApplication.getInstance().getAppComponent().pay(request).execute();
        server().markPaid(server().openPaymentOf(phone));
    }

    /** The user takes the coupons of an activity, as the coupon page of an advert does. */
    static void takeCoupons(String activityId) throws IOException {
        CouponRequest request = new CouponRequest();
        request.couponActivityId = activityId;
        IparkApplication.getInstance().getAppComponent().queryCoupon(request).execute();
    }

    /** A car of the user stays the given minutes in a park and leaves: an unpaid order unless the stay was free. */
    static void stay(String phone, String plate, String parkId, int minutes) {
        server().enter(phone, plate, parkId, minutes);
        server().leave(plate);
    }

    /** Opens the order centre from the Mine tab, as the user does. */
    static ParkOrderActivity openOrderCentre() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mNavigation.setSelectedItemId(R.id.navigation_mine);
        AppTestSupport.settle();
        main.findViewById(R.id.cl_parkorder).performClick();
        ParkOrderActivity orders = AppTestSupport.launch(AppTestSupport.nextStartedActivity());
        AppTestSupport.settle();
        return orders;
    }

    /** Opens the pay screen of one unpaid order by tapping its row in the order centre. */
    static PayOrderActivity openPayOf(String plate) {
        ParkOrderActivity orders = openOrderCentre();
        rowOf(visibleList(orders), plate).findViewById(R.id.ll_content).performClick();
        PayOrderActivity pay = AppTestSupport.launch(AppTestSupport.nextStartedActivity());
        AppTestSupport.settle();
        return pay;
    }

    /** The server's line for the plate's latest record: state, fee, paid and owed. */
    static String record(String plate) {
        String found = null;
        for (String line : server().command("records").split("\n")) {
            if (line.contains(" " + plate + " ")) {
                found = line;
            }
        }
        return found;
    }

    /** The balance the server holds for the signed-in user, in yuan. */
    static double balance() throws IOException {
        Response<RespData<BaseResp>> answer = IparkApplication.getInstance().getAppComponent().fetchBalance().execute();
        return Double.valueOf(answer.body().data.money);
    }

    /** The plates of the signed-in user's finished orders, as the server lists them. */
    static List<String> finishedPlates() throws IOException {
        List<String> plates = new ArrayList<>();
        for (ParkOrderEntity order : IparkApplication.getInstance().getAppComponent().getFinishedOrders(1).execute().body().data.orderList) {
            plates.add(order.plateNumber);
        }
        return plates;
    }

    /** Runs the main looper on for the given time, so delayed work and the server's answers arrive. */
    static void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        AppTestSupport.settle();
    }

    /** The row of a list that shows the plate, or null. */
    static View rowOf(RecyclerView list, String plate) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView plateView = row.findViewById(R.id.tv_platenumber);
            if (plateView != null && plate.equals(plateView.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The order list shown by the visible tab of the order centre. */
    static RecyclerView visibleList(FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView().findViewById(R.id.recyclerview);
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
