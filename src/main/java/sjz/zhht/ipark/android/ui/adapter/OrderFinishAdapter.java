/*
 * Displays finished parking orders with park name, entry and exit times, plate, and a state label.
 * The label reads "退费成功" (refund succeeded) in base_color when hasRefund is 3, and "已完成"
 * (completed) in color_999999 for any other value. That single code decides what the row reports.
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

public class OrderFinishAdapter extends BaseQuickAdapter<ParkOrderEntity, OrderFinishAdapter.ViewHolder> {

    public OrderFinishAdapter() {
        super(R.layout.item_park_order);
    }

    @Override
    protected void convert(ViewHolder baseHolder, ParkOrderEntity entity) {
        bindItem((ViewHolder)baseHolder, entity);
    }

    protected void bindItem(ViewHolder holder, final ParkOrderEntity entity) {
        holder.tvParkName.setText(entity.parkName);
        // Entry and exit times are shown exactly as the entity holds them, with no reformatting,
        // unlike the monthly ticket rows.
        holder.tvEntryTime.setText(entity.entryTime);
        holder.tvExitTime.setText(entity.exitTime);
        holder.tvPlatenumber.setText(entity.plateNumber);

        // Only the value 3 counts as refunded; 0, 1, 2 or any other value shows the completed
        // state.
        if(entity.hasRefund == 3){
            holder.tvOrderState.setText("退费成功");
            // Both branches set text and color together, so a recycled row never keeps the
            // previous order's label or color.
            holder.tvOrderState.setTextColor(ContextCompat.getColor(mContext, R.color.base_color));
        }else{
            holder.tvOrderState.setText("已完成");
            holder.tvOrderState.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }

    }

    /**
     * Field names and ids must stay in step with OrderFinishAdapter$ViewHolder_ViewBinding, which
     * assigns these package-private fields directly.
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

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
