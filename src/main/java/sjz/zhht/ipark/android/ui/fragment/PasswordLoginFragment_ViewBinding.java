/*
 * Connects the password-login fragment to its inflated layout: the constructor finds seven views
 * by id and stores each in the matching fragment field, and unbind clears those fields again so
 * the fragment stops holding the view tree.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class PasswordLoginFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; set to null by unbind, which is how a second unbind
   * call is detected.
   */
  private PasswordLoginFragment loginFragment;

  public PasswordLoginFragment_ViewBinding(PasswordLoginFragment loginFragment, View view) {
    this.loginFragment = loginFragment;

    // findRequiredViewAsType throws if the id is absent from the view or the view is not of the
    // given class, quoting the field description, so a layout mismatch fails at bind time.
    loginFragment.etPassPhoneNum = Utils.findRequiredViewAsType(view, R.id.et_pass_phone_num, "field 'etPassPhoneNum'",
            EditText.class);
    loginFragment.etPassCode = Utils.findRequiredViewAsType(view, R.id.et_pass_code, "field 'etPassCode'", EditText.class);
    loginFragment.ivPassClearPass = Utils.findRequiredViewAsType(view, R.id.iv_pass_clear_pass, "field 'ivPassClearPass'",
            ImageView.class);
    loginFragment.ivLoginPassClearPhone = Utils.findRequiredViewAsType(view, R.id.iv_login_pass_clear_phone, 
            "field 'ivLoginPassClearPhone'", ImageView.class);
    loginFragment.ivPassWatch = Utils.findRequiredViewAsType(view, R.id.iv_pass_watch, "field 'ivPassWatch'",ImageView.class);
    loginFragment.tvPassForgetPassword = Utils.findRequiredViewAsType(view, R.id.tv_pass_forget_password, 
            "field 'tvPassForgetPassword'", TextView.class);
    loginFragment.btnPassLoginSubmit = Utils.findRequiredViewAsType(view, R.id.btn_pass_login_submit, "field 'btnPassLoginSubmit'",
            Button.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before the views are cleared, so a repeated unbind
    // throws instead of running twice.
    PasswordLoginFragment loginFragment = this.loginFragment;
    if (loginFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.loginFragment = null;

    loginFragment.etPassPhoneNum = null;
    loginFragment.etPassCode = null;
    loginFragment.ivPassClearPass = null;
    loginFragment.ivLoginPassClearPhone = null;
    loginFragment.ivPassWatch = null;
    loginFragment.tvPassForgetPassword = null;
    loginFragment.btnPassLoginSubmit = null;
  }
}
