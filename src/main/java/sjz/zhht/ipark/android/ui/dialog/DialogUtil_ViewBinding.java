/*
 * Connects a DialogUtil to its inflated layout by looking up the message, left and right text
 * views and storing them in the target's fields. It puts debounced click listeners on both
 * buttons, and each one routes to target.onClick. unbind reverses all of this and may run only
 * once.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class DialogUtil_ViewBinding implements Unbinder {
  private DialogUtil target;

  /**
   * Raw button views are kept so that unbind can remove their click listeners later.
   */
  private View viewLeft;

  private View viewRight;

  public DialogUtil_ViewBinding(DialogUtil target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error that ButterKnife raises if the id is missing from
    // the layout or the view has another type.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    viewLeft = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after an accepted one, so a
    // double tap fires the callback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogUtil target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvLeft = null;
    target.tvRight = null;

    // Removing the listeners stops the views from holding the anonymous callbacks that refer to
    // the old target.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
  }
}
