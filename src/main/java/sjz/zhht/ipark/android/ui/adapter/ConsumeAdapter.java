/*
 * Shows consumption records, one item_consume row per ConsumeEntity. convert passes each row to
 * fillItem, which writes the plate number, the amount with a leading minus sign, the payment type
 * name from PayManager, the park name, and the entry, exit and payment times. When a record has no
 * exit time, the exit line shows a fixed placeholder instead of a time.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.ConsumeEntity;
import sjz.zhht.ipark.android.ui.navigation.PayManager;

public class ConsumeAdapter extends BaseQuickAdapter<ConsumeEntity, ConsumeAdapter.ViewHolder> {

  public ConsumeAdapter() {
    super(R.layout.item_consume);
  }

  protected void fillItem(final ViewHolder holder, ConsumeEntity entity) {
    holder.tvPlatenumber.setText(entity.plateNumber);
    // actualPay is inserted with %s exactly as it is stored, with no rounding, after a leading
    // minus sign.
    holder.tvMoney.setText(String.format("－%s元", entity.actualPay));
    holder.tvPayType.setText(PayManager.getPayTypeName(entity.payType));
    holder.tvParkname.setText(String.format("车场名称：%s", entity.parkName));
    holder.tvEntryTime.setText(String.format("入场时间：%s", entity.entryTime));

    final String exitTime = entity.exitTime;
    // TextUtils.isEmpty is true for both null and "", so either case shows the placeholder rather
    // than the text "null" or a blank time.
    if (TextUtils.isEmpty(exitTime)) {
      holder.tvExitTime.setText("出场时间：未出场");
    } else {
      holder.tvExitTime.setText(String.format("出场时间：%s", exitTime));
    }
    holder.tvPayTime.setText(String.format("支付时间：%s", entity.orderEndTime));
  }

  @Override protected void convert(ViewHolder holder, ConsumeEntity item) {
    fillItem((ViewHolder) holder, (ConsumeEntity) item);
  }

  /**
   * Non-static inner holder. ButterKnife fills its seven TextViews in the constructor, before
   * fillItem uses them.
   */
  class ViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_platenumber) TextView tvPlatenumber;
    @BindView(R.id.tv_money) TextView tvMoney;
    @BindView(R.id.tv_payType) TextView tvPayType;
    @BindView(R.id.tv_parkname) TextView tvParkname;
    @BindView(R.id.tv_entryTime) TextView tvEntryTime;
    @BindView(R.id.tv_exitTime) TextView tvExitTime;
    @BindView(R.id.tv_payTime) TextView tvPayTime;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
