/*
 * Connects ParkingPayActivity's view fields and its onClick handler to the views of a given
 * layout. The constructor finds each required view by id, casts it to its field's type and stores
 * it on the target, and for the pay button and the three payment rows it also adds a click
 * listener that passes clicks to target.onClick. It keeps those four clickable views so unbind can
 * remove their listeners, and unbind clears every field it set and may run only once.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class ParkingPayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private ParkingPayActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View btnPayGoView;
  private View amountPaymentView;
  private View alipayPaymentView;
  private View weixinPaymentView;

  public ParkingPayActivity_ViewBinding(ParkingPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this field and method description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.btn_pay_go, "field 'btnPayGo' and method 'onClick'");
    target.btnPayGo = Utils.castView(view, R.id.btn_pay_go, "field 'btnPayGo'", Button.class);
    btnPayGoView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on pay passes only one
    // click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without click handling are found and cast in a single findRequiredViewAsType call.
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvPlatenumber = Utils.findRequiredViewAsType(source, R.id.tv_platenumber, "field 'tvPlatenumber'", TextView.class);
    target.tvInTime = Utils.findRequiredViewAsType(source, R.id.tv_in_time, "field 'tvInTime'", TextView.class);
    target.tvParkTime = Utils.findRequiredViewAsType(source, R.id.tv_park_time, "field 'tvParkTime'", TextView.class);
    target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tvNeedPay'", TextView.class);
    target.tvPl = Utils.findRequiredViewAsType(source, R.id.tv_pl, "field 'tvPl'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.cbAmountpay = Utils.findRequiredViewAsType(source, R.id.cb_amountpay, "field 'cbAmountpay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_amount_payment, "field 'rlAmountPayment' and method 'onClick'");
    target.rlAmountPayment = Utils.castView(view, R.id.rl_amount_payment, "field 'rlAmountPayment'", RelativeLayout.class);
    amountPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_alipay_payment, "field 'rlAlipayPayment' and method 'onClick'");
    target.rlAlipayPayment = Utils.castView(view, R.id.rl_alipay_payment, "field 'rlAlipayPayment'", RelativeLayout.class);
    alipayPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.cbWeixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_weixin_payment, "field 'rlWeixinPayment' and method 'onClick'");
    target.rlWeixinPayment = Utils.castView(view, R.id.rl_weixin_payment, "field 'rlWeixinPayment'", RelativeLayout.class);
    weixinPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ParkingPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPayGo = null;
    target.tvParkName = null;
    target.tvPlatenumber = null;
    target.tvInTime = null;
    target.tvParkTime = null;
    target.tvNeedPay = null;
    target.tvPl = null;
    target.tvBalance = null;
    target.cbAmountpay = null;
    target.rlAmountPayment = null;
    target.cbAlipay = null;
    target.rlAlipayPayment = null;
    target.cbWeixin = null;
    target.rlWeixinPayment = null;

    // Removing the listeners stops these views from holding the now-unbound activity.
    btnPayGoView.setOnClickListener(null);
    btnPayGoView = null;
    amountPaymentView.setOnClickListener(null);
    amountPaymentView = null;
    alipayPaymentView.setOnClickListener(null);
    alipayPaymentView = null;
    weixinPaymentView.setOnClickListener(null);
    weixinPaymentView = null;
  }
}
