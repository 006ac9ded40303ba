/*
 * Wires up the invoice menu screen. It fills the action bar field and attaches click listeners to
 * three rows that call the activity's parkInvoice, ticketInvoice and invoiceRecord methods. The
 * row views are kept in fields so unbind can detach their listeners and release them along with
 * the activity.
 */
package sjz.zhht.ipark.android.ui.activity.invoice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  /**
   * Kept only so unbind can remove this row's listener; the activity never sees this view.
   */
  private View parkInvoiceView;

  private View ticketInvoiceView;

  private View invoiceRecordView;

  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    view = Utils.findRequiredView(source, R.id.rl_park_invoice, "method 'parkInvoice'");
    parkInvoiceView = view;
    // The debouncing listener ignores a rapid repeat click, so a double tap calls the target
    // method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.parkInvoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ticket_invoice, "method 'ticketInvoice'");
    ticketInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ticketInvoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invoice_record, "method 'invoiceRecord'");
    invoiceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invoiceRecord();
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceActivity target = this.target;
    // A second unbind fails at once instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;

    // Listeners are detached before the references are dropped, so the rows no longer point back
    // at the activity.
    parkInvoiceView.setOnClickListener(null);
    parkInvoiceView = null;
    ticketInvoiceView.setOnClickListener(null);
    ticketInvoiceView = null;
    invoiceRecordView.setOnClickListener(null);
    invoiceRecordView = null;
  }
}
