/*
 * Binds the action bar view to SubmitSuccessActivity's actionbar field, failing if the id is
 * missing or has the wrong type. unbind clears that field and throws if it is called a second
 * time.
 */
package sjz.zhht.ipark.android.ui.activity.invoice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class SubmitSuccessActivity_ViewBinding implements Unbinder {
    private SubmitSuccessActivity target;

    public SubmitSuccessActivity_ViewBinding(SubmitSuccessActivity target, View source) {
        this.target = target;

        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    }

    @Override
    public void unbind() {
        SubmitSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;

    }
}
