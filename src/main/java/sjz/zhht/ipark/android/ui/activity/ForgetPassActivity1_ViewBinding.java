/*
 * Finds the three views in the inflated layout and stores them in the activity's fields, and
 * clears the same fields in unbind. findRequiredViewAsType throws if a view is missing or has
 * another type, so a layout mismatch fails at bind time.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class ForgetPassActivity1_ViewBinding implements Unbinder {

	private ForgetPassActivity1 activity;

	public ForgetPassActivity1_ViewBinding(ForgetPassActivity1 target, View source) {
		this.activity = target;

		target.etForgetPassPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_pass_phone, "field 'etForgetPassPhone'", EditText.class);
		target.btnForgetPass1Submit = Utils.findRequiredViewAsType(source, R.id.btn_forget_pass1_submit, "field 'btnForgetPass1Submit'", Button.class);
		target.ivForgetClearPhone = Utils.findRequiredViewAsType(source, R.id.iv_forget_clear_phone, "field 'ivForgetClearPhone'", ImageView.class);
	}

	@Override
	public void unbind() {
		ForgetPassActivity1 target = this.activity;
		// Because activity is set to null on the first unbind, a second call throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		this.activity = null;

		target.etForgetPassPhone = null;
		target.btnForgetPass1Submit = null;
		target.ivForgetClearPhone = null;
	}
}
