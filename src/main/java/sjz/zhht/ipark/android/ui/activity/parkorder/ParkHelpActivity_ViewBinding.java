/*
 * Connects ParkHelpActivity to its inflated layout. The constructor finds the action bar and the
 * help item in source, assigns the bar to the activity and sends debounced clicks on the item to
 * recognise(). unbind undoes this; a second call throws IllegalStateException because target is
 * already null.
 */
package sjz.zhht.ipark.android.ui.activity.parkorder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class ParkHelpActivity_ViewBinding implements Unbinder {
  private ParkHelpActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view2131231307;

  public ParkHelpActivity_ViewBinding(final ParkHelpActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    view = Utils.findRequiredView(source, R.id.tv_recognise, "method 'recognise'");
    view2131231307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.recognise();
      }
    });
  }

  @Override
  public void unbind() {
    ParkHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actionbar = null;

    // Clearing the listener drops the anonymous listener's hold on the activity.
    view2131231307.setOnClickListener(null);
    view2131231307 = null;

    this.target = null;
  }
}
