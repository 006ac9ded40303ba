/*
 * Connects a CouponAdapter.ViewHolder to its row view. The constructor looks up four TextViews and
 * a CheckBox by id and assigns them to the holder, and unbind sets all five back to null. Because
 * unbind first clears target, calling it twice throws IllegalStateException.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.ViewHolder target;

  public CouponAdapter$ViewHolder_ViewBinding(CouponAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvCouponArea = Utils.findRequiredViewAsType(source, R.id.tv_coupon_area, "field 'tvCouponArea'", TextView.class);
    target.tvVaildTime = Utils.findRequiredViewAsType(source, R.id.tv_vaild_time, "field 'tvVaildTime'", TextView.class);
    // The CheckBox lookup checks the view's type just as the text lookups do, so a layout that
    // uses another widget for cb_coupon throws here.
    target.cbCoupon = Utils.findRequiredViewAsType(source, R.id.cb_coupon, "field 'cbCoupon'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the holder reachable while target is cleared.
    CouponAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponMoney = null;
    target.tvCouponName = null;
    target.tvCouponArea = null;
    target.tvVaildTime = null;
    target.cbCoupon = null;
  }
}
