/*
 * Connects a PhotoBrowseDialog to its inflated layout. The constructor looks up the pager and
 * container views and stores them in the dialog's fields, and it wires the close icon to the
 * dialog's onClick. Unbind reverses this and may run only once.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.photoview.HackyViewPager;

public class PhotoBrowseDialog_ViewBinding implements Unbinder {
  private PhotoBrowseDialog target;

  /**
   * Kept only so unbind can detach the click listener from the close icon.
   */
  private View ivCloseView;

  public PhotoBrowseDialog_ViewBinding(final PhotoBrowseDialog target, View source) {
    this.target = target;

    View view;
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", HackyViewPager.class);
    target.mllContain = Utils.findRequiredViewAsType(source, R.id.ll_contain, "field 'mllContain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoBrowseDialog target = this.target;
    // A second unbind call fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mllContain = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
