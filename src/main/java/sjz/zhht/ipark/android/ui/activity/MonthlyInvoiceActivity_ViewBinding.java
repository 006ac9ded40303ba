/*
 * Binds MonthlyInvoiceActivity's views by id and routes taps on the two billing links to its
 * onClick, then undoes all of it in unbind. The two clickable views are kept in fields because
 * unbind must remove their listeners after the target's references are cleared. Each lookup throws
 * when the id is missing or the view has another type. A second unbind throws because target is
 * already null.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.view.XListView;

public class MonthlyInvoiceActivity_ViewBinding implements Unbinder {
  private MonthlyInvoiceActivity target;

  private View viewBillingInstructions;

  private View viewBillingRecord;

  public MonthlyInvoiceActivity_ViewBinding(final MonthlyInvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    target.xlvAreaTicket = Utils.findRequiredViewAsType(source, R.id.xlv_month_invoice, "field 'xlvAreaTicket'", XListView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llNonet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'llNonet'", LinearLayout.class);
    // The find and the cast are split so the same view both fills the field and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_billing_instructions, "field 'tvBillingInstructions' and method 'onClick'");
    target.tvBillingInstructions = Utils.castView(view, R.id.tv_billing_instructions, "field 'tvBillingInstructions'", TextView.class);
    viewBillingInstructions = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after an accepted one, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_billing_record, "field 'tvBillingRecord' and method 'onClick'");
    target.tvBillingRecord = Utils.castView(view, R.id.tv_billing_record, "field 'tvBillingRecord'", TextView.class);
    viewBillingRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MonthlyInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.xlvAreaTicket = null;
    target.llEmpty = null;
    target.llNonet = null;
    target.tvBillingInstructions = null;
    target.tvBillingRecord = null;

    // Removing the listeners keeps them from calling onClick on the activity after unbinding.
    viewBillingInstructions.setOnClickListener(null);
    viewBillingInstructions = null;
    viewBillingRecord.setOnClickListener(null);
    viewBillingRecord = null;
  }
}
