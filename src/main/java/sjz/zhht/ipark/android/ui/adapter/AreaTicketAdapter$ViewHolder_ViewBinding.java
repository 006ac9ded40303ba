/*
 * Connects an AreaTicketAdapter.ViewHolder to its row view. The constructor looks up five required
 * TextViews by resource id and stores them in the holder's fields, and unbind later sets them back
 * to null. The holder stays in target between those two calls. unbind works only once, because the
 * first call empties target and a second call throws.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class AreaTicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It becomes null after unbind, and unbind uses that
   * null to detect an earlier call.
   */
  private AreaTicketAdapter.ViewHolder target;

  public AreaTicketAdapter$ViewHolder_ViewBinding(AreaTicketAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the layout has no view with that id or the
    // view is not a TextView, so a layout edit that drops a view fails as soon as the holder is
    // built.
    target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tvTicketName'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvVaildTime = Utils.findRequiredViewAsType(source, R.id.tv_vaild_time, "field 'tvVaildTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPurchase = Utils.findRequiredViewAsType(source, R.id.tv_purchase, "field 'tvPurchase'", TextView.class);
  }

  @Override
  public void unbind() {
    AreaTicketAdapter.ViewHolder target = this.target;
    // The holder is copied to a local before target is cleared, so its fields can still be nulled
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTicketName = null;
    target.tvArea = null;
    target.tvVaildTime = null;
    target.tvPrice = null;
    target.tvPurchase = null;
  }
}
