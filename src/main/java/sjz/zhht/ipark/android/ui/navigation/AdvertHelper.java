/*
 * Holds the home screen's network loaders. A process-wide singleton fetches banners, adverts,
 * order counts, park counts, nearby parks and update info through ApiService, then writes the
 * results straight into the views passed in. Most loaders bump HomeFragment.instance.pageIndex
 * before enqueuing, decrement it on success, and report the refresh outcome through
 * updateRefreshState. The nearby-park loader keeps the last park list, the selected park id and
 * the markers it placed, so each reload removes the old markers before drawing new ones. The
 * splash advert and the update-prompt state are cached in SharedPrefsHelper, where the static
 * getters and savers read and write them.
 */
package sjz.zhht.ipark.android.ui.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.GlideApp;
import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.net.api.ApiService;
import sjz.zhht.ipark.android.entity.request.AdvertRequest;
import sjz.zhht.ipark.android.entity.request.InnerPayRequest;
import sjz.zhht.ipark.android.entity.request.LimitRequest;
import sjz.zhht.ipark.android.entity.request.ParkRequest;
import sjz.zhht.ipark.android.entity.response.AdvertResp;
import sjz.zhht.ipark.android.entity.response.BaseResp;
import sjz.zhht.ipark.android.entity.response.ParkOrderResp;
import sjz.zhht.ipark.android.entity.response.ParksResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.UpdateResp;
import sjz.zhht.ipark.android.entity.response.entity.AdvertEntity;
import sjz.zhht.ipark.android.entity.response.entity.MapStyleEntity;
import sjz.zhht.ipark.android.entity.response.entity.ParkEntity;
import sjz.zhht.ipark.android.entity.response.entity.ParkOrderEntity;
import sjz.zhht.ipark.android.entity.response.entity.UpdateEntity;
import sjz.zhht.ipark.android.stats.ReporterProvider;
import sjz.zhht.ipark.android.stats.model.ReportRequest;
import sjz.zhht.ipark.android.ui.adapter.HomeOrderAdapter;
import sjz.zhht.ipark.android.ui.dialog.HomeDialog;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.dialog.UpdateDialog;
import sjz.zhht.ipark.android.ui.fragment.HomeFragment;
import sjz.zhht.ipark.android.ui.model.AdvertLink;
import sjz.zhht.ipark.android.ui.model.LocationInfo;
import sjz.zhht.ipark.android.ui.model.OrderPayInfo;
import sjz.zhht.ipark.android.ui.model.ToggleState;
import sjz.zhht.ipark.android.ui.widget.RiseNumberTextView;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.util.FileUtil;
import sjz.zhht.ipark.android.util.ImageLoader2;
import sjz.zhht.ipark.android.util.PendingAction;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;
import sjz.zhht.ipark.android.util.ToastUtils;

public class AdvertHelper {
    /**
     * This is the application context, not an Activity. It is used to inflate marker views and
     * load marker bitmaps.
     */
    private IparkApplication app = IparkApplication.getInstance();
    /**
     * Holds the most recent park list from loadNearbyParks and is replaced on each successful
     * load.
     */
    private List<ParkEntity> parks = new ArrayList<>();
    /**
     * Only pickFirstAvailablePark sets this, and nothing here clears it. When a new list has no
     * park with status 1, the previous id remains and still marks any park with that id as
     * selected.
     */
    private String selectedParkId;
    /**
     * Holds every marker that addParkMarker put on the map, so clearMarkers can take them all off
     * before a redraw.
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * The holder idiom creates INSTANCE lazily on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static final AdvertHelper INSTANCE = new AdvertHelper();
    }

    public static AdvertHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AdvertHelper() {
    }

    /**
     * Reads the ToggleState stored under "updateInfo". checkUpdate uses it to decide whether a
     * silent check may skip the update dialog.
     */
    public static ToggleState getUpdateInfo(Context context) {
        return SharedPrefsHelper.getInstance(context).getObject("updateInfo", ToggleState.class);
    }

    /**
     * Counts the view up to number with duration 1000 and starts the animation; the end listener
     * does nothing.
     */
    private void startNumberAnimation(int number, RiseNumberTextView tv_number) {
        tv_number.setNumber(number);
        tv_number.setDuration(1000);
        tv_number.setOnEndListener(new RiseNumberTextView.OnEndListener() {
            @Override
            public void onEnd() {
            }
        });
        tv_number.start();
    }

    private void saveAdvert(Context context, AdvertEntity advert) {
        SharedPrefsHelper.getInstance(context).putObject("advertInfo", advert);
    }

    /**
     * Returns the first park in list order whose parkStatus is 1. As a side effect it records that
     * park's id as the selected one. An empty list, or a list with no such park, returns null and
     * leaves selectedParkId unchanged.
     */
    private ParkEntity pickFirstAvailablePark(List<ParkEntity> parks) {
        for (ParkEntity park : parks) {
            if (park.parkStatus == 1) {
                selectedParkId = park.parkId;
                return park;
            }
        }
        return null;
    }

    /**
     * Stores the state that checkUpdate compares against the server's versionNum.
     */
    public static void saveUpdateInfo(Context context, ToggleState toggleState) {
        SharedPrefsHelper.getInstance(context).putObject("updateInfo", toggleState);
    }

    /**
     * Builds one map marker from an inflated view. A selected marker gets zIndex 2 so it draws
     * above unselected ones at 1. With a style, the text colour comes from the style's colour
     * strings and the icon from the supplied bitmap. Without a style, the built-in colours and the
     * selected or unselected icon are used.
     */
    private void addParkMarker(MapStyleEntity style,
                               boolean isSelected,
                               ParkEntity park,
                               Bitmap nineSlice,
                               AMap aMap) {
        MarkerOptions markerOption = new MarkerOptions();
        View markerView = LayoutInflater.from(app).inflate(R.layout.item_marker, null);
        TextView tv_park_num = markerView.findViewById(R.id.tv_park_num);
        ImageView iv_icon = markerView.findViewById(R.id.iv_icon);
        markerOption.zIndex(isSelected ? 2 : 1);
        if (style != null) {
            // Color.parseColor throws IllegalArgumentException if the style's colour string is not
            // a parseable colour.
            tv_park_num.setTextColor(Color.parseColor(
                    isSelected ? style.restBerthColorSelected : style.restBerthColorNotSelected
            ));
            iv_icon.setImageBitmap(nineSlice);
        } else {
            tv_park_num.setTextColor(ContextCompat.getColor(app, isSelected ? R.color.white : R.color.base_color));
            iv_icon.setImageDrawable(ContextCompat.getDrawable(app, isSelected ? R.mipmap.icon_marker_selected : R.mipmap.icon_marker_unselected));
        }
        // Free spaces of 99 or more are shown as "99+", so 120 shows "99+" and 42 shows "42".
        tv_park_num.setText(String.format("%s", park.emptySpace >= 99 ? "99+" : park.emptySpace));
        LatLng latLng = new LatLng(park.lat, park.lng);
        // The anchor puts the marker's horizontal centre, 63% of the way down the icon, on the
        // park's coordinates.
        markerOption.anchor(0.5f, 0.63f)
                .setFlat(true)
                .icon(BitmapDescriptorFactory.fromView(markerView))
                .position(latLng);
        Marker marker = aMap.addMarker(markerOption);
        // The marker is recorded so that the next clearMarkers call removes it.
        markers.add(marker);
    }

    private void clearMarkers() {
        // Each marker is taken off the map before the list is emptied. Clearing the list alone
        // would leave stale markers visible.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public static void clearUpdateInfo(Context context) {
        SharedPrefsHelper.getInstance(context).remove2("updateInfo");
    }

    public static AdvertEntity getAdvertInfo(Context context) {
        return SharedPrefsHelper.getInstance(context).getObject("advertInfo", AdvertEntity.class);
    }

    private void clearAdvertInfo(Context context) {
        SharedPrefsHelper.getInstance(context).remove2("advertInfo");
    }

    /**
     * Fetches operation adverts and stores the first one as the splash advert. It also preloads
     * that advert's photo into Glide's disk cache, so later loads of the same URL can be served
     * from the cache. A null or empty list deletes the stored advert. A null first element leaves
     * the stored advert unchanged.
     */
    public void loadSplashAdvert(final Activity activity, ApiService apiService) {
        // Counts this request as pending for the home refresh; onSuccess decrements it again.
        HomeFragment.instance.pageIndex++;
        apiService.getAdverts(new AdvertRequest()).enqueue(new ApiCallback<RespData<AdvertResp>>() {
            @Override
            public void onError(Call<RespData<AdvertResp>> call, int code, String msg) {
                super.onError(call, code, msg);
                HomeFragment.instance.updateRefreshState(false);
            }

            @Override
            public void onSuccess(Call<RespData<AdvertResp>> call, Response<RespData<AdvertResp>> response) {
                HomeFragment.instance.pageIndex--;
                HomeFragment.instance.updateRefreshState(true);
                // The response body and its data are dereferenced without null checks.
                List<AdvertEntity> list = response.body().data.OpertationsActivityVO;
                if (list != null && list.size() > 0) {
                    AdvertEntity advert = list.get(0);
                    if (advert != null) {
                        saveAdvert(activity, advert);
                        GlideApp.with(activity).load(advert.photo).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).preload();
                    }
                } else {
                    clearAdvertInfo(activity);
                }
            }
        });
    }

    /**
     * Fetches the arrears info and shows the order count with a count suffix when orderNum is
     * above zero. At zero, only layout_order is hidden, and cl_parking_order keeps whatever
     * visibility it had.
     */
    public void loadOrderCount(final Activity activity, ApiService apiService,
                               final ConstraintLayout cl_parking_order,
                               final ConstraintLayout layout_order,
                               final TextView tv_order_num) {
        HomeFragment.instance.pageIndex++;
        apiService.getArrearsInfo().enqueue(new ApiCallback<RespData<BaseResp>>() {
            @Override
            public void onError(Call<RespData<BaseResp>> call, int code, String msg) {
                super.onError(call, code, msg);
                HomeFragment.instance.updateRefreshState(false);
            }

            @Override
            public void onSuccess(Call<RespData<BaseResp>> call, Response<RespData<BaseResp>> response) {
                HomeFragment.instance.pageIndex--;
                HomeFragment.instance.updateRefreshState(true);
                int orderNum = response.body().data.orderNum;
                if (orderNum > 0) {
                    cl_parking_order.setVisibility(View.VISIBLE);
                    layout_order.setVisibility(View.VISIBLE);
                    tv_order_num.setText(String.format("%s笔", orderNum));
                } else {
                    layout_order.setVisibility(View.GONE);
                }
            }
        });
    }

    public void loadParkingLimit(final Activity activity, ApiService apiService,
                                 final TextView tv_city_limit) {
        // This loader neither touches pageIndex nor overrides onError, so failures are left to
        // ApiCallback's default handling. On success the label shows the limit text after a fixed
        // city prefix.
        apiService.getLimit(new LimitRequest()).enqueue(new ApiCallback<RespData<BaseResp>>() {
            @Override
            public void onSuccess(Call<RespData<BaseResp>> call, Response<RespData<BaseResp>> response) {
                BaseResp resp = response.body().data;
                String limit = resp.VehicleLimitVO.limit;
                String text = String.format("石家庄限行: %s", limit);
                tv_city_limit.setText(text);
            }
        });
    }

    /**
     * Sets up the banner's style, indicator and image loader, then fetches the banner adverts. The
     * banner is given the AdvertEntity objects themselves as images, so the loader reads each
     * entity's photo URL. An empty or null result leaves the banner unchanged and not started.
     */
    public void loadBanner(final Activity activity, ApiService apiService, final Banner banner) {
        HomeFragment.instance.pageIndex++;
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setImageLoader(new ImageLoader() {
            public void loadImage(Context context, Object path, ImageView imageView) {
                String url = ((AdvertEntity) path).photo;
                ImageLoader2.load(context, imageView, url);
            }

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ImageView img = (ImageView) imageView;
                loadImage(context, path, img);
            }
        });
        apiService.getBanners(new AdvertRequest()).enqueue(new ApiCallback<RespData<AdvertResp>>() {
            @Override
            public void onError(Call<RespData<AdvertResp>> call, int code, String msg) {
                super.onError(call, code, msg);
                HomeFragment.instance.updateRefreshState(false);
            }

            @Override
            public void onSuccess(Call<RespData<AdvertResp>> call, Response<RespData<AdvertResp>> response) {
                HomeFragment.instance.pageIndex--;
                HomeFragment.instance.updateRefreshState(true);
                final List<AdvertEntity> listAdvert = response.body().data.OpertationsActivityVO;
                if (listAdvert != null && !listAdvert.isEmpty()) {
                    banner.setImages(listAdvert);
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Without a login token, any pending action is cleared and the login
                            // screen opens instead of the advert link.
                            if (TextUtils.isEmpty(SessionStore.getToken(activity))) {
                                PendingAction.clearPending();
                                AppNavigator.openLogin();
                            } else {
                                AdvertEntity advertEntity = listAdvert.get(position);
                                AdvertLink advertLink = new AdvertLink();
                                advertLink.type = 4;
                                advertLink.title = advertEntity.title;
                                if (!TextUtils.isEmpty(advertEntity.href) && advertEntity.href.startsWith("www")) {
                                    advertEntity.href = "http://" + advertEntity.href;
                                }
                                // Coupon links get the token and phone appended with "&". This
                                // relies on the href already containing a query string, which
                                // "type=coupon" implies. The change is written back into the
                                // entity's href.
                                if (!TextUtils.isEmpty(advertEntity.href) && advertEntity.href.contains("type=coupon")) {
                                    advertEntity.href += "&token=" + SessionStore.getToken(activity) +
                                            "&phone=" + SessionStore.getPhone(activity);
                                }
                                advertLink.url = advertEntity.href;
                                AppNavigator.openWebView(advertLink);
                                // Reports the click under page "home" and element "banner", with
                                // the advert id and content joined by a comma.
                                ReporterProvider.getInstance(activity).reportClick(new ReportRequest("home", "banner", advertEntity.spOpertationsActivityId + "," + advertEntity.content));
                            }
                        }
                    });
                    banner.start();
                }
            }
        });
    }

    /**
     * Fetches the ongoing parking orders and fills the home order list. A non-empty result shows
     * both containers and replaces the adapter's data. An empty or null result hides only
     * layout_order.
     */
    public void loadParkOrders(final Activity activity, ApiService apiService,
                               final HomeOrderAdapter orderAdapter,
                               final ConstraintLayout cl_order,
                               final LinearLayout layout_order
    ) {
        HomeFragment.instance.pageIndex++;
        apiService.getOrderingList(1).enqueue(new ApiCallback<RespData<ParkOrderResp>>() {
            @Override
            public void onError(Call<RespData<ParkOrderResp>> call, int code, String msg) {
                super.onError(call, code, msg);
                HomeFragment.instance.updateRefreshState(false);
            }

            @Override
            public void onSuccess(Call<RespData<ParkOrderResp>> call, Response<RespData<ParkOrderResp>> response) {
                HomeFragment.instance.pageIndex--;
                HomeFragment.instance.updateRefreshState(true);
                List<ParkOrderEntity> list = response.body().data.orderList;
                if (list != null && !list.isEmpty()) {
                    cl_order.setVisibility(View.VISIBLE);
                    layout_order.setVisibility(View.VISIBLE);
                    orderAdapter.replaceData(list);
                } else {
                    layout_order.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches popup adverts and, on success, also runs a silent update check with no loading
     * dialog and no toast.
     */
    public void loadHomeDialog(final Activity activity, final ApiService apiService, final HomeDialog homeDialog) {
        apiService.getPopupAds(new AdvertRequest()).enqueue(new ApiCallback<RespData<AdvertResp>>() {
            @Override
            public void onSuccess(Call<RespData<AdvertResp>> call, Response<RespData<AdvertResp>> response) {
                checkUpdate(activity, apiService, null, false);
                // Login adverts flagged isCan are each inserted at index 0, so they come before
                // the operation adverts in reverse order. For example, login [A, B] and operation
                // [X] give [B, A, X]. The dialog is shown only when the combined list is
                // non-empty.
                List<AdvertEntity> list = response.body().data.OpertationsActivityVO != null ? response.body().data.OpertationsActivityVO : new ArrayList<AdvertEntity>();
                List<AdvertEntity> list2 = response.body().data.LoginActivityVO;
                if (list2 != null && !list2.isEmpty()) {
                    for (AdvertEntity advertEntity : list2) {
                        if (advertEntity.isCan) {
                            list.add(0, advertEntity);
                        }
                    }
                }
                if (list != null && !list.isEmpty()) {
                    homeDialog.showAdverts(list);
                }
            }
        });
    }

    /**
     * When isShowToast is true, the check counts as user-initiated: loadingDialog must then be
     * non-null and is shown, and a "no update needed" toast appears when the server version is not
     * newer. The update dialog appears only when the server's versionNum exceeds the installed
     * version code.
     */
    public void checkUpdate(final Activity activity, ApiService apiService, final LoadingDialog loadingDialog, final boolean isShowToast) {
        Call<RespData<UpdateResp>> call = apiService.checkUpdate();
        if (isShowToast) {
            loadingDialog.show();
        }
        call.enqueue(new ApiCallback<RespData<UpdateResp>>() {
            @Override
            public void onSuccess(Call<RespData<UpdateResp>> call, Response<RespData<UpdateResp>> response) {
                UpdateEntity update = response.body().data.versionVO;
                if (update != null) {
                    if (update.versionNum > AppUtils.getVersionCode(activity)) {
                        ToggleState updateInfo = getUpdateInfo(activity);
                        // A silent check is skipped when the stored state is enabled and its count
                        // is at least the server version. For example, server 12, installed 10 and
                        // a stored enabled count of 12 skip the silent check, while a manual check
                        // still shows the dialog.
                        if (updateInfo != null && updateInfo.count >= update.versionNum &&
                                updateInfo.enabled && !isShowToast) {
                            return;
                        }
                        new UpdateDialog(activity).show(update);
                    } else {
                        if (isShowToast) {
                            ToastUtils.show(activity.getString(R.string.noneed_update));
                        }
                    }
                } else {
                    if (isShowToast) {
                        ToastUtils.show(activity.getString(R.string.noneed_update));
                    }
                }
            }

            @Override
            public void onFinish() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the stored location as decimal strings and animates the returned nearby-park count
     * into tv_nearby_parks.
     */
    public void loadParkCount(final Activity activity, ApiService apiService,
                              final RiseNumberTextView tv_nearby_parks) {
        HomeFragment.instance.pageIndex++;
        LocationInfo info = SessionStore.getLocation(activity);
        ParkRequest request = new ParkRequest();
        request.lat = info.latitude + "";
        request.lng = info.longitude + "";
        apiService.getParkInfo(request).enqueue(new ApiCallback<RespData<BaseResp>>() {
            @Override
            public void onError(Call<RespData<BaseResp>> call, int code, String msg) {
                super.onError(call, code, msg);
                HomeFragment.instance.updateRefreshState(false);
            }

            @Override
            public void onSuccess(Call<RespData<BaseResp>> call, Response<RespData<BaseResp>> response) {
                HomeFragment.instance.pageIndex--;
                HomeFragment.instance.updateRefreshState(true);
                int number = response.body().data.count;
                startNumberAnimation(number, tv_nearby_parks);
            }
        });
    }

    /**
     * Requests parks for the given point, passed as lat and lng, and for the previous camera
     * target, passed as lat1 and lng1. On success it replaces the park list, removes the old
     * markers, shows info for the first open park (which may be null), and then places one marker
     * per park.
     */
    public void loadNearbyParks(ApiService apiService,
                                final AMap aMap,
                                double lat,
                                double lng,
                                final CameraPosition preCameraPosition) {
        HomeFragment.instance.pageIndex++;
        ParkRequest request = new ParkRequest();
        request.lat = lat + "";
        request.lng = lng + "";
        request.lat1 = preCameraPosition.target.latitude + "";
        request.lng1 = preCameraPosition.target.longitude + "";
        apiService.getParks(request).enqueue(new ApiCallback<RespData<ParksResp>>() {
            @Override
            public void onError(Call<RespData<ParksResp>> call, int code, String msg) {
                super.onError(call, code, msg);
                HomeFragment.instance.updateRefreshState(false);
            }

            @Override
            public void onSuccess(Call<RespData<ParksResp>> call, Response<RespData<ParksResp>> response) {
                HomeFragment.instance.pageIndex--;
                HomeFragment.instance.updateRefreshState(true);
                parks = response.body().data.parkVO;
                clearMarkers();
                HomeFragment.instance.showParkInfo(pickFirstAvailablePark(parks));
                for (final ParkEntity park : parks) {
                    final boolean isSelected = TextUtils.equals(park.parkId, selectedParkId);
                    final MapStyleEntity style = MapMarkerManager.getInstance().findMapStyle(park.appStyleId);
                    // Parks without a map style get a marker straight away. Styled parks get
                    // theirs only after Glide delivers the style's unselected bitmap, so markers
                    // can appear in a different order and at different times. A selected styled
                    // park uses the same unselected bitmap and differs only in text colour.
                    if (style == null) {
                        addParkMarker(null, isSelected, park, null, aMap);
                    } else {
                        Glide.with(app).asBitmap().load(style.androidNotSelected)
                                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                // The downloaded bitmap is resized with HomeFragment's density for
                                // both dimensions before it becomes the marker icon.
                                Bitmap bitmap = FileUtil.resizeBitmap(resource,
                                        HomeFragment.instance.density, HomeFragment.instance.density);
                                addParkMarker(style, isSelected, park, bitmap, aMap);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Shows the loading dialog and asks the server for the payment amount of the order, identified
     * by its tenantId and recordCode. The dialog is dismissed in onSuccess and again in onFinish.
     */
    public void payParkingOrder(final LoadingDialog loadingDialog, ApiService apiService, final ParkOrderEntity order) {
        loadingDialog.show();
        InnerPayRequest request = new InnerPayRequest();
        request.tenantId = order.tenantId;
        request.recordCode = order.recordCode;
        apiService.innerPay(request).enqueue(new ApiCallback<RespData<BaseResp>>() {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<RespData<BaseResp>> call, Response<RespData<BaseResp>> response) {
                loadingDialog.dismiss();
                String paymentAmount = response.body().data.paymentAmount;
                // An empty amount means nothing to pay. Otherwise the amount is parsed as a
                // Double, so "5.00" opens the payment page while "0" shows a toast saying no
                // parking fee has been charged yet. A non-numeric amount makes Double.valueOf
                // throw NumberFormatException.
                boolean canPay = !TextUtils.isEmpty(paymentAmount) && Double.valueOf(paymentAmount) > 0;
                if (canPay) {
                    OrderPayInfo orderPayInfo = new OrderPayInfo();
                    orderPayInfo.order = order;
                    // The orderId field receives the payment amount string, and the state is set
                    // to payB before the payment page opens.
                    orderPayInfo.orderId = paymentAmount;
                    orderPayInfo.state = OrderPayInfo.PayState.payB;
                    AppNavigator.openPayOrder(orderPayInfo);
                } else {
                    ToastUtils.show("尚未产生停车费");
                }
            }
        });
    }
}
