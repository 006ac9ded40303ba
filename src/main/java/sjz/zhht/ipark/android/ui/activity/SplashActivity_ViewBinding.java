/*
 * Binds a SplashActivity to its layout. The constructor fills the image, countdown text, skip bar
 * and coordinator fields. It also routes clicks on the skip bar and on the root layout through
 * debouncing listeners to the activity's onClick method, which tells the two apart by id. unbind
 * nulls those fields and detaches both listeners, and it throws if it is called a second time.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View skipView;

  private View rootView;

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mIvSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'mIvSplash'", ImageView.class);
    target.mTvSplash = Utils.findRequiredViewAsType(source, R.id.tv_skip_time, "field 'mTvSplash'", TextView.class);
    // The skip bar is both a field and a click target, so it is looked up once and then cast, and
    // the same view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_skip, "field 'mLlSplash' and method 'onClick'");
    target.mLlSplash = Utils.castView(view, R.id.ll_skip, "field 'mLlSplash'", LinearLayout.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    // The root layout only takes clicks and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.cl_root, "method 'onClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into an exception instead of a second release.
    this.target = null;

    target.mIvSplash = null;
    target.mTvSplash = null;
    target.mLlSplash = null;
    target.mCoordinator = null;

    skipView.setOnClickListener(null);
    skipView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
