/*
 * Shows each monthly ticket row with name, plate, a validity range and a monthly price. The range
 * is reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy.MM.dd". An area button appears only for
 * mtType 0 or 1. Tapping it opens the park-area screen with an OptionItem whose id is the type and
 * whose name carries cityId for type 0 or mtRuleId for type 1.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.MonthTicketEntity;
import sjz.zhht.ipark.android.util.DateUtils;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.ui.model.OptionItem;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;

public class MonthTicketAdapter extends BaseQuickAdapter<MonthTicketEntity, MonthTicketAdapter.ViewHolder> {

    public MonthTicketAdapter() {
        super(R.layout.item_month_ticket);
    }

    @Override
    protected void convert(ViewHolder baseHolder, MonthTicketEntity entity) {
        bindItem((ViewHolder)baseHolder, entity);
    }

    protected void bindItem(ViewHolder holder, final MonthTicketEntity entity) {
        holder.tvTicketName.setText(entity.mtName);
        holder.tvPlatenumber.setText(entity.plateNumber);

        // Both ends are reduced to a dotted date with the time dropped, then joined by a hyphen in
        // tvVaildTime.
        String startTime = DateUtils.reformat(entity.startTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
        String endTime = DateUtils.reformat(entity.endTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
        holder.tvVaildTime.setText(String.format("有效期 :  %s-%s", startTime, endTime));
        // actualPay goes through StringUtils.formatMoney; the yuan sign and per-month suffix are
        // added here.
        holder.tvPrice.setText(String.format("¥ %s /月", StringUtils.formatMoney(entity.actualPay)));
        // Visibility is set in both directions because a recycled row would otherwise keep the
        // previous ticket's button state.
        holder.tvArea.setVisibility(isSupportedType(entity.mtType) ? View.VISIBLE : View.GONE);
        // The listener is attached even when the button is hidden. A GONE view takes no taps, so
        // in practice only types 0 and 1 reach openParkArea.
        holder.tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionItem item = new OptionItem();
                item.id = entity.mtType;
                // The type travels in id alongside name, so the receiving screen can tell whether
                // name holds a city id or a rule id.
                item.name = entity.mtType == 0 ? entity.cityId : entity.mtRuleId;
                AppNavigator.openParkArea(item);
            }
        });
    }

    /**
     * Returns true for 0 and 1 only; every other int, negatives included, falls through the switch
     * and yields false.
     */
    public boolean isSupportedType(int type) {
        boolean isSupported = false;
        switch (type) {
            case 0:
            case 1:
                isSupported = true;
                break;
        }
        return isSupported;
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_ticket_name)
        TextView tvTicketName;
        @BindView(R.id.tv_platenumber)
        TextView tvPlatenumber;
        @BindView(R.id.tv_vaild_time)
        TextView tvVaildTime;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_area)
        TextView tvArea;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
