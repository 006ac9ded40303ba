/*
 * Binds the invoice record screen's action bar, list, refresh layout and loading layout into the
 * activity by view id and type, and nulls them on unbind.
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

public class InvoiceRecordActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which makes a second unbind throw.
   */
  private InvoiceRecordActivity target;

  public InvoiceRecordActivity_ViewBinding(InvoiceRecordActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, naming the field in the message.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    InvoiceRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree.
    target.actionbar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLoading = null;
  }
}
