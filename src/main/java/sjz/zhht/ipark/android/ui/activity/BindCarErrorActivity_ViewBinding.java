/*
 * Fills the two TextView fields of BindCarErrorActivity from a source view and sets them back to
 * null on unbind.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

/**
 * 车辆绑定错误页面视图绑定类
 */
public class BindCarErrorActivity_ViewBinding implements Unbinder {
  private BindCarErrorActivity target;

  public BindCarErrorActivity_ViewBinding(BindCarErrorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is not a
    // TextView.
    target.tvAddCarAgain = Utils.findRequiredViewAsType(source, R.id.tv_add_car_again, "field 'tvAddCarAgain'", TextView.class);
    target.tvAddCarCmplaint = Utils.findRequiredViewAsType(source, R.id.tv_add_car_complaint, "field 'tvAddCarCmplaint'", TextView.class);
  }

  @Override
  public void unbind() {
    BindCarErrorActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddCarAgain = null;
    target.tvAddCarCmplaint = null;
  }
}
