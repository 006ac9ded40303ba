/*
 * Binds RegisterOrForget1Activity's views and click handlers for the phone form. The phone field,
 * action bar and service container are looked up as fields only. Next and the user-service text
 * are both stored in fields and given click handlers: findRequiredView fetches each one once, and
 * castView checks its type. The delete icon only gets a click handler and is kept in viewDelete so
 * it can be detached later. unbind() nulls every field, removes the three listeners and clears the
 * target. A second call throws IllegalStateException.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class RegisterOrForget1Activity_ViewBinding implements Unbinder {
  private RegisterOrForget1Activity target;

  private View viewDelete;

  private View viewNext;

  private View viewUserService;

  public RegisterOrForget1Activity_ViewBinding(final RegisterOrForget1Activity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_register1_phone, "field 'mEtPhone'", EditText.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", ActionBar.class);
    // The same view serves as the mBtnNext field and as the getPassCode click target, so it is
    // fetched once and then cast.
    view = Utils.findRequiredView(source, R.id.next, "field 'mBtnNext' and method 'getPassCode'");
    // castView throws if the view at R.id.next is not a Button; the quoted text names the field in
    // that error.
    target.mBtnNext = Utils.castView(view, R.id.next, "field 'mBtnNext'", Button.class);
    viewNext = view;
    // Debouncing drops a second tap while the first is still being handled, so a quick double tap
    // opens the verify dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPassCode();
      }
    });
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_service, "field 'tvUserService' and method 'toUserService'");
    target.tvUserService = Utils.castView(view, R.id.tv_user_service, "field 'tvUserService'", TextView.class);
    viewUserService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserService();
      }
    });
    // The delete icon has no field in the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'deletePhone'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletePhone();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterOrForget1Activity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of
    // dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mActionBar = null;
    target.mBtnNext = null;
    target.llService = null;
    target.tvUserService = null;

    // Clearing the listeners drops the views' references to the activity.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewUserService.setOnClickListener(null);
    viewUserService = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
