/*
 * Connects the three views that ReplaceRecordActivity marks with @BindView. The constructor looks
 * up each id in the source view and assigns it to the activity's field, failing if a view is
 * missing or has the wrong type. unbind clears those fields.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.XListView;

public class ReplaceRecordActivity_ViewBinding implements Unbinder {
  private ReplaceRecordActivity target;

  public ReplaceRecordActivity_ViewBinding(ReplaceRecordActivity target, View source) {
    this.target = target;

    target.llNonet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'llNonet'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.xlvReplaceList = Utils.findRequiredViewAsType(source, R.id.xlv_replace_record, "field 'xlvReplaceList'", XListView.class);
  }

  @Override
  public void unbind() {
    ReplaceRecordActivity target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNonet = null;
    target.llEmpty = null;
    target.xlvReplaceList = null;
  }
}
