/*
 * Fills each row of the recharge record list from a JSON object, reusing rows through a holder
 * kept in the view tag. getView reads the plate, amount, time and pay type by key and writes them,
 * with light formatting, into the row's text views.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import sjz.zhht.ipark.android.R;

/**
 * 充值记录适配器
 */
public class ReplaceAdapter extends BaseListAdapter {
    private Context context;

    public ReplaceAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        ViewHolder holder;
        // Inflation and binding happen only for a new row; a recycled row supplies its holder from
        // its tag.
        if (view == null) {
            v = inflater.inflate(R.layout.recharge_record_list_item, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        JSONObject bean = (JSONObject) getItem(position);
        String plateNumber = bean.getString("plateNumber");
        String money = bean.getString("money");
        String time = bean.getString("rechargeTime");
        String payType = bean.getString("payType");

        // The plate goes into the balance view with a dot after its first two characters, so
        // "冀A12345" shows as "冀A·12345". A non-empty plate must have at least two characters or
        // substring throws.
        if (!TextUtils.isEmpty(plateNumber))
            holder.tvRechargeBalance.setText(plateNumber.substring(0, 2) + "·" + plateNumber.substring(2, plateNumber.length()));
        else
            holder.tvRechargeBalance.setText("");
        holder.tvRechargeTime.setText(time);
        // The amount is shown as stored, preceded by a full-width plus sign, so "50" reads "＋50".
        holder.tvRechargeAmount.setText("＋" + money);
        // Only the codes "1" and "2" are mapped to a payment name. Because equals is called on the
        // literal, a null payType falls through both branches without throwing.
        if ("1".equals(payType)) {
            holder.tvRechargeWay.setText("支付宝支付");
        } else if ("2".equals(payType)) {
            holder.tvRechargeWay.setText("微信支付");
        }
        return v;
    }

    /**
     * Holds the row's four text views; it is attached as the row's tag and reused with it.
     */
    static class ViewHolder {
        @BindView(R.id.tv_recharge_amount)
        TextView tvRechargeAmount;
        @BindView(R.id.tv_recharge_time)
        TextView tvRechargeTime;
        @BindView(R.id.tv_recharge_balance)
        TextView tvRechargeBalance;
        @BindView(R.id.tv_recharge_way)
        TextView tvRechargeWay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
