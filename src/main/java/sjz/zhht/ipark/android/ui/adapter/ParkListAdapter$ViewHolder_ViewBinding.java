/*
 * Binds the ten views of one park list row to the fields of a ParkListAdapter.ViewHolder and
 * clears them again on request. The constructor looks up each view by id inside the row and stores
 * it in the holder. unbind then nulls the same fields and may be called only once.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class ParkListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks the bindings as already
   * cleared.
   */
  private ParkListAdapter.ViewHolder holder;

  /**
   * Each lookup searches source by id and throws if the view is missing, using the quoted text to
   * name the field, so a row layout without any of these ids fails here rather than at display
   * time.
   */
  public ParkListAdapter$ViewHolder_ViewBinding(ParkListAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.ivParkImg = Utils.findRequiredViewAsType(source, R.id.iv_park_img, "field 'ivParkImg'", ImageView.class);
    holder.tvParkDistance = Utils.findRequiredViewAsType(source, R.id.tv_park_distance, "field 'tvParkDistance'", TextView.class);
    holder.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    holder.tvParkAddress = Utils.findRequiredViewAsType(source, R.id.tv_park_address, "field 'tvParkAddress'", TextView.class);
    holder.tvParkFnum = Utils.findRequiredViewAsType(source, R.id.tv_park_fnum, "field 'tvParkFnum'", TextView.class);
    holder.tvParkTnum = Utils.findRequiredViewAsType(source, R.id.tv_park_tnum, "field 'tvParkTnum'", TextView.class);
    holder.tvFeeRules = Utils.findRequiredViewAsType(source, R.id.tv_fee_rules, "field 'tvFeeRules'", TextView.class);
    holder.ivParkType = Utils.findRequiredViewAsType(source, R.id.iv_park_type, "field 'ivParkType'", ImageView.class);
    holder.ivListBustype = Utils.findRequiredViewAsType(source, R.id.iv_list_bustype, "field 'ivListBustype'", ImageView.class);
    holder.ivParkState = Utils.findRequiredViewAsType(source, R.id.iv_park_state, "field 'ivParkState'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local first so the fields can still be cleared after this.holder
    // is set to null below.
    ParkListAdapter.ViewHolder holder = this.holder;
    // A second unbind call finds null and throws instead of silently doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    this.holder = null;

    // Nulling every field drops the holder's references to the row views.
    holder.ivParkImg = null;
    holder.tvParkDistance = null;
    holder.tvParkName = null;
    holder.tvParkAddress = null;
    holder.tvParkFnum = null;
    holder.tvParkTnum = null;
    holder.tvFeeRules = null;
    holder.ivParkType = null;
    holder.ivListBustype = null;
    holder.ivParkState = null;
  }
}
