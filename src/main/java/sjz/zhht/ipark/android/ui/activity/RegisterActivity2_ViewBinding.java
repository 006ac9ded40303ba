/*
 * Connects RegisterActivity2's annotated view fields to the views in its layout and later releases
 * them. The constructor looks up each view by id, checks its type and assigns it to the target,
 * and unbind clears those fields and the target reference.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class RegisterActivity2_ViewBinding implements Unbinder {
  private RegisterActivity2 target;

  public RegisterActivity2_ViewBinding(RegisterActivity2 target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type.
    target.tvRegister2GetNum = Utils.findRequiredViewAsType(source, R.id.tv_register2_get_num, "field 'tvRegister2GetNum'", TextView.class);
    target.etRegister2Code = Utils.findRequiredViewAsType(source, R.id.et_register2_code, "field 'etRegister2Code'", EditText.class);
    target.etRegister2Password = Utils.findRequiredViewAsType(source, R.id.et_register2_password, "field 'etRegister2Password'", EditText.class);
    target.ivRegister2Clear = Utils.findRequiredViewAsType(source, R.id.iv_register2_clear, "field 'ivRegister2Clear'", ImageView.class);
    target.ivRegister2ClearCode = Utils.findRequiredViewAsType(source, R.id.iv_register2_clear_code, "field 'ivRegister2ClearCode'", ImageView.class);
    target.ivRegister2Watch = Utils.findRequiredViewAsType(source, R.id.iv_register2_watch, "field 'ivRegister2Watch'", ImageView.class);
    target.btnRegister2Submit = Utils.findRequiredViewAsType(source, R.id.btn_register2_submit, "field 'btnRegister2Submit'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterActivity2 target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegister2GetNum = null;
    target.etRegister2Code = null;
    target.etRegister2Password = null;
    target.ivRegister2Clear = null;
    target.ivRegister2ClearCode = null;
    target.ivRegister2Watch = null;
    target.btnRegister2Submit = null;
  }
}
