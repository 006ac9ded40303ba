/*
 * Fills the six TextView fields of a TicketInvoiceAdapter.ViewHolder from a row view, and clears
 * them again. Ids and field names differ in spelling, such as tv_platenumber for tvPlateNumber.
 * Each lookup fails on a missing or non-TextView view, and unbind can run only once.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class TicketInvoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TicketInvoiceAdapter.ViewHolder target;

  public TicketInvoiceAdapter$ViewHolder_ViewBinding(TicketInvoiceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_platenumber, "field 'tvPlateNumber'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvVaildTime = Utils.findRequiredViewAsType(source, R.id.tv_vaild_time, "field 'tvVaildTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    // tvInvoice is the view TicketInvoiceAdapter attaches its click listener to.
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketInvoiceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind finds null and throws.
    this.target = null;

    target.tvName = null;
    target.tvPlateNumber = null;
    target.tvPrice = null;
    target.tvVaildTime = null;
    target.tvPayTime = null;
    target.tvInvoice = null;
  }
}
