/*
 * Lists coupons in item_coupon rows, one per CouponEntity. convert delegates to fillItem, which
 * writes the coupon name, the usage conditions, the amount returned by NumberUtils.scale and the
 * validity range. fillItem reads the fields that ButterKnife bound in the ViewHolder constructor.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.CouponEntity;
import sjz.zhht.ipark.android.util.NumberUtils;

public class CouponAdapter extends BaseQuickAdapter<CouponEntity, CouponAdapter.ViewHolder> {

  public CouponAdapter() {
    super(R.layout.item_coupon);
  }

  protected void fillItem(ViewHolder holder, CouponEntity entity) {
    holder.tvCouponName.setText(entity.couponName);
    holder.tvCouponArea.setText(entity.useConditions);
    // money goes through NumberUtils.scale with 100.0 and 2, and %s then turns the returned value
    // into text.
    holder.tvCouponMoney.setText(String.format("%s", NumberUtils.scale(entity.money, 100.0, 2)));
    // Start and end times are shown as stored, joined by the "至" separator.
    holder.tvVaildTime.setText(String.format("%s至%s", entity.effectStartTime, entity.effectEndTime));
  }

  @Override protected void convert(ViewHolder holder, CouponEntity item) {
    fillItem((ViewHolder) holder, (CouponEntity) item);
  }

  /**
   * Holds the five views bound from item_coupon.
   */
  static class ViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_coupon_money) TextView tvCouponMoney;
    @BindView(R.id.tv_coupon_name) TextView tvCouponName;
    @BindView(R.id.tv_coupon_area) TextView tvCouponArea;
    @BindView(R.id.tv_vaild_time) TextView tvVaildTime;
    @BindView(R.id.cb_coupon) CheckBox cbCoupon;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
