/*
 * Binds a ReLoginDialog to its inflated layout. The confirm text view is looked up once, stored in
 * the dialog's tvSure field and given a debounced listener that calls sure. Unbind detaches that
 * listener and clears the field.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class ReLoginDialog_ViewBinding implements Unbinder {
  private ReLoginDialog target;

  private View tvSureView;

  public ReLoginDialog_ViewBinding(final ReLoginDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'sure'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sure();
      }
    });
  }

  @Override
  public void unbind() {
    ReLoginDialog target = this.target;
    // Unbind may run only once, because the first call clears target and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSure = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
