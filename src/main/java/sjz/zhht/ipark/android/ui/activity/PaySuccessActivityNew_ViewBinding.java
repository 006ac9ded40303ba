/*
 * Connects PaySuccessActivityNew's annotated fields to views looked up in a source view, and
 * routes btn_sure clicks to target.onClick through a debouncing listener. The constructor fills
 * the fields and attaches the listener. unbind clears the fields and detaches the listener, and
 * calling it a second time throws.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.ActionBar;

public class PaySuccessActivityNew_ViewBinding implements Unbinder {
  private PaySuccessActivityNew target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View btnSureView;

  public PaySuccessActivityNew_ViewBinding(final PaySuccessActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or has the wrong type; the
    // quoted string names the field in that error.
    target.llRechargeSuccess = Utils.findRequiredViewAsType(source, R.id.ll_recharge_success, "field 'llRechargeSuccess'", LinearLayout.class);
    target.llPaySuccess = Utils.findRequiredViewAsType(source, R.id.ll_pay_success, "field 'llPaySuccess'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely after one it has handled,
    // so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.actionSuccess = Utils.findRequiredViewAsType(source, R.id.action_success, "field 'actionSuccess'", ActionBar.class);
    target.llSuccessSubmit = Utils.findRequiredViewAsType(source, R.id.ll_success_submit, "field 'llSuccessSubmit'", LinearLayout.class);
    target.tvTipB = Utils.findRequiredViewAsType(source, R.id.tv_tip_b, "field 'tvTipB'", TextView.class);
    target.llZhifuSuccess = Utils.findRequiredViewAsType(source, R.id.ll_zhifu_success, "field 'llZhifuSuccess'", LinearLayout.class);
    target.llPurchaseSuccess = Utils.findRequiredViewAsType(source, R.id.ll_purchase_success, "field 'llPurchaseSuccess'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaySuccessActivityNew target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRechargeSuccess = null;
    target.llPaySuccess = null;
    target.btnSure = null;
    target.actionSuccess = null;
    target.llSuccessSubmit = null;
    target.tvTipB = null;
    target.llZhifuSuccess = null;
    target.llPurchaseSuccess = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
