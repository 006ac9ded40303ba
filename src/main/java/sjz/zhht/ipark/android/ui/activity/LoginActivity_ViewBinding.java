/*
 * Binds LoginActivity's toolbar, coordinator, two tab labels and two marker views from the layout.
 * It wires three click targets: the two tab labels to showPassCodeLoginFragment() and
 * showVerifyLoginFragment(), and the register link to register(). unbind() nulls the six fields
 * and removes the three listeners, and a second call throws.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View passLoginView;
  private View quickLoginView;
  private View registerView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The marker views are stored as fields only, with no click handling.
    target.mTvVerifyLogin = Utils.findRequiredViewAsType(source, R.id.tv_quick_login_view, "field 'mTvVerifyLogin'", TextView.class);
    target.mTvPassCodeLogin = Utils.findRequiredViewAsType(source, R.id.tv_pass_login_view, "field 'mTvPassCodeLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pass_login, "field 'mTvPassLogin' and method 'showPassCodeLoginFragment'");
    target.mTvPassLogin = Utils.castView(view, R.id.tv_pass_login, "field 'mTvPassLogin'", TextView.class);
    passLoginView = view;
    // Clicks go through a debouncing listener, so a burst of taps on one tab triggers one fragment
    // switch instead of several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassCodeLoginFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_login, "field 'mTvQuickLogin' and method 'showVerifyLoginFragment'");
    target.mTvQuickLogin = Utils.castView(view, R.id.tv_quick_login, "field 'mTvQuickLogin'", TextView.class);
    quickLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showVerifyLoginFragment();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    // The register link is bound for its click alone and has no field in the activity. The view is
    // kept in registerView only so unbind() can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the bound-state check above fails on any later call.
    this.target = null;

    target.mTvVerifyLogin = null;
    target.mTvPassCodeLogin = null;
    target.mTvPassLogin = null;
    target.mTvQuickLogin = null;
    target.mToolbar = null;
    target.mCoordinator = null;

    passLoginView.setOnClickListener(null);
    passLoginView = null;
    quickLoginView.setOnClickListener(null);
    quickLoginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
