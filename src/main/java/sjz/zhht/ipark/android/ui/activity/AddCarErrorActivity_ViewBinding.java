/*
 * Connects an AddCarErrorActivity to its layout. It stores the action bar in the activity's field
 * and routes debounced clicks on two rows to callService and addAgain. It keeps the two clicked
 * views itself, so unbind can detach their listeners.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class AddCarErrorActivity_ViewBinding implements Unbinder {
  private AddCarErrorActivity target;

  private View viewTvService;

  private View viewTvAddAgain;

  public AddCarErrorActivity_ViewBinding(final AddCarErrorActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    // This view is bound only for its click, so no activity field gets it, and the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'callService'");
    viewTvService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callService();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_again, "method 'addAgain'");
    viewTvAddAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAgain();
      }
    });
  }

  @Override
  public void unbind() {
    AddCarErrorActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;

    viewTvService.setOnClickListener(null);
    viewTvService = null;
    // Both listeners are removed so neither anonymous class keeps holding the activity.
    viewTvAddAgain.setOnClickListener(null);
    viewTvAddAgain = null;
  }
}
