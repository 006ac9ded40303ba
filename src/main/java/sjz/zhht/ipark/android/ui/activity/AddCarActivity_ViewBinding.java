/*
 * Connects an AddCarActivity to the views of its inflated layout. The constructor looks up each
 * required view in source by id, casts it and stores it in the activity's fields, and routes
 * clicks on the confirm button to the activity's sure method. unbind reverses this by clearing the
 * fields and detaching that listener. A binding can be unbound once; a second call throws
 * IllegalStateException.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class AddCarActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses the null as its "already cleared" marker.
   */
  private AddCarActivity target;

  /**
   * Holds the confirm button apart from target.btnSure, so unbind can still reach it to remove the
   * listener after the activity's fields are nulled.
   */
  private View viewBtnSure;

  public AddCarActivity_ViewBinding(final AddCarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with the quoted description if the id is
    // missing from source or the view has another type, so a layout change surfaces here instead
    // of as a later null.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_add_vehicle, "field 'mActionBar'", ActionBar.class);
    target.tvLicenseInput1 = Utils.findRequiredViewAsType(source, R.id.tv_license_input1, "field 'tvLicenseInput1'", TextView.class);
    target.tvLicenseInput2 = Utils.findRequiredViewAsType(source, R.id.tv_license_input2, "field 'tvLicenseInput2'", TextView.class);
    target.tvLicenseInput3 = Utils.findRequiredViewAsType(source, R.id.tv_license_input3, "field 'tvLicenseInput3'", TextView.class);
    target.tvLicenseInput4 = Utils.findRequiredViewAsType(source, R.id.tv_license_input4, "field 'tvLicenseInput4'", TextView.class);
    target.tvLicenseInput5 = Utils.findRequiredViewAsType(source, R.id.tv_license_input5, "field 'tvLicenseInput5'", TextView.class);
    target.tvLicenseInput6 = Utils.findRequiredViewAsType(source, R.id.tv_license_input6, "field 'tvLicenseInput6'", TextView.class);
    target.tvLicenseInput7 = Utils.findRequiredViewAsType(source, R.id.tv_license_input7, "field 'tvLicenseInput7'", TextView.class);
    target.tvLicenseInput8 = Utils.findRequiredViewAsType(source, R.id.tv_license_input8, "field 'tvLicenseInput8'", TextView.class);
    target.llLicenseView = Utils.findRequiredViewAsType(source, R.id.ll_license_view, "field 'llLicenseView'", LinearLayout.class);
    // One lookup serves both the field and the click binding, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'sure'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    viewBtnSure = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap calls sure once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sure();
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.rgAddCar = Utils.findRequiredViewAsType(source, R.id.rg_add_car, "field 'rgAddCar'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    AddCarActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear an activity that this binding no
    // longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.tvLicenseInput1 = null;
    target.tvLicenseInput2 = null;
    target.tvLicenseInput3 = null;
    target.tvLicenseInput4 = null;
    target.tvLicenseInput5 = null;
    target.tvLicenseInput6 = null;
    target.tvLicenseInput7 = null;
    target.tvLicenseInput8 = null;
    target.llLicenseView = null;
    target.btnSure = null;
    target.llRoot = null;
    target.rgAddCar = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it alive.
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}
