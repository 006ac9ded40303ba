/*
 * Binds a DiscoveryFragment's views to its fields and wires click handling, using Butter Knife's
 * helpers. The constructor looks up each view by resource id in the given root view, casts it to
 * the field's type and stores it on the fragment. Five of those views also get a debouncing click
 * listener that forwards to the fragment's single onClick method, and each is kept in a field
 * here. unbind reverses all of this, and it can run only once per binding.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.scrolllayout.ContentRecyclerView;
import sjz.zhht.ipark.android.ui.widget.scrolllayout.ScrollLayout;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the marker for bindings that are already cleared.
   */
  private DiscoveryFragment target;

  /**
   * This and the next four fields are kept only so that unbind can detach the click listeners from
   * these views.
   */
  private View searchViewClickTarget;

  private View voiceSearchClickTarget;

  private View trafficClickTarget;

  private View locationClickTarget;

  private View contentClickTarget;

  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the listener goes on the
    // same instance that was stored.
    View view;
    // The description string goes into the exception that Butter Knife throws if the id is missing
    // or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.searchView, "field 'mSearchView' and method 'onClick'");
    target.mSearchView = Utils.castView(view, R.id.searchView, "field 'mSearchView'", CardView.class);
    searchViewClickTarget = view;
    // Every listener calls the same target.onClick, so that method must tell the views apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no click handler are looked up and cast in one call.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", ActionBar.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_voice_search, "field 'ivVoiceSearch' and method 'onClick'");
    target.ivVoiceSearch = Utils.castView(view, R.id.iv_voice_search, "field 'ivVoiceSearch'", ImageView.class);
    voiceSearchClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_traffic, "field 'mIvTraffic' and method 'onClick'");
    target.mIvTraffic = Utils.castView(view, R.id.iv_traffic, "field 'mIvTraffic'", ImageView.class);
    trafficClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClick'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    locationClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvFooter = Utils.findRequiredViewAsType(source, R.id.tv_footer, "field 'tvFooter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_content, "field 'rlContent' and method 'onClick'");
    target.rlContent = Utils.castView(view, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    contentClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlFoot = Utils.findRequiredViewAsType(source, R.id.rl_foot, "field 'rlFoot'", RelativeLayout.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", ContentRecyclerView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scrolllayout, "field 'mScrollLayout'", ScrollLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first because the field is cleared before the fragment's fields are
    // nulled.
    DiscoveryFragment target = this.target;
    // A second call to unbind fails here, not with a NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mActionBar = null;
    target.tvSearch = null;
    target.ivVoiceSearch = null;
    target.mMapView = null;
    target.mIvTraffic = null;
    target.ivLocation = null;
    target.tvFooter = null;
    target.rlContent = null;
    target.rlFoot = null;
    target.mRecycleview = null;
    target.mScrollLayout = null;

    // Each listener captures the fragment, so while a listener is attached its view still refers
    // to the fragment; clearing the listeners drops those references.
    searchViewClickTarget.setOnClickListener(null);
    searchViewClickTarget = null;
    voiceSearchClickTarget.setOnClickListener(null);
    voiceSearchClickTarget = null;
    trafficClickTarget.setOnClickListener(null);
    trafficClickTarget = null;
    locationClickTarget.setOnClickListener(null);
    locationClickTarget = null;
    contentClickTarget.setOnClickListener(null);
    contentClickTarget = null;
  }
}
