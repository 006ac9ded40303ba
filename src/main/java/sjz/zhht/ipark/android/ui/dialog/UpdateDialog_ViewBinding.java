/*
 * Binds an UpdateDialog to its inflated layout. All six annotated views are looked up and stored
 * in the dialog's fields. The close icon, the toggle text and the download button each get a
 * debounced listener that hands the clicked view to onClick. Unbind clears every field, detaches
 * the three listeners and may run only once.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  /**
   * References to the three clickable views are kept only so unbind can remove their listeners.
   */
  private View ivUpdateCloseView;

  private View tvCheckView;

  private View btnExperienceView;

  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_update_close, "field 'ivUpdateClose' and method 'onClick'");
    target.ivUpdateClose = Utils.castView(view, R.id.iv_update_close, "field 'ivUpdateClose'", ImageView.class);
    ivUpdateCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views carry no click handling, so each is looked up and cast in one step with no
    // listener attached.
    target.tvUpdateVersion = Utils.findRequiredViewAsType(source, R.id.tv_update_version, "field 'tvUpdateVersion'", TextView.class);
    target.tvUpdateNumber = Utils.findRequiredViewAsType(source, R.id.tv_update_number, "field 'tvUpdateNumber'", TextView.class);
    target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClick'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    tvCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_experience, "field 'btnExperience' and method 'onClick'");
    target.btnExperience = Utils.castView(view, R.id.btn_experience, "field 'btnExperience'", Button.class);
    btnExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    // The first call nulls target, so a second call fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUpdateClose = null;
    target.tvUpdateVersion = null;
    target.tvUpdateNumber = null;
    target.tvUpdateContent = null;
    target.tvCheck = null;
    target.btnExperience = null;

    // Listeners are removed after the dialog's fields are nulled, using the view references kept
    // in this object.
    ivUpdateCloseView.setOnClickListener(null);
    ivUpdateCloseView = null;
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
    btnExperienceView.setOnClickListener(null);
    btnExperienceView = null;
  }
}
