/*
 * Shows recharge records in a BaseQuickAdapter list, one item_recharge layout per RechargeEntity.
 * For each row, convert passes the holder and entity to bindRechargeItem. That method fills the
 * four text views that ButterKnife bound when the ViewHolder was constructed.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.RechargeEntity;
import sjz.zhht.ipark.android.ui.navigation.PayManager;

public class RechargeAdapter extends BaseQuickAdapter<RechargeEntity, RechargeAdapter.ViewHolder> {


    @Override
    protected void convert(ViewHolder helper, RechargeEntity item) {
        bindRechargeItem(helper, item);


    }

    public RechargeAdapter() {
        super(R.layout.item_recharge);
    }


    /**
     * Fields are bound in the constructor, so they are set before any convert call reaches
     * bindRechargeItem.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_recharge_state)
        TextView tvRechargeState;
        @BindView(R.id.tv_recharge_time)
        TextView tvRechargeTime;
        @BindView(R.id.tv_recharge_money)
        TextView tvRechargeMoney;
        @BindView(R.id.tv_recharge_way)
        TextView tvRechargeWay;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    protected void bindRechargeItem(ViewHolder holder, RechargeEntity rechargeEntity) {

        // The state label is the same fixed text on every row; no entity field decides it.
        holder.tvRechargeState.setText("充值成功");
        holder.tvRechargeTime.setText(rechargeEntity.rechargeTime);
        // The money string goes after a full-width plus sign, so a money of "50" shows as "＋50".
        holder.tvRechargeMoney.setText(String.format("＋%s", rechargeEntity.money));
        // PayManager turns the numeric payType into the display name of the payment method.
        holder.tvRechargeWay.setText(PayManager.getPayTypeName(rechargeEntity.payType));

    }


}
