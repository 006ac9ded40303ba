/*
 * Connects PayTicketActivity's annotated fields and click handler to the views inside a given root
 * view. The constructor looks up each id, casts the view to the field's type and stores it on the
 * target. It also gives the two payment rows and the pay button listeners that forward clicks to
 * target.onClick. unbind reverses all of this by nulling the fields and detaching the listeners,
 * and it may run only once.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.widget.ScrollContainListView;

public class PayTicketActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which treats null as the marker that the bindings have already been
   * released.
   */
  private PayTicketActivity target;

  /**
   * Kept only so that unbind can detach the click listeners from these views.
   */
  private View rlAlipayPaymentView;
  private View rlWeixinPaymentView;
  private View tvPayView;

  public PayTicketActivity_ViewBinding(final PayTicketActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the string names the field in that error message.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tvTicketName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    // Each clickable view is fetched once and then cast, so the same object receives both the
    // field assignment and the listener.
    view = Utils.findRequiredView(source, R.id.rl_alipay_payment, "field 'rlAlipayPayment' and method 'onClick'");
    target.rlAlipayPayment = Utils.castView(view, R.id.rl_alipay_payment, "field 'rlAlipayPayment'", RelativeLayout.class);
    rlAlipayPaymentView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // fast double tap on a row or the pay button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.cbWeixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_weixin_payment, "field 'rlWeixinPayment' and method 'onClick'");
    target.rlWeixinPayment = Utils.castView(view, R.id.rl_weixin_payment, "field 'rlWeixinPayment'", RelativeLayout.class);
    rlWeixinPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvWaitMoney = Utils.findRequiredViewAsType(source, R.id.tv_wait_money, "field 'tvWaitMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvNoCars = Utils.findRequiredViewAsType(source, R.id.tv_no_cars, "field 'tvNoCars'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    target.lvUseArea = Utils.findRequiredViewAsType(source, R.id.lv_use_area, "field 'lvUseArea'", ScrollContainListView.class);
    target.llUseArea = Utils.findRequiredViewAsType(source, R.id.ll_use_area, "field 'llUseArea'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.flNext = Utils.findRequiredViewAsType(source, R.id.fl_next, "field 'flNext'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PayTicketActivity target = this.target;
    // A second call to unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field is reset, so the binding counts as released from this
    // point on.
    this.target = null;

    target.actionbar = null;
    target.tvPrice = null;
    target.tvTicketName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.cbAlipay = null;
    target.rlAlipayPayment = null;
    target.cbWeixin = null;
    target.rlWeixinPayment = null;
    target.tvWaitMoney = null;
    target.tvPay = null;
    target.tvNoCars = null;
    target.spinner = null;
    target.lvUseArea = null;
    target.llUseArea = null;
    target.scrollView = null;
    target.flNext = null;

    // Removing the listeners keeps clicks on views that outlive this binding from reaching the
    // activity.
    rlAlipayPaymentView.setOnClickListener(null);
    rlAlipayPaymentView = null;
    rlWeixinPaymentView.setOnClickListener(null);
    rlWeixinPaymentView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
