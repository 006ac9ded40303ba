/*
 * Resolves the plate, order state, park name, entry time and exit time TextViews of a finished
 * order row into the OrderFinishAdapter holder. Each id must exist and be a TextView. The holder's
 * ButterKnife.bind call creates this binding. unbind nulls the target first and then each field,
 * and a second call throws IllegalStateException.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class OrderFinishAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderFinishAdapter.ViewHolder target;

  public OrderFinishAdapter$ViewHolder_ViewBinding(OrderFinishAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvPlatenumber = Utils.findRequiredViewAsType(source, R.id.tv_platenumber, "field 'tvPlatenumber'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvEntryTime = Utils.findRequiredViewAsType(source, R.id.tv_entryTime, "field 'tvEntryTime'", TextView.class);
    target.tvExitTime = Utils.findRequiredViewAsType(source, R.id.tv_exitTime, "field 'tvExitTime'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderFinishAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlatenumber = null;
    target.tvOrderState = null;
    target.tvParkName = null;
    target.tvEntryTime = null;
    target.tvExitTime = null;
  }
}
