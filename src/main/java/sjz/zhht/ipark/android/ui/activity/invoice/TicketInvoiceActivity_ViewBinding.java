/*
 * Assigns the action bar, list, refresh layout and loading layout of TicketInvoiceActivity from
 * the root view, each one required and type-checked. No click listeners are set here, because row
 * taps reach the activity through the adapter's listener. unbind nulls the four fields, and a
 * second call throws because target is cleared first.
 */
package sjz.zhht.ipark.android.ui.activity.invoice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

public class TicketInvoiceActivity_ViewBinding implements Unbinder {
    private TicketInvoiceActivity target;

    public TicketInvoiceActivity_ViewBinding(TicketInvoiceActivity target, View source) {
        this.target = target;

        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    }

    @Override
    public void unbind() {
        TicketInvoiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mLoading = null;

    }
}
