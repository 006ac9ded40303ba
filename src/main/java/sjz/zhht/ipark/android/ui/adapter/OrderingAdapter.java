/*
 * Lists parking orders that are still in progress, reusing the item_park_order row layout. convert
 * passes each row to bindOrder, which fills the plate, park name and entry time. It writes fixed
 * texts for the state and the exit time, since such an order has no exit yet. No listeners are
 * attached in this adapter.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.ParkOrderEntity;

public class OrderingAdapter extends BaseQuickAdapter<ParkOrderEntity, OrderingAdapter.ViewHolder> {

    public OrderingAdapter() {
        super(R.layout.item_park_order);
    }

    @Override
    protected void convert(ViewHolder helper, ParkOrderEntity item) {
        bindOrder((ViewHolder) helper, item);
    }

    protected void bindOrder(ViewHolder helper, ParkOrderEntity item) {
        // The state is shown in grey with the fixed "in progress" text.
        helper.tvOrderState.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        helper.tvOrderState.setText("进行中");
        helper.tvParkName.setText(item.parkName);
        helper.tvEntryTime.setText(item.entryTime);
        // The exit field gets a fixed "not exited" text instead of item.exitTime.
        helper.tvExitTime.setText("未出场");
        helper.tvPlatenumber.setText(item.plateNumber);
    }

    /**
     * Holds six views of the shared row layout; the layout's other views are not touched by this
     * adapter.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_platenumber)
        TextView tvPlatenumber;
        @BindView(R.id.tv_order_state)
        TextView tvOrderState;
        @BindView(R.id.tv_park_name)
        TextView tvParkName;
        @BindView(R.id.tv_entryTime)
        TextView tvEntryTime;
        @BindView(R.id.tv_exitTime)
        TextView tvExitTime;
        @BindView(R.id.tv_total_money)
        TextView tvTotalMoney;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
