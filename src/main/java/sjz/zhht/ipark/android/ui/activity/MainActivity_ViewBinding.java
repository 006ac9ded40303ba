/*
 * Connects MainActivity's three view fields to views found by id in a given root view, and clears
 * them again on unbind. The constructor looks up the navigation bar, the red point and the guide
 * pager as required views. unbind nulls the fields and can run only once per binding.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Required lookups raise an error that names the field if the id is absent or has the wrong
    // type.
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", BottomNavigationView.class);
    target.redPoint = Utils.findRequiredView(source, R.id.redpoint, "field 'redPoint'");
    target.mGuideViewPager = Utils.findRequiredViewAsType(source, R.id.vp_guide_home, "field 'mGuideViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigation = null;
    target.redPoint = null;
    target.mGuideViewPager = null;
  }
}
