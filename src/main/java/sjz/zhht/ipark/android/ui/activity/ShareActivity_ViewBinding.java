/*
 * Finds ShareActivity's two image buttons by id, stores them in its fields and sends clicks on
 * both to target.onClick. unbind clears the fields and listeners; a second call throws
 * IllegalStateException.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View ibBackView;

  private View btnShareView;

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    // DebouncingOnClickListener ignores clicks that come right after an accepted one, so rapid
    // taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", ImageButton.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails at the check above.
    this.target = null;

    target.ibBack = null;
    target.btnShare = null;

    ibBackView.setOnClickListener(null);
    ibBackView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
