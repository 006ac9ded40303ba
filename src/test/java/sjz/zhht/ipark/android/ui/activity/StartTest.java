/*
 * Follows app start-up from SplashActivity. On a first run the splash starts GuideActivity, whose
 * last page reveals the button to MainActivity; later starts go straight to main. With the guide
 * flag set, the advert cached by the home screen is shown with a skip control. An advert whose
 * picture the server cannot serve still leads to main.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sjz.zhht.ipark.android.AppTestSupport;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.AdvertEntity;
import sjz.zhht.ipark.android.ui.navigation.AdvertHelper;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;
import sjz.zhht.ipark.android.ui.fragment.DiscoveryFragment;
import sjz.zhht.ipark.android.ui.fragment.HomeFragment;
import sjz.zhht.ipark.android.ui.fragment.MineFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static sjz.zhht.ipark.android.AppTestSupport.fragment;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsTheGuideThenTheMainScreenWithItsThreeTabs() {
        // No guide flag is set in this test, so the splash starts the guide.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent guide = nextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideActivity = launch(guide);
        ViewPager pager = guideActivity.findViewById(R.id.view_pager);
        // Four pages, indexes 0 to 3; the button stays hidden until the pager is on index 3, the
        // last page.
        assertEquals(4, pager.getAdapter().getCount());
        Button experience = guideActivity.findViewById(R.id.btn_experience);
        assertEquals(View.GONE, experience.getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, experience.getVisibility());
        experience.performClick();

        Intent main = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = launch(main);
        Menu tabs = ((BottomNavigationView) mainActivity.findViewById(R.id.navigation)).getMenu();
        assertEquals(3, tabs.size());
        // The Home fragment fills the content frame before any tab is chosen.
        assertTrue(mainActivity.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof HomeFragment);

        mainActivity.mNavigation.setSelectedItemId(R.id.navigation_discovery);
        mainActivity.mNavigation.setSelectedItemId(R.id.navigation_mine);
        // After going to Discovery and then Mine, Mine is visible while the Discovery fragment is
        // still found, so switching away does not remove it.
        assertTrue(fragment(mainActivity, MineFragment.class).isVisible());
        assertNotNull(fragment(mainActivity, DiscoveryFragment.class));

        // the guide is shown once: the next start goes straight to the main screen
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCachedAdvertShowsWithItsCountdownAndSkipGoesToMain() {
        // The guide flag is set directly so the splash skips the guide.
        AppUtils.setGuideShown(RuntimeEnvironment.getApplication(), true);
        // the home screen fetches the start advert and keeps it for the next start
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Launching the main screen and settling lets the home screen fetch the advert and store
        // it.
        launch(nextStartedActivity());
        AppTestSupport.settle();
        assertNotNull(AdvertHelper.getAdvertInfo(RuntimeEnvironment.getApplication()));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestSupport.settle();
        View skip = splash.findViewById(R.id.ll_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The advert picture must have loaded into the splash image view.
        assertNotNull(((ImageView) splash.findViewById(R.id.iv_splash)).getDrawable());
        skip.performClick();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCachedAdvertWhosePictureCannotBeHadGoesOnToMain() {
        AppUtils.setGuideShown(RuntimeEnvironment.getApplication(), true);
        AdvertEntity advert = new AdvertEntity();
        // The photo URL points at a path on the test server that serves no picture.
        advert.photo = AppTestSupport.server().getUrl() + "img-gone/splash.png";
        // The advert is written straight into shared preferences under the advertInfo key.
        SharedPrefsHelper.getInstance(RuntimeEnvironment.getApplication()).putObject("advertInfo", advert);
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppTestSupport.settle();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
