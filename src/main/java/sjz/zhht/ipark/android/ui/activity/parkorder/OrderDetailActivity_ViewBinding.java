/*
 * Binds the order detail layout's views to OrderDetailActivity fields. Clicks on the refund label
 * go to toRefundDetail() and clicks on the photo label go to watchPhoto(). The constructor
 * requires every id to exist with the right view class. unbind() clears the fields and both
 * listeners once; a second call throws.
 */
package sjz.zhht.ipark.android.ui.activity.parkorder;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null at the start of unbind(), which is what makes a repeated call detectable.
   */
  private OrderDetailActivity target;

  /**
   * The two clickable views are also held here because unbind() nulls the activity fields before
   * detaching listeners and needs its own references to reach them.
   */
  private View viewRefundSuccess;

  private View viewWatchPhoto;

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Lookups throw on a missing id or a class mismatch, using the quoted field text in the
    // message, so the layout must declare every id bound below.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", ActionBar.class);
    // Found once as a plain View, then cast to TextView for the field and given the click
    // listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_refund_success, "field 'tvRefundSuccess' and method 'toRefundDetail'");
    target.tvRefundSuccess = Utils.castView(view, R.id.tv_refund_success, "field 'tvRefundSuccess'", TextView.class);
    viewRefundSuccess = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // opens the refund detail only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRefundDetail();
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvPlatenumber = Utils.findRequiredViewAsType(source, R.id.tv_platenumber, "field 'tvPlatenumber'", TextView.class);
    target.tvEnterTime = Utils.findRequiredViewAsType(source, R.id.tv_enter_time, "field 'tvEnterTime'", TextView.class);
    target.tvExitTime = Utils.findRequiredViewAsType(source, R.id.tv_exit_time, "field 'tvExitTime'", TextView.class);
    target.clExittime = Utils.findRequiredViewAsType(source, R.id.cl_exittime, "field 'clExittime'", ConstraintLayout.class);
    target.tvParkTime = Utils.findRequiredViewAsType(source, R.id.tv_park_time, "field 'tvParkTime'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'tvDiscountMoney'", TextView.class);
    target.clDiscount = Utils.findRequiredViewAsType(source, R.id.cl_discount, "field 'clDiscount'", ConstraintLayout.class);
    target.llOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_order_detail, "field 'llOrderDetail'", LinearLayout.class);
    target.tvActualMoney = Utils.findRequiredViewAsType(source, R.id.tv_actual_money, "field 'tvActualMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_watch_photo, "field 'tvWatchPhoto' and method 'watchPhoto'");
    target.tvWatchPhoto = Utils.castView(view, R.id.tv_watch_photo, "field 'tvWatchPhoto'", TextView.class);
    viewWatchPhoto = view;
    // Same debouncing, so a rapid double tap does not ask the photo dialog to show twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.watchPhoto();
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.tvRefundSuccess = null;
    target.tvPrice = null;
    target.tvParkName = null;
    target.tvPlatenumber = null;
    target.tvEnterTime = null;
    target.tvExitTime = null;
    target.clExittime = null;
    target.tvParkTime = null;
    target.tvTotalMoney = null;
    target.tvDiscountMoney = null;
    target.clDiscount = null;
    target.llOrderDetail = null;
    target.tvActualMoney = null;
    target.tvWatchPhoto = null;
    target.llContent = null;
    target.mLoading = null;

    // Listeners are detached after the fields are cleared, through the references kept in this
    // class, so the views no longer point back at the activity.
    viewRefundSuccess.setOnClickListener(null);
    viewRefundSuccess = null;
    viewWatchPhoto.setOnClickListener(null);
    viewWatchPhoto = null;
  }
}
