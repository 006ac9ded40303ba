/*
 * Wires a HomeFragment to its inflated layout. The constructor finds each view by id in the source
 * view and stores it into the fragment's fields. It also gives nine views debounced click
 * listeners, and all of them forward to the fragment's single onClick(View). Those nine views are
 * also kept in this object's own fields so unbind can detach their listeners later. unbind may run
 * once after construction: it clears the fragment's view fields and the listeners, so the fragment
 * no longer holds the old view hierarchy.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.RiseNumberTextView;

/**
 * Holds the fragment until unbind, which uses a null target as the marker that the bindings were
 * already cleared.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value makes a second unbind throw.
     */
    private HomeFragment target;

    /**
     * Click-bound views, kept here only so unbind can remove the listeners it set; each is
     * non-null between construction and unbind.
     */
    private View viewOrderPay;
    private View viewOrdering;
    private View viewSearch;
    private View viewVoiceSearch;
    private View viewLoginNow;
    private View viewMessage;
    private View viewNavigation;
    private View viewShowMore;
    private View viewInformation;

    /**
     * Every lookup is required: a missing id or a view of the wrong class makes Utils throw, so
     * the layout must contain all these ids. The description string only feeds that error message.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", TextureMapView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.tvLimitPlate = Utils.findRequiredViewAsType(source, R.id.tv_limit_plate, "field 'tvLimitPlate'", TextView.class);
        // mRedPoint is bound as a plain View, so no class check is done for it.
        target.mRedPoint = Utils.findRequiredView(source, R.id.redpoint, "field 'mRedPoint'");
        target.mServerRecycler = Utils.findRequiredViewAsType(source, R.id.serverrecycle, "field 'mServerRecycler'", RecyclerView.class);
        target.mTvParkNum = Utils.findRequiredViewAsType(source, R.id.tv_park_num, "field 'mTvParkNum'", RiseNumberTextView.class);
        target.clHomeOrder = Utils.findRequiredViewAsType(source, R.id.cl_home_order, "field 'clHomeOrder'", ConstraintLayout.class);
        target.llLoginNow = Utils.findRequiredViewAsType(source, R.id.ll_login_now, "field 'llLoginNow'", LinearLayout.class);
        target.llOrdering = Utils.findRequiredViewAsType(source, R.id.ll_ordering, "field 'llOrdering'", LinearLayout.class);
        target.mOrderRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mOrderRecycler'", RecyclerView.class);
        // cl_order_pay is both a field and a click target, so the view is found once, cast into
        // clOrderPay, and also given a listener.
        view = Utils.findRequiredView(source, R.id.cl_order_pay, "field 'clOrderPay' and method 'onClick'");
        target.clOrderPay = Utils.castView(view, R.id.cl_order_pay, "field 'clOrderPay'", ConstraintLayout.class);
        viewOrderPay = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
        // current one, so a fast double tap yields one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view passed in is the only way the fragment's shared onClick can tell which
                // target was tapped.
                target.onClick(v);
            }
        });
        target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
        target.llRecommendPark = Utils.findRequiredViewAsType(source, R.id.ll_recommend_park, "field 'llRecommendPark'", LinearLayout.class);
        target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
        target.tvSpacePark = Utils.findRequiredViewAsType(source, R.id.tv_space_park, "field 'tvSpacePark'", TextView.class);
        target.ivInvoice = Utils.findRequiredViewAsType(source, R.id.iv_invoice, "field 'ivInvoice'", ImageView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        // From here on the targets are click-only: their views are not stored in the fragment,
        // only in this object for unbind.
        view = Utils.findRequiredView(source, R.id.cl_ordering, "method 'onClick'");
        viewOrdering = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.searchView, "method 'onClick'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice_search, "method 'onClick'");
        viewVoiceSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_now, "method 'onClick'");
        viewLoginNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_navigation, "method 'onClick'");
        viewNavigation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_showmore, "method 'onClick'");
        viewShowMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_information, "method 'onClick'");
        viewInformation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target into a local and nulls the field first, so a repeated call fails fast
        // with IllegalStateException instead of touching the views twice.
        HomeFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these lets the fragment outlive its view without keeping the old hierarchy
        // reachable.
        target.mRefreshLayout = null;
        target.mMapView = null;
        target.mBanner = null;
        target.tvLimitPlate = null;
        target.mRedPoint = null;
        target.mServerRecycler = null;
        target.mTvParkNum = null;
        target.clHomeOrder = null;
        target.llLoginNow = null;
        target.llOrdering = null;
        target.mOrderRecycler = null;
        target.clOrderPay = null;
        target.tvOrderCount = null;
        target.llRecommendPark = null;
        target.tvParkName = null;
        target.tvSpacePark = null;
        target.ivInvoice = null;
        target.tvDistance = null;

        // Listeners are removed before the references are dropped; otherwise the views would keep
        // the anonymous listeners, which hold the fragment as target.
        viewOrderPay.setOnClickListener(null);
        viewOrderPay = null;
        viewOrdering.setOnClickListener(null);
        viewOrdering = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewVoiceSearch.setOnClickListener(null);
        viewVoiceSearch = null;
        viewLoginNow.setOnClickListener(null);
        viewLoginNow = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewNavigation.setOnClickListener(null);
        viewNavigation = null;
        viewShowMore.setOnClickListener(null);
        viewShowMore = null;
        viewInformation.setOnClickListener(null);
        viewInformation = null;
    }
}
