/*
 * Attaches the quick-login fragment's seven views: the constructor looks each one up by id in the
 * inflated view and assigns it to the fragment field of the same name, and unbind sets all seven
 * back to null.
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

public class QuickLoginFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; nulled by unbind, which makes any later unbind call throw.
   */
  private QuickLoginFragment quickLoginFragment;

  public QuickLoginFragment_ViewBinding(QuickLoginFragment quickLoginFragment, View view) {
    this.quickLoginFragment = quickLoginFragment;

    // Each lookup throws if the id is missing or the view has a different class, with the field
    // named in the message, so layout and fields must stay in step.
    quickLoginFragment.tvQuickGetNum = Utils.findRequiredViewAsType(view, R.id.tv_quick_get_num, "field 'tvQuickGetNum'", TextView.class);
    quickLoginFragment.etQuickPhoneNum = Utils.findRequiredViewAsType(view, R.id.et_quick_phone_num, "field 'etQuickPhoneNum'", EditText.class);
    quickLoginFragment.etQuickCode = Utils.findRequiredViewAsType(view, R.id.et_quick_code, "field 'etQuickCode'", EditText.class);
    quickLoginFragment.ivQuickClearCode = Utils.findRequiredViewAsType(view, R.id.iv_quick_clear_code, "field 'ivQuickClearCode'", ImageView.class);
    quickLoginFragment.ivQuickClearPhone = Utils.findRequiredViewAsType(view, R.id.iv_quick_clear_phone, "field 'ivQuickClearPhone'", ImageView.class);
    quickLoginFragment.btnQuickLoginSubmit = Utils.findRequiredViewAsType(view, R.id.btn_quick_login_submit, "field 'btnQuickLoginSubmit'", Button.class);
    quickLoginFragment.tvQuickProtocol = Utils.findRequiredViewAsType(view, R.id.tv_quick_protocol, "field 'tvQuickProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    // The reference is taken into a local and cleared first, so the view fields are released
    // through the local and a second unbind fails fast.
    QuickLoginFragment quickLoginFragment = this.quickLoginFragment;
    if (quickLoginFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.quickLoginFragment = null;

    quickLoginFragment.tvQuickGetNum = null;
    quickLoginFragment.etQuickPhoneNum = null;
    quickLoginFragment.etQuickCode = null;
    quickLoginFragment.ivQuickClearCode = null;
    quickLoginFragment.ivQuickClearPhone = null;
    quickLoginFragment.btnQuickLoginSubmit = null;
    quickLoginFragment.tvQuickProtocol = null;
  }
}
