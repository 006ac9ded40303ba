/*
 * Loads the parks near a map point, lists them, and draws one marker per park on an AMap. Each
 * marker is styled from map styles fetched earlier and cached in shared preferences. One shared
 * instance keeps the current park list, its markers, the selected (nearest) park id and the
 * Activity used to inflate marker views. So searchNearbyParks must run before drawAllParks, and
 * each search replaces the previous markers and list. fetchMapStyles should finish before a search
 * for markers to use server styles; otherwise they fall back to built-in icons and colours.
 */
package sjz.zhht.ipark.android.ui.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.net.api.ApiService;
import sjz.zhht.ipark.android.entity.request.ParkRequest;
import sjz.zhht.ipark.android.entity.response.MapStyleResp;
import sjz.zhht.ipark.android.entity.response.ParksResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.MapStyleEntity;
import sjz.zhht.ipark.android.entity.response.entity.ParkEntity;
import sjz.zhht.ipark.android.ui.adapter.RecyclerParkAdapter;
import sjz.zhht.ipark.android.ui.fragment.HomeFragment;
import sjz.zhht.ipark.android.ui.model.MapNaviParams;
import sjz.zhht.ipark.android.ui.widget.scrolllayout.ScrollLayout;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;
import sjz.zhht.ipark.android.util.ToastUtils;

public class MapMarkerManager {

    private MapMarkerManager() {
    }

    public static MapMarkerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final MapMarkerManager INSTANCE = new MapMarkerManager();
    }

    /**
     * Park id of the nearest park from the latest non-empty search. That park's marker is drawn
     * raised and in the selected colours.
     */
    private String selectedParkId;
    /**
     * True until the first successful search. Only that search expands the list panel, unless
     * forceMoveMap asks for it.
     */
    private boolean firstLoad = true;
    /**
     * Set by each search and used later to inflate marker layouts, which can happen after the
     * request has returned.
     */
    private Activity activity;

    /**
     * Markers now on the map, kept so that the next search can remove them.
     */
    private List<Marker> markers = new ArrayList<>();
    private List<ParkEntity> parkList;

    /**
     * Raises HomeFragment's pageIndex before the request and lowers it only after the styles are
     * saved. On error, only the refresh state is reset.
     */
    public void fetchMapStyles(Activity activity, ApiService apiService) {
        HomeFragment.instance.pageIndex++;
        Call<RespData<MapStyleResp>> call = apiService.getMapStyle();
        call.enqueue(new ApiCallback<RespData<MapStyleResp>>() {
            @Override
            public void onError(Call<RespData<MapStyleResp>> call, int errorCode, String msg) {
                super.onError(call, errorCode, msg);
                HomeFragment.instance.updateRefreshState(false);
            }

            @Override
            public void onSuccess(Call<RespData<MapStyleResp>> call, Response<RespData<MapStyleResp>> response) {
                MapStyleResp resp = response.body().data;
                // Saved under the mapStyle key, which loadMapStyles later reads.
                saveMapStyles(activity, resp.AppStyleVO);
                HomeFragment.instance.pageIndex--;
                HomeFragment.instance.updateRefreshState(true);
            }
        });
    }

    private void saveMapStyles(Context context, List<MapStyleEntity> list) {
        SharedPrefsHelper.getInstance(context).putObject("mapStyle", list);
    }

    /**
     * Sends the server both the user's start point from mapNaviParams and the queried point, as
     * lng1 and lat1. The queried point is also the origin for distance sorting and for reverse
     * geocoding.
     */
    public void searchNearbyParks(final Activity activity, ApiService apiService, final double longitude, final double latitude, final AMap aMap, final RecyclerParkAdapter recyclerAdapter, final ScrollLayout mScrollLayout, final Marker mk, final MapNaviParams mapNaviParams, Boolean forceMoveMap, final GeocodeSearch geocoderSearch) {
        this.activity = activity;
        ParkRequest params = new ParkRequest();
        params.lng = String.valueOf(mapNaviParams.startLongitude);
        params.lat = String.valueOf(mapNaviParams.startLatitude);
        params.lng1 = String.valueOf(longitude);
        params.lat1 = String.valueOf(latitude);
        Call<RespData<ParksResp>> call = apiService.getParks(params);
        call.enqueue(new ApiCallback<RespData<ParksResp>>() {
            @Override
            public void onStart() {
                super.onStart();
                // Reverse geocoding starts when the request starts and runs alongside it.
                // LatLonPoint takes latitude first, and results go to whatever listener the
                // GeocodeSearch already has.
                LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
            }

            @Override
            public void onError(Call<RespData<ParksResp>> call, int errorCode, String msg) {
                // Error code -3 is handled like an empty result: old markers and rows are removed,
                // the panel is locked, and the centre marker's bubble shows the no-parks text. Any
                // other error only shows its message.
                if (errorCode == -3) {
                    clearMarkers(markers);
                    parkList = new ArrayList<>();
                    recyclerAdapter.setNewData(parkList);
                    mScrollLayout.setEnable(false);
                    mk.setSnippet("附近无停车场");
                    mk.showInfoWindow();
                } else {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onSuccess(Call<RespData<ParksResp>> call, Response<RespData<ParksResp>> response) {
                ParksResp vo = response.body().data;
                // A missing list becomes an empty one, so the steps below need no null checks.
                parkList = vo.parkVO != null ? vo.parkVO : new ArrayList<ParkEntity>();
                // Old markers are removed before new ones are drawn. The list is sorted before the
                // selection so that index 0 is the nearest park.
                clearMarkers(markers);
                sortByDistance(parkList, longitude, latitude);
                if (hasNoParks()) {
                    mScrollLayout.setEnable(false);
                    mk.setSnippet("附近无停车场");
                    mk.showInfoWindow();
                } else {
                    // 选中距离最近的停车场
                    selectedParkId = parkList.get(0).parkId;
                    mScrollLayout.setEnable(true);
                    mk.setSnippet("附近有" + parkList.size() + "个停车场");
                    mk.showInfoWindow();
                    // Later searches leave the panel as the user set it, unless forceMoveMap is
                    // true.
                    if (firstLoad || forceMoveMap) {
                        mScrollLayout.expand();
                    }
                }
                firstLoad = false;
                // Markers are drawn after selectedParkId is set, so the nearest park gets the
                // selected look.
                drawAllParks(aMap);
                // 更新列表数据
                recyclerAdapter.setNewData(parkList);
                // The adapter gets the same list instance, so a click position indexes parkList
                // directly. Tapping a child view starts navigation to that park, and tapping the
                // row opens its detail page. Both first write the park's coordinates into the
                // shared mapNaviParams.
                recyclerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        mapNaviParams.endLongitude = parkList.get(position).lng;
                        mapNaviParams.endLatitude = parkList.get(position).lat;
                        AppNavigator.openAMapNavi(mapNaviParams);
                    }
                });
                recyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        mapNaviParams.endLongitude = parkList.get(position).lng;
                        mapNaviParams.endLatitude = parkList.get(position).lat;
                        AppNavigator.openParkDetail(mapNaviParams, parkList.get(position));
                    }
                });
            }
        });
    }

    public void drawAllParks(AMap aMap) {
        for (ParkEntity park : parkList) {
            drawParkMarker(park, aMap);
        }
    }

    /**
     * Distances are straight-line metres from the query point. They are computed inside the
     * comparator and stored on each park's dis as a side effect. A list of fewer than two parks is
     * never compared, so it keeps its old dis values.
     */
    public void sortByDistance(List<ParkEntity> list, final double longitude, final double latitude) {
        // 按距离由近到远排序，并记录每个停车场的距离
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ParkEntity p1 = (ParkEntity) o1;// 第一个要比较的对象
                ParkEntity p2 = (ParkEntity) o2;// 第二个要比较的对象
                double p1Distance = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), new LatLng(p1.lat, p1.lng));// 参数传经纬度
                double p2Distance = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), new LatLng(p2.lat, p2.lng));// 参数传经纬度
                p1.dis = p1Distance;
                p2.dis = p2Distance;
                if (p1Distance < p2Distance) {
                    return -1;
                }
                if (p1Distance > p2Distance) {
                    return 1;
                }
                return 0;// 表示o1等于o2两个对象的大小一样
            }
        });
    }

    /**
     * True before any search, and after a search that found no parks.
     */
    public boolean hasNoParks() {
        return parkList == null || parkList.isEmpty();
    }

    private void clearMarkers(List<Marker> markers) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * With a style, the androidNotSelected image is loaded through Glide with disk caching, and
     * the marker is added only when the bitmap arrives, so styled markers appear later and in any
     * order. Without a style, the marker is added at once with built-in icons.
     */
    private void drawParkMarker(final ParkEntity park, final AMap aMap) {
        final boolean isSelected = park.parkId.equals(selectedParkId);
        final MapStyleEntity mapStyle = findMapStyle(park.appStyleId);
        if (mapStyle != null) {
            Glide.with(IparkApplication.getInstance())
                    .asBitmap()
                    .load(mapStyle.androidNotSelected)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            addParkMarker(mapStyle, isSelected, park, resource, aMap);
                        }
                    });
        } else {
            addParkMarker(mapStyle, isSelected, park, null, aMap);
        }
    }

    private void addParkMarker(MapStyleEntity mapStyle, boolean isSelected, ParkEntity park, Bitmap resource, AMap aMap) {
        MarkerOptions options = new MarkerOptions();
        // Inflated with the Activity kept from the last search, so a search must have run first.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_marker, null, false);
        TextView tvParkNum = view.findViewById(R.id.tv_park_num);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        // The selected park is drawn above the others.
        options.zIndex(isSelected ? 2f : 1f);
        if (mapStyle != null) {
            // The colour strings go through Color.parseColor, for example #RRGGBB. The bitmap is
            // the not-selected image in both states.
            tvParkNum.setTextColor(Color.parseColor(isSelected ? mapStyle.restBerthColorSelected : mapStyle.restBerthColorNotSelected));
            ivIcon.setImageBitmap(resource);
        } else {
            tvParkNum.setTextColor(ContextCompat.getColor(IparkApplication.getInstance(), isSelected ? R.color.white : R.color.base_color));
            ivIcon.setImageDrawable(ContextCompat.getDrawable(IparkApplication.getInstance(), isSelected ? R.mipmap.icon_marker_selected : R.mipmap.icon_marker_unselected));
        }
        // Counts of 99 or more show as 99+, so 120 gives 99+ and 42 gives 42.
        tvParkNum.setText(String.format("%s", park.emptySpace >= 99 ? "99+" : park.emptySpace));
        LatLng latLng = new LatLng(park.lat, park.lng);
        // The whole inflated view is rendered into the icon. The anchor centres it horizontally
        // and places the park's position at 63% of its height.
        options.anchor(0.5f, 0.63f).setFlat(true).icon(BitmapDescriptorFactory.fromView(view)).position(latLng);
        Marker marker = aMap.addMarker(options);
        markers.add(marker);
        // Attaches the park so that code holding the marker can get the park back.
        marker.setObject(park);
    }

    /**
     * Parses the cached style list each time it is called. A null parse result becomes an empty
     * list.
     */
    private List<MapStyleEntity> loadMapStyles() {
        Gson gson = new Gson();
        String json = SharedPrefsHelper.getInstance(IparkApplication.getInstance()).getString("mapStyle", "");
        Type type = new TypeToken<List<MapStyleEntity>>() {
        }.getType();
        List<MapStyleEntity> list = gson.fromJson(json, type);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Calls loadMapStyles on every call, so each marker re-reads preferences. The first style with
     * an equal appStyleId wins, two null ids also match under TextUtils.equals, and a null return
     * means no match.
     */
    public MapStyleEntity findMapStyle(String styleId) {
        MapStyleEntity mapStyle;
        List<MapStyleEntity> list = loadMapStyles();
        if (!list.isEmpty()) {
            for (MapStyleEntity style : list) {
                if (TextUtils.equals(style.appStyleId, styleId)) {
                    mapStyle = style;
                    return mapStyle;
                }
            }
        }
        return null;
    }
}
