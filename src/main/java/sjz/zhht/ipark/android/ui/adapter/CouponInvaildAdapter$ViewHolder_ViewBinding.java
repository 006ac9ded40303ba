/*
 * Connects a CouponInvaildAdapter.ViewHolder to its row view. The constructor finds the amount,
 * name, conditions, validity and status TextViews by id and assigns them, and unbind nulls all
 * five. Because target is cleared on the first unbind, a second call throws IllegalStateException
 * instead of clearing again.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class CouponInvaildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponInvaildAdapter.ViewHolder target;

  public CouponInvaildAdapter$ViewHolder_ViewBinding(CouponInvaildAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each view is required: a missing id or wrong view type makes construction throw, naming the
    // field.
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvCouponArea = Utils.findRequiredViewAsType(source, R.id.tv_coupon_area, "field 'tvCouponArea'", TextView.class);
    target.tvVaildTime = Utils.findRequiredViewAsType(source, R.id.tv_vaild_time, "field 'tvVaildTime'", TextView.class);
    target.tvInvaildType = Utils.findRequiredViewAsType(source, R.id.tv_invaild_type, "field 'tvInvaildType'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder is kept in a local so its fields can be released after target is cleared.
    CouponInvaildAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponMoney = null;
    target.tvCouponName = null;
    target.tvCouponArea = null;
    target.tvVaildTime = null;
    target.tvInvaildType = null;
  }
}
