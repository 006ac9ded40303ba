/*
 * Binds SettlementActivity's ten annotated fields and sends clicks on the pay button and the three
 * payment rows to its onClick. The constructor assigns each field from the source view and fails
 * if a view is missing or has the wrong type. The four clickable views are kept in fields so
 * unbind can detach their listeners after clearing the activity's references. unbind clears target
 * first, so a second call fails.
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

public class SettlementActivity_ViewBinding implements Unbinder {
  private SettlementActivity target;

  /**
   * The four views that carry click listeners, kept until unbind removes those listeners.
   */
  private View amountPaymentView;
  private View payGoView;
  private View alipayPaymentView;
  private View weixinPaymentView;

  public SettlementActivity_ViewBinding(final SettlementActivity target, View source) {
    this.target = target;

    // Reused for each clickable view; it is found first so it can be both cast into a field and
    // given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_pay_go, "field 'btnPayGo' and method 'onClick'");
    target.btnPayGo = Utils.castView(view, R.id.btn_pay_go, "field 'btnPayGo'", Button.class);
    payGoView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before calling doClick. Each
    // clicked view is passed to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Display-only views are found and cast in one step and get no listener.
    target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tvNeedPay'", TextView.class);
    target.tvPl = Utils.findRequiredViewAsType(source, R.id.tv_pl, "field 'tvPl'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.cbAmountpay = Utils.findRequiredViewAsType(source, R.id.cb_amountpay, "field 'cbAmountpay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_amount_payment, "field 'rlAmountPayment' and method 'onClick'");
    target.rlAmountPayment = Utils.castView(view, R.id.rl_amount_payment, "field 'rlAmountPayment'", RelativeLayout.class);
    amountPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_alipay_payment, "field 'rlAlipayPayment' and method 'onClick'");
    target.rlAlipayPayment = Utils.castView(view, R.id.rl_alipay_payment, "field 'rlAlipayPayment'", RelativeLayout.class);
    alipayPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.cbWeixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_weixin_payment, "field 'rlWeixinPayment' and method 'onClick'");
    target.rlWeixinPayment = Utils.castView(view, R.id.rl_weixin_payment, "field 'rlWeixinPayment'", RelativeLayout.class);
    weixinPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettlementActivity target = this.target;
    // Calling unbind a second time fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPayGo = null;
    target.tvNeedPay = null;
    target.tvPl = null;
    target.tvBalance = null;
    target.cbAmountpay = null;
    target.rlAmountPayment = null;
    target.cbAlipay = null;
    target.rlAlipayPayment = null;
    target.cbWeixin = null;
    target.rlWeixinPayment = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    payGoView.setOnClickListener(null);
    payGoView = null;
    amountPaymentView.setOnClickListener(null);
    amountPaymentView = null;
    alipayPaymentView.setOnClickListener(null);
    alipayPaymentView = null;
    weixinPaymentView.setOnClickListener(null);
    weixinPaymentView = null;
  }
}
