/*
 * Looks up each required child view of an order-pay row by id in the source view and stores it,
 * cast to its widget type, into the matching field of an OrderPayAdapter.ViewHolder. unbind later
 * sets those fields back to null. All lookups happen in the constructor, so a missing or wrongly
 * typed view fails at bind time rather than on first use. unbind may run only once per binding,
 * because it drops its own holder reference first.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class OrderPayAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; set to null by unbind, and that null marks the binding as
   * cleared.
   */
  private OrderPayAdapter.ViewHolder holder;

  public OrderPayAdapter$ViewHolder_ViewBinding(OrderPayAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is absent or the view is not a CheckBox; the quoted
    // text names the field in that error.
    holder.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    holder.tvPlatenumber = Utils.findRequiredViewAsType(source, R.id.tv_platenumber, "field 'tvPlatenumber'", TextView.class);
    holder.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    holder.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    holder.tvEntryTime = Utils.findRequiredViewAsType(source, R.id.tv_entryTime, "field 'tvEntryTime'", TextView.class);
    holder.tvExitTime = Utils.findRequiredViewAsType(source, R.id.tv_exitTime, "field 'tvExitTime'", TextView.class);
    holder.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    holder.llTotalMoney = Utils.findRequiredViewAsType(source, R.id.ll_total_money, "field 'llTotalMoney'", LinearLayout.class);
    holder.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderPayAdapter.ViewHolder holder = this.holder;
    // A second unbind call reaches this check because the first call already nulled the reference.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.cbCheck = null;
    holder.tvPlatenumber = null;
    holder.tvOrderState = null;
    holder.tvParkName = null;
    holder.tvEntryTime = null;
    holder.tvExitTime = null;
    holder.tvTotalMoney = null;
    holder.llTotalMoney = null;
    holder.llContent = null;
  }
}
