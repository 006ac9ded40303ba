/*
 * Connects AreaTicketActivity's view fields to the views in a given view tree, and clears them
 * again. The constructor finds each view by its id and type and stores it in the matching activity
 * field. unbind sets those fields and the stored target back to null.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.view.XListView;

public class AreaTicketActivity_ViewBinding implements Unbinder {
  private AreaTicketActivity target;

  public AreaTicketActivity_ViewBinding(AreaTicketActivity target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, the lookup fails with the quoted field
    // name in its message.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    target.xlvAreaTicket = Utils.findRequiredViewAsType(source, R.id.xlv_area_ticket, "field 'xlvAreaTicket'", XListView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llNonet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'llNonet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AreaTicketActivity target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.xlvAreaTicket = null;
    target.llEmpty = null;
    target.llNonet = null;
  }
}
