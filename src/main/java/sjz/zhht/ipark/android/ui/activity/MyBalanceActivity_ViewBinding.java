/*
 * Connects MyBalanceActivity's annotated fields to views found inside the given source view. It
 * also routes taps on the two payment rows and the recharge button to toWeChatPay, toAlipay and
 * toRecharge. All lookups happen in the constructor, so the layout must contain every listed id or
 * binding fails at once. unbind reverses the work: it clears the activity's fields and then the
 * three listeners. The three *View fields exist so unbind can still reach the clickable views
 * after the activity's own fields have been nulled.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class MyBalanceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value afterwards marks the binding as
   * spent.
   */
  private MyBalanceActivity target;

  private View rlWeixinPaymentView;
  private View rlAlipayPaymentView;
  private View btnRechargeView;

  public MyBalanceActivity_ViewBinding(MyBalanceActivity target, View source) {
    this.target = target;

    // Each required lookup throws with a message naming the quoted field when the id is missing or
    // has another type, so a layout mismatch shows up at bind time rather than as a later null.
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.et25 = Utils.findRequiredViewAsType(source, R.id.et_25, "field 'et25'", EditText.class);
    target.et50 = Utils.findRequiredViewAsType(source, R.id.et_50, "field 'et50'", EditText.class);
    target.et100 = Utils.findRequiredViewAsType(source, R.id.et_100, "field 'et100'", EditText.class);
    target.et150 = Utils.findRequiredViewAsType(source, R.id.et_150, "field 'et150'", EditText.class);
    target.et300 = Utils.findRequiredViewAsType(source, R.id.et_300, "field 'et300'", EditText.class);
    target.et500 = Utils.findRequiredViewAsType(source, R.id.et_500, "field 'et500'", EditText.class);
    target.etOtherMoney = Utils.findRequiredViewAsType(source, R.id.et_other_money, "field 'etOtherMoney'", EditText.class);
    target.cbWeixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
    View view;
    // The row is found once, then cast for the field and kept in view, so the same object also
    // receives the click listener; the description names both the field and the method for the
    // error message.
    target.rlWeixinPayment = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_weixin_payment, "field 'rlWeixinPayment' and method 'toWeChatPay'"), R.id.rl_weixin_payment, "field 'rlWeixinPayment'", RelativeLayout.class);
    rlWeixinPaymentView = view;
    // The listener captures the constructor's target parameter, not this.target, so only removing
    // the listener in unbind drops the view's hold on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWeChatPay();
      }
    });
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    target.rlAlipayPayment = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_alipay_payment, "field 'rlAlipayPayment' and method 'toAlipay'"), R.id.rl_alipay_payment, "field 'rlAlipayPayment'", RelativeLayout.class);
    rlAlipayPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAlipay();
      }
    });
    target.tvOverrun = Utils.findRequiredViewAsType(source, R.id.tv_overrun, "field 'tvOverrun'", TextView.class);
    // The recharge button follows the same find, cast, keep and listen sequence as the two payment
    // rows.
    target.btnRecharge = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'toRecharge'"), R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecharge();
      }
    });
  }

  @Override
  public void unbind() {
    MyBalanceActivity target = this.target;
    // A second unbind throws instead of silently returning, because the stored views are already
    // null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinator = null;
    target.mToolBar = null;
    target.tvBalance = null;
    target.et25 = null;
    target.et50 = null;
    target.et100 = null;
    target.et150 = null;
    target.et300 = null;
    target.et500 = null;
    target.etOtherMoney = null;
    target.cbWeixin = null;
    target.rlWeixinPayment = null;
    target.cbAlipay = null;
    target.rlAlipayPayment = null;
    target.tvOverrun = null;
    target.btnRecharge = null;

    // Listeners are detached through the kept views, because the activity's own fields were nulled
    // just above.
    rlWeixinPaymentView.setOnClickListener(null);
    rlWeixinPaymentView = null;
    rlAlipayPaymentView.setOnClickListener(null);
    rlAlipayPaymentView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
  }
}
