/*
 * Connects PayOrderActivity's bound fields and click handler to views found under a root view, and
 * undoes that link. The constructor looks up each view by id, requires it to exist with the
 * expected type, and assigns it to the activity's field. For each of the five clickable views it
 * keeps a reference and installs a listener that forwards to the activity's onClick. unbind may
 * run only once: it nulls the activity's fields, detaches the listeners and drops the kept views.
 */
package sjz.zhht.ipark.android.ui.activity.parkorder;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

public class PayOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses a null value to reject a second call.
   */
  private PayOrderActivity target;

  /**
   * The five kept views are, in the order assigned, tv_coupon, cl_balancepay, cl_wechatpay,
   * cl_alipay and btn_topay. They are held only so unbind can remove their listeners.
   */
  private View view2131231205;

  private View view2131230814;

  private View view2131230832;

  private View view2131230813;

  private View view2131230794;

  /**
   * Each description string names the field, and for clickable views the method, in the error
   * raised when a view is missing or of another type.
   */
  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", ActionBar.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvPlatenumber = Utils.findRequiredViewAsType(source, R.id.tv_platenumber, "field 'tvPlatenumber'", TextView.class);
    target.tvEntryTime = Utils.findRequiredViewAsType(source, R.id.tv_enter_time, "field 'tvEntryTime'", TextView.class);
    target.tvParkTime = Utils.findRequiredViewAsType(source, R.id.tv_park_time, "field 'tvParkTime'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvTotalpl = Utils.findRequiredViewAsType(source, R.id.tv_total_pl, "field 'tvTotalpl'", TextView.class);
    target.llOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_order_detail, "field 'llOrderDetail'", LinearLayout.class);
    target.clParkTime = Utils.findRequiredViewAsType(source, R.id.cl_parktime, "field 'clParkTime'", ConstraintLayout.class);
    target.clCoupon = Utils.findRequiredViewAsType(source, R.id.cl_coupon, "field 'clCoupon'", ConstraintLayout.class);
    // Clickable views are first found as plain View so the same object can be kept for unbind,
    // then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onClick'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    view2131231205 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. All five views forward to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clDiscount = Utils.findRequiredViewAsType(source, R.id.cl_discount, "field 'clDiscount'", ConstraintLayout.class);
    target.tvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'tvDiscountMoney'", TextView.class);
    target.tvBalancePl = Utils.findRequiredViewAsType(source, R.id.tv_balance_pl, "field 'tvBalancePl'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.cbBalance = Utils.findRequiredViewAsType(source, R.id.cb_balance, "field 'cbBalance'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cl_balancepay, "field 'clBalancepay' and method 'onClick'");
    target.clBalancepay = Utils.castView(view, R.id.cl_balancepay, "field 'clBalancepay'", ConstraintLayout.class);
    view2131230814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbWeixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cl_wechatpay, "field 'clWechatpay' and method 'onClick'");
    target.clWechatpay = Utils.castView(view, R.id.cl_wechatpay, "field 'clWechatpay'", ConstraintLayout.class);
    view2131230832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cl_alipay, "field 'clAlipay' and method 'onClick'");
    target.clAlipay = Utils.castView(view, R.id.cl_alipay, "field 'clAlipay'", ConstraintLayout.class);
    view2131230813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_topay, "field 'btnTopay' and method 'onClick'");
    target.btnTopay = Utils.castView(view, R.id.btn_topay, "field 'btnTopay'", Button.class);
    view2131230794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Assigned last. Any required view missing from the layout fails here in the constructor,
    // before the activity's initViews runs.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    PayOrderActivity target = this.target;
    // A second call throws IllegalStateException, because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to the views.
    target.mActionBar = null;
    target.tvPrice = null;
    target.tvParkName = null;
    target.tvPlatenumber = null;
    target.tvEntryTime = null;
    target.tvParkTime = null;
    target.tvTotalMoney = null;
    target.tvTotalpl = null;
    target.llOrderDetail = null;
    target.clParkTime = null;
    target.clCoupon = null;
    target.tvCoupon = null;
    target.clDiscount = null;
    target.tvDiscountMoney = null;
    target.tvBalancePl = null;
    target.tvBalance = null;
    target.cbBalance = null;
    target.clBalancepay = null;
    target.cbWeixin = null;
    target.clWechatpay = null;
    target.cbAlipay = null;
    target.clAlipay = null;
    target.tvExit = null;
    target.btnTopay = null;
    target.mLoading = null;

    // Removes each listener before the view reference is dropped, so no further click calls into
    // the released activity.
    view2131231205.setOnClickListener(null);
    view2131231205 = null;
    view2131230814.setOnClickListener(null);
    view2131230814 = null;
    view2131230832.setOnClickListener(null);
    view2131230832 = null;
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
    view2131230794.setOnClickListener(null);
    view2131230794 = null;
  }
}
