/*
 * Binds a VerifyLoginFragment's view fields to views found in a source view, and routes clicks on
 * five of those views to the fragment's handler methods. unbind undoes both steps. The constructor
 * has to run on the UI thread, after the fragment's layout exists, because each required lookup
 * throws when its id is absent from the source. unbind may then be called once; a second call
 * throws, because target has already been cleared. The five click views are also kept in their own
 * fields, so their listeners can still be detached after the fragment's fields have been nulled.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class VerifyLoginFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value is how a repeated unbind is detected.
   */
  private VerifyLoginFragment target;

  /**
   * Each of these fields holds a view that was given a click listener, so unbind can remove that
   * listener later.
   */
  private View viewClearPasscode;

  private View viewClearPhone;

  private View viewGetNum;

  private View viewLogin;

  private View viewUserService;

  @UiThread
  public VerifyLoginFragment_ViewBinding(final VerifyLoginFragment target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_quick_phone_num, "field 'mEtPhone'", EditText.class);
    target.mEtPasscode = Utils.findRequiredViewAsType(source, R.id.et_quick_code, "field 'mEtPasscode'", EditText.class);
    // This view is used both as a field and as a click source, so it is found once and then cast
    // instead of being looked up twice. The description string names both uses for the exception
    // message if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_quick_clear_phone, "field 'mIvClearPhone' and method 'clearPhone'");
    target.mIvClearPhone = Utils.castView(view, R.id.iv_quick_clear_phone, "field 'mIvClearPhone'", ImageView.class);
    viewClearPhone = view;
    // The debouncing listener ignores a click that arrives before the main thread re-enables it
    // after the previous click, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_quick_clear_code, "field 'mIvClearPasscode' and method 'clearPassCode'");
    target.mIvClearPasscode = Utils.castView(view, R.id.iv_quick_clear_code, "field 'mIvClearPasscode'", ImageView.class);
    viewClearPasscode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPassCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_num, "field 'mCountDownView' and method 'getVerifyNum'");
    target.mCountDownView = Utils.castView(view, R.id.tv_get_num, "field 'mCountDownView'", TextView.class);
    viewGetNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerifyNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quick_login_submit, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_quick_login_submit, "field 'mBtnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_service, "field 'mUserService' and method 'toUserService'");
    target.mUserService = Utils.castView(view, R.id.tv_user_service, "field 'mUserService'", TextView.class);
    viewUserService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toUserService();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyLoginFragment target = this.target;
    // Reading the field into a local lets the method clear this.target first and still null the
    // fragment's views through the local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPasscode = null;
    target.mIvClearPhone = null;
    target.mIvClearPasscode = null;
    target.mCountDownView = null;
    target.mBtnLogin = null;
    target.mUserService = null;

    // The anonymous listeners capture the fragment, so removing them stops these views from
    // keeping the fragment reachable after unbinding.
    viewClearPhone.setOnClickListener(null);
    viewClearPhone = null;
    viewClearPasscode.setOnClickListener(null);
    viewClearPasscode = null;
    viewGetNum.setOnClickListener(null);
    viewGetNum = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewUserService.setOnClickListener(null);
    viewUserService = null;
  }
}
