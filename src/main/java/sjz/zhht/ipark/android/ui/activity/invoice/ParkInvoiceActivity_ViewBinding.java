/*
 * Looks up each view of ParkInvoiceActivity in the given root view and assigns it to the
 * activity's fields, failing with the quoted field description if an id is missing or the view has
 * the wrong type. The select-all and Next text views also get debounced click listeners that call
 * selectAll and nextStep. unbind reverses this by nulling the fields and removing the listeners.
 * Because target is cleared first, a second unbind throws.
 */
package sjz.zhht.ipark.android.ui.activity.invoice;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

public class ParkInvoiceActivity_ViewBinding implements Unbinder {
    private ParkInvoiceActivity target;

    /**
     * Keeps the clickable views so that unbind can still remove their listeners after the
     * activity's own fields have been nulled.
     */
    private View viewTvCheck;
    private View viewTvNext;

    public ParkInvoiceActivity_ViewBinding(final ParkInvoiceActivity target, View source) {
        this.target = target;

        View view;
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'selectAll'");
        target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
        viewTvCheck = view;
        // DebouncingOnClickListener ignores a click that arrives straight after another one, so a
        // double tap runs selectAll only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectAll();
            }
        });
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'nextStep'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        viewTvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextStep();
            }
        });
        target.clNext = Utils.findRequiredViewAsType(source, R.id.cl_next, "field 'clNext'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ParkInvoiceActivity target = this.target;
        // A null target means unbind already ran; it is cleared before the fields so that repeat
        // calls fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mLoading = null;
        target.tvCheck = null;
        target.tvTotalMoney = null;
        target.tvNext = null;
        target.clNext = null;

        viewTvCheck.setOnClickListener(null);
        viewTvCheck = null;
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;

    }
}
