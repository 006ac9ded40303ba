/*
 * Lists monthly parking tickets with name, validity range and monthly price, and opens ticket
 * payment from each row's purchase button. Dates arrive as "yyyy-MM-dd HH:mm:ss" and are shown as
 * "yyyy.MM.dd", and the area line is always hidden. Purchase is allowed only from the 26th to the
 * end of the month, checked against the device calendar when the button is tapped.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Calendar;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.MonthTicketEntity;
import sjz.zhht.ipark.android.ui.model.ChoiceItem;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.util.DateUtils;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.ToastUtils;

public class ParkTicketAdapter extends BaseQuickAdapter<MonthTicketEntity, ParkTicketAdapter.ViewHolder> {


    public ParkTicketAdapter() {
        super(R.layout.item_area_ticket);
    }

    @Override
    protected void convert(ViewHolder helper, MonthTicketEntity item) {
        bindTicket((ViewHolder) helper, item);
    }

    protected void bindTicket(ViewHolder helper, MonthTicketEntity item) {
        helper.tvTicketName.setText(item.mtName);
        // Both ends use the same pattern pair, so the time of day is dropped and only the dotted
        // day remains; handling of a string in another format is left to DateUtils.
        String startTime = DateUtils.reformat(item.startTime,
                "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
        String endTime = DateUtils.reformat(item.endTime,
                "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
        helper.tvVaildTime.setText(String.format("有效期 :  %s-%s", startTime, endTime));
        // The price goes through StringUtils.formatMoney and is labelled per month.
        helper.tvPrice.setText(String.format("¥ %s /月", StringUtils.formatMoney(item.price)));
        // Hidden on every bind, so this adapter never shows the area line even in a recycled row.
        helper.tvArea.setVisibility(View.GONE);
        helper.tvPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转购买
                int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                // Uses the local day of month at tap time. Example: on day 25 the check fails, a
                // toast asks the user to buy next month's ticket from the 26th to month end, and
                // nothing opens; on day 26 or later the purchase goes ahead.
                if (day < 26) {
                    ToastUtils.show("请于26日到月末购买下月月票");
                    return;
                }
                // openPayTicket receives the ticket rule id in the name field and a fixed id of 1.
                ChoiceItem data = new ChoiceItem();
                data.id = 1;
                data.name = item.mtRuleId;
                AppNavigator.openPayTicket(data);
            }
        });
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_ticket_name)
        TextView tvTicketName;
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.tv_vaild_time)
        TextView tvVaildTime;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_purchase)
        TextView tvPurchase;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
