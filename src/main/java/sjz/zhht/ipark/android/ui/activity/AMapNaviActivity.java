/*
 * Keeps the shared navigation engine, the map view and the speech helper in step with this
 * activity's lifecycle. onCreate registers this activity and the speech helper as engine listeners
 * and then requests the route, so the route result reaches both. onPause stops speech and
 * navigation, and onResume starts navigation again. onDestroy removes the two listeners that
 * onCreate added.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.model.MapNaviParams;
import sjz.zhht.ipark.android.ui.navigation.NaviSpeaker;

/**
 * Reads a MapNaviParams from the "mapNaviVo" extra and calculates a driving route from its start to
 * its end. It starts GPS navigation when the route succeeds. Most listener callbacks do nothing.
 */
@Route(path = "/AIpark/AMapNaviActivity")
public class AMapNaviActivity extends BaseActivity implements AMapNaviListener, AMapNaviViewListener {
    /**
     * Fixed coordinates given latitude first, the same order addRoutePoints uses; the route in
     * this activity is built from routeVo, not from these values.
     */
    protected NaviLatLng defaultStart = new NaviLatLng(22.652, 113.966);
    protected NaviLatLng defaultEnd = new NaviLatLng(22.540332, 113.939961);
    /**
     * addRoutePoints fills each list with one point, and calculateDriveRoute receives both lists
     * whole.
     */
    protected final List<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
    protected final List<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();

    private AMapNaviView naviView;
    /**
     * Assigned in onCreate, so it holds the activity created most recently.
     */
    public static AMapNaviActivity instance;
    /**
     * Shown in onCreate while the route request is pending; it is public and can be reached
     * through instance.
     */
    public ProgressDialog progressDialog;

    /**
     * Trip read from the mapNaviVo extra; it must be set before addRoutePoints reads its four
     * coordinates.
     */
    private MapNaviParams routeVo;
    private NaviSpeaker naviSpeechHelper;
    private AMapNavi naviEngine;

    /**
     * Gets a strategy value from the engine and requests a driving route from the single start to
     * the single end, with null for waypoints. If strategyConvert throws, the stack trace is
     * printed and strategy stays 0, and the route is still requested with that value. The engine
     * reports the result later through onCalculateRouteSuccess or onCalculateRouteFailure.
     */
    private void calculateRoute() {
        int strategy = 0;
        try {
            strategy = naviEngine.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        naviEngine.calculateDriveRoute(startPoints, endPoints, null, strategy);
    }

    /**
     * If the mapNaviVo extra was missing, routeVo is null and reading its fields throws
     * NullPointerException here.
     */
    private void addRoutePoints() {
        NaviLatLng start = new NaviLatLng(routeVo.startLatitude, routeVo.startLongitude);
        NaviLatLng end = new NaviLatLng(routeVo.endLatitude, routeVo.endLongitude);
        startPoints.add(start);
        endPoints.add(end);
    }

    @Override
    public void hideCross() {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    /**
     * finish leads to onDestroy, which removes both engine listeners.
     */
    @Override
    public void onNaviCancel() {
        finish();
    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {
        Log.i("bbb", "simpleNaviActivity onInitNaviSuccess...");
    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    /**
     * Called by the engine after the request made in calculateRoute succeeds; the route ids in
     * ints are not read, and navigation starts in GPS mode rather than emulator mode.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        naviEngine.startNavi(AMapNavi.GPSNaviMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simplenavi);

        instance = this;
        routeVo = (MapNaviParams) getIntent().getSerializableExtra("mapNaviVo");
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The map view must get the saved state in its own onCreate before it is used.
        naviView.onCreate(savedInstanceState);
        naviSpeechHelper = NaviSpeaker.getInstance(getApplicationContext());
        naviEngine = AMapNavi.getInstance(getApplicationContext());
        naviView.setAMapNaviViewListener(this);
        // Both listeners are added before calculateRoute runs, so neither misses the route
        // callbacks.
        naviEngine.addAMapNaviListener(this);
        // 加上工具类
        naviEngine.addAMapNaviListener(naviSpeechHelper);
        // The point lists must be filled before calculateRoute passes them to the engine.
        addRoutePoints();
        progressDialog = ProgressDialog.show(this, null, getString(R.string.navi_route_calculating));
        calculateRoute();
    }

    @Override
    protected void onDestroy() {
        // The engine comes from AMapNavi.getInstance and can outlive this activity, so the
        // listeners added in onCreate are removed here.
        super.onDestroy();
        naviView.onDestroy();
        naviEngine.removeAMapNaviListener(this);
        naviEngine.removeAMapNaviListener(naviSpeechHelper);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the Umeng analytics onResume call in onResume.
        com.umeng.analytics.MobclickAgent.onPause(this);
        naviView.onPause();
        // Pausing stops speech and navigation; onResume starts navigation again, and its texts are
        // spoken again.
        naviSpeechHelper.stop();
        naviEngine.stopNavi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        naviView.onResume();
        // onResume also runs just after onCreate, whether or not the route request has returned
        // yet. Navigation is started in GPS mode again each time the activity returns to the
        // foreground after onPause stopped it.
        naviEngine.startNavi(AMapNavi.GPSNaviMode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its state in the bundle that its onCreate receives later.
        naviView.onSaveInstanceState(outState);
    }
}
