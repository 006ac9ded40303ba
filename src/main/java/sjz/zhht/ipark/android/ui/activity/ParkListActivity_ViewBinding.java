/*
 * Looks up ParkListActivity's list view, action bar, no-network layout and empty layout and
 * assigns them to its fields, throwing if any is missing or of another type. unbind sets them all
 * back to null. A second call throws IllegalStateException because the first call cleared target.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.ActionBar;

public class ParkListActivity_ViewBinding implements Unbinder{
    private ParkListActivity target;
    public ParkListActivity_ViewBinding(ParkListActivity target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_park_list, "field 'mListView'", ListView.class);
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_park_list, "field 'mActionBar'", ActionBar.class);
        target.mllNoNet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'mllNoNet'", LinearLayout.class);
        target.mllEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mllEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ParkListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated unbind fail at the check above.
        this.target = null;

        target.mListView = null;
        target.mActionBar = null;
        target.mllNoNet = null;
        target.mllEmpty = null;
    }
}
