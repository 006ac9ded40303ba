/*
 * Fills each home-page order row from a ParkOrderEntity and wires its pay button. The row shows
 * plate number, park name and parked minutes. On a tap, ParkHistoryCache.isClosedStatus, checked
 * on the order's busiType and accessType, decides between calling AdvertHelper.payParkingOrder and
 * showing a toast. The three constructor arguments exist only to be forwarded to that payment
 * call.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.net.api.ApiService;
import sjz.zhht.ipark.android.entity.response.entity.ParkOrderEntity;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.navigation.AdvertHelper;
import sjz.zhht.ipark.android.ui.navigation.ParkHistoryCache;

public class HomeOrderAdapter extends BaseQuickAdapter<ParkOrderEntity, HomeOrderAdapter.ViewHolder> {

    /**
     * These three fields are read only inside the pay-button listener, where they are passed to
     * payParkingOrder.
     */
    private LoadingDialog payDialog;
    private ApiService payMode;
    private AdvertHelper payPresenter;

    public HomeOrderAdapter(AdvertHelper presenter, LoadingDialog payDialog, ApiService payMode) {
        super(R.layout.item_home_order);
        this.payMode = payMode;
        this.payPresenter = presenter;
        this.payDialog = payDialog;
    }

    @Override
    protected void convert(ViewHolder baseHolder, ParkOrderEntity entity) {
        // convert only delegates, so a subclass can override the protected bindItem to change how
        // a row is filled.
        bindItem((ViewHolder)baseHolder, entity);

    }

    //扩展convert,方便调用
    protected void bindItem(ViewHolder holder, final ParkOrderEntity entity){
        holder.tvParkName.setText(entity.parkName);
        holder.tvTime.setText(entity.parkMinutes);
        holder.tvPlatenumber.setText(entity.plateNumber);
        // tvPl is hidden when parkMinutes is null or empty and shown otherwise. Both states must
        // be set because a recycled row keeps the previous row's visibility.
        holder.tvPl.setVisibility(TextUtils.isEmpty(entity.parkMinutes) ? View.GONE : View.VISIBLE);

        // A new listener replaces the old one on every bind, and the final entity captures this
        // row's order, so a tap never pays a previously bound order.
        holder.tvTopay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status check runs when the button is tapped, not when the row is bound, so
                // the cache state at tap time decides the outcome.
                if (ParkHistoryCache.getInstance(mContext).isClosedStatus(entity.busiType, entity.accessType)) {
                    payPresenter.payParkingOrder(payDialog, payMode, entity);
                } else {
                    // Toast text: this order does not support in-park payment.
                    ToastUtils.show("该订单不支持场内支付");
                }

            }
        });
    }

    /**
     * These fields stay package-private because HomeOrderAdapter$ViewHolder_ViewBinding assigns
     * them directly, and its lookups must match these ids.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_platenumber)
        TextView tvPlatenumber;
        @BindView(R.id.tv_park_name)
        TextView tvParkName;
        @BindView(R.id.tv_pl)
        TextView tvPl;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_topay)
        TextView tvTopay;

        ViewHolder(View view) {
            super(view);
            // Binding in the constructor fills the fields once per inflated row view, not on every
            // data bind.
            ButterKnife.bind(this, view);
        }

    }

}
