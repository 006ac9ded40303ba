/*
 * Shows a map that follows the device position, loads parking lots around wherever the camera
 * comes to rest, and draws one marker per lot, with a details panel for the selected lot. A
 * location client supplies the start coordinates and moves the location marker, and the
 * orientation sensor rotates that marker while the user is not moving fast. Each time the camera
 * stops, a park-map request is sent; its reply in onRequestResult rebuilds parkList, markerMap and
 * parkMap, sorts the lots by distance and auto-selects the nearest one. Marker clicks and map
 * clicks change which lot is shown as selected by re-rendering existing markers in place. The
 * selected lot is used by the navigation, detail, list and charge-rule actions.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.model.ParkItem;
import sjz.zhht.ipark.android.ui.model.MapNaviParams;
import sjz.zhht.ipark.android.ui.model.LocationInfo;
import sjz.zhht.ipark.android.ui.activity.pagetype.ParkListInfo;
import sjz.zhht.ipark.android.ui.model.MessageInput;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.entity.response.entity.MapStyleEntity;
import sjz.zhht.ipark.android.ui.navigation.ParkHistoryCache;
import sjz.zhht.ipark.android.ui.navigation.MapMarkerManager;
import sjz.zhht.ipark.android.ui.captcha.ChargeRuleDialog;
import sjz.zhht.ipark.android.util.FileUtil;
import sjz.zhht.ipark.android.util.DisplayUtils;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.StatusBarUtil;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.MarqueeView;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.GetChargeRuleEntity;
import sjz.zhht.ipark.logic.entity.GetParkMapEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants.ApiCodes;
import sjz.zhht.ipark.logic.util.CommonDataInfo;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;
import sjz.zhht.ipark.android.util.NumberUtils;
import sjz.zhht.ipark.android.util.StringUtils;

/**
 * Acts as its own orientation SensorEventListener, so the sensor is registered with this object in
 * onResume and unregistered in onPause and onDestroy.
 */
public class MapActivityNew extends BaseActivity implements SensorEventListener {

    @BindView(R.id.coordinator)
    CoordinatorLayout mClLayout;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.map_info)
    RelativeLayout mFlInfo;
    @BindView(R.id.id_ll_left)
    RelativeLayout mRlBack;
    @BindView(R.id.ll_charge_rule)
    LinearLayout mLLChargeRule;
    @BindView(R.id.ll_welcome)
    LinearLayout mLLWelcome;
    @BindView(R.id.iv_is_parkstatus)
    ImageView mIvParkStatu;
    @BindView(R.id.tv_pop_park_name)
    TextView mTvParkName;
    @BindView(R.id.tv_pop_park_address)
    TextView mTvParkAddress;
    @BindView(R.id.tv_pop_park_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_pop_park_freenum)
    TextView mTvParkFreeBerth;
    @BindView(R.id.ll_pop_park_navigation)
    LinearLayout mLLGo;
    @BindView(R.id.iv_is_parter)
    ImageView mIvParkBussinessType;
    @BindView(R.id.title_list)
    TextView mTvTitle_list;
    @BindView(R.id.marquee)
    MarqueeView mMarqueeView;
    @BindView(R.id.iv_map_search)
    ImageView mIvVoiceSearch;
    @BindView(R.id.iv_traffic)
    ImageView mIvTraffic;
    @BindView(R.id.iv_top_location)
    ImageView mIvTopLocation;
    @BindView(R.id.tv_title_search)
    TextView mTvSearch;

    /**
     * The map from mMapView; it is set in initMap, and every setup step in onCreate after initMap
     * depends on it.
     */
    private AMap aMap;
    private AMapLocationClient locationClient = null;
    /**
     * Navigation parameters. The start coordinates come from the latest location fix or an
     * incoming mapVo, and the end coordinates come from the lot shown in the panel.
     * onCameraChangeFinish loads lots only once both start values are non-zero.
     */
    private MapNaviParams mapParams;
    private LocationInfo mapVo;
    private SensorManager sensorManager;
    private Sensor orientationSensor;
    /**
     * The marker drawn at the device position. It is rotated by GPS bearing or by the compass,
     * depending on movingFast.
     */
    private Marker locationMarker;
    /**
     * A marker pinned to the screen centre in onWindowFocusChanged. Its snippet reports how many
     * lots the last load found.
     */
    private Marker centerMarker;
    /**
     * Holds the lots from the last successful load, sorted by ascending distance. Index 0 is the
     * lot that is auto-selected.
     */
    private List<ParkItem> parkList = new ArrayList<>();

    /**
     * Holds every park marker currently on the map, keyed by marker id, so clearMarkers can remove
     * them before a reload.
     */
    private Map<String, Marker> markerMap = new LinkedHashMap<>();
    /**
     * Maps a marker id to its lot, so a clicked or deselected marker can find its data again.
     */
    private Map<String, ParkItem> parkMap = new HashMap<>();
    private ParkItem selectedPark;
    /**
     * The id that updateParkMarker compares against to choose the selected or unselected icon. It
     * is cleared on deselection, so the next render draws the unselected icon.
     */
    private String selectedParkId;
    private boolean trafficEnabled = false;
    /**
     * The zoom used when the screen opens and for every moveToLocation animation.
     */
    private int zoomLevel = 16;
    private boolean firstLocation = true;
    /**
     * The last compass angle applied, kept within -180..180. New readings that differ from it by
     * less than 5 degrees are ignored.
     */
    private float lastAzimuth;
    private float minSpeed = 1.388889f;      // 最小速度
    /**
     * The minimum gap between applied compass updates. It is measured from the last reading that
     * actually rotated the marker.
     */
    private final int sensorIntervalMs = 100;
    private boolean cameraMoving = false;
    /**
     * Set true by the location listener while speed and bearing are available and speed is above
     * minSpeed. While it is true, onSensorChanged leaves the rotation to the GPS bearing.
     */
    private boolean movingFast = false;
    private long lastSensorTime = 0;
    private MapMarkerManager styleManager;
    /**
     * Set true once the user has picked a marker, so the refresh that follows does not move the
     * selection back to the nearest lot. It is reset each time the camera stops.
     */
    private boolean markerClicked = false;
    /**
     * The marker currently drawn as selected. deselectMarker re-renders it as unselected.
     */
    private Marker selectedMarker = null;
    private LoadingDialog loadingDialog;
    /**
     * False from each camera stop until its park reply arrives. onParkMarkerSelected ignores
     * clicks while it is false.
     */
    private boolean parkListLoaded = false;
    /**
     * Computed once from the screen density. Icons downloaded for styled park markers are resized
     * to this width and height.
     */
    private float markerIconSize;
    private LatLng cameraTarget;

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.id_ll_left)
    public void back() {
        // The custom exit animation has to be applied right after finish so that it replaces the
        // default transition.
        finish();
        overridePendingTransition(0, R.anim.scale_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.scale_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_new);

        ButterKnife.bind(this);

        // The MapView must receive onCreate before getMap is called in initMap, and the later
        // setup calls depend on that map.
        mMapView.onCreate(savedInstanceState);
        initMap();
        //设置进来的显示级别
        zoomToDefault();
        //设置地图的属性
        setupUiSettings();
        //设置定位显示的图标
        setupLocationStyle();
        //开始定位
        startLocating();
        //设置定位中心图标
        setupCenterMarker();
        //设置地图的监听响应
        setupMapListeners();
        //设置当前位置图标
        setupLocationMarker();

        setupSensor();

        // NumberUtils.calcDensity is given the device densityDpi together with fixed arguments,
        // and the result sizes the marker icons.
        markerIconSize = (float) NumberUtils.calcDensity(getResources().getDisplayMetrics().densityDpi, 480, 2);

        // Registered here and unregistered in onDestroy, so park replies are received even while
        // paused. CHARGE_RULE is registered only between onResume and onPause.
        EventManager.getInstance().register(ApiCodes.PARK_MAP, this);
        loadingDialog = new LoadingDialog(this);
        mFlInfo.setVisibility(View.GONE);

        // An intent with a mapVo provides start coordinates before any location fix arrives.
        // Because of this, the camera move below is enough to trigger the first park load.
        mapVo = (LocationInfo) getIntent().getSerializableExtra("mapVo");

        if (mapVo != null) {
            mapParams.startLongitude = mapVo.longitude;
            mapParams.startLatitude = mapVo.latitude;
            MapActivityNew.this.moveToLocation(mapVo.latitude, mapVo.longitude);
        }
    }

    /** The park search answers with the chosen place under "mapVo", which moves the map as a new intent does. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            onNewIntent(data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces mapVo and animates the camera there. The camera-finish callback then reloads
        // the lots around that point.
        mapVo = (LocationInfo) intent.getSerializableExtra("mapVo");
        if (mapVo != null) {
            moveToLocation(mapVo.latitude, mapVo.longitude);
        }
    }

    private void initMap() {
        StatusBarUtil.setTranslucent(this, mClLayout);
        styleManager = MapMarkerManager.getInstance();
        aMap = mMapView.getMap();
        // mapParams is created here, before onCreate reads mapVo, so the start coordinates can be
        // written into it.
        mapParams = new MapNaviParams();
    }

    private void zoomToDefault() {
        CameraUpdate update = CameraUpdateFactory.zoomTo(zoomLevel);
        // moveCamera applies the zoom right away, without animation. Later moves keep the same
        // zoomLevel.
        aMap.moveCamera(update);
    }

    private void setupUiSettings() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);        //是否显示缩放按钮
        uiSettings.setGestureScaleByMapCenter(true);    //屏幕中心点为缩放中心点
    }

    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(
                BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.location_pointer)));
        myLocationStyle.myLocationType(0);
        aMap.setMyLocationStyle(myLocationStyle);
        // The built-in location layer is switched off; the device position is drawn by
        // locationMarker instead, and LocationListener moves that marker.
        aMap.setMyLocationEnabled(false);
    }

    private void startLocating() {
        // The application context is passed so the client does not hold on to this activity. The
        // client is stopped and released in onDestroy.
        locationClient = new AMapLocationClient(this.getApplicationContext());
        AMapLocationListener locationListener = new LocationListener();
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    private void setupCenterMarker() {
        // The adapter is set before any info window is shown, and the center marker's snippet
        // window is rendered through it.
        aMap.setInfoWindowAdapter(new InfoWindowAdapter());

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(getBitmapDescriptor(R.drawable.location_rod)).draggable(false)
                .zIndex(3.0f);
        centerMarker = aMap.addMarker(markerOptions);
        // A z-index of 3 keeps the center marker above the selected park (2), unselected parks (1)
        // and the location marker (1).
        centerMarker.setZIndex(3.0f);
        centerMarker.setVisible(true);
    }

    private BitmapDescriptor getBitmapDescriptor(int drawableId) {
        return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                getResources(), drawableId));
    }

    private void setupLocationMarker() {
        // Uses the same 0.5/0.63 anchor as the park markers. Flat means the marker lies on the map
        // plane, and setRotateAngle turns it.
        locationMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.location_pointer))).anchor(0.5f, 0.63f)
                .setFlat(true).zIndex(1.0f));
    }

    private void setupMapListeners() {
        aMap.setOnCameraChangeListener(new CameraChangeListener());
        aMap.setOnMarkerClickListener(new MarkerClickListener());
        aMap.setOnInfoWindowClickListener(new InfoWindowClickListener());
        aMap.setOnMapClickListener(new MapClickListener());
    }

    private void setupSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Looked up once here. registerSensor and unregisterSensor reuse this instance.
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    @Override
    public void onRequestResult(int command, Object result, int httpCode) {
        super.onRequestResult(command, result, httpCode);
        // The dialog is dismissed for every reply, including park-map replies for which it was
        // never shown.
        loadingDialog.dismiss();
        if (command == ApiCodes.PARK_MAP) {
            if (httpCode == 0) {
                String json = result.toString();
                JSONObject jsonObject = JSON.parseObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("parkVO");
                // The old markers must be hidden and destroyed before markerMap is cleared;
                // otherwise they would stay drawn with no reference left to remove them.
                clearMarkers();
                parkList.clear();
                markerMap.clear();
                parkMap.clear();
                if (jsonArray != null && jsonArray.size() > 0) {
                    ParkItem parkItem;
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject parkObject = jsonArray.getJSONObject(i);
                        String parkJson = parkObject.toJSONString();
                        CommonDataInfo commonDataInfo = new CommonDataInfo(parkJson);
                        // Each lot's distance is measured from cameraTarget, which is recorded
                        // when the camera stops, and sortByDistance uses that value.
                        parkItem = new ParkItem(commonDataInfo, cameraTarget.latitude, cameraTarget.longitude);
                        parkList.add(parkItem);
                    }
                    sortByDistance(parkList);
                }
                // An empty or missing parkVO array leaves parkList empty. In that case the center
                // marker shows a fixed text and no park markers are added.
                if (parkList.isEmpty()) {
                    centerMarker.setSnippet("附近无停车场");
                    centerMarker.showInfoWindow();
                } else {
                    // The snippet includes the lot count. For example, 7 lots produce a snippet
                    // containing 7.
                    centerMarker.setSnippet("附近有" + parkList.size() + "个停车场");
                    centerMarker.showInfoWindow();
                    addAllParkMarkers();
                }
                // Park-marker clicks are accepted from this point until the next camera stop.
                parkListLoaded = true;
            } else if (httpCode == 9999) {
                clearMarkers();
                centerMarker.setSnippet("附近无停车场");
                centerMarker.showInfoWindow();
            }
        } else if (command == ApiCodes.CHARGE_RULE) {
            if (httpCode == 0) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                ChargeRuleDialog.show(MapActivityNew.this, jsonObject.getString("chargeRuleDesc"), jsonObject.getString("remarks"));
            } else if (httpCode == 9999) {
                ToastUtils.show(this, result.toString());
            }
        }
    }


    private void addAllParkMarkers() {
        for (int i = 0; i < parkList.size(); i++) {
            // Passing a null old marker makes each call create a new marker. Index 0 is the
            // nearest lot, so it is auto-selected unless the user has already clicked a marker.
            updateParkMarker(parkList.get(i), i, null);

        }
    }

    /**
     * Sorts in place by ascending distance. Equal distances compare as 0, and Collections.sort is
     * stable, so tied lots keep their reply order; for example, 300, 120 and 120 become 120, 120,
     * 300.
     */
    private void sortByDistance(List<ParkItem> parkList) {
        Comparator comparator = new Comparator() {
            public int compare(Object obj, Object obj1) {
                return compareByDistance((ParkItem) obj, (ParkItem) obj1);
            }

            public int compareByDistance(ParkItem p1, ParkItem p2) {
                double d1 = p1.distance;
                double d2 = p2.distance;
                int i = 0;
                if (d1 < d2) {
                    i = -1;
                } else if (d1 > d2) {
                    i = 1;
                }
                return i;
            }
        };
        Collections.sort(parkList, comparator);
    }


    private void showParkInfo(ParkItem parkItem) {
        // The lot shown here is the one used by the detail, charge-rule and navigation actions.
        selectedPark = parkItem;
        mFlInfo.setVisibility(View.VISIBLE);
        CommonDataInfo commonDataInfo = parkItem.info;
        // The panel's lot becomes the navigation destination, so go always routes to the last lot
        // shown.
        mapParams.endLatitude = commonDataInfo.getDouble("lat");
        mapParams.endLongitude = commonDataInfo.getDouble("lng");
        mTvParkName.setText(commonDataInfo.getString("parkName"));
        mTvParkAddress.setText(commonDataInfo.getString("address"));
        mTvParkFreeBerth.setText((commonDataInfo.getInt("emptySpace") + "") + "个");
        // The "dis" field is cut to an int before formatting, so 152.8 is shown as 152.
        mTvDistance.setText(StringUtils.formatDistance((int) commonDataInfo.getDouble("dis")));
        ParkHistoryCache.getInstance(this).setStatusIcon(mIvParkStatu, commonDataInfo.getInt("parkStatus"));
        ParkHistoryCache.getInstance(this).setSelfOrPartnerIcon(mIvParkBussinessType, commonDataInfo.getInt("busiType"));
        // The style is looked up by the lot's appStyleId. Without a style, or with a style that
        // has empty content, the welcome banner is hidden.
        final MapStyleEntity style = styleManager.findMapStyle(commonDataInfo.getString("appStyleId"));
        if (style != null) {
            mLLWelcome.setVisibility(TextUtils.isEmpty(style.content) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(style.content)) {
                mMarqueeView.setText(style.content);
                mMarqueeView.setUpdateSpeed(4f);
                mMarqueeView.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                mMarqueeView.prepare(getWindowManager());
                // The marquee is prepared now but only starts scrolling after a 2000 ms delay.
                mMarqueeView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMarqueeView.start();
                    }
                }, 2000);
            }
        } else {
            mLLWelcome.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.ll_pop_park_navigation)
    public void go() {
        com.umeng.analytics.MobclickAgent.onEvent(this, "2018007");

        // Uses the start from the latest fix or mapVo and the end written by showParkInfo.
        AppNavigator.openAMapNavi(mapParams);
    }

    @OnClick(R.id.title_list)
    public void intentParkList() {
        ParkListInfo parkListInfo = new ParkListInfo();
        // Passes the current sorted list as it is. After a failed or empty load the list may be
        // empty.
        parkListInfo.parks = (ArrayList<ParkItem>) parkList;
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/AIpark/ParkListActivity").withSerializable("parkListVo", parkListInfo).navigation();
    }

    @OnClick(R.id.ll_pop_park_detail)
    public void intentToParkDetail() {
        // Sends whatever lot is selected at that moment; after a deselection this is null.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/AIpark/ParkDetailActivity").withSerializable("entity", selectedPark).navigation();
    }


    @OnClick(R.id.tv_title_search)
    public void intentToParkSearch() {
        MessageInput searchVo = new MessageInput();
        searchVo.mode = MessageInput.InputType.Text;
        AppNavigator.openParkSearch(this, searchVo);
    }

    @OnClick(R.id.iv_map_search)
    public void intentToParkSearchByVoice() {
        MessageInput searchVo = new MessageInput();
        searchVo.mode = MessageInput.InputType.Voice;
        AppNavigator.openParkSearch(this, searchVo);
    }

    private void clearMarkers() {
        Set<Map.Entry<String, Marker>> markers = markerMap.entrySet();
        // Only hides and destroys the markers; the caller clears markerMap and parkMap afterwards.
        for (Map.Entry<String, Marker> entry : markers) {
            entry.getValue().setVisible(false);
            entry.getValue().destroy();
        }
    }

    /**
     * Renders one lot's marker. Index 0 means selected, -1 means re-render only, and other values
     * mean initial creation. oldMarker null creates a new marker; otherwise the icon of oldMarker
     * is replaced.
     */
    private void updateParkMarker(final ParkItem parkItem, final int index, final Marker oldMarker) {
        // Only the first lot of a fresh load is auto-selected, and only while the user has not
        // clicked a marker since the last camera stop.
        if (index == 0 && !markerClicked) {
            selectedParkId = parkItem.id;
            showParkInfo(parkItem);
        }
        CommonDataInfo commonDataInfo = parkItem.info;
        final String styleId = commonDataInfo.getString("appStyleId");
        final MapStyleEntity style = styleManager.findMapStyle(styleId);
        // Without a style, the marker is drawn right away with the bundled default icons, and
        // there is no download.
        if (style == null) {
            if (parkItem.id.equals(selectedParkId)) {
                addParkMarker(null, true, index, parkItem, null, oldMarker);
            } else {
                addParkMarker(null, false, index, parkItem, null, oldMarker);
            }
            return;
        }

        // With a style, the icon is downloaded asynchronously through Glide, so the marker appears
        // or changes only in onResourceReady, after this method has returned.
        if (TextUtils.equals(parkItem.id, selectedParkId)) {
            Glide.with(getApplication())
                    .asBitmap()
                    .load(style.androidSelected)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Downloaded icons are resized to markerIconSize before they are drawn
                            // into the marker view.
                            resource = FileUtil.resizeBitmap(resource, markerIconSize, markerIconSize);
                            addParkMarker(style, true, index, parkItem, resource, oldMarker);
                        }
                    });
        } else {
            Glide.with(getApplication())
                    .asBitmap()
                    .load(style.androidNotSelected)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            resource = FileUtil.resizeBitmap(resource, markerIconSize, markerIconSize);
                            addParkMarker(style, false, index, parkItem, resource, oldMarker);
                        }
                    });
        }
    }

    private void addParkMarker(MapStyleEntity style, boolean selected, int index, ParkItem parkItem, Bitmap bitmap, Marker oldMarker) {
        MarkerOptions markerOptions = new MarkerOptions();
        // The marker icon is built by inflating park_icon, filling it in, and rendering it into a
        // bitmap with fromView.
        View view = getLayoutInflater().inflate(R.layout.park_icon, null);
        TextView parkNumTv = (TextView) view.findViewById(R.id.tv_park_num);
        ImageView parkIconIv = (ImageView) view.findViewById(R.id.iv_icon);
        // Selected parks sit at 2, above unselected ones at 1 and below the center marker at 3.
        markerOptions.zIndex(selected ? 2.0f : 1.0f);

        if (style != null) {
            // Styled markers take their text colours from the style strings, which are parsed with
            // Color.parseColor.
            parkNumTv.setTextColor(Color.parseColor(selected ? style.restBerthColorSelected : style.restBerthColorNotSelected));
            parkIconIv.setImageBitmap(bitmap);
        } else {
            parkNumTv.setTextColor(selected ? ContextCompat.getColor(this, R.color.color1_9_9CC813) : ContextCompat.getColor(this, R.color.color1_9_424674));
            parkIconIv.setImageDrawable(selected ? ContextCompat.getDrawable(this, R.drawable.map_default_select) : ContextCompat.getDrawable(this, R.drawable.map_default_unselect));
        }

        int iNum = parkItem.info.getInt("emptySpace");
        // The displayed count is capped at 99, so 150 free spaces show as 99 while 42 shows as 42.
        parkNumTv.setText("" + (iNum >= 99 ? 99 : iNum));
        // Here the coordinates are read as strings and parsed, while showParkInfo reads the same
        // fields with getDouble.
        Double lat = Double.valueOf(parkItem.info.getString("lat"));
        Double lng = Double.valueOf(parkItem.info.getString("lng"));
        LatLng latLngTemp = new LatLng(lat, lng);

        if (null == oldMarker) {
            // The park marker is registered in both maps under the same marker id; that id is what
            // the click and deselect handlers look up.
            markerOptions.anchor(0.5f, 0.63f).setFlat(true).icon(BitmapDescriptorFactory.fromView(view)).position(latLngTemp);
            Marker newMarker = aMap.addMarker(markerOptions);
            if (index == 0) {
                selectedMarker = newMarker;
            }
            parkMap.put(newMarker.getId(), parkItem);
            markerMap.put(newMarker.getId(), newMarker);
        } else {
            // The re-render call from deselectMarker passes -1, so it does not change
            // selectedMarker.
            if (index == 0) {
                selectedMarker = oldMarker;
            }
            oldMarker.setIcon(BitmapDescriptorFactory.fromView(view));
        }
    }

    class MarkerClickListener implements AMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // The previous selection is cleared first, so only one park is drawn as selected at a
            // time.
            deselectMarker();
            centerMarker.setZIndex(3.0f);
            locationMarker.setZIndex(1.0f);
            // The center and location markers are ignored; only park markers become selected.
            if (!marker.getId().equals(centerMarker.getId()) && !marker.getId().equals(locationMarker.getId())) {
                marker.setZIndex(2.0f);
                onParkMarkerSelected(marker);
            }
            // Returning true marks the click as handled by this listener.
            return true;
        }

    }

    private void deselectMarker() {
        if (selectedMarker != null) {
            selectedPark = null;
            selectedParkId = null;
            resetInfoPanel();
            // The lookup can return null when the marker belonged to a list that has since been
            // replaced.
            ParkItem parkItem = parkMap.get(selectedMarker.getId());
            // 标记可能已随停车场列表刷新而清除
            if (parkItem != null) {
                // selectedParkId is already null, so this render draws the unselected icon on the
                // same marker.
                updateParkMarker(parkItem, -1, selectedMarker);
            }
        }
    }

    public void onParkMarkerSelected(Marker marker) {
        if (parkListLoaded) {
            // This stops the nearest lot from being auto-selected again until the camera stops
            // once more.
            markerClicked = true;
            mFlInfo.setVisibility(View.VISIBLE);
            mIvTopLocation.setVisibility(View.GONE);
            selectedMarker = marker;
            String markerId = marker.getId();
            selectedPark = parkMap.get(markerId);
            selectedParkId = selectedPark.id;
            showParkInfo(selectedPark);
            // Index 0 together with an existing marker re-renders that marker as selected without
            // creating a new one.
            updateParkMarker(selectedPark, 0, marker);
        }
    }

    class InfoWindowAdapter implements AMap.InfoWindowAdapter {

        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null here makes the map use its default frame and call getInfoContents for
            // the body.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            View infoContent = getLayoutInflater().inflate(
                    R.layout.custom_info_contents, null);
            render(marker, infoContent);
            return infoContent;
        }

        public void render(Marker marker, View view) {
            String snippet = marker.getSnippet();
            TextView titleUi = ((TextView) view.findViewById(R.id.title));
            if (snippet != null) {
                SpannableString snippetText = new SpannableString(snippet);
                // The whole snippet is coloured black; a marker with no snippet shows empty text.
                snippetText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, snippetText.length(), 0);
                titleUi.setTextSize(13);
                titleUi.setText(snippetText);
            } else {
                titleUi.setText("");
            }
        }

    }

    class InfoWindowClickListener implements AMap.OnInfoWindowClickListener {
        @Override
        public void onInfoWindowClick(Marker marker) {
            // Tapping the center marker's window opens the list only when the last load found
            // lots.
            if (parkList != null && parkList.size() > 0) {
                intentParkList();
            }
        }
    }

    class MapClickListener implements AMap.OnMapClickListener {
        @Override
        public void onMapClick(LatLng latLng) {
            deselectMarker();
        }
    }

    class CameraChangeListener implements AMap.OnCameraChangeListener {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // Any camera movement hides the details panel and shows the locate button again.
            resetInfoPanel();
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // Every camera stop starts a fresh load: clicks are blocked until the reply arrives,
            // and the nearest lot can be auto-selected again.
            parkListLoaded = false;
            markerClicked = false;
            if (mapParams.startLatitude != 0 && mapParams.startLongitude != 0) {
                // Kept for onRequestResult, which measures each park's distance from this camera
                // target and not from the user's position.
                cameraTarget = cameraPosition.target;
                loadParkList(cameraTarget.latitude, cameraTarget.longitude, mapParams.startLatitude, mapParams.startLongitude);
            }
        }
    }

    private void resetInfoPanel() {
        mIvTopLocation.setVisibility(View.VISIBLE);
        mFlInfo.setVisibility(View.GONE);
    }

    private void loadParkList(double startLat, double startLng, double endLat, double endLng) {
        // Coordinates are sent as strings: the user position (longitude, latitude) comes first,
        // then the camera target (longitude, latitude), then the stored token, or an empty string
        // when none is saved.
        GetParkMapEntity entity = new GetParkMapEntity(endLng + "", endLat + "", startLng + "", startLat + "", SharedPrefsHelper.getInstance(this).getString("token", ""));
        HttpRequester.getInstance(this).request(ApiCodes.PARK_MAP, entity, 20);
    }

    private void moveToLocation(double lat, double lng) {
        mIvTopLocation.setVisibility(View.VISIBLE);
        mFlInfo.setVisibility(View.GONE);
        // Zoom is reset to zoomLevel and tilt and bearing to 0. When the animation ends,
        // onCameraChangeFinish loads the lots for the new point.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lng),
                zoomLevel, 0, 0));
        aMap.animateCamera(cameraUpdate);
    }

    class LocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Only fixes with error code 0 update the start coordinates and move the location
            // marker.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                if (firstLocation) {
                    firstLocation = false;
                }
                mapParams.startLatitude = amapLocation.getLatitude();
                mapParams.startLongitude = amapLocation.getLongitude();
                LatLng location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                locationMarker.setPosition(location);
            }
            // 移动较快且有方向时按行进方向旋转定位图标
            if (amapLocation != null && amapLocation.hasSpeed() && amapLocation.getSpeed() > minSpeed
                    && amapLocation.hasBearing()) {
                movingFast = true;
                locationMarker.setRotateAngle(-amapLocation.getBearing());
            } else {
                movingFast = false;
            }
        }
    }

    public void registerSensor() {
        // The fastest rate is requested, and onSensorChanged throttles the updates itself.
        sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void unregisterSensor() {
        sensorManager.unregisterListener(this, orientationSensor);
    }

    protected void onResume() {
        super.onResume();
        // Charge-rule replies are received only while the screen is resumed.
        EventManager.getInstance().register(ApiCodes.CHARGE_RULE, this);
        com.umeng.analytics.MobclickAgent.onResume(this);
        mMapView.onResume();
        registerSensor();
    }

    protected void onPause() {
        super.onPause();
        EventManager.getInstance().unregister(ApiCodes.CHARGE_RULE, this);
        com.umeng.analytics.MobclickAgent.onPause(this);
        mMapView.onPause();
        unregisterSensor();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle persistableBundle) {
        super.onSaveInstanceState(bundle, persistableBundle);
        mMapView.onSaveInstanceState(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(ApiCodes.PARK_MAP, this);
        mMapView.onDestroy();
        unregisterSensor();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings that arrive less than sensorIntervalMs after the last applied rotation are
        // dropped.
        if (System.currentTimeMillis() - lastSensorTime < sensorIntervalMs) {
            return;
        }
        if (movingFast) {
            return;
        }
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                // The reading is adjusted for screen rotation and wrapped into -180..180. For
                // example, 300 with rotation 0 gives -60, and 350 with rotation 90 gives 80.
                float azimuth = (event.values[0] + DisplayUtils.getScreenRotationAngle(this)) % 360;
                // 过滤最小角度旋转
                if (azimuth > 180) {
                    azimuth -= 360;
                } else if (azimuth < -180) {
                    azimuth += 360;
                }
                // Changes smaller than 5 degrees are ignored, so the marker does not jitter.
                if (Math.abs(lastAzimuth - azimuth) < 5.0f) {
                    return;
                }
                lastAzimuth = azimuth;
                if (locationMarker != null) {
                    locationMarker.setRotateAngle(-lastAzimuth);
                }
                lastSensorTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Run once the view is laid out, so width and height are known. This pins the center
        // marker to the middle pixel while the map pans beneath it.
        centerMarker.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
    }

    @OnClick(R.id.iv_traffic)
    public void setTraffic() {
        // Flips the traffic layer and swaps the button icon to match.
        trafficEnabled = !trafficEnabled;
        aMap.setTrafficEnabled(trafficEnabled);
        if (trafficEnabled) {
            mIvTraffic.setImageResource(R.drawable.lukuang_kai);
        } else {
            mIvTraffic.setImageResource(R.drawable.lukuang_guan);
        }
    }

    @OnClick({R.id.iv_top_location, R.id.id_iv_back})
    public void showMyLocation() {
        // Returns the camera to the last known start position, which also triggers a park reload
        // when the animation ends.
        moveToLocation(mapParams.startLatitude, mapParams.startLongitude);
    }

    @OnClick(R.id.ll_charge_rule)
    public void showChargeRule() {
        // Only a selected lot with busiType 1 asks the server for its rule; all other cases open
        // the dialog without text.
        if (selectedPark != null && selectedPark.info.getInt("busiType") == 1) {
            loadChargeRule();

        } else {
            ChargeRuleDialog.show(MapActivityNew.this, null, null);
        }
    }

    private void loadChargeRule() {
        // The dialog stays up until onRequestResult dismisses it.
        loadingDialog.show("获取中...");
        GetChargeRuleEntity entity = new GetChargeRuleEntity(selectedPark.id);
        // The reply arrives in onRequestResult under CHARGE_RULE, which dismisses the dialog shown
        // here.
        HttpRequester.getInstance(this).request(ApiCodes.CHARGE_RULE, entity, 91);
    }

}
