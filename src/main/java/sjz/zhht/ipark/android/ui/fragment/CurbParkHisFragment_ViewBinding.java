/*
 * Generated ButterKnife binding that assigns the no-network panel, the empty panel and the history
 * XListView of a CurbParkHisFragment from its inflated view, and nulls them on unbind. Each lookup
 * throws IllegalStateException when its id is missing from the layout or the view has the wrong
 * type.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.XListView;

public class CurbParkHisFragment_ViewBinding implements Unbinder {
  private CurbParkHisFragment fragment;

  public CurbParkHisFragment_ViewBinding(CurbParkHisFragment fragment, View fragmentView) {
    this.fragment = fragment;

    fragment.mRlNoNet = Utils.findRequiredViewAsType(fragmentView, R.id.rl_no_net, "field 'mRlNoNet'", RelativeLayout.class);
    fragment.rlEmpty = Utils.findRequiredViewAsType(fragmentView, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    fragment.mXListView = Utils.findRequiredViewAsType(fragmentView, R.id.park_history_list, "field 'mXListView'", XListView.class);
  }

  @Override
  public void unbind() {
    CurbParkHisFragment fragment = this.fragment;
    // A second unbind finds the fragment reference already cleared and throws instead of clearing
    // the views twice.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mRlNoNet = null;
    fragment.rlEmpty = null;
    fragment.mXListView = null;
  }
}
