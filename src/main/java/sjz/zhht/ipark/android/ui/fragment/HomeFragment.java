/*
 * Runs the home screen. It shows a map that takes no gestures, centred on a single location fix,
 * with a custom location marker turned by the orientation sensor or by the GPS heading. Around the
 * map it shows a banner, a recommended park, the user's parking orders and a single monthly-ticket
 * tile. onViewCreated builds the map, marker, sensor and views in order, then refreshData asks for
 * location permission and loads content through the shared helper singletons; order and message
 * data load only when a session exists. The location callback fills the start coordinates of
 * locationInfo; the camera listener needs these before it loads nearby parks, and navigation uses
 * them as the origin. EventBus events trigger partial reloads, and the lifecycle callbacks start
 * and stop the map view, banner and sensor together.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.config.AppConfig;
import sjz.zhht.ipark.android.event.LoginEvent;
import sjz.zhht.ipark.android.event.MessageEvent;
import sjz.zhht.ipark.android.event.PushEvent;
import sjz.zhht.ipark.android.event.RefreshEvent;
import sjz.zhht.ipark.android.entity.response.entity.ParkEntity;
import sjz.zhht.ipark.android.entity.response.entity.ServerEntity;
import sjz.zhht.ipark.android.stats.model.ReportRequest;
import sjz.zhht.ipark.android.stats.ReporterProvider;
import sjz.zhht.ipark.android.util.DisplayUtils;
import sjz.zhht.ipark.android.util.NumberUtils;
import sjz.zhht.ipark.android.util.PendingAction;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.ui.activity.MainActivity;
import sjz.zhht.ipark.android.ui.adapter.HomeOrderAdapter;
import sjz.zhht.ipark.android.ui.model.LocationInfo;
import sjz.zhht.ipark.android.ui.model.MapNaviParams;
import sjz.zhht.ipark.android.ui.model.MessageInput;
import sjz.zhht.ipark.android.ui.model.OrderPayInfo;
import sjz.zhht.ipark.android.ui.model.AdvertLink;
import sjz.zhht.ipark.android.ui.navigation.AdvertHelper;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.MapMarkerManager;
import sjz.zhht.ipark.android.ui.navigation.MessageCounter;
import sjz.zhht.ipark.android.ui.navigation.ParkHistoryCache;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.ui.dialog.HomeDialog;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.widget.RiseNumberTextView;

public class HomeFragment extends BaseFragment implements SensorEventListener
{
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it holds the live fragment only while
     * its view exists and is null otherwise.
     */
    public static HomeFragment instance;

    @BindView(R.id.recyclerview) RecyclerView  mOrderRecycler;
    @BindView(R.id.serverrecycle)       RecyclerView      mServerRecycler;
    @BindView(R.id.mapview)             TextureMapView    mMapView;
    @BindView(R.id.tv_park_num)         RiseNumberTextView mTvParkNum;
    @BindView(R.id.banner)              Banner            mBanner;
    @BindView(R.id.refreshlayout)       SmartRefreshLayout mRefreshLayout;
    /**
     * Passed to messageHelper.refreshCounts whenever counts are reloaded, and hidden by onResume
     * when no session exists.
     */
    @BindView(R.id.redpoint)            public View      mRedPoint;

    @BindView(R.id.ll_recommend_park)    LinearLayout  llRecommendPark;
    @BindView(R.id.tv_park_name)         TextView      tvParkName;
    @BindView(R.id.tv_distance)          TextView      tvDistance;
    @BindView(R.id.iv_invoice)           ImageView     ivInvoice;
    @BindView(R.id.tv_space_park)        TextView      tvSpacePark;
    @BindView(R.id.tv_limit_plate)       TextView      tvLimitPlate;

    @BindView(R.id.cl_home_order)   ConstraintLayout clHomeOrder;
    @BindView(R.id.ll_ordering)     LinearLayout     llOrdering;
    @BindView(R.id.ll_login_now)    LinearLayout      llLoginNow;
    @BindView(R.id.tv_order_count)  TextView         tvOrderCount;
    @BindView(R.id.cl_order_pay)  ConstraintLayout   clOrderPay;

    /**
     * Orientation sensor looked up once in initSensor; getDefaultSensor returns null on a device
     * without one.
     */
    private Sensor            compassSensor;
    private SensorManager    sensorManager;
    private AMap             aMap;
    /**
     * Added before any fix exists, placed by LocationListener, and rotated by both onSensorChanged
     * and the GPS bearing.
     */
    private Marker           locationMarker;
    /**
     * Stays null until startLocation runs after permission is held, which is why onDestroyView
     * checks it before destroying it.
     */
    private AMapLocationClient locationClient = null;
    /**
     * Holds the navigation start (from the location fix) and end (from showParkInfo); it is handed
     * to openAMapNavi and also gates onCameraChangeFinish.
     */
    private MapNaviParams         locationInfo;
    private MessageCounter        messageHelper;
    private QuickAdapter       serverAdapter;
    private HomeOrderAdapter    orderAdapter;
    private AdvertHelper        orderHelper;
    private HomeDialog            homeDialog;
    private LoadingDialog     loadingDialog;
    private MainActivity         mainActivity;
    private MapMarkerManager serviceHelper;

    /**
     * True while the last fix reported a speed above minSpeed and a bearing; onSensorChanged
     * returns early then, so the GPS heading steers the marker instead of the compass.
     */
    private boolean  isMoving = false;
    // 米/秒，约合 5 km/h
    private float minSpeed = 1.388889f;
    /**
     * Last accepted compass heading in degrees, kept in -180..180; it starts at 0, so the first
     * reading is compared against 0.
     */
    private float       bearing;
    /**
     * Time in milliseconds of the last accepted compass update, used for the 100 ms throttle in
     * onSensorChanged.
     */
    private long  lastSensorTime = 0;

    /**
     * Reset to 0 on pull-to-refresh and read by updateRefreshState to decide how to end the
     * refresh animation.
     */
    public  int   pageIndex;
    public  float density;
    /**
     * Zoom level used by moveCamera when centring on a fix.
     */
    private int   zoomLevel = 18;
    private final int pageSize = 100;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must be a MainActivity or this cast throws ClassCastException; the reference is
        // used for navigation, tab switching, the activity red point and permission checks.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Needed for the @Subscribe handlers below; it is paired with unregister in onDestroyView,
        // so that each view creation registers exactly once.
        EventBus.getDefault().register(this);
        HomeFragment.instance = this;

        // The map view must receive onCreate before initMap calls getMap; passing
        // savedInstanceState restores what onSaveInstanceState stored.
        mMapView.onCreate(savedInstanceState);
        serviceHelper = MapMarkerManager.getInstance();
        orderHelper = AdvertHelper.getInstance();
        messageHelper = MessageCounter.getInstance();
        // Order matters: initMap sets aMap, which addLocationMarker needs, and initViews creates
        // homeDialog and orderAdapter, which the helper calls and refreshData below pass on.
        initMap();
        addLocationMarker();
        initSensor();
        initViews();

        // Created before refreshData starts location, so the location callback, camera listener
        // and navigation click always find an object to read or fill.
        locationInfo = new MapNaviParams();
        density = (float) NumberUtils.calcDensity(getResources().getDisplayMetrics().densityDpi, 480.0, 2);

        orderHelper.loadParkingLimit(getActivity(), api, tvLimitPlate);
        orderHelper.loadHomeDialog(getActivity(), api, homeDialog);
        refreshData();
    }

    @OnClick(value = { R.id.iv_message, R.id.searchView, R.id.iv_voice_search, R.id.iv_navigation,
            R.id.cl_ordering, R.id.cl_order_pay, R.id.tv_showmore, R.id.ll_information, R.id.tv_login_now })
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_message:
                // Opening the inbox is wrapped in a PendingAction callback with the activity
                // rather than called directly; the monthly-ticket tile uses the same pattern.
                PendingAction.setPending(new PendingAction.Callback()
                {
                    @Override
                    public void onReady()
                    {
                        AppNavigator.openMessage(mainActivity);
                    }
                }, mainActivity);
                break;

            case R.id.searchView:
                textSearch();
                break;

            case R.id.iv_voice_search:
                voiceSearch();
                break;

            case R.id.iv_navigation:
                // Uses whatever coordinates locationInfo holds at that moment: the start is filled
                // by the location fix and the end only after showParkInfo received a park.
                AppNavigator.openAMapNavi(locationInfo);
                ReporterProvider.getInstance(app).reportClick(new ReportRequest("home", "navigation"));
                break;

            case R.id.ll_information:
                AdvertLink link = new AdvertLink();
                link.type = 6;
                link.title = getString(R.string.traffic_info);
                link.url = "https://m.weibo.cn/p/index?containerid=2303190002_445_2309234963_WEIBO_ARTICLE_LIST_DETAIL&count=20&luicode=10000011&lfid=1005052309234963&featurecode=20000180";
                AppNavigator.openWebView(link);
                break;

            case R.id.tv_showmore:
                // Switches the bottom navigation to the discovery tab; map clicks and marker
                // clicks do the same.
                mainActivity.mNavigation.setSelectedItemId(R.id.navigation_discovery);
                break;

            case R.id.tv_login_now:
                // Drops any action queued through PendingAction.setPending before the login screen
                // opens from this link.
                PendingAction.clearPending();
                AppNavigator.openLogin();
                break;

            case R.id.cl_order_pay:
                OrderPayInfo orderPay = new OrderPayInfo();
                // Both order entries open the same order screen and differ only in the PayState
                // they pass: arrears here, payB for the ongoing-order card.
                orderPay.state = OrderPayInfo.PayState.arrears;
                AppNavigator.openParkOrder(orderPay);
                break;

            case R.id.cl_ordering:
                OrderPayInfo orderInfo = new OrderPayInfo();
                orderInfo.state = OrderPayInfo.PayState.payB;
                AppNavigator.openParkOrder(orderInfo);
                break;
        }
    }

    /**
     * Runs at startup, on pull-to-refresh and on LoginEvent; logged-out users get only location,
     * map styles, splash advert and banner.
     */
    private void refreshData()
    {
        // If permission is held, each call starts a new one-shot fix, which in turn recentres the
        // map and reloads the park count.
        locationPermission();
        serviceHelper.fetchMapStyles(getActivity(), api);
        orderHelper.loadSplashAdvert(getActivity(), api);
        orderHelper.loadBanner(getActivity(), api, mBanner);

        if (SessionStore.isLoggedIn(getActivity()))
        {
            messageHelper.refreshCounts(api, mRedPoint);
            orderHelper.loadParkOrders(getActivity(), api, orderAdapter, clHomeOrder, llOrdering);
            orderHelper.loadOrderCount(getActivity(), api, clHomeOrder, clOrderPay, tvOrderCount);
        }
    }

    private void initViews()
    {
        // Both dialogs must exist before onViewCreated continues: homeDialog goes to
        // loadHomeDialog and loadingDialog goes to orderAdapter.
        homeDialog = new HomeDialog(getActivity());
        loadingDialog = new LoadingDialog(getActivity());

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshlayout)
            {
                // Resetting the page before reloading makes updateRefreshState treat the result as
                // a first-page load.
                pageIndex = 0;
                refreshData();
            }
        });

        serverAdapter = new QuickAdapter();
        serverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i)
            {
                // The tile list holds a single entry, so the position i is ignored and every click
                // opens the monthly ticket.
                PendingAction.setPending(new PendingAction.Callback()
                {
                    @Override
                    public void onReady()
                    {
                        AppNavigator.openMonthTicket();
                    }
                }, mainActivity);
                ReporterProvider.getInstance(app).reportClick(new ReportRequest("home", "mticket"));
            }
        });
        // Two staggered vertical columns; with the single entry only the first column is used.
        mServerRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));
        mServerRecycler.setAdapter(serverAdapter);
        // The tile list is fixed and built locally; replaceData swaps in this one-element list.
        serverAdapter.replaceData(Arrays.asList(new ServerEntity("月票", "停车更方便", R.mipmap.yuyuetubiao)));

        orderAdapter = new HomeOrderAdapter(orderHelper, loadingDialog, api);
        mOrderRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fixed size and disabled nested scrolling let the order list scroll with the surrounding
        // refresh layout rather than on its own.
        mOrderRecycler.setHasFixedSize(true);
        mOrderRecycler.setNestedScrollingEnabled(false);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.item_decoration_default));
        mOrderRecycler.addItemDecoration(dividerItemDecoration);
        mOrderRecycler.setAdapter(orderAdapter);
    }

    private void initSensor()
    {
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    private void addLocationMarker()
    {
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.location_pointer);
        // Anchor (0.5, 0.63) puts the marker's pivot at the horizontal centre and a little below
        // the vertical centre of the icon; setFlat keeps it lying on the map plane, and zIndex 1.0
        // draws it above markers with a lower z.
        MarkerOptions markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).anchor(0.5f, 0.63f).setFlat(true).zIndex(1.0f);
        locationMarker = aMap.addMarker(markerOption);
    }

    /**
     * A null park is ignored and the panel keeps its previous state. Otherwise the panel is shown,
     * the park becomes the navigation destination, and busiType 1 shows the invoice icon.
     */
    public void showParkInfo(ParkEntity parkInfo)
    {
        if (parkInfo != null)
        {
            llRecommendPark.setVisibility(View.VISIBLE);
            locationInfo.endLatitude = parkInfo.lat;
            locationInfo.endLongitude = parkInfo.lng;
            tvParkName.setText(parkInfo.parkName);
            tvDistance.setText(StringUtils.formatDistance(parkInfo.dis));
            ivInvoice.setVisibility(parkInfo.busiType == 1 ? View.VISIBLE : View.GONE);
            // For example, emptySpace 12 gives "剩余车位12个  " followed by the status text that
            // ParkHistoryCache returns for the park's busiType.
            tvSpacePark.setText(String.format("剩余车位%s个  %s", parkInfo.emptySpace, ParkHistoryCache.getInstance(app).getStatusText(parkInfo.busiType)));
        }
    }

    /**
     * Trace: pageIndex 0 with true ends the refresh as successful; false ends it as failed on any
     * page; true on a page above 0 leaves the layout untouched.
     */
    public void updateRefreshState(boolean isLoadMore)
    {
        if (pageIndex == 0 && isLoadMore)
            mRefreshLayout.finishRefresh(true);
        else if (!isLoadMore)
            mRefreshLayout.finishRefresh(false);
    }

    /***
     * 地图控制设置
     */
    private void initMap()
    {
        // Every gesture is disabled, so the map is a static preview; the click listeners below
        // send taps to the discovery tab instead.
        aMap = mMapView.getMap();
        UiSettings settings = aMap.getUiSettings();
        settings.setLogoBottomMargin(-50);
        settings.setZoomControlsEnabled(false);
        settings.setZoomGesturesEnabled(false);
        settings.setAllGesturesEnabled(false);
        settings.setScrollGesturesEnabled(false);
        settings.setTiltGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);

        aMap.setOnMapClickListener(new MapClickListener());
        aMap.setOnMarkerClickListener(new MarkerClickListener());
        aMap.setOnCameraChangeListener(new CameraChangeListener());

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location_pointer)));

        // The built-in location layer is turned off, so the user's position is shown only by
        // locationMarker.
        myLocationStyle.myLocationType(0);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(false);
    }

    /***
     * 地图移动到指定区域
     *
     * @param latitude
     *            纬度
     * @param longitude
     *            经度
     */
    private void moveCamera(double latitude, double longitude)
    {
        // Animates rather than jumps to the point, at the fixed zoomLevel.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoomLevel);
        aMap.animateCamera(update);
    }

    /**
     * EasyPermissions calls this method again once request code 1 is granted, relayed through
     * onRequestPermissionsResult; codes 1, 2 and 3 must match the codes passed to
     * requestPermissions in each method.
     */
    @AfterPermissionGranted(1)
    public void locationPermission()
    {
        if (EasyPermissions.hasPermissions(mainActivity, AppConfig.LOCATION_PERMISSIONS))
            startLocation();
        else
            EasyPermissions.requestPermissions(this, "快停通需要获取您的位置信息", 1, AppConfig.LOCATION_PERMISSIONS);
    }

    private void startLocation()
    {
        locationClient = new AMapLocationClient(getActivity());
        // One-shot mode, so each call to startLocation yields a single fix delivered to
        // LocationListener.
        AMapLocationClientOption option = new AMapLocationClientOption().setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new LocationListener());
        locationClient.startLocation();
    }

    @AfterPermissionGranted(3)
    public void voiceSearch()
    {
        if (EasyPermissions.hasPermissions(mainActivity, AppConfig.AUDIO_PERMISSIONS))
        {
            MessageInput mode = new MessageInput();
            mode.mode = MessageInput.InputType.Voice;
            AppNavigator.openParkSearch(mainActivity, mode);
        }
        else
            EasyPermissions.requestPermissions(this, "需要获取设备录音权限", 3, AppConfig.AUDIO_PERMISSIONS);
    }

    @AfterPermissionGranted(2)
    public void textSearch()
    {
        if (EasyPermissions.hasPermissions(mainActivity, AppConfig.AUDIO_PERMISSIONS))
        {
            MessageInput mode = new MessageInput();
            mode.mode = MessageInput.InputType.Text;
            AppNavigator.openParkSearch(mainActivity, mode);
        }
        else
            EasyPermissions.requestPermissions(this, "需要获取设备录音权限", 2, AppConfig.AUDIO_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets EasyPermissions run the @AfterPermissionGranted
        // methods after the user grants a permission.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Lets the map view keep its state across recreation; the state comes back through
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mMapView.onResume();
        mBanner.startAutoPlay();

        // Registered at the fastest rate while resumed; onSensorChanged throttles to one accepted
        // update per 100 ms and onPause unregisters.
        sensorManager.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_FASTEST);

        // Without a session the order area shows only the login prompt, with the order cards and
        // red point hidden; with a session only the prompt is hidden and the helpers control the
        // order views.
        if (SessionStore.isLoggedIn(getActivity()))
            llLoginNow.setVisibility(View.GONE);
        else
        {
            clHomeOrder.setVisibility(View.VISIBLE);
            llLoginNow.setVisibility(View.VISIBLE);
            llOrdering.setVisibility(View.GONE);
            clOrderPay.setVisibility(View.GONE);
            mRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mBanner.stopAutoPlay();
        sensorManager.unregisterListener(this, compassSensor);
        mMapView.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Fires when the fragment is shown or hidden within the activity; an exposure is reported
        // only when it becomes visible.
        if (!hidden)
            ReporterProvider.getInstance(app).reportExpose(new ReportRequest("home", "explore"));
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The map view is tied to this fragment's view, so it is destroyed here rather than in
        // onDestroy.
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
        sensorManager.unregisterListener(this, compassSensor);
        if (locationClient != null)
            locationClient.onDestroy();
        // Clears the static reference set in onViewCreated so it never points at a fragment
        // without a view.
        instance = null;
    }

    @Subscribe
    public void onEventMessage(MessageEvent event)
    {
        if (SessionStore.isLoggedIn(getActivity()))
            messageHelper.refreshCounts(api, mRedPoint);
    }

    @Subscribe
    public void onEventPush(PushEvent event)
    {
        // Entry-type pushes only toggle the activity's red point; exit-type pushes reload orders
        // and the order count, and only when logged in.
        if (MessageCounter.isEntry(event.type))
            mainActivity.redPoint.setVisibility(event.visible ? View.VISIBLE : View.GONE);
        else if (MessageCounter.isExit(event.type) && SessionStore.isLoggedIn(getActivity()))
        {
            orderHelper.loadParkOrders(getActivity(), api, orderAdapter, clHomeOrder, llOrdering);
            orderHelper.loadOrderCount(getActivity(), api, clHomeOrder, clOrderPay, tvOrderCount);
        }
    }

    @Subscribe
    public void onEventSuccess(RefreshEvent event)
    {
        if (SessionStore.isLoggedIn(getActivity()))
        {
            orderHelper.loadParkOrders(getActivity(), api, orderAdapter, clHomeOrder, llOrdering);
            orderHelper.loadOrderCount(getActivity(), api, clHomeOrder, clOrderPay, tvOrderCount);
        }
    }

    @Subscribe
    public void onEventLogin(LoginEvent event)
    {
        // Ends any running refresh animation before refreshData reloads everything for the new
        // session.
        mRefreshLayout.finishRefresh();
        refreshData();
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // Ignores readings less than 100 ms after the last accepted one, and all readings while
        // the GPS heading is in control.
        if (System.currentTimeMillis() - lastSensorTime < 100 || isMoving)
            return;

        if (event.sensor.getType() != Sensor.TYPE_ORIENTATION)
            return;

        // Adds the value from DisplayUtils.getScreenRotationAngle to the sensor heading before normalising it
        // to the range -180..180.
        float bearing = event.values[0] + DisplayUtils.getScreenRotationAngle(getActivity());
        // Java's % keeps the sign of the dividend. For example, 350 + 90 = 440 gives 80 and stays;
        // 350 + 0 gives 350, which becomes -10; -200 stays -200 and becomes 160.
        bearing = bearing % 360;

        if (bearing > 180)
            bearing -= 360;
        else
            if (bearing < -180)
                bearing += 360;

        // A dead band of 5 degrees: with 10 stored, a reading of 13 is dropped and lastSensorTime
        // is not updated, so the next reading is not throttled.
        if (Math.abs(this.bearing - bearing) < 5)
            return;

        this.bearing = bearing;

        if (locationMarker != null)
            locationMarker.setRotateAngle(-this.bearing);

        lastSensorTime = System.currentTimeMillis();
    }

    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) { }

    class CameraChangeListener implements AMap.OnCameraChangeListener
    {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) { }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition)
        {
            // Coordinates within 0.001 degrees of 0 count as no fix yet, so nearby parks are
            // loaded only after LocationListener has stored a start point.
            if (Math.abs(locationInfo.startLatitude) < 0.001)
                return;

            if (Math.abs(locationInfo.startLongitude) < 0.001)
                return;

            orderHelper.loadNearbyParks(api, aMap, locationInfo.startLatitude, locationInfo.startLongitude, cameraPosition);
        }
    }

    class LocationListener implements AMapLocationListener
    {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation)
        {
            // Error code 0 means the fix succeeded; the client is stopped even though it was
            // created in one-shot mode.
            if (null != aMapLocation && aMapLocation.getErrorCode() == 0)
            {
                locationClient.stopLocation();

                LocationInfo location = new LocationInfo();
                location.latitude = aMapLocation.getLatitude();
                location.longitude = aMapLocation.getLongitude();
                locationInfo.startLatitude = location.latitude;
                locationInfo.startLongitude = location.longitude;
                // Saved through SessionStore as well as kept in locationInfo, so the fix is also
                // stored beyond this fragment.
                SessionStore.saveLocation(getActivity(), location);

                moveCamera(location.latitude, location.longitude);
                locationMarker.setPosition(new LatLng(location.latitude, location.longitude));
                // The park count is reloaded only after a successful fix, so pull-to-refresh
                // without location permission leaves the count unchanged.
                orderHelper.loadParkCount(getActivity(), api, mTvParkNum);
            }

            // Runs even after a failed fix. Example: speed 2.0 m/s (above minSpeed) with a bearing
            // sets isMoving and turns the marker to the GPS bearing; 1.0 m/s, a missing bearing or
            // a null location clears isMoving and lets the compass steer again.
            if (null != aMapLocation && aMapLocation.hasSpeed() && aMapLocation.getSpeed() > minSpeed && aMapLocation.hasBearing())
            {
                isMoving = true;
                locationMarker.setRotateAngle(-aMapLocation.getBearing());
            }
            else
                isMoving = false;
        }
    }

    class MapClickListener implements AMap.OnMapClickListener
    {
        @Override
        public void onMapClick(LatLng latLng)
        {
            ReporterProvider.getInstance(app).reportClick(new ReportRequest("home", "map"));
            mainActivity.mNavigation.setSelectedItemId(R.id.navigation_discovery);
        }
    }

    class MarkerClickListener implements AMap.OnMarkerClickListener
    {
        @Override
        public boolean onMarkerClick(Marker marker)
        {
            mainActivity.mNavigation.setSelectedItemId(R.id.navigation_discovery);
            // Returning true consumes the click, so the map's default marker handling does not run
            // after the tab switch.
            return true;
        }
    }

    /**
     * Adapter for the service tiles, each inflated from item_home_server; convert hands every bind
     * to bindServerItem.
     */
    public class QuickAdapter extends BaseQuickAdapter<ServerEntity, BaseViewHolder>
    {
        public QuickAdapter()
        {
            super(R.layout.item_home_server);
        }

        protected void bindServerItem(BaseViewHolder holder, ServerEntity entity)
        {
            holder.setText(R.id.tv_title, entity.title).setText(R.id.tv_content, entity.content);
            // The tile image is a drawable resource id, loaded by Glide into iv_source with the
            // adapter's context.
            Glide.with(mContext).load(entity.resId).into((ImageView) holder.getView(R.id.iv_source));
        }

        @Override
        protected void convert(BaseViewHolder helper, ServerEntity item)
        {
            bindServerItem(helper, item);
        }
    }
}
