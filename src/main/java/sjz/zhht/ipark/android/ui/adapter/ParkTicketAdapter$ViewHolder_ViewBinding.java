/*
 * Looks up the name, area, validity, price and purchase views of a monthly-ticket row, and stores
 * them into ParkTicketAdapter.ViewHolder; unbind nulls them. A missing or mistyped view makes the
 * constructor throw, and unbind throws on a second call.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class ParkTicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Dropped at the start of unbind, so its null state marks a cleared binding.
   */
  private ParkTicketAdapter.ViewHolder holder;

  public ParkTicketAdapter$ViewHolder_ViewBinding(ParkTicketAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // The quoted text is used to name the field in the error thrown when this view is missing.
    holder.tvTicketName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tvTicketName'", TextView.class);
    holder.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    holder.tvVaildTime = Utils.findRequiredViewAsType(source, R.id.tv_vaild_time, "field 'tvVaildTime'", TextView.class);
    holder.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    holder.tvPurchase = Utils.findRequiredViewAsType(source, R.id.tv_purchase, "field 'tvPurchase'", TextView.class);
  }

  @Override
  public void unbind() {
    ParkTicketAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvTicketName = null;
    holder.tvArea = null;
    holder.tvVaildTime = null;
    holder.tvPrice = null;
    holder.tvPurchase = null;
  }
}
