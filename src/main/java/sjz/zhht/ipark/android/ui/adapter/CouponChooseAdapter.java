/*
 * Shows coupons in two row kinds for choosing one. Type 1 uses item_coupon, which has a checkbox,
 * and type 2 uses item_enable_coupon. The multi-item base adapter picks each row's layout from the
 * item's type. convert then calls fillItem, which fills the shared text views by id and handles
 * the checkbox only on type 1 rows.
 */
package sjz.zhht.ipark.android.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.CouponEntity;
import sjz.zhht.ipark.android.util.NumberUtils;

public class CouponChooseAdapter extends BaseMultiItemQuickAdapter<CouponEntity, BaseViewHolder> {

  /**
   * The raw list goes to the base adapter, and every element is later cast to CouponEntity in
   * convert, so it must hold only CouponEntity items.
   */
  public CouponChooseAdapter(List data) {
    super(data);
    addItemType(1, R.layout.item_coupon);
    addItemType(2, R.layout.item_enable_coupon);
  }

  protected void fillItem(BaseViewHolder holder, CouponEntity entity) {
    // Only type 1 rows show the checkbox, and they copy entity.isChecked into it on every bind so
    // a recycled row never keeps an old tick. Type 2 rows skip this step.
    if (holder.getItemViewType() == 1) {
      holder.setVisible(R.id.cb_coupon, true);
      holder.setChecked(R.id.cb_coupon, entity.isChecked);
    }
    holder.setText(R.id.tv_coupon_name, entity.couponName);
    holder.setText(R.id.tv_coupon_area, entity.useConditions);
    // The same formatting as the plain coupon list: money is passed through NumberUtils.scale with
    // 100.0 and 2.
    holder.setText(R.id.tv_coupon_money, String.format("%s", NumberUtils.scale(entity.money, 100.0, 2)));
    holder.setText(R.id.tv_vaild_time, String.format("%s至%s", entity.effectStartTime, entity.effectEndTime));
  }

  @Override protected void convert(BaseViewHolder holder, CouponEntity item) {
    fillItem(holder, (CouponEntity) item);
  }
}
