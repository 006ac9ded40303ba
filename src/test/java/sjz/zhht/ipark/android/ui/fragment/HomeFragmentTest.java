/*
 * Covers the home tab of MainActivity: the parks counted and marked around the position, the
 * recommended park and its navigation, the adverts, and what a logged-in user sees of running and
 * owed orders and unread messages. The far-away test moves the position through the amap.location
 * system property. The logged-in tests create stays and a message on the server before the main
 * screen opens. bannerPager reaches the ViewPager inside a Banner so its pages can be counted and
 * clicked.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.AMapNaviActivity;
import sjz.zhht.ipark.android.ui.activity.LoginActivity;
import sjz.zhht.ipark.android.ui.activity.MainActivity;
import sjz.zhht.ipark.android.ui.activity.WebViewActivity;
import sjz.zhht.ipark.android.ui.activity.message.MessageActivity;
import sjz.zhht.ipark.android.ui.model.MapNaviParams;

import static sjz.zhht.ipark.android.AppTestSupport.markers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sjz.zhht.ipark.android.AppTestSupport.DEMO_PHONE;
import static sjz.zhht.ipark.android.AppTestSupport.api;
import static sjz.zhht.ipark.android.AppTestSupport.logIn;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.openMain;
import static sjz.zhht.ipark.android.AppTestSupport.page;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.settle;
import static sjz.zhht.ipark.android.AppTestSupport.text;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void newUserSeesTheParksAroundThemAndIsLedToTheNearestOpenPark() {
        MainActivity main = openMain().get();

        // six of the server's parks lie within its radius of the position; the nearest is open
        assertEquals("6", text(main, R.id.tv_park_num));
        AMap map = ((TextureMapView) main.findViewById(R.id.mapview)).getMap();
        // One marker besides the six parks' markers; with no park near, in the test below, only
        // that one remains.
        assertEquals(1 + 6, markers(map).size());
        assertEquals("北国商城地下停车场", text(main, R.id.tv_park_name));
        // The recommended park is shown with its distance from the position, and its coordinates
        // become the route's end.
        assertEquals("406m", text(main, R.id.tv_distance));
        assertTrue(text(main, R.id.tv_limit_plate).startsWith("石家庄限行: "));
        // The advert dialog is shown on opening even for a new user.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ViewPager banner = bannerPager(main.findViewById(R.id.banner));
        assertEquals(2, banner.getAdapter().getCount());
        // a banner asks a new user to log in first
        banner.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.iv_navigation).performClick();
        Intent navi = nextStartedActivity();
        assertEquals(AMapNaviActivity.class.getName(), navi.getComponent().getClassName());
        MapNaviParams route = (MapNaviParams) navi.getSerializableExtra("mapNaviVo");
        // The route starts at the position, 38.0428, 114.5149, and ends at the recommended park,
        // 38.0445, 114.519.
        assertEquals(38.0428, route.startLatitude, 1e-9);
        assertEquals(114.5149, route.startLongitude, 1e-9);
        assertEquals(38.0445, route.endLatitude, 1e-9);
        assertEquals(114.519, route.endLongitude, 1e-9);
    }

    @Test
    public void farFromEveryParkNoParkIsRecommended() {
        // The property moves the position away from every park; it is cleared in finally so later
        // tests in the same run get the default position even when an assertion fails.
        System.setProperty("amap.location", "39.9042,116.4074");
        try {
            MainActivity main = openMain().get();
            assertEquals(1, markers(((TextureMapView) main.findViewById(R.id.mapview)).getMap()).size());
            // With no park in reach, the recommended-park card is hidden.
            assertEquals(View.GONE, main.findViewById(R.id.ll_recommend_park).getVisibility());
        } finally {
            System.clearProperty("amap.location");
        }
    }

    @Test
    public void loggedInUserSeesTheirRunningOrderTheirArrearsAndUnreadMessages() throws Exception {
        logIn(DEMO_PHONE);
        // The first car stays on and becomes the running order shown on the card; the second
        // leaves and counts as the one owed order.
        server().enter(DEMO_PHONE, "冀A12345", "101", 30);
        server().enter(DEMO_PHONE, "冀A54321", "103", 130);
        server().leave("冀A54321");
        server().message(DEMO_PHONE, "您的车辆已离场");
        MainActivity main = openMain().get();

        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_ordering).getVisibility());
        assertEquals("冀A12345", text(main, R.id.tv_platenumber));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_order_pay).getVisibility());
        assertEquals("1笔", text(main, R.id.tv_order_count));
        // The red point is read through HomeFragment's static instance, which must hold the
        // fragment of the main screen just opened.
        assertEquals(View.VISIBLE, HomeFragment.instance.mRedPoint.getVisibility());

        main.findViewById(R.id.iv_message).performClick();
        assertEquals(MessageActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCouponAdvertGivesTheUserTheCouponsOfItsActivity() throws Exception {
        logIn(DEMO_PHONE);
        openMain();
        Dialog adverts = ShadowDialog.getLatestDialog();
        ViewPager pages = bannerPager(adverts.findViewById(R.id.banner));
        // the login advert comes first, then the coupon advert
        pages.setCurrentItem(1);
        pages.getChildAt(1).performClick();
        settle();

        // Clicking the coupon advert closes the dialog, leaves the user with two coupons by the
        // API's count, and opens a web page for the coupon activity.
        assertTrue(!adverts.isShowing());
        assertEquals(2, (int) api().getCouponTotal().execute().body().data.count);
        WebViewActivity page = launch(nextStartedActivity());
        assertTrue(page(page.findViewById(R.id.wv_service_agreement)).contains("<title>领停车券</title>"));
    }

    private static ViewPager bannerPager(View banner) {
        // The Banner's first child must be its ViewPager; any other child makes this cast throw.
        return (ViewPager) ((Banner) banner).getChildAt(0);
    }
}
