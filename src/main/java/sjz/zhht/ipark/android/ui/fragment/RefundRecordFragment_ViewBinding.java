/*
 * Binds and releases the three views that RefundRecordFragment uses. The constructor, reached
 * through ButterKnife.bind, looks each view up in the fragment's layout and assigns it, and unbind
 * nulls those fields again.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

public class RefundRecordFragment_ViewBinding implements Unbinder {
  private RefundRecordFragment target;

  public RefundRecordFragment_ViewBinding(RefundRecordFragment target, View source) {
    this.target = target;

    // This layout's refresh view has the id refreshlayout. A missing id or a view of another type
    // makes findRequiredViewAsType fail with the quoted field name.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RefundRecordFragment target = this.target;
    // Once target has been cleared, any further unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mLoading = null;
    target.mRecyclerView = null;
  }
}
