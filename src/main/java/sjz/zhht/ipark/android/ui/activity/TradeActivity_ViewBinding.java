/*
 * Binds a TradeActivity to its layout by filling its action bar and tab layout fields by id in the
 * constructor, and it nulls both fields in unbind. A second unbind throws because the target has
 * already been cleared.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class TradeActivity_ViewBinding implements Unbinder {
  private TradeActivity target;

  public TradeActivity_ViewBinding(TradeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", ActionBar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    TradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.tabs = null;
  }
}
