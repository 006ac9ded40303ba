/*
 * Connects WelfareDialog to its inflated layout. The constructor finds the countdown image and
 * both clickable views by id and routes their clicks to the dialog's onClick, and unbind removes
 * those links once.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class WelfareDialog_ViewBinding implements Unbinder {
  private WelfareDialog target;

  /**
   * Kept so unbind can take the listener off the exact view it was attached to; closeView is kept
   * for the same reason.
   */
  private View welfareView;

  private View closeView;

  public WelfareDialog_ViewBinding(WelfareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and it
    // uses the description string in the message.
    target.ivCountdown = Utils.findRequiredViewAsType(source, R.id.iv_countdown, "field 'ivCountdown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_welfare, "method 'onClick'");
    welfareView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WelfareDialog target = this.target;
    // The target is cleared first, so a second unbind fails with this exception instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountdown = null;

    welfareView.setOnClickListener(null);
    welfareView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
