/*
 * Binds a SettingActivity to its inflated layout. The constructor looks up the action bar and five
 * clickable rows by id and keeps each row view. It sends every row's clicks through a debouncing
 * listener to the activity's routerPage method. unbind reverses this by clearing the activity's
 * field and every listener; it works once, because the target reference it checks is already null
 * on a second call.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View resetPwdView;

  private View feedbackView;

  private View aboutUsView;

  private View checkUpdateView;

  private View logoutView;

  /**
   * Each findRequired call fails with an exception naming the field or method when the id is
   * missing from source, so the layout must contain all six ids.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    // All five rows call the same routerPage, so routerPage must tell them apart by the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.rl_reset_pwd, "method 'routerPage'");
    resetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.routerPage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'routerPage'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.routerPage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aboutus, "method 'routerPage'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.routerPage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_checkupdate, "method 'routerPage'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.routerPage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'routerPage'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.routerPage(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;

    resetPwdView.setOnClickListener(null);
    resetPwdView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
