/*
 * Generated ButterKnife binding that fills the three TextView fields of a
 * SpeciatTicketAdapter.ViewHolder from an inflated row and nulls them again in unbind, which may
 * run only once per binding.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class SpeciatTicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpeciatTicketAdapter.ViewHolder holder;

  public SpeciatTicketAdapter$ViewHolder_ViewBinding(SpeciatTicketAdapter.ViewHolder holder,
      View holderView) {
    this.holder = holder;

    // Utils.findRequiredViewAsType throws IllegalStateException when the id is missing from the
    // row layout or the view is not a TextView, naming the field in the message.
    holder.tvAddress = Utils.findRequiredViewAsType(holderView, R.id.tv_address, "field 'tvAddress'", TextView.class);
    holder.tvName = Utils.findRequiredViewAsType(holderView, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.tvPhone = Utils.findRequiredViewAsType(holderView, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the holder into a local first, so the field can be nulled before the views are
    // cleared; a second unbind finds null and throws.
    SpeciatTicketAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvAddress = null;
    holder.tvName = null;
    holder.tvPhone = null;
  }
}
