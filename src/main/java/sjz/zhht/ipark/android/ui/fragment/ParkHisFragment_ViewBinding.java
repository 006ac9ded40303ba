/*
 * Finds the fragment's no-network layout, empty layout and list in the inflated view by id and
 * stores them in its fields. unbind clears those fields and its own target reference, so a second
 * unbind throws IllegalStateException.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.XListView;

public class ParkHisFragment_ViewBinding implements Unbinder {
  private ParkHisFragment target;

  public ParkHisFragment_ViewBinding(ParkHisFragment target, View source) {
    this.target = target;

    // Fails when the id is missing from the layout or the view there is of another type.
    target.mRlNoNet = Utils.findRequiredViewAsType(source, R.id.rl_no_net, "field 'mRlNoNet'", RelativeLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.park_history_list, "field 'mXListView'", XListView.class);
  }

  @Override
  public void unbind() {
    ParkHisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlNoNet = null;
    target.rlEmpty = null;
    target.mXListView = null;
  }
}
