/*
 * Wires WalletActivity's views for ButterKnife. The constructor finds each bound view in source,
 * assigns it to the activity's field, and gives the four clickable views debounced listeners that
 * forward to onClick. unbind undoes this by nulling the fields and removing the listeners, and it
 * may be called only once.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private WalletActivity target;

  /**
   * Clickable views are kept here so that unbind can still remove their listeners after the
   * activity fields are cleared.
   */
  private View viewTvReplacePay;

  private View viewBtnRecharge;

  private View viewBtnBack;

  private View viewRlReplacePayItem;

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // Each required lookup throws if the id is missing from source, and the description string
    // names the field and method in that error. Clickable views are looked up untyped first and
    // then cast, so one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_replace_pay, "field 'tvReplacePay' and method 'onClick'");
    target.tvReplacePay = Utils.castView(view, R.id.tv_replace_pay, "field 'tvReplacePay'", TextView.class);
    viewTvReplacePay = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewNeedOffset = Utils.findRequiredViewAsType(source, R.id.view_need_offset, "field 'viewNeedOffset'", CoordinatorLayout.class);
    target.etOtherMoney = Utils.findRequiredViewAsType(source, R.id.et_other_money, "field 'etOtherMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onClick'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    viewBtnRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.et25 = Utils.findRequiredViewAsType(source, R.id.et_25, "field 'et25'", EditText.class);
    target.et50 = Utils.findRequiredViewAsType(source, R.id.et_50, "field 'et50'", EditText.class);
    target.et100 = Utils.findRequiredViewAsType(source, R.id.et_100, "field 'et100'", EditText.class);
    target.et150 = Utils.findRequiredViewAsType(source, R.id.et_150, "field 'et150'", EditText.class);
    target.et300 = Utils.findRequiredViewAsType(source, R.id.et_300, "field 'et300'", EditText.class);
    target.et500 = Utils.findRequiredViewAsType(source, R.id.et_500, "field 'et500'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_replace_pay_item, "field 'rlReplacePayItem' and method 'onClick'");
    target.rlReplacePayItem = Utils.castView(view, R.id.rl_replace_pay_item, "field 'rlReplacePayItem'", RelativeLayout.class);
    viewRlReplacePayItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // A second call fails here, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.tvReplacePay = null;
    target.toolbar = null;
    target.viewNeedOffset = null;
    target.etOtherMoney = null;
    target.btnRecharge = null;
    target.btnBack = null;
    target.rlRoot = null;
    target.et25 = null;
    target.et50 = null;
    target.et100 = null;
    target.et150 = null;
    target.et300 = null;
    target.et500 = null;
    target.rlReplacePayItem = null;

    // Listeners are removed through the saved views, because the matching activity fields were
    // nulled just above.
    viewTvReplacePay.setOnClickListener(null);
    viewTvReplacePay = null;
    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewRlReplacePayItem.setOnClickListener(null);
    viewRlReplacePayItem = null;
  }
}
