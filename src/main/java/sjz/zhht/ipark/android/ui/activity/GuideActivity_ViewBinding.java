/*
 * Binds GuideActivity's pager and start button from the layout and sends clicks on the button to
 * experience(). unbind() clears both fields and detaches the listener, and calling it a second
 * time throws.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View experienceView;

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_experience, "field 'btnExperience' and method 'experience'");
    target.btnExperience = Utils.castView(view, R.id.btn_experience, "field 'btnExperience'", Button.class);
    experienceView = view;
    // Debounced listener, so quick repeated taps do not each call experience().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.experience();
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.btnExperience = null;

    // The button view is kept in experienceView only so its listener can be removed here.
    experienceView.setOnClickListener(null);
    experienceView = null;
  }
}
