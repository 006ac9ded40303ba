/*
 * Looks up SpecialTicketActivity's action bar and list view by id, casts them and stores them in
 * its fields. unbind sets both fields to null and throws IllegalStateException if it is called
 * twice.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.ActionBar;

public class SpecialTicketActivity_ViewBinding implements Unbinder {
  private SpecialTicketActivity target;

  public SpecialTicketActivity_ViewBinding(SpecialTicketActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class
    );
    target.lvSpecialTicket = Utils.findRequiredViewAsType(source, R.id.lv_special_ticket, "field 'lvSpecialTicket'", ListView.class
    );
  }

  @Override
  public void unbind() {
    SpecialTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.lvSpecialTicket = null;
  }
}
