/*
 * Lists paid ticket records with the item_ticket_invoice layout, one row per InvoiceEntity.
 * bindTicketInvoiceItem fills the name, plate number, validity range, payment time and price. It
 * also wires the tvInvoice view so a tap reports that row's entity to the InvoiceClickListener
 * given to the constructor.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.InvoiceEntity;
import sjz.zhht.ipark.android.util.StringUtils;

public class TicketInvoiceAdapter extends BaseQuickAdapter<InvoiceEntity, TicketInvoiceAdapter.ViewHolder> {

    /**
     * This listener receives every tap on a row's invoice view.
     */
    private InvoiceClickListener invoiceListener;


    public TicketInvoiceAdapter(InvoiceClickListener listener) {
        super(R.layout.item_ticket_invoice);
        this.invoiceListener = listener;
    }


    @Override
    protected void convert(ViewHolder helper, InvoiceEntity item) {
        bindTicketInvoiceItem(helper, item);

    }

    class ViewHolder extends BaseViewHolder {


        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_platenumber)
        TextView tvPlateNumber;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_vaild_time)
        TextView tvVaildTime;
        @BindView(R.id.tv_pay_time)
        TextView tvPayTime;
        @BindView(R.id.tv_invoice)
        TextView tvInvoice;

        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }


    /**
     * invoice is final so the anonymous click listener below can capture it.
     */
    protected void bindTicketInvoiceItem(ViewHolder holder, final InvoiceEntity invoice) {

        holder.tvName.setText(invoice.mtName);
        holder.tvPlateNumber.setText(String.format("车牌号 :  %s", invoice.plateNumber));
        // The validity line joins strStartDate and strEndDate with a separator character, both
        // inserted as given.
        holder.tvVaildTime.setText(String.format("有效期 :  %s至%s", invoice.strStartDate, invoice.strEndDate));
        holder.tvPayTime.setText(String.format("支付时间 :  %s", invoice.tradeTime));
        // actualPay goes through StringUtils.formatMoney before the currency sign is added.
        holder.tvPrice.setText(String.format("¥ %s", StringUtils.formatMoney(invoice.actualPay)));

        // A new listener is set on every bind, replacing the one from the row's earlier item, so a
        // tap always reports the entity currently shown.
        holder.tvInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoiceListener.onInvoiceClick(invoice);
            }
        });

    }


    /**
     * The callback receives the InvoiceEntity of the row whose invoice view was tapped.
     */
    public interface InvoiceClickListener {
        void onInvoiceClick(InvoiceEntity invoice);
    }
}
