/*
 * Binds the fields of RegisterOrForget2Activity to views found in a source view and sets click
 * listeners that call its handler methods. The constructor does all the lookups. A view that backs
 * both a field and a handler is found once, cast to the field's type and given a listener, and it
 * is kept in a field here. unbind later uses those fields to remove the listeners and nulls the
 * activity's view fields. The binding can be cleared only once, because target is the guard.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class RegisterOrForget2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private RegisterOrForget2Activity target;

  /**
   * These five clickable views are held only so unbind can detach their listeners.
   */
  private View viewGetCode;

  private View viewRegister;

  private View viewPwdEye;

  private View viewClearCode;

  private View viewClearPassword;

  /**
   * Each required lookup throws if the id is absent or the view has the wrong type. The
   * description string names the field and method in that error.
   */
  public RegisterOrForget2Activity_ViewBinding(final RegisterOrForget2Activity target,
      View source) {
    this.target = target;

    View view;
    target.mEtPasscode = Utils.findRequiredViewAsType(source, R.id.et_register2_code, "field 'mEtPasscode'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_register2_password, "field 'mEtPassword'", EditText.class);
    // One lookup serves both the mCountDownView field and the getCode handler.
    view = Utils.findRequiredView(source, R.id.tv_register2_get_num, "field 'mCountDownView' and method 'getCode'");
    target.mCountDownView = Utils.castView(view, R.id.tv_register2_get_num, "field 'mCountDownView'", TextView.class);
    viewGetCode = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode();
      }
    });
    target.mTvSendPhone = Utils.findRequiredViewAsType(source, R.id.tv_send_phone, "field 'mTvSendPhone'", TextView.class);
    // The same view becomes mBtnRegister and triggers doComplete.
    view = Utils.findRequiredView(source, R.id.register, "field 'mBtnRegister' and method 'doComplete'");
    target.mBtnRegister = Utils.castView(view, R.id.register, "field 'mBtnRegister'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doComplete();
      }
    });
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", ActionBar.class);
    // The eye icon becomes ivPwdEye and toggles password visibility through showOrHidePwd.
    view = Utils.findRequiredView(source, R.id.iv_pwd_eye, "field 'ivPwdEye' and method 'showOrHidePwd'");
    target.ivPwdEye = Utils.castView(view, R.id.iv_pwd_eye, "field 'ivPwdEye'", ImageView.class);
    viewPwdEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOrHidePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_register2_clear_code, "field 'ivClearCode' and method 'clearPasscode'");
    target.ivClearCode = Utils.castView(view, R.id.iv_register2_clear_code, "field 'ivClearCode'", ImageView.class);
    viewClearCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPasscode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_register2_clear_password, "field 'ivClearPassword' and method 'clearPassword'");
    target.ivClearPassword = Utils.castView(view, R.id.iv_register2_clear_password, "field 'ivClearPassword'", ImageView.class);
    viewClearPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPassword();
      }
    });
  }

  /**
   * Reverses the constructor. The target's view fields are nulled so the views are no longer
   * referenced, and each listener is removed before its view reference is dropped.
   */
  @Override
  public void unbind() {
    RegisterOrForget2Activity target = this.target;
    // A second call to unbind throws instead of dereferencing the null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPasscode = null;
    target.mEtPassword = null;
    target.mCountDownView = null;
    target.mTvSendPhone = null;
    target.mBtnRegister = null;
    target.mActionBar = null;
    target.ivPwdEye = null;
    target.ivClearCode = null;
    target.ivClearPassword = null;

    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewPwdEye.setOnClickListener(null);
    viewPwdEye = null;
    viewClearCode.setOnClickListener(null);
    viewClearCode = null;
    viewClearPassword.setOnClickListener(null);
    viewClearPassword = null;
  }
}
