/*
 * Connects MonthlyAreaActivity's action bar, list, empty layout and no-network layout to their
 * views by id, and clears those four fields on unbind. Each lookup throws if the id is absent or
 * holds a view of another type. Unbind works once, since the nulled target makes a second call
 * throw.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.view.XListView;

public class MonthlyAreaActivity_ViewBinding implements Unbinder {
  private MonthlyAreaActivity target;

  public MonthlyAreaActivity_ViewBinding(MonthlyAreaActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.action_park_list, "field 'actionbar'", ActionBar.class);
    target.xlvAreaTicket = Utils.findRequiredViewAsType(source, R.id.lv_park_list, "field 'xlvAreaTicket'", XListView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llNonet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'llNonet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MonthlyAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.xlvAreaTicket = null;
    target.llEmpty = null;
    target.llNonet = null;
  }
}
