/*
 * Fills the four TextView fields of a RefundAdapter.ViewHolder from a row view, and clears them
 * again. It uses the recharge view ids plus tv_recharge_title, and the constructor fails on any
 * missing or wrongly typed view. unbind works only once and throws on a repeat call.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class RefundAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RefundAdapter.ViewHolder target;

  public RefundAdapter$ViewHolder_ViewBinding(RefundAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvRechargeState = Utils.findRequiredViewAsType(source, R.id.tv_recharge_state, "field 'tvRechargeState'", TextView.class);
    target.tvRechargeTime = Utils.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'tvRechargeTime'", TextView.class);
    target.tvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'", TextView.class);
    // The title view is the one field this binding has beyond the recharge row's state, time and
    // money.
    target.tvRechargeTitle = Utils.findRequiredViewAsType(source, R.id.tv_recharge_title, "field 'tvRechargeTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RefundAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling already-cleared fields.
    this.target = null;

    target.tvRechargeState = null;
    target.tvRechargeTime = null;
    target.tvRechargeMoney = null;
    target.tvRechargeTitle = null;
  }
}
