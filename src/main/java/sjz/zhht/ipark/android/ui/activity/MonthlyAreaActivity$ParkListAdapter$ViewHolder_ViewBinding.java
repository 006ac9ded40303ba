/*
 * Connects the five row views of a park list item to a ViewHolder's fields and later clears them.
 * The constructor finds each view by id in the inflated row and assigns it to the holder; unbind
 * drops those references and the link to the holder.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class MonthlyAreaActivity$ParkListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MonthlyAreaActivity.ParkListAdapter.ViewHolder target;

  public MonthlyAreaActivity$ParkListAdapter$ViewHolder_ViewBinding(MonthlyAreaActivity.ParkListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks that id or holds a view of another type, naming the
    // field in the message.
    target.ivParkImg = Utils.findRequiredViewAsType(source, R.id.park_image_iv, "field 'ivParkImg'", ImageView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.park_name_tv, "field 'tvParkName'", TextView.class);
    target.tvParkAddress = Utils.findRequiredViewAsType(source, R.id.park_address_tv, "field 'tvParkAddress'", TextView.class);
    target.ivParkType = Utils.findRequiredViewAsType(source, R.id.park_type_iv, "field 'ivParkType'", ImageView.class);
    target.ivListBustype = Utils.findRequiredViewAsType(source, R.id.operator_type_iv, "field 'ivListBustype'", ImageView.class);
  }

  @Override
  public void unbind() {
    MonthlyAreaActivity.ParkListAdapter.ViewHolder target = this.target;
    // Because target is nulled just below, a second unbind call always lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivParkImg = null;
    target.tvParkName = null;
    target.tvParkAddress = null;
    target.ivParkType = null;
    target.ivListBustype = null;
  }
}
