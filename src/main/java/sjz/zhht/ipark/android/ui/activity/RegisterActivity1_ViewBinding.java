/*
 * Attaches RegisterActivity1's phone field, submit button, protocol text and clear icon to views
 * found under a given root view, and clears them again on unbind. The constructor needs the
 * activity layout to be inflated first, because every lookup is by id and is required. unbind runs
 * once, then the fields are null.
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

public class RegisterActivity1_ViewBinding implements Unbinder {
    private RegisterActivity1 target;

    public RegisterActivity1_ViewBinding(RegisterActivity1 target, View source) {
        this.target = target;

        // A missing id, or a view that is not of the named class, makes ButterKnife throw, and the
        // quoted field description appears in that error.
        target.etRegister1Phone = Utils.findRequiredViewAsType(source, R.id.et_register1_phone, "field 'etRegister1Phone'", EditText.class);
        target.btnRegister1Submit = Utils.findRequiredViewAsType(source, R.id.btn_register1_submit, "field 'btnRegister1Submit'", Button.class);
        target.tvRegister1Protocol = Utils.findRequiredViewAsType(source, R.id.tv_register1_protocol, "field 'tvRegister1Protocol'", TextView.class);
        target.ivRegister1ClearPhone = Utils.findRequiredViewAsType(source, R.id.iv_register1_clear_phone, "field 'ivRegister1ClearPhone'", ImageView.class);
    }

    @Override
    public void unbind() {
        RegisterActivity1 target = this.target;
        // The target is cleared before the fields, so a second unbind call fails here instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etRegister1Phone = null;
        target.btnRegister1Submit = null;
        target.tvRegister1Protocol = null;
        target.ivRegister1ClearPhone = null;
    }
}
