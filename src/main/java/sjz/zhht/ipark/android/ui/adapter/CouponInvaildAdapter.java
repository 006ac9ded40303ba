/*
 * Lists coupons with a status label in item_coupon_invaild rows. convert delegates to fillItem,
 * which writes the name, usage conditions, amount from NumberUtils.scale and validity range.
 * fillItem also puts the result of statusText for the entity's status code in the status view.
 * statusText is public and static, so it can be called without an adapter.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.CouponEntity;
import sjz.zhht.ipark.android.util.NumberUtils;

public class CouponInvaildAdapter extends BaseQuickAdapter<CouponEntity, CouponInvaildAdapter.ViewHolder> {

  public CouponInvaildAdapter() {
    super(R.layout.item_coupon_invaild);
  }

  /**
   * Maps status 1 to 4 to a label. Any other code, including negative ones, yields an empty
   * string, so the label view ends up blank.
   */
  public static String statusText(int status) {
    String statusText = "";
    switch (status) {
      case 1:
        statusText = "未生效";
        break;
      case 2:
        statusText = "未使用";
        break;
      case 3:
        statusText = "已使用";
        break;
      case 4:
        statusText = "已过期";
        break;
    }
    return statusText;
  }

  protected void fillItem(ViewHolder holder, CouponEntity entity) {
    holder.tvCouponName.setText(entity.couponName);
    holder.tvCouponArea.setText(entity.useConditions);
    // status 3, for example, picks the third label. A code such as 0 or 5 leaves this view empty.
    holder.tvInvaildType.setText(statusText(entity.status));
    // money is scaled through NumberUtils.scale with 100.0 and 2, the same as in the other coupon
    // lists.
    holder.tvCouponMoney.setText(String.format("%s", NumberUtils.scale(entity.money, 100.0, 2)));
    holder.tvVaildTime.setText(String.format("%s至%s", entity.effectStartTime, entity.effectEndTime));
  }

  @Override protected void convert(ViewHolder holder, CouponEntity item) {
    fillItem((ViewHolder) holder, (CouponEntity) item);
  }

  /**
   * Holds the five TextViews that ButterKnife binds from item_coupon_invaild in the constructor.
   */
  static class ViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_coupon_money) TextView tvCouponMoney;
    @BindView(R.id.tv_coupon_name) TextView tvCouponName;
    @BindView(R.id.tv_coupon_area) TextView tvCouponArea;
    @BindView(R.id.tv_vaild_time) TextView tvVaildTime;
    @BindView(R.id.tv_invaild_type) TextView tvInvaildType;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
