/*
 * Binds PassCodeLoginFragment's six view fields by id and attaches click handlers that forward to
 * clearPhone, clearPassWord, showOrHidePwd, login and forgetPass. Each clickable view is kept in
 * its own field so that unbind can detach its listener. unbind nulls the fragment's fields, clears
 * the five listeners, and throws if it is called a second time.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class PassCodeLoginFragment_ViewBinding implements Unbinder {
  private PassCodeLoginFragment target;

  /**
   * Each of these five fields keeps a clickable view so unbind can remove its listener; they are
   * set only in the constructor.
   */
  private View clearPhoneView;

  private View clearPassView;

  private View passWatchView;

  private View loginView;

  private View forgetPasswordView;

  public PassCodeLoginFragment_ViewBinding(final PassCodeLoginFragment target, View source) {
    this.target = target;

    View view;
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_pass_phone_num, "field 'mEtAccount'", EditText.class);
    target.mEtPasscode = Utils.findRequiredViewAsType(source, R.id.et_pass_code, "field 'mEtPasscode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_pass_clear_phone, "field 'mIvClearPhone' and method 'clearPhone'");
    target.mIvClearPhone = Utils.castView(view, R.id.iv_login_pass_clear_phone, "field 'mIvClearPhone'", ImageView.class);
    clearPhoneView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pass_clear_pass, "field 'mIvClearpass' and method 'clearPassWord'");
    target.mIvClearpass = Utils.castView(view, R.id.iv_pass_clear_pass, "field 'mIvClearpass'", ImageView.class);
    clearPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPassWord();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pass_watch, "field 'mIvPassWatch' and method 'showOrHidePwd'");
    target.mIvPassWatch = Utils.castView(view, R.id.iv_pass_watch, "field 'mIvPassWatch'", ImageView.class);
    passWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOrHidePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pass_login_submit, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_pass_login_submit, "field 'mBtnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    // The forgot-password view has no fragment field; it is looked up only so its click can be
    // wired to forgetPass.
    view = Utils.findRequiredView(source, R.id.tv_pass_forget_password, "method 'forgetPass'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPass();
      }
    });
  }

  @Override
  public void unbind() {
    PassCodeLoginFragment target = this.target;
    // target doubles as the already-unbound marker: it is nulled right away, so a repeated call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mEtPasscode = null;
    target.mIvClearPhone = null;
    target.mIvClearpass = null;
    target.mIvPassWatch = null;
    target.mBtnLogin = null;

    // Listeners are removed before the view references are dropped, so later clicks no longer
    // reach the fragment.
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    clearPassView.setOnClickListener(null);
    clearPassView = null;
    passWatchView.setOnClickListener(null);
    passWatchView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
