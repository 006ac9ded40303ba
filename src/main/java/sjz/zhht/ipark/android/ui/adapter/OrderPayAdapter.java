/*
 * Shows parking orders in arrears as checkable rows and keeps the list of orders the user has
 * checked for a combined payment. convert hands each row to bindOrderPay, which fills the texts,
 * restores the check state from the entity's isChecked flag and wires two listeners. The checkbox
 * listener updates both the flag and selectedOrders, then asks the owning OrderPayFragment to
 * refresh its bottom bar. A tap on the row content opens payment for that single order.
 * isAllSelected compares the selection size with the data size.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.ParkOrderEntity;
import sjz.zhht.ipark.android.ui.fragment.OrderPayFragment;
import sjz.zhht.ipark.android.ui.model.OrderPayInfo;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.util.StringUtils;

public class OrderPayAdapter extends BaseQuickAdapter<ParkOrderEntity, OrderPayAdapter.ViewHolder> {

    /**
     * Owning fragment: it is asked whether the list is computing layout, and it is told to refresh
     * its bottom bar after every check change.
     */
    private OrderPayFragment fragment;
    /**
     * Orders currently checked. setSelectedOrders replaces the list object itself, so later check
     * changes edit the caller's list.
     */
    private List<ParkOrderEntity> selectedOrders;

    public OrderPayAdapter(OrderPayFragment fragment) {
        super(R.layout.item_park_order);
        this.fragment = fragment;
        selectedOrders = new ArrayList<>();
    }

    public List<ParkOrderEntity> getSelectedOrders() {
        return selectedOrders;
    }

    public void setSelectedOrders(List<ParkOrderEntity> selectedOrders) {
        this.selectedOrders = selectedOrders;
    }

    @Override
    protected void convert(ViewHolder helper, ParkOrderEntity item) {
        bindOrderPay((ViewHolder) helper, item);
    }

    /**
     * Every view is set on each bind because rows are recycled, and any view left unset would show
     * the previous order's data.
     */
    protected void bindOrderPay(ViewHolder helper, ParkOrderEntity item) {
        helper.cbCheck.setVisibility(View.VISIBLE);
        helper.llTotalMoney.setVisibility(View.VISIBLE);
        helper.tvOrderState.setTextColor(ContextCompat.getColor(mContext, R.color.color_f34636));
        // The state text is fixed in red for every row here, since this adapter only shows orders
        // awaiting payment.
        helper.tvOrderState.setText("欠费待缴");
        helper.tvParkName.setText(item.parkName);
        helper.tvEntryTime.setText(item.entryTime);
        helper.tvExitTime.setText(item.exitTime);
        helper.tvPlatenumber.setText(item.plateNumber);
        helper.tvTotalMoney.setText(String.format("¥ %s", StringUtils.formatMoney(item.shouldPay)));

        boolean isChecked = item.isChecked;
        helper.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: unchecking an order already in selectedOrders sets its flag to false
                // and removes it, while checking an order not yet in the list adds it. A repeated
                // event with the same state changes nothing, so an order is never added twice.
                item.isChecked = isChecked;
                helper.cbCheck.setChecked(isChecked);
                if (selectedOrders.contains(item)) {
                    // 之前已经有被选择
                    if (!isChecked) {
                        // 删除
                        selectedOrders.remove(item);
                    }
                } else {
                    // 之前没有被选择
                    if (isChecked) {
                        // 添加
                        selectedOrders.add(item);
                    }
                }
                // RecyclerView rejects change notifications while it computes layout, and this
                // listener can fire from setChecked during a bind, so the notify is skipped then.
                if (!fragment.isComputingLayout()) {
                    notifyDataSetChanged();
                }
                // The bottom bar is refreshed even when the notify above was skipped.
                fragment.refreshBottomBar();
            }
        });
        // This runs after the new listener replaced the previous row's listener. If the recycled
        // box held a different state, the listener fires for this item and keeps selectedOrders in
        // line with item.isChecked.
        helper.cbCheck.setChecked(isChecked);

        helper.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转支付单一订单
                OrderPayInfo orderInfo = new OrderPayInfo();
                orderInfo.order = item;
                orderInfo.state = OrderPayInfo.PayState.singleArrear;
                AppNavigator.openPayOrder(orderInfo);
            }
        });
    }

    /**
     * Compares counts only, not which orders are selected; with empty data and nothing selected
     * this returns true.
     */
    public boolean isAllSelected() {
        return selectedOrders.size() == getData().size();
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.cb_check)
        CheckBox cbCheck;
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
        @BindView(R.id.ll_total_money)
        LinearLayout llTotalMoney;
        @BindView(R.id.ll_content)
        LinearLayout llContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
