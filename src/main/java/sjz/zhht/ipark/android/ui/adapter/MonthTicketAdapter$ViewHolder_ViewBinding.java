/*
 * Looks up the five TextViews of a monthly ticket row in the source view and stores them in the
 * MonthTicketAdapter holder's fields. Each lookup requires the id to exist and be a TextView. The
 * holder's ButterKnife.bind call creates this binding. unbind clears the target reference first
 * and then every field, so calling it a second time throws IllegalStateException.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class MonthTicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MonthTicketAdapter.ViewHolder target;

  public MonthTicketAdapter$ViewHolder_ViewBinding(MonthTicketAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tvTicketName'", TextView.class);
    target.tvPlatenumber = Utils.findRequiredViewAsType(source, R.id.tv_platenumber, "field 'tvPlatenumber'", TextView.class);
    target.tvVaildTime = Utils.findRequiredViewAsType(source, R.id.tv_vaild_time, "field 'tvVaildTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
  }

  @Override
  public void unbind() {
    MonthTicketAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTicketName = null;
    target.tvPlatenumber = null;
    target.tvVaildTime = null;
    target.tvPrice = null;
    target.tvArea = null;
  }
}
