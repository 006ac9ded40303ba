/*
 * Shows refund records in a BaseQuickAdapter list with the item_refund layout. It reuses the
 * recharge view ids for state, time and money, and adds a title view. convert passes each
 * RefundEntity to bindRefundItem, which writes the holder's ButterKnife-bound fields.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.RefundEntity;

public class RefundAdapter extends BaseQuickAdapter<RefundEntity, RefundAdapter.ViewHolder> {


    @Override
    protected void convert(ViewHolder helper, RefundEntity item) {
        bindRefundItem(helper, item);


    }

    public RefundAdapter() {
        super(R.layout.item_refund);
    }


    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_recharge_state)
        TextView tvRechargeState;
        @BindView(R.id.tv_recharge_time)
        TextView tvRechargeTime;
        @BindView(R.id.tv_recharge_money)
        TextView tvRechargeMoney;
        @BindView(R.id.tv_recharge_title)
        TextView tvRechargeTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Title and state are fixed texts on every row; only the refund time and amount come from the
     * entity.
     */
    protected void bindRefundItem(ViewHolder holder, RefundEntity rechargeEntity) {

        holder.tvRechargeTitle.setText("退费成功");
        holder.tvRechargeState.setText("已退费");
        holder.tvRechargeTime.setText(rechargeEntity.refundTime);
        // refundActualPay sits between a full-width plus sign and a unit suffix, unformatted.
        holder.tvRechargeMoney.setText(String.format("＋%s元", rechargeEntity.refundActualPay));

    }


}
