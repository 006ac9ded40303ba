/*
 * Connects OrderPayFragment's annotated view fields and its two click handlers to views in the
 * inflated layout. The constructor finds each view by id, failing with an exception naming the
 * field if the view is missing or of the wrong type, and gives the select-all and next views
 * debouncing listeners that call selectAll and nextStep. Those two views are kept in fields so
 * unbind can detach their listeners after nulling every field, and a second unbind throws because
 * the first call clears target.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

public class OrderPayFragment_ViewBinding implements Unbinder {
  private OrderPayFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View checkView;

  private View nextView;

  public OrderPayFragment_ViewBinding(final OrderPayFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the tvCheck field and the click binding; castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'selectAll'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    checkView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable task has run on the
    // main thread, so a quick double tap runs selectAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_needpay, "field 'tvNeedPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'nextStep'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
    target.clNext = Utils.findRequiredViewAsType(source, R.id.cl_next, "field 'clNext'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    OrderPayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mLoading = null;
    target.mRecyclerView = null;
    target.tvCheck = null;
    target.tvNeedPay = null;
    target.tvNext = null;
    target.clNext = null;

    // Detaching the listeners stops these views from calling back into the fragment after
    // unbinding.
    checkView.setOnClickListener(null);
    checkView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
