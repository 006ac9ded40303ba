/*
 * Connects the activity's annotated view fields and its two click targets to the inflated layout,
 * and clears that wiring again on unbind.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class InvoiceInfoActivity_ViewBinding implements Unbinder {
  private InvoiceInfoActivity target;

  private View viewSubmit;

  private View viewInvoiceType;

  /**
   * Each required lookup fails with an exception if the id is missing from the layout or the view
   * has the wrong type, so a layout change surfaces here rather than later as a null field.
   */
  public InvoiceInfoActivity_ViewBinding(final InvoiceInfoActivity target, View source) {
    this.target = target;

    View view;
    target.etInvoiceHeader = Utils.findRequiredViewAsType(source, R.id.et_invoice_header, "field 'etInvoiceHeader'", EditText.class);
    target.tvInvoiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_invoice_amount, "field 'tvInvoiceAmount'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    // The submit button and the type label are both bound as fields and routed to the same
    // target.onClick through a debouncing listener, which drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // Kept so that unbind can detach the listener from the same view.
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice_type, "field 'tvInvoiceType' and method 'onClick'");
    target.tvInvoiceType = Utils.castView(view, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
    viewInvoiceType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etInvoiceNumber = Utils.findRequiredViewAsType(source, R.id.et_invoice_number, "field 'etInvoiceNumber'", EditText.class);
    target.llInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'llInvoice'", LinearLayout.class);
    target.viewTaxpayer = Utils.findRequiredView(source, R.id.view_taxpayer, "field 'viewTaxpayer'");
    target.llInvoiceTaxpayer = Utils.findRequiredViewAsType(source, R.id.ll_invoice_taxpayer, "field 'llInvoiceTaxpayer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InvoiceInfoActivity target = this.target;
    // Calling unbind a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInvoiceHeader = null;
    target.tvInvoiceAmount = null;
    target.etEmail = null;
    target.btnSubmit = null;
    target.tvInvoiceType = null;
    target.etInvoiceNumber = null;
    target.llInvoice = null;
    target.viewTaxpayer = null;
    target.llInvoiceTaxpayer = null;

    // Detaching the listeners drops the references through which the anonymous listeners hold the
    // activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewInvoiceType.setOnClickListener(null);
    viewInvoiceType = null;
  }
}
