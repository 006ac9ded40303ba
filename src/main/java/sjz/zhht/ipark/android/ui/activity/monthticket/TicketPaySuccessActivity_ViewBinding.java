/*
 * Binds the success screen's action bar to TicketPaySuccessActivity and routes back-button clicks
 * to back() through a debouncing listener.
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class TicketPaySuccessActivity_ViewBinding implements Unbinder {
  private TicketPaySuccessActivity target;

  private View viewBack;

  public TicketPaySuccessActivity_ViewBinding(final TicketPaySuccessActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    // The back button has no field in the activity, so this binding holds the only reference,
    // which unbind() uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    TicketPaySuccessActivity target = this.target;
    // A second unbind() throws here, because target is cleared right after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
