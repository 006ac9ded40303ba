/*
 * Connects an InvoiceTypeDialog to its inflated layout by filling the wheel field. It puts
 * debounced listeners on the confirm and cancel buttons, and both call the same target.onClick,
 * which tells them apart by view id. unbind clears the field and both listeners and may run only
 * once.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wx.wheelview.widget.WheelView;

import sjz.zhht.ipark.android.R;

public class InvoiceTypeDialog_ViewBinding implements Unbinder {
  private InvoiceTypeDialog target;

  /**
   * Confirm and cancel views are kept only so that unbind can remove their listeners.
   */
  private View viewSure;

  private View viewCancel;

  public InvoiceTypeDialog_ViewBinding(InvoiceTypeDialog target, View source) {
    this.target = target;

    View view;
    target.mWheelview = Utils.findRequiredViewAsType(source, R.id.wheelview, "field 'mWheelview'", WheelView.class);
    // Neither button has a field in InvoiceTypeDialog, so each is only looked up and given a click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceTypeDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelview = null;

    viewSure.setOnClickListener(null);
    viewSure = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
