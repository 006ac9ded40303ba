/*
 * Connects a HomeDialog to its inflated layout by filling the banner and dot-container fields. It
 * puts a debounced listener on the close icon that calls target.close. unbind clears those fields
 * and the listener, and fails if it is called a second time.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import sjz.zhht.ipark.android.R;

public class HomeDialog_ViewBinding implements Unbinder {
  private HomeDialog target;

  /**
   * Kept so that unbind can detach the close icon's listener.
   */
  private View viewClose;

  public HomeDialog_ViewBinding(final HomeDialog target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llContain = Utils.findRequiredViewAsType(source, R.id.ll_contain, "field 'llContain'", LinearLayout.class);
    // The close icon has no matching field in HomeDialog, so the view is only looked up and given
    // the click handler.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    HomeDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.llContain = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
