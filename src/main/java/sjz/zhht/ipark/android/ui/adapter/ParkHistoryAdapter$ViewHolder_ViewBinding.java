/*
 * Binds the single name TextView of a search-history row into ParkHistoryAdapter.ViewHolder, and
 * clears it on unbind, which may run only once.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class ParkHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ParkHistoryAdapter.ViewHolder holder;

  public ParkHistoryAdapter$ViewHolder_ViewBinding(ParkHistoryAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Throws if the row has no tv_name view or that view is not a TextView.
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ParkHistoryAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvName = null;
  }
}
