/*
 * Launch screen that decides where the app goes first. After an upgrade or a first install it
 * opens the guide. Otherwise it shows a cached advert image with a three-step countdown, or it
 * goes straight to the main page when there is no advert or the image fails to load. A Timer
 * thread posts countdown values to a main-thread Handler, which updates the label and leaves for
 * the main page when the value reaches 1. Taps on the advert or the skip button cancel the
 * countdown and are reported to the stats reporter. The installed version code is saved in onStop,
 * so the guide is shown once per new version.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import sjz.zhht.ipark.android.GlideApp;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.AdvertEntity;
import sjz.zhht.ipark.android.stats.ReporterProvider;
import sjz.zhht.ipark.android.stats.model.ReportRequest;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;
import sjz.zhht.ipark.android.util.StatusBarUtil;
import sjz.zhht.ipark.android.ui.model.AdvertLink;
import sjz.zhht.ipark.android.ui.navigation.AdvertHelper;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;

/**
 * 闪屏页，可跳转至主页、引导页、广告页
 */

public class SplashActivity extends BaseActivity {
    /**
     * Holds the most recently created splash activity; the code here sets it but never clears it.
     */
    public static SplashActivity instance;

    @BindView(R.id.iv_splash)
    ImageView mIvSplash;
    @BindView(R.id.tv_skip_time)
    TextView mTvSplash;
    @BindView(R.id.ll_skip)
    LinearLayout mLlSplash;
    @BindView(R.id.coordinator)
    CoordinatorLayout mCoordinator;

    private Timer timer;
    /**
     * Written by the Timer thread as it posts each value, and reset to 3 by startCountdown.
     */
    private int countdown;
    /**
     * Stays null when the guide is opened or no advert is stored; the click handlers read it
     * later.
     */
    private AdvertEntity advert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        SplashActivity.instance = this;

        StatusBarUtil.setTranslucent(this, mCoordinator);
        showAdvert();
    }

    /**
     * 是否显示广告，isNewVersion-是否引导页、getAdvertInfo-是否显示广告页
     */
    private void showAdvert() {
        if (isNewVersion()) {
            AppNavigator.openGuide();
            return;
        }

        // When an advert exists, navigation waits for the Glide callback: success shows the
        // countdown, and failure goes straight to the main page.
        advert = AdvertHelper.getAdvertInfo(this);
        if (advert != null) {
            GlideApp.with(app)
                    .load(advert.photo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // The skip bar and countdown appear only once the image has loaded, so
                            // the skip button never shows without an advert.
                            showSplashView();
                            mIvSplash.setImageDrawable(resource);
                            // 广告0访问日志上报
                            ReporterProvider.getInstance(activity).reportExpose(new ReportRequest("flash",
                                    "explore", advert.spOpertationsActivityId + "," + advert.content));
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            skipToMain();
                        }
                    });
            return;
        }

        skipToMain();
    }

    /**
     * Created while the activity is built on the main thread, so messages sent from the Timer
     * thread are handled there and can update the label safely.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            // The message's what field carries the countdown value, for example 3, then 2, then 1;
            // values of 0 or less are ignored.
            int countdown = msg.what;
            if (countdown > 0) {
                // At 1 the activity leaves for the main page and still writes "1" to the label, so
                // the screen ends on 1 rather than 0.
                if (countdown == 1) {
                    skipToMain();
                }

                mTvSplash.setText(String.valueOf(countdown));
            }

            return false;
        }
    });

    private void cancelTimer() {
        // timer is null until startCountdown runs, so this check allows cancelling before any
        // countdown has started.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 广告0展示广告
     */
    private void showSplashView() {
        mLlSplash.setVisibility(View.VISIBLE);
        startCountdown();
    }

    /**
     * 跳转主页
     */
    private void skipToMain() {
        // Stops the Timer first so no further countdown value can trigger a second navigation.
        cancelTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(this);
        }

        AppNavigator.openMain();
    }

    @OnClick({R.id.ll_skip, R.id.cl_root})
    public void onClick(View view) {
        // Rapid repeat taps are dropped here, on top of the binding's own debouncing.
        if (AppUtils.isFastClick()) return;

        switch (view.getId()) {
            case R.id.cl_root:
                // Only adverts of type 1 that have a link react to a tap on the background; other
                // taps do nothing.
                if (advert != null && advert.type == 1 && !TextUtils.isEmpty(advert.href)) {
                    // 广告0点击上报
                    ReporterProvider.getInstance(activity).reportClick(new ReportRequest("flash",
                            "check", advert.spOpertationsActivityId + "," + advert.content));

                    cancelTimer();
                    AdvertLink link = new AdvertLink();
                    link.title = advert.title;
                    link.type = 3;
                    if (!TextUtils.isEmpty(advert.href) && advert.href.startsWith("www")) {
                        advert.href = "http://" + advert.href;
                    }

                    // Coupon links get the session token and phone appended, and the phone is
                    // empty when the user is not logged in; the appended text assumes the link
                    // already has a query string.
                    if (!TextUtils.isEmpty(advert.href) && advert.href.contains("type=coupon")) {
                        advert.href += "&token=" + SessionStore.getToken(activity)
                                + "&phone=" + (SessionStore.isLoggedIn(activity) ? SessionStore.getPhone(activity) : "");
                    }

                    link.url = advert.href;
                    AppNavigator.openWebView(link);
                    // Finishes the splash so that pressing back from the web page does not return
                    // here.
                    finish();
                }
                break;
            case R.id.ll_skip:
                skipToMain();
                // 广告0跳过上报
                ReporterProvider.getInstance(activity).reportClose(new ReportRequest("flash",
                        "pass", advert.spOpertationsActivityId + "," + advert.content));
                break;
        }
    }

    private boolean isNewVersion() {
        // The stored code defaults to 0, so on a first install any positive installed version code
        // counts as new.
        return AppUtils.getVersionCode(app) > SharedPrefsHelper.getInstance(app).getInt("versionCode", 0);
    }

    private void saveVersionCode() {
        // Runs from onStop, so the current version is recorded only after the splash has been
        // left, and the guide is not shown again for it.
        SharedPrefsHelper.getInstance(this).putInt("versionCode", AppUtils.getVersionCode(this));
    }

    public void startCountdown() {
        cancelTimer();
        countdown = 3;
        timer = new Timer();
        // Starts with no delay and repeats every 1000 ms, sending 3, 2 and 1, so the main page
        // opens about two seconds after the advert appears.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                SplashActivity.this.handler.sendEmptyMessage(countdown--);
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread so it cannot post to a destroyed activity.
        cancelTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        saveVersionCode();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so the analytics library can time this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
