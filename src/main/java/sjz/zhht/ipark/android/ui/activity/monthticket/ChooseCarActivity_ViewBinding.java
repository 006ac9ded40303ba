/*
 * Binds ChooseCarActivity's three views and the confirm-button click, and undoes both on unbind.
 * The button is looked up once as a plain View, cast into btnSure, and kept in sureView.
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class ChooseCarActivity_ViewBinding implements Unbinder {
    private ChooseCarActivity target;

    /**
     * Kept here rather than read from target, because unbind nulls target's fields and still needs
     * the view to detach the listener.
     */
    private View sureView;

    public ChooseCarActivity_ViewBinding(final ChooseCarActivity target, View source) {
        this.target = target;

        View view;
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'sure'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        sureView = view;
        // The debouncing listener ignores further taps until the current click has been handled,
        // so rapid taps call sure() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sure();
            }
        });
    }

    @Override
    public void unbind() {
        ChooseCarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.mRecyclerview = null;
        target.btnSure = null;

        // Removing the listener drops the listener's reference to the captured target activity.
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
