/*
 * Connects ResetPwdActivity to its layout: each of the 14 view fields is looked up by id, cast to
 * its declared type and stored on the activity. The seven clickable views also get a
 * DebouncingOnClickListener that forwards to target.onClick, which tells them apart by view id.
 * Those seven views are kept in fields so that unbind can detach their listeners and clear every
 * reference.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.support.constraint.ConstraintLayout;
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

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View viewClearPassword;

  private View viewGetCode;

  private View viewClearCode;

  private View viewClearNewpwd;

  private View viewSure;

  private View viewOldpwdEye;

  private View viewPwdEye;

  /**
   * Any missing id or wrong view type makes the Utils lookup throw, and the quoted description
   * names the field in the error message.
   */
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    // Clickable views are found as plain Views first so that the same view can be both cast into
    // the field and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_clear_password, "field 'ivClearPassword' and method 'onClick'");
    target.ivClearPassword = Utils.castView(view, R.id.iv_clear_password, "field 'ivClearPassword'", ImageView.class);
    viewClearPassword = view;
    // ButterKnife's debouncing listener drops clicks that arrive before an earlier click on any
    // debounced view has been handled, which limits double taps on btnSure and tv_get_code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.clOldPwd = Utils.findRequiredViewAsType(source, R.id.cl_old_pwd, "field 'clOldPwd'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mCountDownView' and method 'onClick'");
    target.mCountDownView = Utils.castView(view, R.id.tv_get_code, "field 'mCountDownView'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_code, "field 'ivClearCode' and method 'onClick'");
    target.ivClearCode = Utils.castView(view, R.id.iv_clear_code, "field 'ivClearCode'", ImageView.class);
    viewClearCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.clMobileCode = Utils.findRequiredViewAsType(source, R.id.cl_mobile_code, "field 'clMobileCode'", ConstraintLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_newpwd, "field 'ivClearNewpwd' and method 'onClick'");
    target.ivClearNewpwd = Utils.castView(view, R.id.iv_clear_newpwd, "field 'ivClearNewpwd'", ImageView.class);
    viewClearNewpwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSendPhone = Utils.findRequiredViewAsType(source, R.id.tv_send_phone, "field 'tvSendPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_oldpwd_eye, "field 'ivOldpwdEye' and method 'onClick'");
    target.ivOldpwdEye = Utils.castView(view, R.id.iv_oldpwd_eye, "field 'ivOldpwdEye'", ImageView.class);
    viewOldpwdEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwd_eye, "field 'ivPwdEye' and method 'onClick'");
    target.ivPwdEye = Utils.castView(view, R.id.iv_pwd_eye, "field 'ivPwdEye'", ImageView.class);
    viewPwdEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.etOldPwd = null;
    target.ivClearPassword = null;
    target.clOldPwd = null;
    target.mCountDownView = null;
    target.etCode = null;
    target.ivClearCode = null;
    target.clMobileCode = null;
    target.etPassword = null;
    target.ivClearNewpwd = null;
    target.tvSendPhone = null;
    target.btnSure = null;
    target.ivOldpwdEye = null;
    target.ivPwdEye = null;

    // Removing the listeners ends their hold on target, and nulling the fields lets the views be
    // released.
    viewClearPassword.setOnClickListener(null);
    viewClearPassword = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewClearCode.setOnClickListener(null);
    viewClearCode = null;
    viewClearNewpwd.setOnClickListener(null);
    viewClearNewpwd = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewOldpwdEye.setOnClickListener(null);
    viewOldpwdEye = null;
    viewPwdEye.setOnClickListener(null);
    viewPwdEye = null;
  }
}
