package sjz.zhht.ipark.android.ui.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.request.CouponRequest;
import sjz.zhht.ipark.android.entity.request.PayRequest;
import sjz.zhht.ipark.android.entity.request.VerifyOrCodeLoginRequest;
import sjz.zhht.ipark.android.net.api.ApiService;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;

import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.settle;

/**
 * Steps the wallet tests share: a new user logged in, things done on the server through the app's
 * own calls, and the wallet opened from the Mine tab.
 */
public class WalletTestSupport {

    public static ApiService api() {
        return IparkApplication.getInstance().getAppComponent();
    }

    /** A new phone registers (image code, SMS code, password), which logs it in. */
    public static void loginNewUser(String phone) throws IOException {
        VerifyOrCodeLoginRequest request = new VerifyOrCodeLoginRequest();
        request.phoneNumber = phone;
        request.verifyCodeId = "w-" + phone;
        api().getVerifyCode(request).execute();
        request.verifyCode = server().captchaFor(request.verifyCodeId);
        api().register(request).execute();
        request.passcode = server().passcodeFor(phone);
        request.password = "a123456";
        String token = api().register(request).execute().body().data.AppUserVO.token;
        SessionStore.saveToken(RuntimeEnvironment.getApplication(), token);
    }

    /** Receives the coupons of an activity, the call Home's pop-up makes. */
    public static void receiveCoupons(String couponActivityId) throws IOException {
        CouponRequest request = new CouponRequest();
        request.couponActivityId = couponActivityId;
        api().queryCoupon(request).execute();
    }

    /** A top-up by Alipay that Alipay reports paid. */
    public static void rechargePaid(String money) throws IOException {
        PayRequest request = new PayRequest();
        request.money = money;
        request.type = "1";
        server().markPaid(api().pay(request).execute().body().data.paymentConfig.prepayid);
    }

    /** A car parks for two hours at a kerbside park and leaves; returns the record's id. */
    public static String parkAndLeave(String phone, String plate) {
        String id = server().enter(phone, plate, "103", 120);
        server().leave(plate);
        return id;
    }

    /** Pays a record from the balance, with a coupon when couponId is not null. */
    public static void payFromBalance(String parkRecordId, String couponId) throws IOException {
        PayRequest request = new PayRequest();
        request.parkRecordId = parkRecordId;
        request.couponId = couponId;
        request.type = "4";
        api().payOrder(request).execute();
    }

    /** The main screen, its Mine tab, then the wallet entry. */
    public static MyWalletActivity openWallet() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mNavigation.setSelectedItemId(R.id.navigation_mine);
        settle();
        main.findViewById(R.id.cl_person_wallet).performClick();
        MyWalletActivity wallet = launch(nextStartedActivity());
        settle();
        return wallet;
    }

    /** Clicks a view, then lets the main looper run (a bound click takes no other until then). */
    public static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view and opens the screen the app starts for it. */
    public static <T extends Activity> T open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        T next = launch(nextStartedActivity());
        settle();
        return next;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private WalletTestSupport() {
    }
}
