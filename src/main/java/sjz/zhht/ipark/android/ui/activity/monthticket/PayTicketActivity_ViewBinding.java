/*
 * Binds the payment screen's layout views to the PayTicketActivity fields. Clicks on the WeChat
 * payment row, the Alipay payment row and the purchase button all go to the activity's single
 * onClick(View) handler. The constructor looks up every view in source, and unbind() later clears
 * those fields and the three listeners. Construction must come first, and unbind() may run only
 * once: it nulls target, so a second call throws.
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class PayTicketActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind() can clear the activity's fields; it is null once unbound, which is how a
   * repeated unbind() is detected.
   */
  private PayTicketActivity target;

  /**
   * Clickable rows are kept here as well as in the activity fields. unbind() nulls the activity
   * fields before it detaches the listeners, so these references are what it still has to reach
   * them.
   */
  private View viewWeixinPayment;

  private View viewAlipayPayment;

  private View viewPurchase;

  /**
   * Each lookup is required: a missing id or a view of the wrong class throws, with the quoted
   * field text in the message. The layout must therefore contain every id below.
   */
  public PayTicketActivity_ViewBinding(final PayTicketActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tvTicketName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvNoCars = Utils.findRequiredViewAsType(source, R.id.tv_no_cars, "field 'tvNoCars'", TextView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", AppCompatSpinner.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    target.cbWeixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
    // Looked up as a plain View first, so the same instance can be cast to the field type and also
    // receive a click listener.
    view = Utils.findRequiredView(source, R.id.rl_weixin_payment, "field 'rlWeixinPayment' and method 'onClick'");
    target.rlWeixinPayment = Utils.castView(view, R.id.rl_weixin_payment, "field 'rlWeixinPayment'", RelativeLayout.class);
    viewWeixinPayment = view;
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap does not reach onClick twice. All three listeners pass the tapped view on, and
    // onClick tells them apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_alipay_payment, "field 'rlAlipayPayment' and method 'onClick'");
    target.rlAlipayPayment = Utils.castView(view, R.id.rl_alipay_payment, "field 'rlAlipayPayment'", RelativeLayout.class);
    viewAlipayPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'tvPurchase' and method 'onClick'");
    target.tvPurchase = Utils.castView(view, R.id.tv_purchase, "field 'tvPurchase'", TextView.class);
    viewPurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayTicketActivity target = this.target;
    // this.target is set to null right after this check, so a second call throws here instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.tvPrice = null;
    target.tvTicketName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvNoCars = null;
    target.mSpinner = null;
    target.mRecyclerview = null;
    target.llArea = null;
    target.cbWeixin = null;
    target.rlWeixinPayment = null;
    target.cbAlipay = null;
    target.rlAlipayPayment = null;
    target.tvPayMoney = null;
    target.tvPurchase = null;
    target.llContent = null;

    viewWeixinPayment.setOnClickListener(null);
    viewWeixinPayment = null;
    viewAlipayPayment.setOnClickListener(null);
    viewAlipayPayment = null;
    viewPurchase.setOnClickListener(null);
    viewPurchase = null;
  }
}
