/*
 * Connects MonthTicketActivity's bound fields to views in a given hierarchy and sends clicks on
 * seven of them to the activity's onClick, which tells them apart by view id. The constructor
 * looks up every view as required, casts it to the field's type, and for each clickable one keeps
 * the raw view in a field and attaches a forwarding listener. unbind reverses this: it clears the
 * activity's fields, removes each kept listener and drops the kept views. unbind may run only once
 * per binding.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.ActionBar;

public class MonthTicketActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the guard against a second unbind.
     */
    private MonthTicketActivity target;

    /**
     * These seven views are kept only so unbind can detach their listeners; the non-clickable
     * views are not stored here.
     */
    private View cityTicketView;
    private View areaTicketView;
    private View parkTicketView;
    private View knowView;
    private View checkView;
    private View protocolView;
    private View nextView;

    public MonthTicketActivity_ViewBinding(final MonthTicketActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception whose message includes the given field
        // description if the id is missing or the view has another type.
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
        // Clickable views follow one pattern: find the view, cast it into the activity's field,
        // keep the raw view, then attach a listener that forwards to onClick.
        view = Utils.findRequiredView(source, R.id.ll_city_ticket, "field 'llCityTicket' and method 'onClick'");
        target.llCityTicket = Utils.castView(view, R.id.ll_city_ticket, "field 'llCityTicket'", LinearLayout.class);
        cityTicketView = view;
        // A debouncing listener ignores a click that comes too soon after another one, so a quick
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_area_ticket, "field 'llAreaTicket' and method 'onClick'");
        target.llAreaTicket = Utils.castView(view, R.id.ll_area_ticket, "field 'llAreaTicket'", LinearLayout.class);
        areaTicketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_park_ticket, "field 'llParkTicket' and method 'onClick'");
        target.llParkTicket = Utils.castView(view, R.id.ll_park_ticket, "field 'llParkTicket'", LinearLayout.class);
        parkTicketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_know, "field 'tvKnow' and method 'onClick'");
        target.tvKnow = Utils.castView(view, R.id.tv_know, "field 'tvKnow'", TextView.class);
        knowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // scrollView and flNext only receive a field; they get no listener and are not kept for
        // unbind.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.cb_check, "field 'cbCheck' and method 'onClick'");
        target.cbCheck = Utils.castView(view, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
        checkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quick_protocol, "field 'tvQuickProtocol' and method 'onClick'");
        target.tvQuickProtocol = Utils.castView(view, R.id.tv_quick_protocol, "field 'tvQuickProtocol'", TextView.class);
        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // flNext is bound last; all ten activity fields are set once the constructor returns.
        target.flNext = Utils.findRequiredViewAsType(source, R.id.fl_next, "field 'flNext'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MonthTicketActivity target = this.target;
        // Unbinding twice is an error: the first call nulls target, so the second one throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so the guard holds even partway through this
        // method.
        this.target = null;

        // Nulls every view field the constructor set, so the activity keeps no references to the
        // released hierarchy.
        target.actionbar = null;
        target.llCityTicket = null;
        target.llAreaTicket = null;
        target.llParkTicket = null;
        target.tvKnow = null;
        target.scrollView = null;
        target.cbCheck = null;
        target.tvQuickProtocol = null;
        target.btnNext = null;
        target.flNext = null;

        // Removing each listener drops the anonymous class that refers to the activity, so the
        // views no longer lead back to it.
        cityTicketView.setOnClickListener(null);
        cityTicketView = null;
        areaTicketView.setOnClickListener(null);
        areaTicketView = null;
        parkTicketView.setOnClickListener(null);
        parkTicketView = null;
        knowView.setOnClickListener(null);
        knowView = null;
        checkView.setOnClickListener(null);
        checkView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
