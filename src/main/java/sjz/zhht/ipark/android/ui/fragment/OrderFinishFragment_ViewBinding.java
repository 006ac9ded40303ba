/*
 * Connects OrderFinishFragment's three annotated view fields to views in its inflated layout and
 * clears them again. The constructor finds each view by id and casts it, failing with an exception
 * naming the field when the view is missing or of the wrong type; unbind nulls the fields and
 * drops the target.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

public class OrderFinishFragment_ViewBinding implements Unbinder {
  private OrderFinishFragment target;

  public OrderFinishFragment_ViewBinding(OrderFinishFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderFinishFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mLoading = null;
    target.mRecyclerView = null;
  }
}
