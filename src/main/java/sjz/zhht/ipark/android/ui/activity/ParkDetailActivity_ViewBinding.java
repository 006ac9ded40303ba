/*
 * Connects ParkDetailActivity's annotated fields and click handlers to the views under a given
 * root. The constructor looks up each required view by id and casts it to the field's type. It
 * then attaches click listeners that call back, moveToocation and goNavigation on the activity.
 * The three clickable views are kept so that unbind can detach them. unbind clears every view
 * field and listener and can run only once per binding.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import sjz.zhht.ipark.android.R;

public class ParkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as the sign that the bindings are
   * already cleared.
   */
  private ParkDetailActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View backView;

  private View locationView;

  private View navigationView;

  public ParkDetailActivity_ViewBinding(final ParkDetailActivity target, View source) {
    this.target = target;

    // Reused for each of the three clickable views in turn.
    View view;
    // Each lookup names its field in the description, so a missing or mistyped view can be traced
    // to that field.
    target.mRlbottomSheet = Utils.findRequiredViewAsType(source, R.id.rl_bottom_sheet, "field 'mRlbottomSheet'", RelativeLayout.class);
    target.mSlbottomSheet = Utils.findRequiredViewAsType(source, R.id.sl_bottom_sheet, "field 'mSlbottomSheet'", ScrollView.class);
    target.mLlbottomSheet = Utils.findRequiredViewAsType(source, R.id.ll_bottom_sheet, "field 'mLlbottomSheet'", RelativeLayout.class);
    target.mRlParkDetailBg = Utils.findRequiredViewAsType(source, R.id.rl_park_detail_bg, "field 'mRlParkDetailBg'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview_park_detail, "field 'mMapView'", MapView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvParkAddress = Utils.findRequiredViewAsType(source, R.id.tv_park_address, "field 'tvParkAddress'", TextView.class);
    target.tvParkSpace = Utils.findRequiredViewAsType(source, R.id.tv_space_park, "field 'tvParkSpace'", TextView.class);
    target.ivParkBuild = Utils.findRequiredViewAsType(source, R.id.iv_park_build, "field 'ivParkBuild'", ImageView.class);
    target.ivInvoice = Utils.findRequiredViewAsType(source, R.id.iv_invoice, "field 'ivInvoice'", ImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvParkRuleDesc = Utils.findRequiredViewAsType(source, R.id.tv_park_rule_desc, "field 'tvParkRuleDesc'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvParkRuleRemarks = Utils.findRequiredViewAsType(source, R.id.tv_park_rule_remarks, "field 'tvParkRuleRemarks'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_park_detail_back, "method 'back'");
    backView = view;
    // The debouncing listener suppresses rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Tapping iv_location recenters the map and requests the route again.
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'moveToocation'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_navigation, "method 'goNavigation'");
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNavigation();
      }
    });
  }

  @Override
  public void unbind() {
    ParkDetailActivity target = this.target;
    // A second call throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the activity.
    this.target = null;

    target.mRlbottomSheet = null;
    target.mSlbottomSheet = null;
    target.mLlbottomSheet = null;
    target.mRlParkDetailBg = null;
    target.mMapView = null;
    target.tvParkName = null;
    target.tvParkAddress = null;
    target.tvParkSpace = null;
    target.ivParkBuild = null;
    target.ivInvoice = null;
    target.tvDistance = null;
    target.tvParkRuleDesc = null;
    target.tvTip = null;
    target.tvParkRuleRemarks = null;

    // Listeners are removed so the views no longer refer to the target, and then the view fields
    // are dropped.
    backView.setOnClickListener(null);
    backView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
  }
}
