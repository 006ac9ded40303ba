/*
 * Binds the four text views of a recharge record row into a ReplaceAdapter.ViewHolder and clears
 * them again. Lookups throw if a required id is absent, and a second unbind throws.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class ReplaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what marks the bindings as cleared.
   */
  private ReplaceAdapter.ViewHolder holder;

  public ReplaceAdapter$ViewHolder_ViewBinding(ReplaceAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.tvRechargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amount, "field 'tvRechargeAmount'", TextView.class);
    holder.tvRechargeTime = Utils.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'tvRechargeTime'", TextView.class);
    holder.tvRechargeBalance = Utils.findRequiredViewAsType(source, R.id.tv_recharge_balance, "field 'tvRechargeBalance'", TextView.class);
    holder.tvRechargeWay = Utils.findRequiredViewAsType(source, R.id.tv_recharge_way, "field 'tvRechargeWay'", TextView.class);
  }

  @Override
  public void unbind() {
    ReplaceAdapter.ViewHolder holder = this.holder;
    // Clearing this.holder before the fields makes any later unbind call fail fast.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    this.holder = null;

    holder.tvRechargeAmount = null;
    holder.tvRechargeTime = null;
    holder.tvRechargeBalance = null;
    holder.tvRechargeWay = null;
  }
}
