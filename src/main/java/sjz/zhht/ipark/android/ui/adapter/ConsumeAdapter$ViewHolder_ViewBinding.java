/*
 * Connects a ConsumeAdapter.ViewHolder to its row view. The constructor looks up seven required
 * TextViews for plate number, amount, payment type, park name and the entry, exit and payment
 * times, and stores them in the holder. unbind nulls the same seven fields after clearing target.
 * That makes the binding single-use, and a second unbind throws IllegalStateException.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class ConsumeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConsumeAdapter.ViewHolder target;

  public ConsumeAdapter$ViewHolder_ViewBinding(ConsumeAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a non-TextView view makes this lookup throw, naming the field in the
    // message, as soon as the holder is constructed.
    target.tvPlatenumber = Utils.findRequiredViewAsType(source, R.id.tv_platenumber, "field 'tvPlatenumber'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_payType, "field 'tvPayType'", TextView.class);
    target.tvParkname = Utils.findRequiredViewAsType(source, R.id.tv_parkname, "field 'tvParkname'", TextView.class);
    target.tvEntryTime = Utils.findRequiredViewAsType(source, R.id.tv_entryTime, "field 'tvEntryTime'", TextView.class);
    target.tvExitTime = Utils.findRequiredViewAsType(source, R.id.tv_exitTime, "field 'tvExitTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_payTime, "field 'tvPayTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied before target is emptied so its fields can still be released.
    ConsumeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlatenumber = null;
    target.tvMoney = null;
    target.tvPayType = null;
    target.tvParkname = null;
    target.tvEntryTime = null;
    target.tvExitTime = null;
    target.tvPayTime = null;
  }
}
