/*
 * Looks up the five TextViews of a home order row in the source view and assigns them to the
 * HomeOrderAdapter holder's fields. Each lookup requires the id to exist and to be a TextView.
 * ButterKnife.bind in the holder's constructor reaches this class, and unbind later clears the
 * fields. Bindings can be cleared only once.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class HomeOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeOrderAdapter.ViewHolder target;

  public HomeOrderAdapter$ViewHolder_ViewBinding(HomeOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when a required view is
    // missing.
    target.tvPlatenumber = Utils.findRequiredViewAsType(source, R.id.tv_platenumber, "field 'tvPlatenumber'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvPl = Utils.findRequiredViewAsType(source, R.id.tv_pl, "field 'tvPl'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTopay = Utils.findRequiredViewAsType(source, R.id.tv_topay, "field 'tvTopay'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeOrderAdapter.ViewHolder target = this.target;
    // Nulling target before clearing the fields means a repeated unbind throws here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlatenumber = null;
    target.tvParkName = null;
    target.tvPl = null;
    target.tvTime = null;
    target.tvTopay = null;
  }
}
