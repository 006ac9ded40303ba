/*
 * Finds the image, name, address and two icon views of a park row by id, and stores them into a
 * ParkAreaAdapter.ViewHolder. unbind nulls them again. A missing or mistyped view makes the
 * constructor throw, and a second unbind throws IllegalStateException.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class ParkAreaAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so a repeated call can be detected.
   */
  private ParkAreaAdapter.ViewHolder holder;

  public ParkAreaAdapter$ViewHolder_ViewBinding(ParkAreaAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // The quoted text names the field in the error thrown when the view can't be found or has
    // another type.
    holder.ivParkImage = Utils.findRequiredViewAsType(source, R.id.iv_park_image, "field 'ivParkImage'", ImageView.class);
    holder.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    holder.tvParkAddress = Utils.findRequiredViewAsType(source, R.id.tv_park_address, "field 'tvParkAddress'", TextView.class);
    holder.ivParkType = Utils.findRequiredViewAsType(source, R.id.iv_park_type, "field 'ivParkType'", ImageView.class);
    holder.ivParkBusiness = Utils.findRequiredViewAsType(source, R.id.iv_park_business, "field 'ivParkBusiness'", ImageView.class);
  }

  @Override
  public void unbind() {
    ParkAreaAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivParkImage = null;
    holder.tvParkName = null;
    holder.tvParkAddress = null;
    holder.ivParkType = null;
    holder.ivParkBusiness = null;
  }
}
