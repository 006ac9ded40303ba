/*
 * Wires PaySuccessActivity's annotated view fields to views found by id under a source view, and
 * clears them again on unbind. The constructor looks up each id with findRequiredViewAsType and
 * stores the result straight into the activity's package-visible fields. The string passed with
 * each lookup names the field, for the message used when a view is missing or has the wrong type.
 * unbind nulls the same nine fields and works only once per binding.
 */
package sjz.zhht.ipark.android.ui.activity.parkorder;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs; null then marks the binding as cleared.
   */
  private PaySuccessActivity target;

  public PaySuccessActivity_ViewBinding(PaySuccessActivity target, View source) {
    this.target = target;

    // Each lookup fails rather than leaving a field null, so the activity can use its views
    // without null checks after binding.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", ActionBar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.clDiscount = Utils.findRequiredViewAsType(source, R.id.cl_discount, "field 'clDiscount'", ConstraintLayout.class);
    target.tvPaidMoney = Utils.findRequiredViewAsType(source, R.id.tv_paid_money, "field 'tvPaidMoney'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvShouldPay = Utils.findRequiredViewAsType(source, R.id.tv_should_pay, "field 'tvShouldPay'", TextView.class);
    target.tvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'tvDiscountMoney'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer refers to the activity.
    this.target = null;

    target.mActionBar = null;
    target.llContent = null;
    target.clDiscount = null;
    target.tvPaidMoney = null;
    target.tvTotalMoney = null;
    target.tvShouldPay = null;
    target.tvDiscountMoney = null;
    target.tvPayType = null;
    target.tvPayTime = null;
  }
}
