/*
 * Binds the action bar and RecyclerView of the special-ticket screen to SpecialTicketActivity
 * fields. Both lookups are required, so a layout lacking either id throws. unbind() clears target
 * first, so a second call throws, and then nulls both fields.
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class SpecialTicketActivity_ViewBinding implements Unbinder {
  private SpecialTicketActivity target;

  public SpecialTicketActivity_ViewBinding(SpecialTicketActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SpecialTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.mRecyclerview = null;
  }
}
