/*
 * Connects OrderingFragment's three view fields to the views found by id in the inflated layout,
 * failing if a view is missing or of the wrong type. unbind clears those fields and can run only
 * once.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

public class OrderingFragment_ViewBinding implements Unbinder {
  private OrderingFragment target;

  public OrderingFragment_ViewBinding(OrderingFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderingFragment target = this.target;
    // A second unbind throws, because target has already been nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mLoading = null;
    target.mRecyclerView = null;
  }
}
