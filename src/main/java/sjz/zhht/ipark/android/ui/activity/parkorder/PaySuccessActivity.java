/*
 * Shows a payment receipt built from the OrderPayInfo passed in the "orderVo" intent extra: paid
 * amount, payment type and time, plus a total and an optional discount row. How the total and
 * discount are filled depends on the pay state: for singleArrear they come from an order-detail
 * request, and for payB they are read from fields of the extra itself. onCreate inflates the
 * layout, binds the views and then runs initView, which does all of the filling. Both handled
 * states also call loadAdvert, which may pop up the WelfareDialog, and pause and resume are
 * reported to PageTracker.
 */
package sjz.zhht.ipark.android.ui.activity.parkorder;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.agent.PageTracker;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.request.AdvertRequest;
import sjz.zhht.ipark.android.entity.request.OrderDetailRequest;
import sjz.zhht.ipark.android.entity.response.AdvertResp;
import sjz.zhht.ipark.android.entity.response.ParkOrderResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.AdvertEntity;
import sjz.zhht.ipark.android.entity.response.entity.ParkOrderEntity;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.dialog.WelfareDialog;
import sjz.zhht.ipark.android.ui.model.OrderPayInfo;
import sjz.zhht.ipark.android.ui.navigation.PayManager;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.util.DateUtils;
import sjz.zhht.ipark.android.util.NumberUtils;

/**
 * The route path lets other screens open this activity by path through the router instead of
 * naming the class.
 */
@Route(path = "/AIpark/PaySuccessActivity")
public class PaySuccessActivity extends BaseActivity {
    /**
     * Read once in initView; when the extra is absent every field stays unset and llContent is
     * never made visible by this code.
     */
    private OrderPayInfo orderVo;
    /**
     * Created in initView before any request is sent, so loadAdvert's callback can always use it.
     */
    private WelfareDialog welfareDialog;

    @BindView(R.id.actionbar)
    ActionBar mActionBar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.cl_discount)
    ConstraintLayout clDiscount;
    @BindView(R.id.tv_paid_money)
    TextView tvPaidMoney;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_should_pay)
    TextView tvShouldPay;
    @BindView(R.id.tv_discount_money)
    TextView tvDiscountMoney;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;

    private void initView() {
        mActionBar.setTitle(getString(R.string.pay_success));
        mActionBar.setRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mActionBar.getRightBtn().setTextColor(ContextCompat.getColor(this, R.color.base_color));
        welfareDialog = new WelfareDialog(this);

        // Further down, orderVo.state is compared with equals on the state itself, so a present
        // extra must carry a non-null state.
        orderVo = (OrderPayInfo) getIntent().getSerializableExtra("orderVo");
        if (null != orderVo) {
            llContent.setVisibility(View.VISIBLE);
            tvPaidMoney.setText(orderVo.remark);
            tvShouldPay.setText(String.format("%s元", orderVo.remark));
            tvPayType.setText(PayManager.getPayTypeName(orderVo.payType));
            tvPayTime.setText(DateUtils.format2(orderVo.time, "yyyy-MM-dd HH:mm:ss"));

            // In this branch the total and discount come from the server, keyed by the nested
            // order's parkRecordId.
            if (orderVo.state.equals(OrderPayInfo.PayState.singleArrear)) {
                OrderDetailRequest request = new OrderDetailRequest();
                request.parkRecordId = orderVo.order.parkRecordId;
                apiService.getOrderDetail(request).enqueue(new ApiCallback<RespData<ParkOrderResp>>() {
                    @Override
                    public void onSuccess(Call<RespData<ParkOrderResp>> call, Response<RespData<ParkOrderResp>> response) {
                        // Here the advert is requested only after the detail call succeeds, while
                        // the payB branch requests it at once.
                        loadAdvert();
                        ParkOrderEntity order = response.body().data.ParkRecordVO;
                        tvTotalMoney.setText(String.format("%s元", order.shouldPay));
                        // Both amounts are strings parsed with Double.valueOf and written to the
                        // same view, so if both are positive the coupon replaces the agio: agio
                        // "2" and coupon "3" show "－3元". The row is only ever shown here, never
                        // hidden again.
                        if (Double.valueOf(order.agioMoney) > 0) {
                            tvDiscountMoney.setText(String.format("－%s元", order.agioMoney));
                            clDiscount.setVisibility(View.VISIBLE);
                        }

                        if (Double.valueOf(order.couponMoney) > 0) {
                            tvDiscountMoney.setText(String.format("－%s元", order.couponMoney));
                            clDiscount.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else if (orderVo.state.equals(OrderPayInfo.PayState.payB)) {
                loadAdvert();
                tvTotalMoney.setText(String.format("%s元", orderVo.orderId));

                // An empty or null title skips the discount row, and so does a title that parses
                // to zero or less.
                if (!TextUtils.isEmpty(orderVo.title)) {
                    if (Double.valueOf(orderVo.title) > 0) {
                        // Unlike the other amounts, the parsed title goes through
                        // NumberUtils.divide with 100 and 2 before it is shown.
                        tvDiscountMoney.setText(String.format("－%s元", NumberUtils.divide(Double.valueOf(orderVo.title), 100, 2)));
                        clDiscount.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Sends an empty AdvertRequest and shows the dialog only when the response carries a non-null
     * opertationsActivity; no error handler is given here.
     */
    private void loadAdvert() {
        apiService.getAdvert(new AdvertRequest()).enqueue(new ApiCallback<RespData<AdvertResp>>() {
            @Override
            public void onSuccess(Call<RespData<AdvertResp>> call, Response<RespData<AdvertResp>> response) {
                AdvertEntity operationsActivity = response.body().data.opertationsActivity;
                if (null != operationsActivity)
                    welfareDialog.show(operationsActivity);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before ButterKnife binds it, and binding must finish before
        // initView touches the bound fields.
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the PageTracker.onResume call so each visible stretch of the page is
        // recorded.
        PageTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }
}
