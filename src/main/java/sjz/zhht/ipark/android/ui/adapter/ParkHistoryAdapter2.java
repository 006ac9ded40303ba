/*
 * Binds fastjson rows into parking-record rows using a view holder stored in the view's tag. A row
 * view is rebuilt when it has no holder or its holder is marked collapsed. Otherwise its views are
 * reused. Each bind fills the park, plate, time range and fee and decides whether the pay button
 * shows. A tap on that button passes the row's JSON object to the listener.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.util.StringUtils;

/**
 * Parking records (JSON rows): park, plate, entry and exit, the fee; a record that still owes
 * shows a pay button when a listener is given.
 */
public class ParkHistoryAdapter2 extends BaseListAdapter {

    public interface ParkHistoryAdapterListener {
        void onPayClick(JSONObject obj);
    }

    /** A row's views; a collapsed row (one animated away) is not reused. */
    public static class ParkHistoryViewHolder {
        /**
         * Set outside this adapter; a true value makes getView inflate a fresh row instead of
         * reusing this one.
         */
        public boolean collapsed;
        TextView parkName;
        TextView plateNumber;
        TextView parkTime;
        TextView money;
        TextView pay;
    }

    private final ParkHistoryAdapterListener listener;

    public ParkHistoryAdapter2(Context context, ParkHistoryAdapterListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParkHistoryViewHolder holder = convertView == null ? null : (ParkHistoryViewHolder) convertView.getTag();
        // A null holder means a new or foreign view; a collapsed one is dropped, so both get a
        // newly inflated layout.
        if (holder == null || holder.collapsed) {
            convertView = inflater.inflate(R.layout.item_park_history_record, parent, false);
            holder = new ParkHistoryViewHolder();
            holder.parkName = convertView.findViewById(R.id.tv_park_name);
            holder.plateNumber = convertView.findViewById(R.id.tv_plate_number);
            holder.parkTime = convertView.findViewById(R.id.tv_park_time);
            holder.money = convertView.findViewById(R.id.tv_money);
            holder.pay = convertView.findViewById(R.id.tv_pay);
            convertView.setTag(holder);
        }
        final JSONObject record = (JSONObject) getItem(position);
        holder.parkName.setText(record.getString("parkName"));
        holder.plateNumber.setText(record.getString("plateNumber"));
        String exitTime = record.getString("exitTime");
        // With entryTime "08:00" and exitTime "10:00" this shows "08:00 - 10:00"; an empty exit
        // time shows just "08:00".
        holder.parkTime.setText(record.getString("entryTime") + (TextUtils.isEmpty(exitTime) ? "" : " - " + exitTime));
        String owed = record.getString("lackMoney");
        String fee = record.getString("shouldPay");
        holder.money.setText(TextUtils.isEmpty(fee) ? "" : "¥" + StringUtils.formatMoney(fee));
        // The button depends on lackMoney, not on the shown shouldPay. "0.00" or an empty value
        // hides it, and "5" shows it. A non-numeric value makes Double.valueOf throw.
        boolean owes = !TextUtils.isEmpty(owed) && Double.valueOf(owed) > 0;
        holder.pay.setVisibility(listener != null && owes ? View.VISIBLE : View.GONE);
        // The handler is reset on every bind so a reused row pays for the record it currently
        // shows.
        holder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPayClick(record);
            }
        });
        return convertView;
    }
}
