/*
 * Binds OfflineMapActivity's rg_offline RadioGroup to its rgOffline field and clears it on unbind.
 * A second unbind throws IllegalStateException.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class OfflineMapActivity_ViewBinding implements Unbinder {
    private OfflineMapActivity target;

    public OfflineMapActivity_ViewBinding(OfflineMapActivity target, View source) {
        this.target = target;

        target.rgOffline = Utils.findRequiredViewAsType(source, R.id.rg_offline, "field 'rgOffline'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        OfflineMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.rgOffline = null;
    }
}
