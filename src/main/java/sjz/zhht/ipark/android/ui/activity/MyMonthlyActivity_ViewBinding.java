/*
 * Looks up the four views of MyMonthlyActivity's layout and assigns them to its fields, failing at
 * once if any is missing or of another type. unbind sets those fields back to null. Unbinding
 * works once: a second call throws IllegalStateException because target was already cleared.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.view.XListView;

public class MyMonthlyActivity_ViewBinding implements Unbinder {
    private MyMonthlyActivity target;

    public MyMonthlyActivity_ViewBinding(MyMonthlyActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different class; the
        // string names the field in that error.
        target.actionbar = Utils.findRequiredViewAsType(view, R.id.actionbar, "field 'actionbar'", ActionBar.class);
        target.xlvAreaTicket = Utils.findRequiredViewAsType(view, R.id.xlv_monthly_list, "field 'xlvAreaTicket'", XListView.class);
        target.llEmpty = Utils.findRequiredViewAsType(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.llNonet = Utils.findRequiredViewAsType(view, R.id.ll_nonet, "field 'llNonet'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyMonthlyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind fail at the check above.
        this.target = null;

        target.actionbar = null;
        target.xlvAreaTicket = null;
        target.llEmpty = null;
        target.llNonet = null;
    }
}
