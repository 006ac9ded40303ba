/*
 * Binds a VerifyDialog to its inflated layout. The input field, the code image and the confirm
 * text view are stored in the dialog's fields. The image and the confirm button get debounced
 * listeners that hand the clicked view to onClick. Unbind clears the fields, detaches both
 * listeners and may run only once.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class VerifyDialog_ViewBinding implements Unbinder {
  private VerifyDialog target;

  private View ivVerifyImageView;

  private View tvSureView;

  public VerifyDialog_ViewBinding(final VerifyDialog target, View source) {
    this.target = target;

    View view;
    // The input field has no click handling, so it is looked up and cast in a single step.
    target.etInputVerify = Utils.findRequiredViewAsType(source, R.id.et_input_verify, "field 'etInputVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_verify_image, "field 'ivVerifyImage' and method 'onClick'");
    target.ivVerifyImage = Utils.castView(view, R.id.iv_verify_image, "field 'ivVerifyImage'", ImageView.class);
    ivVerifyImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyDialog target = this.target;
    // Once the first call has nulled target, a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputVerify = null;
    target.ivVerifyImage = null;
    target.tvSure = null;

    ivVerifyImageView.setOnClickListener(null);
    ivVerifyImageView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
