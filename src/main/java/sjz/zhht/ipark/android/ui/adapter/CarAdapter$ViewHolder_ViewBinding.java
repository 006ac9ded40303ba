/*
 * Connects a CarAdapter.ViewHolder to its row view. The constructor looks up the swipe container,
 * plate text, two background LinearLayouts and the delete ImageView by id, and unbind nulls them
 * again. The first unbind clears target, so a repeated unbind throws IllegalStateException instead
 * of running twice.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;

import sjz.zhht.ipark.android.R;

public class CarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarAdapter.ViewHolder target;

  public CarAdapter$ViewHolder_ViewBinding(CarAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each field must exist in the row layout with the stated type; otherwise the lookup throws
    // with the quoted field name in its message.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipeLayout'", SwipeLayout.class);
    target.tvBindCarNum = Utils.findRequiredViewAsType(source, R.id.tv_bind_car_num, "field 'tvBindCarNum'", TextView.class);
    target.llCarInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_info, "field 'llCarInfo'", LinearLayout.class);
    target.llCarBg = Utils.findRequiredViewAsType(source, R.id.ll_car_bg, "field 'llCarBg'", LinearLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Keeping a local copy lets the fields be cleared after target is set to null.
    CarAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.tvBindCarNum = null;
    target.llCarInfo = null;
    target.llCarBg = null;
    target.ivDelete = null;
  }
}
