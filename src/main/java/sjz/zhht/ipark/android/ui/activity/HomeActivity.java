/*
 * Home screen of the parking app. It requests banners, user details and weather once, and on every
 * resume it requests arrears, balance, message config and message state and starts a location fix
 * whose coordinates drive a nearby park count request. Every answer comes back through
 * onRequestResult keyed by API code; four codes stay registered from initData to onDestroy, seven
 * only between onResume and onPause. The arrears answer clears mRecords and parkItemViews and,
 * when lmtype is empty, chains a park records request whose answer appends to the same two lists,
 * so a pager position indexes the matching record. Tapping a normal record may request its fee,
 * and the fee answer reads the tapped record back from mRecord.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.model.ActivityUpdateEvent;
import sjz.zhht.ipark.android.ui.activity.model.ImageItem;
import sjz.zhht.ipark.android.ui.model.LocationInfo;
import sjz.zhht.ipark.android.ui.model.MessageInput;
import sjz.zhht.ipark.android.event.PushEvent;
import sjz.zhht.ipark.android.ui.adapter.PlanAdapter;
import sjz.zhht.ipark.android.ui.fragment.CurbParkHisFragment;
import sjz.zhht.ipark.android.ui.fragment.ParkHisFragment;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.service.CommonUpdateService;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.StatusBarUtil;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.widget.RiseNumberTextView;
import sjz.zhht.ipark.android.ui.widget.HomeScrollViewPager;
import sjz.zhht.ipark.android.ui.widget.banner.SimpleImageBanner;
import sjz.zhht.ipark.android.ui.widget.banner.widget.Banner.base.BaseBanner;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.BaseEntity;
import sjz.zhht.ipark.logic.entity.GetMonerForBEntity;
import sjz.zhht.ipark.logic.entity.GetParkCountEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.logic.util.CommonDataInfo;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.ui.model.AdvertLink;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, HomeScrollViewPager.ItemClickListener {

    private LinearLayout mapLayout;
    private ImageView rotatingImage;
    private TextView searchText, balanceText;
    private RiseNumberTextView parkNumText;
    private ImageButton personCenterButton;
    private ImageView searchImageView;
    private CoordinatorLayout coordinatorLayout;

    private ImageButton messageButton;

    private TextView weatherCityText, weatherTempText, weatherText;
    private ImageView weatherPicView;

    private LinearLayout monthTicketLayout, intersectionLayout;
    private ImageView activityImageView;
    private TextView arrearsText;

    /**
     * Time of the back press that last showed the hint; the next press counts as a confirm only
     * within 2000 ms of it.
     */
    private long backPressTime;
    /**
     * Frame animation taken from the ring image; started in startRotateAnimation, restarted in
     * onResume and stopped in onStop.
     */
    private AnimationDrawable animationDrawableImage;

    /**
     * Null until the first successful banner answer builds it, which is why onPause and onResume
     * check it first.
     */
    private SimpleImageBanner simpleImageBanner;
    /**
     * Raw text of the last successful banner answer; the slides are rebuilt only when a new
     * answer's text differs from it.
     */
    private String tempSaveData;
    /**
     * Parallel to imageItemList: slide position i in the banner is record i here, so both lists
     * are cleared and filled together.
     */
    private List<CommonDataInfo> activityVoList = new ArrayList<>();
    private List<ImageItem> imageItemList = new ArrayList<>();

    /**
     * 0 before a first back press; 1 while a second press within the window would send the task to
     * the background.
     */
    private int backPressCount = 0;
    /**
     * Receives the activity list from the ACTIVITY_LIST answer.
     */
    private PlanAdapter adapter;
    /**
     * Filled with the coordinates of the latest location fix and handed to the map screen as the
     * "mapVo" extra.
     */
    private LocationInfo navigationParams;

    private LinearLayout myCarLayout;
    private LinearLayout parkRecordLayout;
    private LinearLayout walletLayout;
    private LinearLayout parkLayout;
    private HomeScrollViewPager parkViewPager;
    /**
     * Pager pages in display order; entry i is drawn from mRecords entry i, so each add here must
     * be paired with an add to mRecords.
     */
    private List<View> parkItemViews = new ArrayList<View>();

    /**
     * Records behind the pager pages; each has an "at" value: curbParkType, normalParkType, or 0
     * for the arrears page.
     */
    private List<CommonDataInfo> mRecords = new ArrayList<>();
    /**
     * Record tapped last; the PARKING_FEE answer reads its park name, entry time, plate and id to
     * start the payment screen.
     */
    private CommonDataInfo mRecord;
    /**
     * Values written under the "at" key of each record to tell the two record sources apart; the
     * arrears entry uses 0, which matches neither.
     */
    private int normalParkType = 1, curbParkType = 2;
    /**
     * Shown by requestParkingFee and dismissed when any PARKING_FEE answer arrives, success or
     * not.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * False until the first park-records response; chooses between setViews with auto-scroll and
     * setNewDatas.
     */
    private boolean parkItemRefresh = false;
    /**
     * Set in onCreate; used to inflate each pager page.
     */
    private LayoutInflater mInflater;
    /**
     * Non-null only while a fix is pending: location() replaces it, and the callback or onDestroy
     * tears it down and clears it.
     */
    private AMapLocationClient locationClient = null;

    /**
     * Requests the park count near a position only when both coordinates are strictly positive, so
     * a fix at 0 or at any negative latitude or longitude sends nothing. Coordinates go as
     * strings, longitude first, with the stored token or "" when none is saved.
     */
    private void loadCount(double latitude, double longitude) {
        if (latitude > 0 && longitude > 0) {
            GetParkCountEntity entity = new GetParkCountEntity(longitude + "", latitude + "", SharedPrefsHelper.getInstance(this).getString("token", ""));
            HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.PARK_COUNT, entity, 107);
        }
    }


    /**
     * Opens the record detail screen with the record's id and accessType; the parkType extra is
     * the simple name of the matching history fragment, e.g. curbParkType 2 gives
     * "CurbParkHisFragment", and any other type adds no parkType extra.
     */
    private void startRecordDetail(CommonDataInfo commonDataInfo, int parkType) {
        int accessType = commonDataInfo.getInt("accessType");
        String parkRecordId = commonDataInfo.getString("parkRecordId");
        Intent intent = new Intent(this, ParkingHistoryDetailActivity.class);
        intent.putExtra("parkRecordId", parkRecordId);
        intent.putExtra("accessType", accessType);
        if (parkType == normalParkType) {
            intent.putExtra("parkType", ParkHisFragment.class.getSimpleName());
        } else if (parkType == curbParkType) {
            intent.putExtra("parkType", CurbParkHisFragment.class.getSimpleName());
        }
        startActivity(intent);
    }

    /**
     * Inflates one pager page showing the record's plate number and park name with the in-park
     * label visible, and appends it to parkItemViews; callers add the matching record to mRecords
     * at the same step.
     */
    private void addParkItemView(CommonDataInfo recordInfo) {
        View view = mInflater.inflate(R.layout.activity_home_park_item, null);
        TextView plateNumTv = (TextView) view.findViewById(R.id.tv_car_num);
        TextView parkNameTv = (TextView) view.findViewById(R.id.tv_park_name);

        TextView goInTv = (TextView) view.findViewById(R.id.tv_go_pay_in);
        TextView goOutTv = (TextView) view.findViewById(R.id.tv_go_pay_out);

        goInTv.setVisibility(View.VISIBLE);
        parkNameTv.setText(recordInfo.getString("parkName"));
        plateNumTv.setText(recordInfo.getString("plateNumber"));

        parkItemViews.add(view);


    }

    /**
     * Appends the arrears page; its record is the "{}" entry with "at" 0 added alongside it.
     */
    private void addArrearItemView() {
        View view = mInflater.inflate(R.layout.activity_home_arrear_item, null);
        parkItemViews.add(view);
    }

    /**
     * 设置停车数
     */
    private void setParkingNum(int parkingNum) {
        parkNumText.setNumber(parkingNum);
        parkNumText.setDuration(1000);
        parkNumText.start();
    }


    /**
     * The ring drawable is cast to AnimationDrawable, so the resource must stay a frame animation
     * or the cast throws.
     */
    public void startRotateAnimation() {
        rotatingImage.setImageResource(R.drawable.quan);
        animationDrawableImage = (AnimationDrawable) rotatingImage.getDrawable();
        animationDrawableImage.start();
    }

    /**
     * Starts the update service only when it is not already running, so it keeps running apart
     * from this screen, then binds with flags 0, which does not create it. Once connected, the
     * binder hands back the service and an update check runs with false; the connection is kept so
     * onDestroy can unbind it.
     */
    private void updateApp() {
        Intent intent = new Intent(this, CommonUpdateService.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                CommonUpdateService.LocalBinder binder = (CommonUpdateService.LocalBinder) service;
                CommonUpdateService updateService = binder.getService();
                updateService.startUpdateCheck(HomeActivity.this, false);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        if (!AppUtils.isServiceRunning(this, CommonUpdateService.class.getName())) {
            startService(intent);
        }
        bindService(intent, serviceConnection, 0);
    }

    /**
     * Destroys any earlier client before creating a new one, so repeated resumes never leave two
     * clients reporting; the application context keeps the client from holding this activity.
     */
    private void location() {

        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位监听
        locationClient.setLocationListener(new LocationCallback());
        //开始定位
        locationClient.startLocation();

    }

    /***
     * 消息中心
     */
    private void getMessageCenter() {
        // Asks for the message centre state with an empty body; the answer only switches the
        // message icon.
        BaseEntity entity = new BaseEntity();
        HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.MESSAGE_CENTER, entity, 115);
    }

    @Override
    protected void initLayout() {
        // Sets the home layout; initView looks up its views by id.
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initData() {
        // Registers the four codes kept for the screen's whole life, starts the ring animation and
        // sends the one-time requests. The "isUpdating" flag is reset to false, and the update
        // check is skipped when the screen was opened from a push with "isFromPush" true, in which
        // case serviceConnection stays null.
        navigationParams = new LocationInfo();
        mLoadingDialog = new LoadingDialog(this);
        adapter = new PlanAdapter(this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.WEATHER, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.USER_DETAIL, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.BANNER, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.ACTIVITY_LIST, this);
        startRotateAnimation();
        loadBanners();
        loadUserInfo();
        loadWeather();
        SharedPrefsHelper.getInstance(context).putBoolean("isUpdating", false);
        if (!getIntent().getBooleanExtra("isFromPush", false)) {
            updateApp();
        }

    }

    @Override
    protected void initView() {
        // Binds the views by id and routes their clicks to onClick, and the pager's item taps to
        // onItemClick.
        mapLayout = (LinearLayout) findViewById(R.id.ll_to_map);
        searchText = (TextView) findViewById(R.id.tv_search);
        balanceText = (TextView) findViewById(R.id.tv_home_balance);
        parkNumText = (RiseNumberTextView) findViewById(R.id.tv_park_num);
        personCenterButton = (ImageButton) findViewById(R.id.ib_person_center);

        rotatingImage = (ImageView) findViewById(R.id.image);
        searchImageView = (ImageView) findViewById(R.id.iv_search);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.cl_home_activity);
        weatherCityText = (TextView) findViewById(R.id.tv_home_activity_weather_city);
        weatherTempText = (TextView) findViewById(R.id.tv_home_activity_weather_tep);
        weatherText = (TextView) findViewById(R.id.tv_home_activity_weather);
        weatherPicView = (ImageView) findViewById(R.id.iv_weather_pic);
        parkViewPager = (HomeScrollViewPager) findViewById(R.id.vp_home_park);
        parkRecordLayout = (LinearLayout) findViewById(R.id.ll_home_park_record);
        myCarLayout = (LinearLayout) findViewById(R.id.ll_home_my_car);
        walletLayout = (LinearLayout) findViewById(R.id.ll_my_wallet);

        activityImageView = (ImageView) findViewById(R.id.iv_home_activity);
        messageButton = (ImageButton) findViewById(R.id.ib_message);
        arrearsText = (TextView) findViewById(R.id.tv_home_activity_arrears);
        parkLayout = (LinearLayout) findViewById(R.id.ll_home_park);
        intersectionLayout = (LinearLayout) findViewById(R.id.ll_to_intersection);
        monthTicketLayout = (LinearLayout) findViewById(R.id.ll_month_ticket);


        // Makes the status bar translucent over the coordinator layout.
        StatusBarUtil.setTranslucent(this, coordinatorLayout);


        mapLayout.setOnClickListener(this);
        searchText.setOnClickListener(this);
        searchImageView.setOnClickListener(this);
        personCenterButton.setOnClickListener(this);
        parkRecordLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        myCarLayout.setOnClickListener(this);

        parkViewPager.setViewClickListener(this);

        messageButton.setOnClickListener(this);
        intersectionLayout.setOnClickListener(this);
        monthTicketLayout.setOnClickListener(this);
    }

    /***
     * 余额
     */
    public void loadBalance() {
        // Requests the account balance; the answer stores it and shows it with a yuan sign.
        HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.BALANCE, null, 10);
    }


    @Override
    public void onClick(View v) {
        // Drops a click that comes too soon after the previous one, so a double tap cannot open a
        // screen twice.
        if (AppUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_person_center:
                startActivity(new Intent(this, PersonCenterActivity.class));
                overridePendingTransition(R.anim.up_in, R.anim.stay);
                break;
            case R.id.tv_search:
                // Both search entries open the same park search; the text field starts it in text
                // mode, the icon below in voice mode.
                MessageInput parkSearchVo1 = new MessageInput();
                parkSearchVo1.mode = MessageInput.InputType.Text;
                AppNavigator.openParkSearch(this, parkSearchVo1);
                break;
            case R.id.iv_search:
                MessageInput parkSearchVo2 = new MessageInput();
                parkSearchVo2.mode = MessageInput.InputType.Voice;
                AppNavigator.openParkSearch(this, parkSearchVo2);
                break;
            case R.id.ib_message:
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/AIpark/MessageServiceActivity").navigation();
                break;
            case R.id.ll_to_map:
                // Logs an analytics event before opening the map with the latest position.
                com.umeng.analytics.MobclickAgent.onEvent(this, "2018006");
                startActivity(new Intent(this, MapActivityNew.class).putExtra("mapVo", navigationParams));
                overridePendingTransition(R.anim.alpha_scale_translate, R.anim.stay);
                break;
            case R.id.ll_home_park_record:
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/AIpark/ParkingHistoryActivity").navigation();
                break;
            case R.id.ll_home_my_car:
                com.umeng.analytics.MobclickAgent.onEvent(this, "2018003");
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/AIpark/PersonGarageActivity").navigation();

                break;
            case R.id.ll_month_ticket:
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/AIpark/MonthTicketActivity").navigation();
                break;
            case R.id.ll_my_wallet:
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/AIpark/WalletActivity").navigation();
                break;
            case R.id.ll_to_intersection:
                // The map around the current position, as ll_to_map opens it.
                startActivity(new Intent(this, MapActivityNew.class).putExtra("mapVo", navigationParams));
                break;
            default:
                break;
        }
    }

    /**
     * Registers on EventBus so the two onEvent methods receive push and activity update events;
     * the matching unregister is in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mInflater = LayoutInflater.from(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the four registrations made in initData.
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.WEATHER, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.USER_DETAIL, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.BANNER, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.ACTIVITY_LIST, this);
        EventBus.getDefault().unregister(this);
        // A fix still pending at destroy time is stopped and its client freed here.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        // Unbinds only when updateApp ran and set the connection.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    /**
     * A push refreshes the arrears list, which chains the park records request, and the balance.
     */
    public void onEvent(PushEvent pushEvent) {
        loadArrearsRecords();
        loadBalance();
    }

    /**
     * Reloads the activity list, whose code stays registered for the screen's whole life.
     */
    public void onEvent(ActivityUpdateEvent pushEvent) {
        loadActivityList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            if (backPressCount == 0) {
                backPressCount++;
                backPressTime = System.currentTimeMillis();
                ToastUtils.show(context, getResources().getString(R.string.hint_backstage));
            } else {
                if (System.currentTimeMillis() - backPressTime < 2000) {
                    backPressCount = 0;
                    moveTaskToBack(true);
                } else {
                    backPressTime = System.currentTimeMillis();
                    ToastUtils.show(context, getResources().getString(R.string.hint_backstage));
                }
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the seven codes registered in onResume, so their answers are not handled here
        // while paused.
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.ARREARS_RECORDS, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.PARK_RECORDS, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.PARKING_FEE, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.BALANCE, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.PARK_COUNT, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.MESSAGE_CONFIG, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.MESSAGE_CENTER, this);
        // Stops banner scrolling while the screen is hidden; onResume resumes it.
        if (simpleImageBanner != null) {
            simpleImageBanner.pauseScroll();
        }
    }


    /**
     * Set once the push service is resumed and the alias sent, so that happens once per activity
     * instance; while the user is logged out it is retried on every resume.
     */
    boolean pushInitialized = false;

    @Override
    protected void onResume() {
        super.onResume();

        // Registers the seven codes before their requests are sent a few lines below, so the
        // answers can be handled.
        EventManager.getInstance().register(ApiConstants.ApiCodes.ARREARS_RECORDS, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.PARK_RECORDS, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.PARKING_FEE, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.BALANCE, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.PARK_COUNT, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.MESSAGE_CONFIG, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.MESSAGE_CENTER, this);

        // Closes any soft keyboard left open by the screen that was on top.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        if (!pushInitialized && SessionStore.isLoggedIn(this)) {
            JPushInterface.resumePush(this);
            String userId = SharedPrefsHelper.getInstance(this).getString("userId", "");
            if (!TextUtils.isEmpty(userId)) {
                // Uses the stored user id as the push alias, only when one is saved; 1 is passed
                // as the sequence argument.
                JPushInterface.setAlias(HomeActivity.this, 1, userId);
            }
            pushInitialized = true;
        }
        // These refreshes run on every resume, so the balance, cards, park count and message icon
        // stay current after returning from other screens.
        loadArrearsRecords();
        loadBalance();
        location();
        loadMessageConfig();
        getMessageCenter();

        if (simpleImageBanner != null) {
            simpleImageBanner.goOnScroll();
        }

        // Restarts the ring animation that onStop stopped.
        if (animationDrawableImage != null) {
            animationDrawableImage.start();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (animationDrawableImage != null) {
            animationDrawableImage.stop();
        }
    }


    /**
     * Requests the banner slides; the answer rebuilds the banner only when its text changed.
     */
    public void loadBanners() {
        HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.BANNER, null, 83);
    }

    /***
     * 活动
     */
    public void loadActivityList() {
        // Requests the activity list for the adapter.
        HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.ACTIVITY_LIST, null, 118);
    }

    /***
     * 天气
     */
    public void loadWeather() {
        HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.WEATHER, null, 84);
    }

    /***
     * 是否有欠费
     */
    public void loadArrearsRecords() {
        // Requests arrears and in-park roadside records; its answer decides whether the park
        // records request follows.
        HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.ARREARS_RECORDS, null, 113);
    }

    /***
     * 记录
     */
    public void loadParkRecords() {
        // Sent only from the arrears answer, after that answer has cleared and refilled the lists.
        HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.PARK_RECORDS, null, 112);

    }

    /***
     * 个人信息
     */
    public void loadUserInfo() {
        // Requests the user detail, which the answer stores in preferences.
        HttpRequester.getInstance(context).request(ApiConstants.ApiCodes.USER_DETAIL, null, 26);
    }

    /***
     * 开关配置
     */
    public void loadMessageConfig() {
        // Requests the switch configuration; the answer stores the map style string.
        HttpRequester.getInstance(context).request(ApiConstants.ApiCodes.MESSAGE_CONFIG, null, 117);
    }


    @Override
    public void onRequestResult(int tag, Object data, int errCode) {
        super.onRequestResult(tag, data, errCode);

        if (tag == ApiConstants.ApiCodes.BALANCE) {
            if (errCode == 0) {
                // The raw amount is stored under "balance" for other screens, while the screen
                // shows it formatted, e.g. a "money" of 12.5 becomes "¥" plus the formatted text.
                String balance = JSON.parseObject(data.toString()).getString("money");
                SharedPrefsHelper.getInstance(context).putString("balance", balance);
                balanceText.setText("¥" + StringUtils.formatMoney(balance));
            } else if (errCode == 9999) {
                ToastUtils.show(this, data.toString());
            }
        } else if (tag == ApiConstants.ApiCodes.PARK_COUNT) {
            if (errCode == 0) {
                // The count comes as a string and is parsed to an int before the counting
                // animation runs.
                setParkingNum(Integer.parseInt(JSON.parseObject(data.toString()).getString("count")));
            } else if (errCode == 9999) {
                ToastUtils.show(this, data.toString());
            }
        } else if (tag == ApiConstants.ApiCodes.BANNER) {
            if (errCode == 0) {
                String dataStr = data.toString();
                // Rebuilds when there is no saved text or when the answer differs, so an identical
                // reload leaves the running banner untouched.
                if (tempSaveData == null || tempSaveData.equals("") || !dataStr.equals(tempSaveData)) {

                    imageItemList.clear();
                    activityVoList.clear();

                    JSONObject jsonObject = JSON.parseObject(data.toString());
                    JSONArray activityArray = jsonObject.getJSONArray("OpertationsActivityVO");
                    // Each element becomes both a CommonDataInfo record and a slide built from its
                    // "photo" URL with an empty title, added to the two parallel lists at the same
                    // index.
                    for (int i = 0; i < activityArray.size(); i++) {
                        JSONObject activityObject = activityArray.getJSONObject(i);
                        String picUrl = activityObject.toJSONString();
                        CommonDataInfo activityInfo = new CommonDataInfo(picUrl);
                        ImageItem imageItem = new ImageItem("", activityInfo.getString("photo"));
                        imageItemList.add(imageItem);
                        activityVoList.add(activityInfo);
                    }

                    // The banner is looked up again on each rebuild; scrolling is enabled only
                    // with two or more slides, so a single slide stays still.
                    simpleImageBanner = (SimpleImageBanner) getWindow().getDecorView().findViewById(R.id.sib_simple_banner_home_activity);
                    simpleImageBanner.setAutoScrollEnable(imageItemList.size() > 1);
                    simpleImageBanner.setSource(imageItemList, "home").startScroll();

                    simpleImageBanner.setOnItemClickL(new BaseBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            com.umeng.analytics.MobclickAgent.onEvent(HomeActivity.this, "2018012");
                            CommonDataInfo responseResult = activityVoList.get(position);
                            if (responseResult.getString("type") != null && !responseResult.getString("type").equals("0")) {
                                if (responseResult.getString("href") != null && !responseResult.getString("href").equals("")) {
                                    String hrefUrl = responseResult.getString("href");

                                    if (!TextUtils.isEmpty(hrefUrl)) {
                                        if (hrefUrl.startsWith("www")) {
                                            hrefUrl = "http://" + hrefUrl;
                                        }
                                    }

                                    // The web page screen opens the slide's link, as the
                                    // current home's banner does.
                                    AdvertLink link = new AdvertLink();
                                    link.type = 4;
                                    link.title = responseResult.getString("title");
                                    link.url = hrefUrl;
                                    AppNavigator.openWebView(link);
                                }
                            }
                        }
                    });

                }
                // Saved even when nothing was rebuilt, so it always holds the latest successful
                // answer.
                tempSaveData = data.toString();
            } else if (errCode == 9999) {
                ToastUtils.show(this, data.toString());
            }
        } else if (tag == ApiConstants.ApiCodes.WEATHER) {
            if (errCode == 0) {
                JSONObject jsonObject = JSON.parseObject(data.toString());
                // The temperature shows as "temp1-temp2" (high then low), and the icon shown is
                // the one under "img2", loaded with Glide.
                JSONObject weatherObject = jsonObject.getJSONObject("WeatherVO");
                String currentCity = weatherObject.getString("city");
                String todayHighTemp = weatherObject.getString("temp1");
                String todayMinTemp = weatherObject.getString("temp2");
                String todayWeather = weatherObject.getString("weather");
                String todayWeatherPicLight = weatherObject.getString("img1");
                String todayWeatherPicNight = weatherObject.getString("img2");
                weatherCityText.setText(currentCity);
                weatherTempText.setText(todayHighTemp + "-" + todayMinTemp);
                weatherText.setText(todayWeather);
                Glide.with(context).load(todayWeatherPicNight).into(weatherPicView);
            } else if (errCode == 9999) {
                ToastUtils.show(this, data.toString());
            }
        } else if (tag == ApiConstants.ApiCodes.ARREARS_RECORDS) {
            if (errCode == 0) {
                // Both lists are cleared together so their indexes stay aligned for the pager
                // taps.
                parkItemViews.clear();
                mRecords.clear();
                JSONObject object = JSON.parseObject(data.toString());
                // An empty lmtype means records and arrears follow; any other value selects a
                // picture and message and skips the park records request.
                String lmType = object.getString("lmtype");
                if (TextUtils.isEmpty(lmType)) {

                    try {
                        // Roadside records come first in the pager and are tagged curbParkType, so
                        // tapping one always opens its detail.
                        if (object.containsKey("ParkRecordVO")) {
                            JSONArray jsonArray = object.getJSONArray("ParkRecordVO");
                            if (!jsonArray.isEmpty()) {
                                parkLayout.setVisibility(View.GONE);
                                parkViewPager.setVisibility(View.VISIBLE);
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject parkJsonObject = jsonArray.getJSONObject(i);
                                    String parkInfo = parkJsonObject.toJSONString();
                                    CommonDataInfo commonDataInfo = new CommonDataInfo(parkInfo);
                                    commonDataInfo.putValue("at", curbParkType);
                                    mRecords.add(commonDataInfo);
                                    addParkItemView(commonDataInfo);
                                }
                            }
                        }
                        // The arrears page goes after the roadside pages and before any normal
                        // records added later; e.g. two roadside records plus arrears give
                        // positions 0, 1 and 2, with normal records from 3.
                        if (object.containsKey("arrearsStatus") && object.getIntValue("arrearsStatus") == 1) {
                            CommonDataInfo arrearsInfo = new CommonDataInfo("{}");
                            arrearsInfo.putValue("at", 0);
                            mRecords.add(arrearsInfo);
                            addArrearItemView();
                            parkLayout.setVisibility(View.GONE);
                            parkViewPager.setVisibility(View.VISIBLE);
                        }
                    } finally {
                        // Runs in finally, so the park records request is sent even when parsing
                        // this answer throws.
                        loadParkRecords();
                    }


                } else {
                    // Types 1 and 2 each set their own picture and message and show parkLayout;
                    // any other number leaves those views as they were. In both cases the pager
                    // gets the list cleared above, which is empty here.
                    switch (Integer.parseInt(lmType)) {
                        case 1:
                            activityImageView.setBackground(getResources().getDrawable(R.drawable.katong_shouci));
                            arrearsText.setText("主人,我们一起停车吧!");
                            parkLayout.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            activityImageView.setBackground(getResources().getDrawable(R.drawable.katong_weiruchang));
                            arrearsText.setText("主人,您N天没和我一起停车了!");
                            parkLayout.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    parkViewPager.setNewDatas(parkItemViews);

                }
            } else if (errCode == 9999) {
                ToastUtils.show(this, data.toString());
            }

        } else if (tag == ApiConstants.ApiCodes.PARK_RECORDS) {
            // Normal records are appended after the pages built from the arrears answer and tagged
            // normalParkType; an empty array leaves parkLayout and the pager visibility as the
            // arrears step set them.
            if (errCode == 0) {
                JSONObject object = JSON.parseObject(data.toString());
                JSONArray jsonArray = object.getJSONArray("ParkRecordVO");
                if (!jsonArray.isEmpty()) {
                    parkLayout.setVisibility(View.GONE);
                    parkViewPager.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject parkJsonObject = jsonArray.getJSONObject(i);
                        String parkInfo = parkJsonObject.toJSONString();
                        CommonDataInfo commonDataInfo = new CommonDataInfo(parkInfo);
                        commonDataInfo.putValue("at", normalParkType);
                        mRecords.add(commonDataInfo);
                        addParkItemView(commonDataInfo);
                    }
                }

                // The first answer installs the pages and starts auto-scrolling with 5; later
                // answers only swap the page list.
                if (parkItemRefresh) {
                    parkViewPager.setNewDatas(parkItemViews);
                } else {
                    parkViewPager.setViews(parkItemViews);
                    parkViewPager.setAutoScroll(true, 5);
                }
                parkItemRefresh = true;
            } else if (errCode == 9999) {
                ToastUtils.show(this, data.toString());
            }
        } else if (tag == ApiConstants.ApiCodes.USER_DETAIL) {

            // The whole UserDetail object is stored as "userInfo", then the fields are stored one
            // by one. Sex: empty or "0" stores R.string.nan and "1" stores R.string.nu, while any
            // other value keeps the stored one. An empty age stores R.string.bahou, and an empty
            // mobile keeps the previous "phoneNumber".
            if (errCode == 0) {
                JSONObject jsonObject = JSON.parseObject(data.toString());
                JSONObject dataObject = jsonObject.getJSONObject("UserDetail");
                SharedPrefsHelper.getInstance(context).putString("userInfo", JSON.toJSONString(dataObject));
                CommonDataInfo commonDataInfo = new CommonDataInfo(dataObject.toString());
                if (TextUtils.isEmpty(commonDataInfo.getString("sex"))) {
                    SharedPrefsHelper.getInstance(context).putString("sex", getString(R.string.nan));
                } else if (TextUtils.equals(commonDataInfo.getString("sex"), "1")) {

                    SharedPrefsHelper.getInstance(context).putString("sex", getString(R.string.nu));
                } else if (TextUtils.equals(commonDataInfo.getString("sex"), "0")) {

                    SharedPrefsHelper.getInstance(context).putString("sex", getString(R.string.nan));
                }
                if (TextUtils.isEmpty(commonDataInfo.getString("age"))) {
                    SharedPrefsHelper.getInstance(context).putString("age", getString(R.string.bahou));
                } else {
                    SharedPrefsHelper.getInstance(context).putString("age", commonDataInfo.getString("age"));
                }
                SharedPrefsHelper.getInstance(context).putString("imagePath", commonDataInfo.getString("photo"));
                String phoneNumber = commonDataInfo.getString("mobile");
                if (!TextUtils.isEmpty(phoneNumber)) {
                    SharedPrefsHelper.getInstance(context).putString("phoneNumber", phoneNumber);
                }
            } else if (errCode == 9999) {
                ToastUtils.show(context, data.toString());
            }

        } else if (tag == ApiConstants.ApiCodes.PARKING_FEE) {
            // Dismissed before the result is checked, so the loading dialog closes on every
            // outcome.
            mLoadingDialog.dismiss();
            if (errCode == 0) {
                String moneyStr = JSON.parseObject(data.toString()).getString("paymentAmount");

                // A positive amount opens the payment screen with the tapped record's fields and
                // the amount as text; an empty or zero amount shows a toast instead.
                if (!TextUtils.isEmpty(moneyStr) && Double.valueOf(moneyStr) > 0) {
                    Intent intent = new Intent(context, ParkingPayActivity.class);
                    intent.putExtra("type", "toB");
                    intent.putExtra("parkName", mRecord.getString("parkName"));
                    intent.putExtra("entryTime", mRecord.getString("entryTime"));
                    intent.putExtra("plateNumber", mRecord.getString("plateNumber"));
                    intent.putExtra("parkRecordId", mRecord.getString("parkRecordId"));
                    intent.putExtra("paymentAmount", moneyStr);
                    startActivity(intent);
                } else {
                    ToastUtils.show(context, "尚未产生停车费");
                }
            } else if (errCode == 9999) {
                ToastUtils.show(context, data.toString());
            }

        } else if (tag == ApiConstants.ApiCodes.MESSAGE_CENTER) {
            if (errCode == 0) {

                JSONObject object = JSON.parseObject(data.toString());
                // Only isRead 1 switches to the "yes" icon; 0 or a missing key, which getIntValue
                // reads as 0, shows the "no" icon.
                int isRead = object.getIntValue("isRead");
                if (isRead == 1) {
                    messageButton.setImageResource(R.drawable.home_message_yes);
                } else {
                    messageButton.setImageResource(R.drawable.home_message_no);
                }
            }
        } else if (tag == ApiConstants.ApiCodes.MESSAGE_CONFIG) {//开关
            if (errCode == 0) {
                // The park styles are kept where the map reads them (MapMarkerManager.findMapStyle).
                SharedPrefsHelper.getInstance(this).putString("mapStyle", JSON.parseObject(data.toString()).getString("AppStyleVO"));
            } else if (errCode == 9999) {
                ToastUtils.show(context, data.toString());
            }
        } else if (tag == ApiConstants.ApiCodes.ACTIVITY_LIST) {//活动
            if (errCode == 0) {
                JSONObject object = JSON.parseObject(data.toString());
                JSONArray jsonArray = object.getJSONArray("OpertationsActivityVO");
                // An empty list leaves the adapter's previous data in place.
                if (jsonArray.size() > 0) {
                    adapter.setData(jsonArray);
                }

            } else if (errCode == 9999) {
                ToastUtils.show(context, data.toString());
            }

        }

    }


    /**
     * Shows the loading dialog, then asks for the fee of the record given by its recordCode and
     * tenantId; the answer reads mRecord, which must be set first, as onItemClick does.
     */
    public void requestParkingFee(CommonDataInfo commonDataInfo) {
        mLoadingDialog.show("获取费用中...");
        GetMonerForBEntity entity = new GetMonerForBEntity(commonDataInfo.getString("recordCode"), commonDataInfo.getString("tenantId"));
        HttpRequester.getInstance(context).request(ApiConstants.ApiCodes.PARKING_FEE, entity, 110);
    }

    @Override
    public void onItemClick(int position, String tag) {
        if (tag != null && tag.equals("PayArrearsActivity")) {
            com.umeng.analytics.MobclickAgent.onEvent(this, "2018008");
            Intent arrearsIntent = new Intent(this, PayArrearsActivity.class);
            startActivity(arrearsIntent);
        } else if (tag != null && tag.equals("ParkingPayActivity")) {
            if (mRecords != null && !mRecords.isEmpty() && mRecords.size() > position) {
                CommonDataInfo commonDataInfo = mRecords.get(position);
                mRecord = commonDataInfo;
                int parkType = commonDataInfo.getInt("at");
                if (parkType == normalParkType) {
                    int accessType = commonDataInfo.getInt("accessType");
                    if (accessType == 1 || accessType == 2) {
                        startRecordDetail(commonDataInfo, normalParkType);
                    } else {
                        requestParkingFee(mRecord);
                    }
                } else if (parkType == curbParkType) {
                    startRecordDetail(commonDataInfo, curbParkType);
                }
            }
        }
    }

    /**
     * Set by updateApp and checked in onDestroy before unbinding.
     */
    private ServiceConnection serviceConnection;

    /**
     * Handles fixes for the client created in location(); it is an inner class, so it writes
     * straight into navigationParams and locationClient.
     */
    class LocationCallback implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Only a fix with error code 0 is used; a failed fix leaves the client running until
            // the next location() call or onDestroy.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {

                    navigationParams.latitude = aMapLocation.getLatitude();
                    navigationParams.longitude = aMapLocation.getLongitude();
                    // The park count request uses this fix at once.
                    loadCount(navigationParams.latitude, navigationParams.longitude);

                    String cityName = aMapLocation.getCity();
                    String cityCode = aMapLocation.getCityCode();
                    // City name and code are stored together, and only when a city name came back,
                    // so an empty result keeps the previously saved city.
                    if (!TextUtils.isEmpty(cityName)) {
                        SharedPrefsHelper.getInstance(context).putString("city", cityName);
                        SharedPrefsHelper.getInstance(context).putString("cityCode", cityCode);
                    }

                    // Stops after the first good fix, so each resume gets one fix; clearing the
                    // field lets onDestroy and the next location() skip the teardown.
                    locationClient.stopLocation();
                    locationClient.onDestroy();
                    locationClient = null;

                }
            }
        }
    }

}
