/*
 * Fills the four TextView fields of a RechargeAdapter.ViewHolder from a row view, and clears them
 * again. The constructor looks up each id in source and fails if a view is missing or is not a
 * TextView. unbind nulls the fields and works only once.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class RechargeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeAdapter.ViewHolder target;

  public RechargeAdapter$ViewHolder_ViewBinding(RechargeAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is only used in the exception message when the id is absent.
    target.tvRechargeState = Utils.findRequiredViewAsType(source, R.id.tv_recharge_state, "field 'tvRechargeState'", TextView.class);
    target.tvRechargeTime = Utils.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'tvRechargeTime'", TextView.class);
    target.tvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'", TextView.class);
    target.tvRechargeWay = Utils.findRequiredViewAsType(source, R.id.tv_recharge_way, "field 'tvRechargeWay'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what lets a second unbind call detect it and
    // throw.
    this.target = null;

    target.tvRechargeState = null;
    target.tvRechargeTime = null;
    target.tvRechargeMoney = null;
    target.tvRechargeWay = null;
  }
}
