/*
 * Fills the six view fields of an OrderingAdapter.ViewHolder from a park-order row, and nulls them
 * again on unbind. Every lookup happens in the constructor and throws if a required id is missing
 * or has another type. unbind refuses a second call.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class OrderingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private OrderingAdapter.ViewHolder holder;

  public OrderingAdapter$ViewHolder_ViewBinding(OrderingAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Each id must exist in the source view, so the row layout needs all six views.
    holder.tvPlatenumber = Utils.findRequiredViewAsType(source, R.id.tv_platenumber, "field 'tvPlatenumber'", TextView.class);
    holder.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    holder.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    holder.tvEntryTime = Utils.findRequiredViewAsType(source, R.id.tv_entryTime, "field 'tvEntryTime'", TextView.class);
    holder.tvExitTime = Utils.findRequiredViewAsType(source, R.id.tv_exitTime, "field 'tvExitTime'", TextView.class);
    holder.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderingAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvPlatenumber = null;
    holder.tvOrderState = null;
    holder.tvParkName = null;
    holder.tvEntryTime = null;
    holder.tvExitTime = null;
    holder.tvTotalMoney = null;
  }
}
