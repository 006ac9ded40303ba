/*
 * Binds the views of a ParkMonthTicketActivity layout to that activity's fields through
 * ButterKnife's Unbinder contract. The constructor finds each view by id in the given root view
 * and casts it, and unbind later clears those fields. Each binding is meant to be unbound once.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.view.XListView;

public class ParkMonthTicketActivity_ViewBinding implements Unbinder {
  private ParkMonthTicketActivity target;

  /**
   * Every lookup is required, so a layout that lacks one of these ids, or holds a view of another
   * type under it, fails here instead of leaving a null field.
   */
  public ParkMonthTicketActivity_ViewBinding(ParkMonthTicketActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.xlvParkTicket = Utils.findRequiredViewAsType(source, R.id.xlv_park_ticket, "field 'xlvParkTicket'", XListView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llNonet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'llNonet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ParkMonthTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.actionbar = null;
    target.llSearch = null;
    target.etSearch = null;
    target.xlvParkTicket = null;
    target.llEmpty = null;
    target.llNonet = null;
  }
}
