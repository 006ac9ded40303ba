/*
 * Shows month tickets in a list, one item_area_ticket row per MonthTicketEntity. The base adapter
 * calls convert for each row, and convert hands off to fillTicket. fillTicket writes the ticket
 * name, validity range and monthly price into the row. It also attaches two click handlers: the
 * area label opens the park-area screen, and the purchase label opens ticket payment, but only
 * from day 26 of the month on. ButterKnife fills the ViewHolder's view fields in the holder's
 * constructor.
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
import sjz.zhht.ipark.android.ui.model.OptionItem;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.util.DateUtils;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.ToastUtils;

public class AreaTicketAdapter extends BaseQuickAdapter<MonthTicketEntity, AreaTicketAdapter.ViewHolder> {

  public AreaTicketAdapter() {
    super(R.layout.item_area_ticket);
  }

  /**
   * Reformats both ends of the validity range from "yyyy-MM-dd HH:mm:ss" to "yyyy.MM.dd", which
   * drops the time of day. Both click listeners are set again on every bind, and
   * setOnClickListener keeps only the newest listener, so a recycled row always acts on the ticket
   * it currently shows.
   */
  protected void fillTicket(final ViewHolder holder, final MonthTicketEntity ticket) {
    holder.tvTicketName.setText(ticket.mtName);
    final String startDate = DateUtils.reformat(ticket.startTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
    final String endDate = DateUtils.reformat(ticket.endTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
    holder.tvVaildTime.setText(String.format("有效期 :  %s-%s", startDate, endDate));
    // The price goes through StringUtils.formatMoney before it is placed in the per-month
    // template.
    holder.tvPrice.setText(String.format("¥ %s /月", StringUtils.formatMoney(ticket.price)));

    holder.tvArea.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // id carries mtType itself, and mtType also picks the name. For example, mtType 0 gives id
        // 0 with name cityId, while mtType 1 gives id 1 with name mtRuleId.
        OptionItem optionItem = new OptionItem();
        optionItem.id = ticket.mtType;
        optionItem.name = ticket.mtType == 0 ? ticket.cityId : ticket.mtRuleId;
        AppNavigator.openParkArea(optionItem);
      }
    });

    holder.tvPurchase.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Reads the current day in the device's default time zone. On days 1 to 25 the handler
        // shows a toast and returns, so on day 25 nothing opens. From day 26 to the month's end it
        // goes on to payment.
        Calendar calendar = Calendar.getInstance();
        int dayofMonth = calendar.get(Calendar.DAY_OF_MONTH);
        //月票时间限制
        if (dayofMonth < 26) {
          ToastUtils.show("请于26日到月末购买下月月票");
          return;
        }

        // id is fixed at 0 and name carries the ticket's mtRuleId, whatever the ticket's mtType.
        ChoiceItem item = new ChoiceItem();
        item.id = 0;
        item.name = ticket.mtRuleId;
        AppNavigator.openPayTicket(item);
      }
    });
  }

  @Override protected void convert(ViewHolder holder, MonthTicketEntity item) {
    fillTicket((ViewHolder) holder, (MonthTicketEntity) item);
  }

  /**
   * Row holder whose TextViews ButterKnife assigns during construction, before convert reads them.
   */
  static class ViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_ticket_name) TextView tvTicketName;
    @BindView(R.id.tv_area) TextView tvArea;
    @BindView(R.id.tv_vaild_time) TextView tvVaildTime;
    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.tv_purchase) TextView tvPurchase;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
