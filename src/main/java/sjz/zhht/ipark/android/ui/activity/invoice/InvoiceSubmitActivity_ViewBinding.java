/*
 * Binds InvoiceSubmitActivity's annotated fields to views found by id in the given source view,
 * and wires three click handlers. The invoice type, more and submit views forward clicks to
 * chooseInvoiceType, more and submit through debouncing listeners. unbind later nulls every bound
 * field and detaches those listeners, and it may run only once per binding.
 */
package sjz.zhht.ipark.android.ui.activity.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class InvoiceSubmitActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private InvoiceSubmitActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View invoiceTypeView;
    private View moreView;
    private View submitView;

    public InvoiceSubmitActivity_ViewBinding(final InvoiceSubmitActivity target, View source) {
        this.target = target;

        View view;
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
        // Fails with an exception naming the field and method if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.tv_invoice_type, "field 'tvInvoiceType' and method 'chooseInvoiceType'");
        target.tvInvoiceType = Utils.castView(view, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
        invoiceTypeView = view;
        // The debouncing listener ignores clicks that come in quick succession, so a double tap
        // does not open the dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseInvoiceType();
            }
        });
        target.etInvoiceHeader = Utils.findRequiredViewAsType(source, R.id.et_invoice_header, "field 'etInvoiceHeader'", EditText.class);
        target.viewTaxpayer = Utils.findRequiredView(source, R.id.view_taxpayer, "field 'viewTaxpayer'");
        target.viewMore = Utils.findRequiredView(source, R.id.view_more, "field 'viewMore'");
        target.etInvoiceNumber = Utils.findRequiredViewAsType(source, R.id.et_invoice_number, "field 'etInvoiceNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'more'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.more();
            }
        });
        target.llInvoiceTaxpayer = Utils.findRequiredViewAsType(source, R.id.ll_invoice_taxpayer, "field 'llInvoiceTaxpayer'", LinearLayout.class);
        target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        target.tvInvoiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_invoice_amount, "field 'tvInvoiceAmount'", TextView.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        InvoiceSubmitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are released, so any later call hits the check above.
        this.target = null;

        target.actionbar = null;
        target.tvInvoiceType = null;
        target.etInvoiceHeader = null;
        target.viewTaxpayer = null;
        target.viewMore = null;
        target.etInvoiceNumber = null;
        target.tvMore = null;
        target.llInvoiceTaxpayer = null;
        target.llMore = null;
        target.tvInvoiceAmount = null;
        target.etEmail = null;
        target.btnSubmit = null;

        // Removing the listeners drops the views' references to the activity through the anonymous
        // click handlers.
        invoiceTypeView.setOnClickListener(null);
        invoiceTypeView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
