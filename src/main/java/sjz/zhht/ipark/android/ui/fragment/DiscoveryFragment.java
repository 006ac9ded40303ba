/*
 * Shows a map screen that finds the user's position with a one-shot AMap location request, turns
 * the position marker by compass or GPS heading, and lists parks near the map center in a pull-up
 * sheet. onViewCreated wires the views, map, location client, geocoder, both markers and the
 * compass in a fixed order. A location fix stores the start coordinates in naviParams and
 * recenters the camera. Each time the camera settles, its target is passed to
 * MapMarkerManager.searchNearbyParks together with the adapter, sheet, center marker and geocoder.
 * Reverse-geocode results fill addressText, which the sheet listener and the geocode listener both
 * use for the footer text, chosen by the shared sheetState.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.geocoder.BusinessArea;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.config.AppConfig;
import sjz.zhht.ipark.android.entity.response.entity.ParkEntity;
import sjz.zhht.ipark.android.stats.ReporterProvider;
import sjz.zhht.ipark.android.stats.model.ReportRequest;
import sjz.zhht.ipark.android.util.DisplayUtils;
import sjz.zhht.ipark.android.ui.activity.MainActivity;
import sjz.zhht.ipark.android.ui.adapter.RecyclerParkAdapter;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.MapMarkerManager;
import sjz.zhht.ipark.android.ui.model.LocationInfo;
import sjz.zhht.ipark.android.ui.model.MapNaviParams;
import sjz.zhht.ipark.android.ui.model.MessageInput;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.scrolllayout.ContentRecyclerView;
import sjz.zhht.ipark.android.ui.widget.scrolllayout.ScrollLayout;

/**
 * Map fragment that also acts as the compass listener; it is registered in onResume and
 * unregistered in onPause and onDestroyView.
 */
public class DiscoveryFragment extends BaseFragment implements SensorEventListener {
    @BindView(R.id.mapview)
    MapView mMapView;
    @BindView(R.id.iv_voice_search)
    ImageView ivVoiceSearch;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.scrolllayout)
    ScrollLayout mScrollLayout;
    @BindView(R.id.recycleview)
    ContentRecyclerView mRecycleview;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_footer)
    TextView tvFooter;
    @BindView(R.id.iv_traffic)
    ImageView mIvTraffic;
    @BindView(R.id.actionbar)
    ActionBar mActionBar;
    @BindView(R.id.searchView)
    CardView mSearchView;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_foot)
    RelativeLayout rlFoot;
    private MainActivity mainActivity;
    private AMap aMap;
    private GeocodeSearch geocodeSearch;
    /**
     * Zoom used by every camera move in moveCamera, so recentering also resets the zoom.
     */
    private int zoomLevel = 18;//地图缩放比例
    private RecyclerParkAdapter parkAdapter;
    private Marker locationMarker;  //显示用户位置的坐标
    private Marker centerMarker;  //显示中央的坐标
    private SensorManager sensorManager;
    private Sensor compassSensor;
    private MapNaviParams naviParams;
    private float bearing;
    /**
     * 5 km/h is 5000 m / 3600 s, about 1.3889 m/s; above this speed the GPS bearing turns the
     * marker and compass events are ignored.
     */
    private float speedThreshold = 1.388889F;  //设置匀速运动的速度阈值5km/h  1.38m/s
    /**
     * Milliseconds that must pass after the last applied compass rotation before another event is
     * considered.
     */
    private final int minSensorInterval = 100;  //最小传感器时间间隔
    /**
     * Written by LocationListener and read by onSensorChanged to choose between GPS and compass
     * heading.
     */
    private boolean isMoving = false;
    private long lastSensorTime = 0;  //上次一传感器变化的时间
    private boolean trafficOn = false;  //是否打开交通路况
    /**
     * Set by moveCamera's stay flag, cleared by any map touch, and passed to searchNearbyParks
     * when the camera settles.
     */
    private boolean keepCentered;
    private AMapLocationClient locationClient = null;


    /**
     * Holds the quoted city, district, business area and road of the last reverse-geocode result;
     * until one arrives it is empty and the footer reads only the suffix text.
     */
    private String addressText = "";  //显示搜索位置

    /**
     * Starts as EXIT and is kept current by SheetScrollListener so the geocode listener can pick
     * the matching footer text.
     */
    private ScrollLayout.SheetState sheetState = ScrollLayout.SheetState.EXIT;


    /**
     * 根据drawable资源创建bitmapDescriptor
     *
     * @param resId 资源id
     * @return bitmapDescriptor
     */
    private BitmapDescriptor createBitmapDescriptor(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the host must be a MainActivity; any other host throws ClassCastException
        // on attach.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discovery, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because every init step below touches bound views.
        ButterKnife.bind(this, view);
        // The MapView must get onCreate before initMap calls getMap; the other lifecycle calls are
        // forwarded in onResume, onPause, onSaveInstanceState and onDestroyView.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        //注册事件
        EventBus.getDefault().register(this);

        initScrollLayout();  //初始化ScrollLayout

        initActionBar();

        // initMap assigns aMap, so it must run before initGeocode and both marker methods, which
        // all use aMap.
        initMap();  //初始化地图

        initLocation();  //初始化定位

        initGeocode();   //初始化地理编码

        addLocationMarker();

        addCenterMarker();  //添加一个中心点

        initSensor();  //初始化传感器

        // The marker click, location and camera listeners registered above all read or write this
        // single object.
        naviParams = new MapNaviParams();  //实例化导航实例
    }


    /**
     * 导航栏
     */
    private void initActionBar() {
        mActionBar.setTitle(getString(R.string.park_list));
        mActionBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back collapses the sheet and scrolls the list to its first item.
                mScrollLayout.collapse();
                mRecycleview.moveToPosition(0);
            }
        });
    }


    @Subscribe
    public void onEvent(final LocationInfo info) {
        // An event without an address only asks to recenter: it uses the last fix's start
        // coordinates when both are nonzero, otherwise the event's own, and keeps the center
        // marker hidden.
        if (TextUtils.isEmpty(info.address)) {
            if (naviParams.startLatitude != 0 && naviParams.startLongitude != 0) {
                moveCamera(naviParams.startLatitude, naviParams.startLongitude, false, true);
            } else {
                moveCamera(info.latitude, info.longitude, false, true);
            }
        } else {
            // An event with an address puts it in the search box and shows the center marker once
            // the camera arrives.
            tvSearch.setText(info.address);
            moveCamera(info.latitude, info.longitude, true, true);
        }
    }

    /**
     * 移动地图中心点
     *
     * @param isShowMark 是否显示地图中心点
     * @param stay       是否持续跟随中心点
     */
    private void moveCamera(double latitude, double longitude, final boolean isShowMark, boolean stay) {
        // Builds a move to the given point at zoomLevel; for example (38.04, 114.51) becomes a
        // LatLng at zoom 18.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoomLevel);
        aMap.animateCamera(cameraUpdate, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // Visibility is set only when the animation finishes; a cancelled animation leaves
                // the marker as it was.
                centerMarker.setVisible(isShowMark);
            }

            @Override
            public void onCancel() {

            }
        });
        // keepCentered changes at once, before the animation ends, so the search that runs when
        // the camera settles already sees it.
        this.keepCentered = stay;
    }


    /**
     * 初始化下滑控件
     */
    private void initScrollLayout() {
        // The sheet's maximum offset is 62% of the screen height; on a 1920 px screen that is
        // 1190.4, truncated to 1190.
        mScrollLayout.setMaxOffset((int) (DisplayUtils.getScreenHeight(getActivity()) * 0.62));
        mScrollLayout.setOnScrollChangedListener(new SheetScrollListener());
        tvFooter.setText("正在搜索附近停车场...");
        // Alpha 0 makes the sheet's own background fully transparent.
        mScrollLayout.getBackground().setAlpha(0);
        parkAdapter = new RecyclerParkAdapter(getActivity());
        mRecycleview.setAdapter(parkAdapter);
        // A staggered grid with one vertical span lays the parks out as a single column.
        mRecycleview.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    }


    class SheetScrollListener implements ScrollLayout.ScrollListener {
        @Override
        public void onScrollChanged(int h) {

        }

        @Override
        public void onScrolled(float percent) {
            // Positive progress fades the search bar in proportion; at exactly 0 the alpha is left
            // as it is because the bar is hidden anyway.
            if (percent > 0) {
                mSearchView.setAlpha(percent);
            }
            // At 0 the action bar replaces the search bar; any other value, including negative
            // ones, shows the search bar and hides the action bar.
            if (percent == 0) {
                mSearchView.setVisibility(View.GONE);
                mActionBar.setVisibility(View.VISIBLE);
            } else {
                mSearchView.setVisibility(View.VISIBLE);
                mActionBar.setVisibility(View.GONE);
            }

            // Every value except -1 rewrites the footer to the address plus the nearby-parks
            // suffix.
            if (percent != -1) {
                tvFooter.setText(addressText + "附近停车场");
            }
        }

        @Override
        public void onSheetStateChanged(ScrollLayout.SheetState state) {
            sheetState = state;
            // Closing only hides the footer row; the map center stays where it was.
            if (sheetState == ScrollLayout.SheetState.CLOSED) {
                rlFoot.setVisibility(View.GONE);
            } else if (sheetState == ScrollLayout.SheetState.OPENED) {
                rlFoot.setVisibility(View.VISIBLE);
                // When the sheet opens, the map's center point moves up to a quarter of the view
                // height, e.g. y 400 in a 1600 px map, and the center marker follows so it still
                // marks the searched point above the sheet.
                aMap.setPointToCenter(mMapView.getWidth() / 2, mMapView.getHeight() / 4);
                centerMarker.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 4);
            } else if (sheetState == ScrollLayout.SheetState.EXIT) {
                // On EXIT the footer either reports no parks near the address or invites a tap to
                // expand, and the map center returns to the middle of the view.
                if (MapMarkerManager.getInstance().hasNoParks()) {
                    tvFooter.setText(addressText + "附近没有停车场");
                } else {
                    tvFooter.setText("点击展开更多搜索结果");
                }
                rlFoot.setVisibility(View.VISIBLE);
                aMap.setPointToCenter(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                centerMarker.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
            }
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        //初始化地图
        aMap = mMapView.getMap();
        UiSettings settings = aMap.getUiSettings();
        // A negative bottom margin pushes the map logo below the visible area.
        settings.setLogoBottomMargin(-50);//隐藏logo
        settings.setZoomControlsEnabled(false);
        // Pinch zoom is anchored at the map center so the point under the screen-fixed center
        // marker does not drift while zooming.
        settings.setGestureScaleByMapCenter(true);    //以地图中心
        settings.setTiltGesturesEnabled(false);  //禁止倾斜手势
        settings.setRotateGesturesEnabled(false);  //禁止旋转手势

        //初始化定位蓝点样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.location_pointer)));//设置小蓝点的图标
        myLocationStyle.myLocationType(0);
        aMap.setMyLocationStyle(myLocationStyle);
        // The built-in location layer stays off; the position is drawn by locationMarker from
        // addLocationMarker instead.
        aMap.setMyLocationEnabled(false);





        //marker点击事件
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers carrying a ParkEntity as their object set the navigation end point and
                // open the park detail; other markers do nothing.
                Object markerTag = marker.getObject();
                if (markerTag != null && markerTag instanceof ParkEntity) {
                    ParkEntity entity = (ParkEntity) markerTag;
                    naviParams.endLongitude = entity.lng;
                    naviParams.endLatitude = entity.lat;
                    AppNavigator.openParkDetail(naviParams, entity);
                }
                // Returning true for every marker tells the map the click is handled, so the map's
                // default click handling does not run.
                return true;
            }
        });


        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Any touch on the map stops following, so the next search after a manual pan gets
                // keepCentered false.
                keepCentered = false;
            }
        });
    }
    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(getActivity());
        //设置定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        // A once-only fix means each startLocation call yields one callback; the location button
        // calls startLocation again for a fresh fix.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        // 设置定位监听
        locationClient.setLocationListener(new LocationListener());
        locationClient.startLocation();
    }


    /**
     * 初始化地理编码
     */
    private void initGeocode() {
        geocodeSearch = new GeocodeSearch(getActivity());
        // The camera listener is set here, after initMap, because it needs aMap and feeds
        // geocodeSearch to the park search.
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeListener());

        /**
         * 地图某个状态改变监听接口。
         */
        aMap.setOnCameraChangeListener(new CameraListener());
    }

    private void addLocationMarker() {
        //自定义定位小蓝点的Marker
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.location_pointer)))
                .anchor(0.5f, 0.63f)//自定义定位蓝点图标的锚点
                .setFlat(true)
                .zIndex(3.0f);
        locationMarker = aMap.addMarker(markerOptions);
    }

    /**
     * 添加一个中心点
     *
     */
    private void addCenterMarker() {
        // Info windows for all markers on this map get their contents from MarkerInfoAdapter.
        aMap.setInfoWindowAdapter(new MarkerInfoAdapter());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(createBitmapDescriptor(R.mipmap.location_rod))
                .draggable(false).zIndex(4.0f);
        centerMarker = aMap.addMarker(markerOptions);
        centerMarker.setZIndex(3);
        // Positioning by pixels fixes the marker to a screen point, so it stays in the middle
        // while the map moves beneath it.
        centerMarker.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
        // Hidden until a camera move begins; CameraListener and moveCamera control it from then
        // on.
        centerMarker.setVisible(false);
    }

    private void initSensor() {
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // The orientation sensor reports azimuth in degrees in values[0], which onSensorChanged
        // reads.
        compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Exposure is reported each time the fragment is shown again after being hidden.
            ReporterProvider.getInstance(app).reportExpose(new ReportRequest("findout", "mexplore"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // The fastest rate is throttled in onSensorChanged by minSensorInterval and the 5 degree
        // threshold.
        sensorManager.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        sensorManager.unregisterListener(this, compassSensor);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMapView.onDestroy();
        // Pairs with the register call in onViewCreated so no events reach a destroyed view.
        EventBus.getDefault().unregister(this);
        sensorManager.unregisterListener(this, compassSensor);
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @OnClick({R.id.iv_voice_search, R.id.iv_location, R.id.searchView, R.id.iv_traffic, R.id.rl_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_voice_search:
                voiceSearch();
                break;
            case R.id.iv_location:
                // Clears the search text, then asks for a new one-shot fix; its callback recenters
                // the camera and moves the position marker.
                tvSearch.setText("");  //清空搜索内容
                if (locationClient != null) {
                    locationClient.startLocation();
                }
                break;
            case R.id.searchView:
                textSearch();
                break;
            case R.id.iv_traffic:
                // Each tap flips the traffic layer and swaps the button icon to match.
                trafficOn = !trafficOn;
                aMap.setTrafficEnabled(trafficOn);
                mIvTraffic.setImageResource(trafficOn ? R.mipmap.lukuang_kai : R.mipmap.lukuang_guan);
                break;

            case R.id.rl_content:
                // Tapping the footer calls collapse only when MapMarkerManager reports parks.
                if (!MapMarkerManager.getInstance().hasNoParks()) {
                    mScrollLayout.collapse();
                }
                break;
        }
    }

    @AfterPermissionGranted(value = 2)
    public void textSearch() {
        // If the permission is missing, the request uses code 2, which matches the annotation, so
        // EasyPermissions calls this method again once it is granted.
        if (EasyPermissions.hasPermissions(mainActivity, AppConfig.AUDIO_PERMISSIONS)) {
            MessageInput input = new MessageInput();
            input.mode = MessageInput.InputType.Text;
            AppNavigator.openParkSearch(mainActivity, input);
        } else {
            EasyPermissions.requestPermissions(this, "需要获取设备录音权限", 2, AppConfig.AUDIO_PERMISSIONS);
        }
    }

    @AfterPermissionGranted(value = 3)
    public void voiceSearch() {
        // Same flow as textSearch but opens the search in voice mode and uses request code 3.
        if (EasyPermissions.hasPermissions(mainActivity, AppConfig.AUDIO_PERMISSIONS)) {
            MessageInput input = new MessageInput();
            input.mode = MessageInput.InputType.Voice;
            AppNavigator.openParkSearch(mainActivity, input);
        } else {
            EasyPermissions.requestPermissions(this, "需要获取设备录音权限", 3, AppConfig.AUDIO_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions rerun the method whose
        // @AfterPermissionGranted code matches.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    class MarkerInfoAdapter implements AMap.InfoWindowAdapter {

        @Override
        public View getInfoContents(Marker marker) {
            // Only the contents are custom; getInfoWindow returns null so the map draws its
            // default frame around this view.
            View view = getLayoutInflater().inflate(R.layout.fragment_discovery_marker_infowindow, null);
            fillContent(marker, view);
            return view;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        public void fillContent(Marker marker, View view) {
            // The marker's snippet is shown in black at text size 13; a null snippet gives an
            // empty line.
            String title = marker.getSnippet();
            TextView titleUi = ((TextView) view.findViewById(R.id.tv_marker_info_window));
            if (title != null) {
                SpannableString titleText = new SpannableString(title);
                titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                        titleText.length(), 0);
                titleUi.setTextSize(13);
                titleUi.setText(titleText);
            } else {
                titleUi.setText("");
            }
        }
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events are dropped within 100 ms of the last applied rotation, while GPS heading is in
        // use, or from any other sensor type.
        if (System.currentTimeMillis() - lastSensorTime < minSensorInterval) {
            return;
        }
        if (isMoving) {//匀速运动时不执行
            return;
        }
        if (event.sensor.getType() != Sensor.TYPE_ORIENTATION) {
            return;
        }
        // The azimuth is corrected by the screen rotation and mapped into -180 to 180; for example
        // 270 with no rotation gives 270, which becomes -90.
        float sensorBearing = (event.values[0] + DisplayUtils.getScreenRotationAngle((Context) getActivity())) % 360;
        if (sensorBearing > 180) {
            sensorBearing -= 360f;
        } else if (sensorBearing < -180) {
            sensorBearing += 360f;
        }
        // Changes under 5 degrees are ignored; because lastSensorTime is not updated then, the
        // next event is not throttled.
        if (Math.abs(bearing - sensorBearing) < 5f) {
            return;
        }
        bearing = sensorBearing;
        // The sign is flipped before rotating the marker, as with the GPS bearing in
        // LocationListener.
        if (locationMarker != null) locationMarker.setRotateAngle(-bearing);//旋转定位标志
        lastSensorTime = System.currentTimeMillis();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    class LocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Only a result with error code 0 updates the start coordinates, the marker and
                // the camera; the center marker stays hidden and following is turned on.
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    naviParams.startLatitude = aMapLocation.getLatitude();
                    naviParams.startLongitude = aMapLocation.getLongitude();
                    LatLng location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    locationMarker.setPosition(location);//设置用户位置
                    moveCamera(naviParams.startLatitude, naviParams.startLongitude, false, true);

                }
            }
            // A fix with a speed above 5 km/h and a bearing switches heading to GPS; any other
            // case, including a null location, hands it back to the compass.
            if (aMapLocation != null && aMapLocation.hasSpeed() && aMapLocation.getSpeed() > speedThreshold
                    && aMapLocation.hasBearing()) {
                isMoving = true;
                locationMarker.setRotateAngle(-aMapLocation.getBearing());
            } else {
                isMoving = false;
            }
        }
    }

    class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {

        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // Only result code 1000 is handled; other codes leave addressText and the footer
            // unchanged.
            if (rCode == 1000) {
                //选择地址描述
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                //选择商圈
                List<BusinessArea> businessAreas = regeocodeAddress.getBusinessAreas();
                //选择道路
                List<RegeocodeRoad> roads = regeocodeAddress.getRoads();
                String area = "";
                if (businessAreas != null && !businessAreas.isEmpty()) {
                    area = businessAreas.get(0).getName();
                }
                String road = "";
                if (roads != null && !roads.isEmpty()) {
                    road = roads.get(0).getName();
                }
                // Missing business areas or roads add nothing, so the text can be just the quoted
                // city and district.
                addressText = "\"" + regeocodeAddress.getCity() + regeocodeAddress.getDistrict() + area + road + "\"";

                // The footer text follows the same rule as the sheet listener: on EXIT it depends
                // on whether parks were found, otherwise it names the address.
                if (sheetState == ScrollLayout.SheetState.EXIT) {
                    if (!MapMarkerManager.getInstance().hasNoParks()) {
                        tvFooter.setText("点击展开更多搜索结果");
                    } else {
                        tvFooter.setText(addressText + "附近没有停车场");
                    }
                } else {
                    tvFooter.setText(addressText + "附近停车场");
                }

            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult result, int rCode) {

        }
    }


    class CameraListener implements AMap.OnCameraChangeListener {

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // Every camera move resets the sheet and shows the center marker; during a moveCamera
            // animation its onFinish then sets the final visibility.
            mScrollLayout.reset();
            centerMarker.setVisible(true);
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // No search runs until a fix has set start coordinates; values within 0.001 of zero,
            // such as the initial 0.0, count as unset.
            if (Math.abs(naviParams.startLatitude) < 1e-3) return;
            if (Math.abs(naviParams.startLongitude) < 1e-3) return;
            // The settled camera target is searched with longitude passed before latitude, along
            // with the current keepCentered value and the geocoder.
            MapMarkerManager.getInstance().searchNearbyParks(getActivity(), api, cameraPosition.target.longitude, cameraPosition.target.latitude, aMap, parkAdapter, mScrollLayout, centerMarker, naviParams, keepCentered, geocodeSearch);
        }
    }
}
