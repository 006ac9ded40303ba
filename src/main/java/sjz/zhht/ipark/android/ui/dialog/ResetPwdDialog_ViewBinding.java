/*
 * Binds a ResetPwdDialog to its inflated layout. Each of the three option text views is looked up,
 * stored in the dialog's matching field and given a debounced listener that passes the clicked
 * view to onClick, which tells them apart by id. Unbind clears those fields, detaches the
 * listeners and may run only once.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class ResetPwdDialog_ViewBinding implements Unbinder {
  private ResetPwdDialog target;

  /**
   * These three view references are held only so unbind can remove their click listeners after the
   * dialog's fields are cleared.
   */
  private View tvOldPwdView;

  private View tvMobileCodeView;

  private View tvCancelView;

  public ResetPwdDialog_ViewBinding(final ResetPwdDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_old_pwd, "field 'tvOldPwd' and method 'onClick'");
    target.tvOldPwd = Utils.castView(view, R.id.tv_old_pwd, "field 'tvOldPwd'", TextView.class);
    tvOldPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view itself is passed on, so one handler on the dialog serves all three buttons.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mobile_code, "field 'tvMobileCode' and method 'onClick'");
    target.tvMobileCode = Utils.castView(view, R.id.tv_mobile_code, "field 'tvMobileCode'", TextView.class);
    tvMobileCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdDialog target = this.target;
    // A repeat call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOldPwd = null;
    target.tvMobileCode = null;
    target.tvCancel = null;

    tvOldPwdView.setOnClickListener(null);
    tvOldPwdView = null;
    tvMobileCodeView.setOnClickListener(null);
    tvMobileCodeView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
