/*
 * Attaches InvoiceTypeActivity's action bar and two text views by id, and sends clicks on both
 * text views to its onClick, which tells them apart by view id. unbind drops the field references,
 * then detaches both listeners and forgets their views; it may run only once.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.ActionBar;

public class InvoiceTypeActivity_ViewBinding implements Unbinder {
    private InvoiceTypeActivity target;

    /**
     * Kept so that unbind can remove the listeners from the same views they were set on.
     */
    private View invoiceMonthView;
    private View invoiceParkView;

    public InvoiceTypeActivity_ViewBinding(final InvoiceTypeActivity target, View source) {
        this.target = target;

        View view;
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
        // Lookup and cast are separate steps because the same view also receives a listener; the
        // description string names both uses for the failure message.
        view = Utils.findRequiredView(source, R.id.invoice_month_tv, "field 'invoiceMonth' and method 'onClick'");
        target.invoiceMonth = Utils.castView(view, R.id.invoice_month_tv, "field 'invoiceMonth'", TextView.class);
        invoiceMonthView = view;
        // The debouncing listener drops a repeat click that comes in quick succession, then
        // forwards the view so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.invoice_park_tv, "field 'invoicePark' and method 'onClick'");
        target.invoicePark = Utils.castView(view, R.id.invoice_park_tv, "field 'invoicePark'", TextView.class);
        invoiceParkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InvoiceTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.invoiceMonth = null;
        target.invoicePark = null;

        // Removing the listeners stops the views from holding references to the activity through
        // them.
        invoiceMonthView.setOnClickListener(null);
        invoiceMonthView = null;
        invoiceParkView.setOnClickListener(null);
        invoiceParkView = null;
    }
}
