/*
 * Binds the coupon screen's action bar, list, refresh layout and loading layout from a root view
 * into the activity's fields, and clears those fields again on unbind.
 */
package sjz.zhht.ipark.android.ui.activity.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

public class CouponInvaildActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Once it is null the binding is spent, and a second unbind
   * throws.
   */
  private CouponInvaildActivity target;

  public CouponInvaildActivity_ViewBinding(CouponInvaildActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the view tree or the view has a different type.
    // The quoted field name appears in the exception message.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    CouponInvaildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLoading = null;
  }
}
