/*
 * Connects InvoiceRecordActivity's three view fields to the views with matching ids in the given
 * root and clears them again on unbind. Each lookup fails if its view is missing or has another
 * type.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.XListView;

public class InvoiceRecordActivity_ViewBinding implements Unbinder {
    private InvoiceRecordActivity target;

    public InvoiceRecordActivity_ViewBinding(InvoiceRecordActivity target, View source) {
        this.target = target;

        target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'llNoNet'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.lvInvoiceRecord = Utils.findRequiredViewAsType(source, R.id.lv_invoice_record, "field 'lvInvoiceRecord'", XListView.class);
    }

    @Override
    public void unbind() {
        InvoiceRecordActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llNoNet = null;
        target.llEmpty = null;
        target.lvInvoiceRecord = null;
    }
}
