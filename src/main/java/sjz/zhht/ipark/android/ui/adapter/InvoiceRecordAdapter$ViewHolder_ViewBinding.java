/*
 * Resolves the eight TextViews of an invoice record row from the source view into the
 * InvoiceRecordAdapter holder's fields. Each lookup requires the id to exist and be a TextView.
 * The holder's ButterKnife.bind call constructs this binding. unbind drops the target first and
 * then nulls every field, so a second unbind throws IllegalStateException.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class InvoiceRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InvoiceRecordAdapter.ViewHolder target;

  public InvoiceRecordAdapter$ViewHolder_ViewBinding(InvoiceRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The description string only labels the exception thrown when a view is missing. The lookups
    // do not depend on each other's order.
    target.tvInvoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_invoice_time, "field 'tvInvoiceTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvInvoiceHeader = Utils.findRequiredViewAsType(source, R.id.tv_invoice_header, "field 'tvInvoiceHeader'", TextView.class);
    target.tvInvoiceNo = Utils.findRequiredViewAsType(source, R.id.tv_invoice_no, "field 'tvInvoiceNo'", TextView.class);
    target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvInvoiceLink = Utils.findRequiredViewAsType(source, R.id.tv_invoice_link, "field 'tvInvoiceLink'", TextView.class);
    target.tvCopyLink = Utils.findRequiredViewAsType(source, R.id.tv_copy_link, "field 'tvCopyLink'", TextView.class);
  }

  @Override
  public void unbind() {
    InvoiceRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvoiceTime = null;
    target.tvMoney = null;
    target.tvInvoiceHeader = null;
    target.tvInvoiceNo = null;
    target.tvInvoiceType = null;
    target.tvEmail = null;
    target.tvInvoiceLink = null;
    target.tvCopyLink = null;
  }
}
