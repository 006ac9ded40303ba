/*
 * Binds MapActivityNew's map, search bar, park info popup and control views by id, and attaches
 * click listeners that each call one activity method. Views with both a field and a listener are
 * found once, cast to the field's type and kept in a private field. Plain fields are found and
 * cast in one step. unbind clears every field on the activity, then removes each stored listener
 * and forgets its view, and a second call throws.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.MarqueeView;

public class MapActivityNew_ViewBinding implements Unbinder {
    private MapActivityNew target;

    /**
     * One stored view per click listener, ten in all, so that unbind can remove exactly the
     * listeners set here.
     */
    private View searchView;
    private View backView;
    private View voiceSearchView;
    private View titleListView;
    private View goView;
    private View chargeRuleView;
    private View trafficView;
    private View topLocationView;
    private View infoView;
    private View locationView;

    public MapActivityNew_ViewBinding(final MapActivityNew target, View source) {
        this.target = target;

        View view;
        // The map view gets no click listener, so it is found and cast in one call.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
        // Each clickable view follows the same steps: find it, cast it into the activity's field,
        // store it for unbind, then attach a listener that forwards to the named method.
        view = Utils.findRequiredView(source, R.id.tv_title_search, "field 'mTvSearch' and method 'intentToParkSearch'");
        target.mTvSearch = Utils.castView(view, R.id.tv_title_search, "field 'mTvSearch'", TextView.class);
        searchView = view;
        // The debouncing listener drops rapid repeat clicks before they reach intentToParkSearch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentToParkSearch();
            }
        });
        // The back control is bound as a RelativeLayout, and a click calls back.
        view = Utils.findRequiredView(source, R.id.id_ll_left, "field 'mRlBack' and method 'back'");
        target.mRlBack = Utils.castView(view, R.id.id_ll_left, "field 'mRlBack'", RelativeLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_map_search, "field 'mIvVoiceSearch' and method 'intentToParkSearchByVoice'");
        target.mIvVoiceSearch = Utils.castView(view, R.id.iv_map_search, "field 'mIvVoiceSearch'", ImageView.class);
        voiceSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentToParkSearchByVoice();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_list, "field 'mTvTitle_list' and method 'intentParkList'");
        target.mTvTitle_list = Utils.castView(view, R.id.title_list, "field 'mTvTitle_list'", TextView.class);
        titleListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentParkList();
            }
        });
        // The navigation row fills mLLGo and calls go when tapped.
        view = Utils.findRequiredView(source, R.id.ll_pop_park_navigation, "field 'mLLGo' and method 'go'");
        target.mLLGo = Utils.castView(view, R.id.ll_pop_park_navigation, "field 'mLLGo'", LinearLayout.class);
        goView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.go();
            }
        });
        // The six popup fields below are only assigned here, with no listener attached.
        target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_pop_park_distance, "field 'mTvDistance'", TextView.class);
        target.mIvParkBussinessType = Utils.findRequiredViewAsType(source, R.id.iv_is_parter, "field 'mIvParkBussinessType'", ImageView.class);
        target.mIvParkStatu = Utils.findRequiredViewAsType(source, R.id.iv_is_parkstatus, "field 'mIvParkStatu'", ImageView.class);
        target.mTvParkName = Utils.findRequiredViewAsType(source, R.id.tv_pop_park_name, "field 'mTvParkName'", TextView.class);
        target.mTvParkAddress = Utils.findRequiredViewAsType(source, R.id.tv_pop_park_address, "field 'mTvParkAddress'", TextView.class);
        target.mTvParkFreeBerth = Utils.findRequiredViewAsType(source, R.id.tv_pop_park_freenum, "field 'mTvParkFreeBerth'", TextView.class);
        // The charge-rule row fills mLLChargeRule and calls showChargeRule on click.
        view = Utils.findRequiredView(source, R.id.ll_charge_rule, "field 'mLLChargeRule' and method 'showChargeRule'");
        target.mLLChargeRule = Utils.castView(view, R.id.ll_charge_rule, "field 'mLLChargeRule'", LinearLayout.class);
        chargeRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showChargeRule();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_traffic, "field 'mIvTraffic' and method 'setTraffic'");
        target.mIvTraffic = Utils.castView(view, R.id.iv_traffic, "field 'mIvTraffic'", ImageView.class);
        trafficView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTraffic();
            }
        });
        // iv_top_location and iv_map_location both call showMyLocation, so either control has the
        // same effect.
        view = Utils.findRequiredView(source, R.id.iv_top_location, "field 'mIvTopLocation' and method 'showMyLocation'");
        target.mIvTopLocation = Utils.castView(view, R.id.iv_top_location, "field 'mIvTopLocation'", ImageView.class);
        topLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showMyLocation();
            }
        });
        // The popup body is bound as a RelativeLayout, and tapping it calls intentToParkDetail.
        view = Utils.findRequiredView(source, R.id.map_info, "field 'mFlInfo' and method 'intentToParkDetail'");
        target.mFlInfo = Utils.castView(view, R.id.map_info, "field 'mFlInfo'", RelativeLayout.class);
        infoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentToParkDetail();
            }
        });
        // The coordinator, the welcome row and the marquee are plain field bindings without
        // listeners.
        target.mClLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mClLayout'", CoordinatorLayout.class);
        target.mLLWelcome = Utils.findRequiredViewAsType(source, R.id.ll_welcome, "field 'mLLWelcome'", LinearLayout.class);
        target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marquee, "field 'mMarqueeView'", MarqueeView.class);
        // iv_map_location has no field on the activity; it is looked up only for its listener, and
        // locationView is the only reference unbind has for removing it.
        view = Utils.findRequiredView(source, R.id.iv_map_location, "method 'showMyLocation'");
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showMyLocation();
            }
        });
    }

    @Override
    public void unbind() {
        MapActivityNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means that a repeated unbind fails the check above and throws.
        this.target = null;

        // Every field the constructor assigned is reset, so the activity no longer holds these
        // views after unbind.
        target.mMapView = null;
        target.mTvSearch = null;
        target.mRlBack = null;
        target.mIvVoiceSearch = null;
        target.mTvTitle_list = null;
        target.mLLGo = null;
        target.mTvDistance = null;
        target.mIvParkBussinessType = null;
        target.mIvParkStatu = null;
        target.mTvParkName = null;
        target.mTvParkAddress = null;
        target.mTvParkFreeBerth = null;
        target.mLLChargeRule = null;
        target.mIvTraffic = null;
        target.mIvTopLocation = null;
        target.mFlInfo = null;
        target.mClLayout = null;
        target.mLLWelcome = null;
        target.mMarqueeView = null;

        // Each listener is removed before its stored view is dropped; all ten stored views are
        // non-null here because the constructor sets every one of them.
        searchView.setOnClickListener(null);
        searchView = null;
        backView.setOnClickListener(null);
        backView = null;
        voiceSearchView.setOnClickListener(null);
        voiceSearchView = null;
        titleListView.setOnClickListener(null);
        titleListView = null;
        goView.setOnClickListener(null);
        goView = null;
        chargeRuleView.setOnClickListener(null);
        chargeRuleView = null;
        trafficView.setOnClickListener(null);
        trafficView = null;
        topLocationView.setOnClickListener(null);
        topLocationView = null;
        infoView.setOnClickListener(null);
        infoView = null;
        locationView.setOnClickListener(null);
        locationView = null;
    }
}
