/*
 * Wires ParkOrderActivity's action bar and tab layout fields to views found in source, and Utils
 * fails if either view is missing or of the wrong type. unbind nulls both fields and the target,
 * and a second call throws IllegalStateException.
 */
package sjz.zhht.ipark.android.ui.activity.parkorder;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class ParkOrderActivity_ViewBinding implements Unbinder {
  private ParkOrderActivity target;

  public ParkOrderActivity_ViewBinding(ParkOrderActivity target, View source) {
    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", ActionBar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ParkOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActionBar = null;
    target.tabs = null;

    this.target = null;
  }
}
