/*
 * Binds the invoice detail form. The action bar and three text fields are bound by type. The
 * confirm button is both a field and the trigger for sure(), and the help link triggers exp(). The
 * clickable views are kept so unbind can detach their listeners after nulling the activity's
 * fields.
 */
package sjz.zhht.ipark.android.ui.activity.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class InvoiceMoreActivity_ViewBinding implements Unbinder {
  private InvoiceMoreActivity target;

  private View sureView;

  private View expView;

  public InvoiceMoreActivity_ViewBinding(final InvoiceMoreActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    // One lookup serves both the field and the click handler, so the description names both in
    // case the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'sure'");
    // The separate cast checks that the view found is a Button, and fails with the field name
    // otherwise.
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sure();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exp, "method 'exp'");
    expView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exp();
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceMoreActivity target = this.target;
    // Unbinding twice throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.etAddress = null;
    target.etPhone = null;
    target.etAccount = null;
    target.btnSure = null;

    // Detaching the listeners removes the last references from these views back to the activity.
    sureView.setOnClickListener(null);
    sureView = null;
    expView.setOnClickListener(null);
    expView = null;
  }
}
