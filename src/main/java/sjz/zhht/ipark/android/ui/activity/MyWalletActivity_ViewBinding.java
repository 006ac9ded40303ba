/*
 * Binds MyWalletActivity's toolbar and three text fields, and makes four rows clickable, each
 * calling its own navigation method. The rows have no fields in the activity, so their views are
 * kept here only so unbind can detach the listeners. unbind clears the fields first and the
 * listeners second, and throws if called a second time.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View rlMyBalanceView;
  private View rlMyCouponView;
  private View rlPersonTradeView;
  private View rlInvoceView;

  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_mybalance, "field 'tvBalance'", TextView.class);
    target.tvCouponTotal = Utils.findRequiredViewAsType(source, R.id.tv_coupon_total, "field 'tvCouponTotal'", TextView.class);
    target.tvBalanceTip = Utils.findRequiredViewAsType(source, R.id.tv_my_wallet_tip, "field 'tvBalanceTip'", TextView.class);
    View view;
    // Method-only lookups reuse one local view variable, so each found row is stored before the
    // next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.rl_my_balance, "method 'intentMyBalance'");
    rlMyBalanceView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentMyBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_coupon, "method 'intentMyCoupon'");
    rlMyCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentMyCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_trade, "method 'intentPersonTrade'");
    rlPersonTradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentPersonTrade();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invoce, "method 'intentInvoce'");
    rlInvoceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentInvoce();
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // The target field doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.tvBalance = null;
    target.tvCouponTotal = null;
    target.tvBalanceTip = null;

    // Each listener holds the activity through its captured target, so clearing the listeners
    // releases that reference.
    rlMyBalanceView.setOnClickListener(null);
    rlMyBalanceView = null;
    rlMyCouponView.setOnClickListener(null);
    rlMyCouponView = null;
    rlPersonTradeView.setOnClickListener(null);
    rlPersonTradeView = null;
    rlInvoceView.setOnClickListener(null);
    rlInvoceView = null;
  }
}
