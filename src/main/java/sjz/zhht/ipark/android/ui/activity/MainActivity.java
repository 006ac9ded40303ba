/*
 * Hosts the app's three main tabs, home, discovery and mine, as fragments in one container,
 * switched from a bottom navigation bar. Selecting a tab creates its fragment on first use, adds
 * it, and then hides every other tracked fragment while showing the chosen one. Fragment
 * references are saved under fixed keys and read back on re-creation. Location results are posted
 * over EventBus after a short delay. The activity also tracks a coupon red-point flag from push
 * events and sends the task to the background on a double back press.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.event.PushEvent;
import sjz.zhht.ipark.android.util.PendingAction;
import sjz.zhht.ipark.android.util.StatusBarUtil;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.navigation.GuideOverlay;
import sjz.zhht.ipark.android.ui.navigation.MessageCounter;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.ui.model.LocationInfo;
import sjz.zhht.ipark.android.ui.fragment.BaseFragment;
import sjz.zhht.ipark.android.ui.fragment.DiscoveryFragment;
import sjz.zhht.ipark.android.ui.fragment.HomeFragment;
import sjz.zhht.ipark.android.ui.fragment.MineFragment;
import sjz.zhht.ipark.android.ui.widget.CustomViewPager;

@Route(path = "/AIpark/MainActivity")
public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.navigation)
    public BottomNavigationView mNavigation;
    @BindView(R.id.redpoint)
    public View redPoint;
    @BindView(R.id.vp_guide_home)
    public CustomViewPager mGuideViewPager;
    /**
     * Set from coupon push events in onEventPush, which copies the event's visible flag.
     */
    public boolean hasRedPoint;
    private HomeFragment homeFragment;
    private DiscoveryFragment discoveryFragment;
    private MineFragment mineFragment;
    private GuideOverlay guideHelper;
    /**
     * Every fragment added to the container. showFragment hides all of them except the one being
     * shown, so a fragment missing from this list would stay visible under the others.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Works with lastBackPressTime to count back presses for the double-press check in onKeyDown.
     */
    private int backPressCount = 0;
    private long lastBackPressTime;

    /**
     * UI 初始化
     */
    private void initView(Bundle savedInstanceState) {
        guideHelper = GuideOverlay.getInstance();
        mNavigation.setItemIconTintList(null);
        mNavigation.setOnNavigationItemSelectedListener(this);
        // On re-creation, fragments come back under the same keys that onSaveInstanceState wrote.
        // Any that were never created return null, and addToFragments skips them.
        if (savedInstanceState != null) {
            homeFragment = (HomeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "homeFragment");
            discoveryFragment = (DiscoveryFragment) getSupportFragmentManager().getFragment(savedInstanceState, "discoveryFragment");
            mineFragment = (MineFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mineFragment");
            addToFragments(homeFragment);
            addToFragments(discoveryFragment);
            addToFragments(mineFragment);
        } else {
            // Setting the selected item calls onNavigationItemSelected, which creates, adds and
            // shows the home fragment on a fresh start.
            mNavigation.setSelectedItemId(R.id.navigation_home);
        }
        // Finishes the splash screen if its static instance is still set.
        if (SplashActivity.instance != null) {
            SplashActivity.instance.finish();
        }
    }

    /**
     * 将fragment添加到一个管理的集合中
     */
    private void addToFragments(Fragment fragment) {
        if (fragment != null) {
            fragments.add(fragment);
        }
    }

    /**
     * 添加指定的fragment
     */
    private void addFragment(Fragment fragment) {
        // The isAdded check keeps an already-attached fragment from being added to the container
        // and to the list a second time.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
            fragments.add(fragment);
        }
    }

    /**
     * 显示指定的fragment，并隐藏其它fragment
     */
    private void showFragment(Fragment fragment) {
        // Each hide and the final show are committed as separate transactions.
        for (Fragment temp : fragments) {
            if (temp != fragment) {
                getSupportFragmentManager().beginTransaction().hide(temp).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        BaseFragment fragment;
        switch (item.getItemId()) {
            case R.id.navigation_home:
                resetStatusBar();
                // The home tab gets the base_color status bar, while the other tabs call
                // setupStatusBar instead.
                StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.base_color));
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                addFragment(homeFragment);
                fragment = homeFragment;
                break;
            case R.id.navigation_discovery:
                setupStatusBar();
                if (discoveryFragment == null) {
                    discoveryFragment = new DiscoveryFragment();
                    // The guide shows only when the discovery fragment is first created in this
                    // activity instance, not on later selections.
                    guideHelper.showGuide(this, false, mGuideViewPager);
                }
                addFragment(discoveryFragment);
                fragment = discoveryFragment;
                // This case shows its fragment itself and returns early, so it can post the stored
                // location afterwards.
                showFragment(fragment);
                final LocationInfo location = SessionStore.getLocation(this);
                if(location != null){
                    // The stored location is posted 500 ms later rather than right away.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            EventBus.getDefault().post(location);
                        }
                    }, 500);
                }
                return true;

            case R.id.navigation_mine:
                setupStatusBar();
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
                addFragment(mineFragment);
                fragment = mineFragment;
                break;
            default:
                return true;
        }
        showFragment(fragment);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 10 with RESULT_OK, message counts are refreshed onto the home
        // fragment's red point, but only for a logged-in session.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (SessionStore.isLoggedIn(MainActivity.this)) {
                MessageCounter.getInstance().refreshCounts(apiService, HomeFragment.instance.mRedPoint);
            }
        }
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                final LocationInfo location = (LocationInfo) data.getSerializableExtra("mapVo");
                // Switching to the discovery tab runs onNavigationItemSelected. The location
                // returned under "mapVo" is then posted 500 ms later.
                mNavigation.setSelectedItemId(R.id.navigation_discovery);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        EventBus.getDefault().post(location);
                    }
                }, 500);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered here and unregistered in onDestroy, so push events reach onEventPush only
        // while the activity exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PendingAction.clearPending();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventPush(PushEvent event) {
        if (MessageCounter.isCoupon(event.type)) {
            hasRedPoint = event.visible;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press within 2000 ms of the previous one sends the task to the background. For
        // example, presses at t=0 and t=1500 go to the background. Presses at t=0 and t=2500 show
        // the hint again, because the count stays 1 and the time is updated. A further press at
        // t=3000 then goes to the background, since 500 < 2000.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果退回，则startTime为上次推出的时间
            long startTime = lastBackPressTime;
            //重置终止时间为现在
            lastBackPressTime = System.currentTimeMillis();
            //开始退回
            if (backPressCount == 0) {
                ++backPressCount;
            } else if (lastBackPressTime - startTime < 2000) {
                //重置退回次数
                backPressCount = 0;
                // Moves the whole task to the background instead of finishing the activity. The
                // count reset makes the next back press start over.
                moveTaskToBack(true);
                return true;
            }
            // This is reached on the first press and on any press later than 2000 ms after the
            // previous one. The key event is consumed either way.
            ToastUtils.show(getString(R.string.hint_backstage));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only fragments that were created are saved. The keys must match the getFragment calls in
        // initView.
        if (homeFragment != null) {
            getSupportFragmentManager().putFragment(outState, "homeFragment", homeFragment);
        }
        if (discoveryFragment != null) {
            getSupportFragmentManager().putFragment(outState, "discoveryFragment", discoveryFragment);
        }
        if (mineFragment != null) {
            getSupportFragmentManager().putFragment(outState, "mineFragment", mineFragment);
        }
        super.onSaveInstanceState(outState);
    }
}
