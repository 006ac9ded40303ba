/*
 * Shows one parking lot's details over a map and draws a driving route to it. Intent extras supply
 * the lot (ParkEntity) and the route endpoints (MapNaviParams). onCreate binds the views, sets up
 * the map and a bottom sheet, and starts an asynchronous drive-route search. It then fills the
 * text fields and starts a charge-rule request. Route results arrive in onDriveRouteSearched,
 * which redraws the overlay and then expands the sheet or moves the map center. The sheet's state
 * and the container size measured after the first layout decide where the map center is placed, so
 * the route stays visible above the sheet.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.analytics.agent.PageTracker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.request.ParkRequest;
import sjz.zhht.ipark.android.entity.response.ChargeRuleResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.ParkEntity;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.ParkHistoryCache;
import sjz.zhht.ipark.android.ui.model.MapNaviParams;
import sjz.zhht.ipark.android.ui.widget.overlay.BaseRouteOverlay;
import sjz.zhht.ipark.android.ui.widget.overlay.RouteOverlay;

/**
 * 选址停车场介绍
 */

@Route(path = "/AIpark/ParkDetailActivity")
public class ParkDetailActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    @BindView(R.id.rl_bottom_sheet)
    RelativeLayout mRlbottomSheet;
    @BindView(R.id.sl_bottom_sheet)
    ScrollView mSlbottomSheet;
    @BindView(R.id.ll_bottom_sheet)
    RelativeLayout mLlbottomSheet;
    @BindView(R.id.rl_park_detail_bg)
    RelativeLayout mRlParkDetailBg;
    @BindView(R.id.mapview_park_detail)
    MapView mMapView;
    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.tv_park_address)
    TextView tvParkAddress;
    @BindView(R.id.tv_space_park)
    TextView tvParkSpace;
    @BindView(R.id.iv_park_build)
    ImageView ivParkBuild;
    @BindView(R.id.iv_invoice)
    ImageView ivInvoice;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_park_rule_desc)
    TextView tvParkRuleDesc;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_park_rule_remarks)
    TextView tvParkRuleRemarks;

    /**
     * Created in initRouteSearch; planRoute must not run before it.
     */
    private RouteSearch routeSearch;
    private AMap map;
    /**
     * Applied once in initMap; the route overlay's zoomToSpan later changes the view.
     */
    private float zoomLevel = 16f;
    /**
     * Reused buffer for the points passed to RouteOverlay; it is cleared at the start of each
     * successful drive result, so it only holds the latest route.
     */
    private List<LatLonPoint> routePoints = new ArrayList<>();

    /**
     * Size of mRlParkDetailBg, set in the first global-layout pass; both stay 0 until then, so any
     * centering or span fitting done earlier works with a zero size.
     */
    private int containerWidth = 0;
    private int containerHeight = 0;

    /**
     * Kept from the intent for goNavigation; null when the extra is absent, and then the
     * navigation button does nothing.
     */
    private MapNaviParams mapNaviVo;

    /**
     * Assigned in initBottomSheet; setSheetState and the route callback depend on it.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_detail_info);
        // Views must be bound before the MapView is used, and the MapView needs this onCreate call
        // with the saved state before initMap reads its map.
        ButterKnife.bind(this);
        mMapView.onCreate(savedInstanceState);
        // Order matters: initViews and initRouteSearch must finish before planRoute, which uses
        // routeSearch and, in its callback, map and bottomSheetBehavior.
        initViews();
        initRouteSearch();
        planRoute();
        showParkInfo();

    }

    /**
     * Used for busiType 1: shows the rule description, or a fixed fallback text when it is empty.
     * The remarks row and its label appear only when remarks are non-empty and are hidden
     * otherwise. parkEntity is not read.
     */
    private void showChargeRule(ChargeRuleResp rule, ParkEntity parkEntity) {
        String desc = (!rule.chargeRuleDesc.equals("") ? rule.chargeRuleDesc : "合作车场计费规则以车场运营方规则为准。");
        tvParkRuleDesc.setText(desc);
        if (!rule.remarks.equals("")) {
            tvTip.setVisibility(View.VISIBLE);
            tvParkRuleRemarks.setVisibility(View.VISIBLE);
            tvParkRuleRemarks.setText(rule.remarks);
        } else {
            tvTip.setVisibility(View.GONE);
            tvParkRuleRemarks.setVisibility(View.GONE);
        }
    }

    /**
     * Used for busiType 2: puts the remarks, or the same fallback text when they are empty, into
     * the description view; the separate remarks row keeps its layout state.
     */
    private void showRemarks(ChargeRuleResp rule, ParkEntity parkEntity) {
        String desc = (!rule.remarks.equals("") ? rule.remarks : "合作车场计费规则以车场运营方规则为准。");
        tvParkRuleDesc.setText(desc);
    }


    private void initViews() {
        initMap();
        initBottomSheet();
    }

    private void showParkInfo() {
        // Both extras are optional; without parkEntityVo the text fields keep their layout
        // defaults and no charge-rule request is made.
        ParkEntity vo = (ParkEntity) getIntent().getSerializableExtra("parkEntityVo");
        mapNaviVo = (MapNaviParams) getIntent().getSerializableExtra("mapNaviVo");
        if (vo == null) return;

        tvParkName.setText(vo.parkName);
        tvParkAddress.setText(vo.address);
        // The status text after the free-space count comes from ParkHistoryCache for the lot's
        // busiType.
        tvParkSpace.setText(String.format("剩余车位:%s个  %s", vo.emptySpace,
                ParkHistoryCache.getInstance(this).getStatusText(vo.busiType)));
        // parkStatus 1 shows the build icon and also hides the invoice icon, which otherwise
        // appears only for busiType 1.
        ivParkBuild.setVisibility(vo.parkStatus == 1 ? View.VISIBLE : View.GONE);
        ivInvoice.setVisibility(vo.busiType == 1 && vo.parkStatus != 1 ? View.VISIBLE : View.GONE);
        tvDistance.setText(StringUtils.formatDistance(vo.dis));
        loadChargeRule(vo);
    }

    private void initMap() {
        map = mMapView.getMap();
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setLogoBottomMargin(-50);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setGestureScaleByMapCenter(true);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                getResources(), R.mipmap.location_pointer));
        myLocationStyle.myLocationIcon(bitmap);
        myLocationStyle.myLocationType(0);
        map.setMyLocationStyle(myLocationStyle);
        // The custom location icon is configured, but the location layer stays off.
        map.setMyLocationEnabled(false);
        CameraUpdate mUpdata = CameraUpdateFactory.zoomTo(zoomLevel);
        map.moveCamera(mUpdata);

        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true marks the tap as handled, so the map's own marker reaction does
                // not run.
                return true;
            }
        });
        map.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) { //mRlbottomSheet变小
                // Collapsing the sheet makes its callback move the map center back to the middle
                // of the container.
                setSheetState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
    }

    private void initBottomSheet() {
        mRlParkDetailBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes this body run only on the first layout pass.
                mRlParkDetailBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = mLlbottomSheet.getLayoutParams();
                containerWidth = mRlParkDetailBg.getWidth();
                containerHeight = mRlParkDetailBg.getHeight();
                // Integer division truncates before scaling: a 1019 px container gives
                // (1019/20)*14 = 50*14 = 700 px, slightly under 70%.
                layoutParams.height = (containerHeight / 20) * 14; //占容器高度的70%
                mLlbottomSheet.setLayoutParams(layoutParams);
            }
        });

        bottomSheetBehavior = BottomSheetBehavior.from(mRlbottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Every state change, including dragging, scrolls the sheet content back to the
                // top.
                mSlbottomSheet.fullScroll(ScrollView.FOCUS_UP);
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        // With the sheet expanded, the map center moves up to one fifth of the
                        // height; for a 1000 px container it sits at y = 200, above the sheet.
                        map.setPointToCenter(containerWidth / 2, containerHeight / 5);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        map.setPointToCenter(containerWidth / 2, containerHeight / 2);
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    private void initRouteSearch() {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    public void setSheetState(int state) {
        // Only positive state values are passed to the behavior; others are ignored.
        if (state > 0) {
            bottomSheetBehavior.setState(state);
        }
    }

    public void loadChargeRule(final ParkEntity entity) {
        ParkRequest request = new ParkRequest();
        request.parkId = entity.parkId;

        Call<RespData<ChargeRuleResp>> call = apiService.getChargeRule(request);
        // The result is applied only for busiType 1 or 2; any other value leaves the rule text as
        // it is.
        call.enqueue(new ApiCallback<RespData<ChargeRuleResp>>() {
            @Override
            public void onSuccess(Call<RespData<ChargeRuleResp>> call, Response<RespData<ChargeRuleResp>> response) {
                ChargeRuleResp rule = response.body().data;
                if (entity.busiType == 1) {
                    showChargeRule(rule, entity);
                } else if (entity.busiType == 2) {
                    showRemarks(rule, entity);
                }
            }
        });
    }

    @OnClick(R.id.iv_park_detail_back)
    public void back() {
        finish();
    }

    public void planRoute() {
        // Reads the extra itself instead of using mapNaviVo, because onCreate calls this before
        // showParkInfo assigns that field.
        MapNaviParams vo = (MapNaviParams) getIntent().getSerializableExtra("mapNaviVo");
        if (vo == null) return;
        LatLonPoint latLonPoint = new LatLonPoint(vo.startLatitude, vo.startLongitude);
        LatLonPoint destinationPoint = new LatLonPoint(vo.endLatitude, vo.endLongitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(latLonPoint, destinationPoint);
        // Uses the default driving strategy with no waypoints or avoid areas; the result is
        // delivered to onDriveRouteSearched.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                RouteSearch.DrivingDefault, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    @OnClick(R.id.iv_navigation)
    public void goNavigation() {
        if (mapNaviVo != null) {
            AppNavigator.openAMapNavi(mapNaviVo);
        }
    }

    @OnClick(R.id.iv_location)
    public void moveToocation() {
        // Recenters on the container middle, then requests the route again; the new result redraws
        // the overlay and expands the sheet again.
        map.setPointToCenter(containerWidth / 2, containerHeight / 2);
        planRoute();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only error code 1000 with a non-null result counts as success; anything else leaves the
        // previous drawing on the map.
        if (errorCode != 1000 || result == null) return;
        if (result != null && result.getPaths() != null) {
            if (result.getPaths().size() > 0) {
                map.clear();// 清理地图上的所有覆盖物
                // Only the first returned path is drawn.
                DrivePath drivePath = result.getPaths().get(0);
                List<DriveStep> steps = drivePath.getSteps();
                routePoints.clear();
                float distance = AMapUtils.calculateLineDistance(
                        new LatLng(result.getStartPos().getLatitude(), result.getStartPos().getLongitude()),
                        new LatLng(result.getTargetPos().getLatitude(), result.getTargetPos().getLongitude()));
                // calculateLineDistance returns meters. Ends more than 2 km apart in a straight
                // line get a two-point route, so at 3500 m only the start and target are added.
                // Closer ends get every step's polyline joined in order.
                if (distance > 2000) { //2公里外直线路径
                    routePoints.add(result.getStartPos());
                    routePoints.add(result.getTargetPos());
                } else {
                    for (int i = 0; i < steps.size(); i++) {
                        routePoints.addAll(steps.get(i).getPolyline());
                    }
                }

                RouteOverlay dOverlay = new RouteOverlay(this, map, drivePath,
                        result.getStartPos(), result.getTargetPos(), routePoints);
                dOverlay.setNodeIconVisible(false);
                dOverlay.setColorfulLine(false);
                dOverlay.addToMap();
                dOverlay.setThroughPointIconVisible(false);
                // zoomToSpan fits the route into the measured container size, so it depends on the
                // first layout pass having run.
                dOverlay.zoomToSpan(containerWidth, containerHeight, new BaseRouteOverlay.OnOverlayReady() {
                    @Override
                    public void onReady() {
                        // Setting EXPANDED when the sheet is already expanded fires no state
                        // change, so the center shift that the sheet callback would do is applied
                        // directly here.
                        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                            setSheetState(BottomSheetBehavior.STATE_EXPANDED);
                        } else {
                            map.setPointToCenter(containerWidth / 2, containerHeight / 5);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView must receive each lifecycle event of the activity; these forwards keep it in
        // step, and PageTracker records the page on resume and pause.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        PageTracker.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
