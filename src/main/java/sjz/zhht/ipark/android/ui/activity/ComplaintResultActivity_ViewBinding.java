/*
 * Binds and clears the button field of ComplaintResultActivity. The constructor looks up
 * btn_complaint_result in source and assigns it as a Button; unbind nulls both the target
 * reference and the field.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class ComplaintResultActivity_ViewBinding implements Unbinder {
    private ComplaintResultActivity target;

    public ComplaintResultActivity_ViewBinding(ComplaintResultActivity target, View source) {
        this.target = target;

        target.btnComplaintResult = Utils.findRequiredViewAsType(source, R.id.btn_complaint_result, "field 'btnComplaintResult'", Button.class);
    }

    @Override
    public void unbind() {
        ComplaintResultActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnComplaintResult = null;
    }
}
