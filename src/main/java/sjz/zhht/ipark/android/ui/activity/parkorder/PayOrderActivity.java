/*
 * Lets a user pay a parking charge in one of three states carried by the OrderPayInfo extra:
 * arrears (a lump sum with no record shown), singleArrear (one record whose details arrive with
 * the extra) or payB (details fetched first). initOrder reads the extra and fills the screen.
 * showParkOrder sets payMoney and busiType, then starts the coupon and balance lookups. A chosen
 * coupon comes back through onActivityResult to applyCoupon. submitPay reads the shared payType,
 * payMoney and selectedCoupon, posts to the endpoint for the state and hands the returned payment
 * config to dispatchPay. Every success path ends in onPaySuccess, which broadcasts a RefreshEvent.
 */
package sjz.zhht.ipark.android.ui.activity.parkorder;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.event.PayEvent;
import sjz.zhht.ipark.android.event.RefreshEvent;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.request.OrderDetailRequest;
import sjz.zhht.ipark.android.entity.request.PayRequest;
import sjz.zhht.ipark.android.entity.response.CouponResp;
import sjz.zhht.ipark.android.entity.response.ParkOrderResp;
import sjz.zhht.ipark.android.entity.response.PayResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.CouponEntity;
import sjz.zhht.ipark.android.entity.response.entity.ParkOrderEntity;
import sjz.zhht.ipark.android.entity.response.entity.PayEntity;
import sjz.zhht.ipark.android.stats.ReporterProvider;
import sjz.zhht.ipark.android.stats.model.ReportRequest;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.callback.LoadingListener;
import sjz.zhht.ipark.android.ui.callback.StringCallback;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.dialog.ResultDialog;
import sjz.zhht.ipark.android.ui.model.OrderPayInfo;
import sjz.zhht.ipark.android.ui.model.TextItem;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.PayManager;
import sjz.zhht.ipark.android.ui.navigation.UserInfoLoader;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;
import sjz.zhht.ipark.android.util.NumberUtils;
import sjz.zhht.ipark.android.util.ToastUtils;

/**
 * Opened by route path. The caller must put an OrderPayInfo under the "orderVo" extra, because
 * initOrder reads its state straight away.
 */
@Route(path = "/AIpark/PayOrderActivity")
public class PayOrderActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    ActionBar mActionBar;

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.tv_platenumber)
    TextView tvPlatenumber;
    @BindView(R.id.tv_enter_time)
    TextView tvEntryTime;
    @BindView(R.id.tv_park_time)
    TextView tvParkTime;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_total_pl)
    TextView tvTotalpl;

    @BindView(R.id.ll_order_detail)
    LinearLayout llOrderDetail;
    @BindView(R.id.cl_parktime)
    ConstraintLayout clParkTime;
    @BindView(R.id.cl_coupon)
    ConstraintLayout clCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.cl_discount)
    ConstraintLayout clDiscount;
    @BindView(R.id.tv_discount_money)
    TextView tvDiscountMoney;

    @BindView(R.id.tv_balance_pl)
    TextView tvBalancePl;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.cb_balance)
    CheckBox cbBalance;
    @BindView(R.id.cl_balancepay)
    ConstraintLayout clBalancepay;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.cl_wechatpay)
    ConstraintLayout clWechatpay;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cl_alipay)
    ConstraintLayout clAlipay;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.btn_topay)
    Button btnTopay;

    @BindView(R.id.loading)
    LoadingLayout mLoading;

    private LoadingDialog loadingDialog;
    /**
     * PayManager singleton, set in initOrder and used only by dispatchPay to start the Alipay or
     * WeChat flow.
     */
    private PayManager orderApi;    
    /**
     * Payment context from the intent. Its state picks the branch in initOrder, showParkOrder,
     * submitPay and onPaySuccess, and onPaySuccess writes the result fields into it before passing
     * it on.
     */
    private OrderPayInfo orderVo;

    /**
     * Record id taken from the displayed order. It is sent with coupon queries, the coupon chooser
     * request and single-record payments.
     */
    private String parkRecordId;

    /**
     * Amount owed, as text: order.lackMoney for singleArrear and orderVo.orderId for arrears and
     * payB. It keeps the pre-coupon value and is what submitPay sends as money.
     */
    private String payMoney;

    /**
     * Amount after the coupon, left empty until applyCoupon runs. onPaySuccess reports it instead
     * of payMoney when it is non-empty.
     */
    private String finalMoney;
    /**
     * Coupon returned by the chooser. Its index is divided by 100 for display and subtraction, and
     * its text is sent as the coupon id.
     */
    private TextItem selectedCoupon;
    private ResultDialog resultDialog;
    // 1: Alipay, 2: WeChat, 4: balance
    private int payType;

    /**
     * UserInfoLoader singleton used by selectBalancePay to fetch the wallet balance.
     */
    private UserInfoLoader balanceManager;

    /**
     * 1 for singleArrear, 2 for payB, and left at 0 for arrears. It goes out with coupon queries
     * and the chooser request.
     */
    private int busiType;

    /**
     * The three payment checkboxes, built in initViews after binding so that clearCheckBoxes can
     * uncheck them all before one is checked.
     */
    private CheckBox[] checkBoxes;

    /**
     * Fetches the balance asynchronously and decides in the callback whether balance can cover
     * amount. For example, a balance of "12.5" against amount "10" checks balance and sets payType
     * 4. Against "15", or an empty amount, balance is unchecked and disabled, and WeChat is picked
     * unless Alipay is already checked.
     */
    private void selectBalancePay(final String amount) {

        balanceManager.fetchBalance(this, apiService, new StringCallback() {
            @Override
            public void onResult(String result) {
                tvBalance.setText(String.format(" (¥%s) ", result));

                // Both strings are parsed with Double.valueOf, so the returned balance must be
                // numeric text.
                if (TextUtils.isEmpty(amount) ||
                        Double.valueOf(result) < Double.valueOf(amount)) {

                    // A user's Alipay choice is kept; otherwise WeChat becomes the fallback.
                    if (!cbAlipay.isChecked()) {
                        cbWeixin.setChecked(true);
                        payType = 2;
                    }

                    cbBalance.setChecked(false);
                    cbBalance.setEnabled(false);
                    tvBalancePl.setEnabled(false);
                    // Disabling the row keeps its clicks from reaching onClick, so balance cannot
                    // be picked by hand.
                    clBalancepay.setEnabled(false);

                    return;
                }

                // Enough balance makes balance the default and clears the other two choices.
                cbBalance.setChecked(true);
                cbWeixin.setChecked(false);
                cbAlipay.setChecked(false);
                cbBalance.setEnabled(true);
                tvBalancePl.setEnabled(true);
                clBalancepay.setEnabled(true);

                payType = 4;
            }
        });
    }

    /**
     * Shows one record's details and sets payMoney and busiType for its state before the coupon
     * and balance lookups read them. In singleArrear the total shows shouldPay while the payable
     * amount is lackMoney. In payB the amount comes from orderVo.orderId and the exit hint is
     * shown.
     */
    private void showParkOrder(ParkOrderEntity order) {
        mLoading.showContent();
        clParkTime.setVisibility(View.VISIBLE);
        llOrderDetail.setVisibility(View.VISIBLE);
        // Must be set before loadCoupons, which sends it.
        parkRecordId = order.parkRecordId;

        if (orderVo.state.equals(OrderPayInfo.PayState.singleArrear)) {
            payMoney = order.lackMoney;
            busiType = 1;
            tvTotalpl.setText("订单总额");
            tvTotalMoney.setText(String.format("%s元", order.shouldPay));

            // An existing discount such as "2.00" shows "－2.00元" and skips the coupon query
            // altogether.
            if (Double.valueOf(order.agioMoney) > 0) {
                //不可使用优惠券
                clDiscount.setVisibility(View.VISIBLE);
                tvDiscountMoney.setText(String.format("－%s元", order.agioMoney));
            } else {
                //查询优惠券
                loadCoupons();
            }
        } else if (orderVo.state.equals(OrderPayInfo.PayState.payB)) {
            payMoney = orderVo.orderId;
            busiType = 2;
            tvTotalpl.setText("应付金额");
            tvExit.setVisibility(View.VISIBLE);
            tvTotalMoney.setText(String.format("%s元", payMoney));

            //查询优惠券
            loadCoupons();
        }

        // Runs after either branch has set payMoney, so the balance check compares against the
        // amount actually shown.
        selectBalancePay(payMoney);

        tvPrice.setText(payMoney);
        tvParkName.setText(order.parkName);
        tvEntryTime.setText(order.entryTime);
        tvParkTime.setText(order.parkMinuteStr);
        tvPlatenumber.setText(order.plateNumber);

        btnTopay.setEnabled(true);
        // Both the button and tvPrice show the pre-coupon amount until applyCoupon overwrites
        // them.
        btnTopay.setText(String.format("确认支付%s元", payMoney));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initViews and initOrder, which use the bound views. Registering
        // on the event bus before any payment lets PayEvent results from the WeChat flow reach
        // onEvent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
        initOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so a destroyed activity receives no further
        // PayEvent.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PayEvent event) {
        int message;
        switch (event.code) {
            case 0:
                onPaySuccess();
                //paysuccess
                ReporterProvider.getInstance(app).reportClick(new ReportRequest("parkbill", "wechat"));
                return;
            case -1:
                message = R.string.pay_happen_error;
                break;
            case -2:
                message = R.string.pay_not_finish;
                break;
            default:
                return;
        }
        // Reached only for codes -1 and -2, since the success and default cases return first.
        ToastUtils.show(getString(message));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics agent can track this screen's session.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    private void initViews() {
        // Built here, after ButterKnife.bind, so that the array holds the bound views rather than
        // nulls.
        checkBoxes=new CheckBox[]{cbBalance,cbWeixin,cbAlipay};

        loadingDialog = new LoadingDialog(this);
        // The CloseListener makes dismissing the success tip finish the activity.
        resultDialog = new ResultDialog(this, new CloseListener());
        mActionBar.setRightText(getString(R.string.needhelp), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppNavigator.openParkHelp();
            }
        });
        mActionBar.getRightBtn().setTextColor(ContextCompat.getColor(this, R.color.color_999999));
    }

    private void initOrder() {
        // Reset so that a re-run from onActivityResult drops any earlier coupon total and
        // onPaySuccess falls back to payMoney.
        finalMoney = "";

        orderApi = PayManager.getInstance();
        balanceManager = UserInfoLoader.getInstance();

        orderVo = (OrderPayInfo) getIntent().getSerializableExtra("orderVo");

        // Arrears have no single record to load, so the content is shown at once, the detail block
        // is hidden and orderId serves as both the price and the amount.
        if (orderVo.state.equals(OrderPayInfo.PayState.arrears)) {
            mLoading.showContent();
            mActionBar.setTitle(getString(R.string.payarrears));
            llOrderDetail.setVisibility(View.GONE);

            tvPrice.setText(orderVo.orderId);
            tvParkName.setText("待支付");

            payMoney = orderVo.orderId;
            selectBalancePay(payMoney);

            btnTopay.setEnabled(true);
        } else {
            mActionBar.setTitle(getString(R.string.parkpay));

            if (orderVo.state.equals(OrderPayInfo.PayState.singleArrear)) {
                showParkOrder(orderVo.order);
            } else if (orderVo.state.equals(OrderPayInfo.PayState.payB)) {
                // payB shows nothing until the detail request returns; showParkOrder then runs
                // from its callback.
                loadOrderDetail();
            }
        }
    }

    /**
     * Reads orderVo.order.parkRecordId, so a payB extra must carry an order. Error -3 swaps in the
     * error layout, and other errors get only the base ApiCallback handling.
     */
    private void loadOrderDetail() {
        OrderDetailRequest request = new OrderDetailRequest();
        request.parkRecordId = orderVo.order.parkRecordId;
        apiService.getOrderDetail(request).enqueue(new ApiCallback<RespData<ParkOrderResp>>() {
            @Override
            public void onError(Call<RespData<ParkOrderResp>> call, int error, String message) {
                super.onError(call, error, message);
                if (error == -3) {
                    mLoading.showError();
                }
            }

            @Override
            public void onSuccess(Call<RespData<ParkOrderResp>> call, Response<RespData<ParkOrderResp>> response) {
                showParkOrder(response.body().data.ParkRecordVO);
            }
        });
    }

    /**
     * Queries coupons for this record, amount and busiType. The coupon row becomes visible only
     * when the query succeeds.
     */
    private void loadCoupons() {
        OrderDetailRequest request = new OrderDetailRequest();

        request.parkRecordId = parkRecordId;
        request.lowestMoney = payMoney;
        request.busiType = busiType;
        apiService.getOrderCoupons(request).enqueue(new ApiCallback<RespData<CouponResp>>() {
            @Override
            public void onSuccess(Call<RespData<CouponResp>> call, Response<RespData<CouponResp>> response) {
                clCoupon.setVisibility(View.VISIBLE);
                tvCoupon.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                List<CouponEntity> list = response.body().data.couponVO;
                // An empty list shows the "no available" text in grey, and a non-empty one shows
                // the "choose" prompt in the base color.
                tvCoupon.setText(list.size() > 0 ? getString(R.string.choose_coupon) : getString(R.string.noavailable_coupon));
                tvCoupon.setTextColor(ContextCompat.getColor(list.size() > 0 ? activity : activity,
                        list.size() > 0 ? R.color.base_color : R.color.color_999999));
            }
        });
    }

    /**
     * With payMoney "20" and a coupon index of 500, the coupon shows "－5元" (500 / 100) and the
     * total becomes 20 - 5 = 15.0. finalMoney is then "15.0", the balance is rechecked against it,
     * and the price and button show 15.0. payMoney itself is unchanged, so submitPay still sends
     * 20 along with the coupon.
     */
    private void applyCoupon() {
        tvCoupon.setText(String.format("－%s元", NumberUtils.divide(selectedCoupon.index, 100, 2)));

        double result = NumberUtils.subtract(Double.valueOf(payMoney), NumberUtils.divide(selectedCoupon.index, 100, 2));
        finalMoney = String.valueOf(result);
        selectBalancePay(String.valueOf(result));

        tvPrice.setText(String.format("%s", result));
        btnTopay.setText(String.format("确认支付%s元", result));
    }

    @OnClick({R.id.tv_coupon, R.id.cl_alipay, R.id.cl_wechatpay, R.id.cl_balancepay, R.id.btn_topay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_coupon:
                OrderDetailRequest request = new OrderDetailRequest();

                request.busiType = this.busiType;
                request.lowestMoney = payMoney;
                request.parkRecordId = parkRecordId;

                AppNavigator.openCouponChoose(this, request);
                break;

            case R.id.btn_topay:
                submitPay();
                break;

            case R.id.cl_balancepay:
                clearCheckBoxes();
                cbBalance.setChecked(true);
                payType = 4;
                break;
            case R.id.cl_wechatpay:
                clearCheckBoxes();
                cbWeixin.setChecked(true);
                payType = 2;
                break;
            case R.id.cl_alipay:
                clearCheckBoxes();
                cbAlipay.setChecked(true);
                payType = 1;
                break;
        }
    }

    /**
     * Only unchecks; enabled states set by selectBalancePay stay as they are.
     */
    private void clearCheckBoxes()
    {
        for(CheckBox checkBox:checkBoxes)
        {
            checkBox.setChecked(false);
        }
    }

    /**
     * Shows the loading dialog and sends payType as text, payMoney and, if a coupon is chosen, its
     * id and raw index. The endpoint is picked by state. Each callback dismisses the dialog in
     * onFinish and passes the returned payment config to dispatchPay.
     */
    private void submitPay() {
        loadingDialog.show();

        PayRequest request = new PayRequest();
        request.type = "" + payType;
        request.money = payMoney;
        if (selectedCoupon != null) {
            request.couponId = selectedCoupon.text;
            request.couponMoney = selectedCoupon.index + "";
        }

        Call<RespData<PayResp>> call;
        ApiCallback<RespData<PayResp>> callback;

        if (orderVo.state.equals(OrderPayInfo.PayState.arrears)) {
            // Arrears send orderVo.plateNo in the parkRecordIds field instead of a single record
            // id.
            request.parkRecordIds = (orderVo.plateNo);
            call = apiService.payArrears(request);
            callback = new ApiCallback<RespData<PayResp>>() {
                @Override
                public void onFinish() {
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(Call<RespData<PayResp>> call, Response<RespData<PayResp>> response) {
                    dispatchPay(response.body().data.paymentConfig);
                }
            };
        } else if (orderVo.state.equals(OrderPayInfo.PayState.singleArrear)) {
            request.parkRecordId = parkRecordId;
            call = apiService.paySingleArrear(request);
            callback = new ApiCallback<RespData<PayResp>>() {
                @Override
                public void onFinish() {
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(Call<RespData<PayResp>> call, Response<RespData<PayResp>> response) {
                    dispatchPay(response.body().data.paymentConfig);
                }
            };
        } else if (orderVo.state.equals(OrderPayInfo.PayState.payB)) {
            request.parkRecordId = parkRecordId;
            call = apiService.payOrder(request);
            callback = new ApiCallback<RespData<PayResp>>() {
                @Override
                public void onFinish() {
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(Call<RespData<PayResp>> call, Response<RespData<PayResp>> response) {
                    dispatchPay(response.body().data.paymentConfig);
                }
            };
        } else {
            // Returns before anything is enqueued when the state is none of the three.
            return;
        }

        call.enqueue(callback);
    }

    /**
     * payType 1 starts Alipay with entity.order: its onStart callback runs the success path and
     * report, and its onFinish shows the not-finished toast. payType 2 starts WeChat, whose result
     * comes back later as a PayEvent. Any other type, which is balance, counts as paid as soon as
     * the server call succeeded.
     */
    private void dispatchPay(final PayEntity entity) {
        if (payType == 1) {
            orderApi.payAlipay(activity, entity.order, new LoadingListener() {
                @Override
                public void onStart() {
                    onPaySuccess();
                    ReporterProvider.getInstance(app).reportClick(new ReportRequest("parkbill", "alipay"));
                }

                @Override
                public void onFinish() {
                    ToastUtils.show(getString(R.string.pay_not_finish));
                }
            });
        } else if (payType == 2) {
            orderApi.payWechat(activity, wxApi, entity);
        } else {
            onPaySuccess();
            ReporterProvider.getInstance(app).reportClick(new ReportRequest("parkbill", "balance"));
        }
    }

    private void onPaySuccess() {
        // Posted first so other screens can reload whichever branch follows.
        EventBus.getDefault().post(new RefreshEvent());

        if (orderVo.state.equals(OrderPayInfo.PayState.arrears)) {
            // Arrears stay on this screen with a tip, and closing the tip finishes the activity
            // through CloseListener.
            resultDialog.showTip(R.mipmap.chenggong, getString(R.string.pay_success));
        } else {
            orderVo.payType = payType;
            orderVo.time = System.currentTimeMillis();
            orderVo.title = selectedCoupon == null ? "" : (selectedCoupon.index + "");
            // With no coupon, finalMoney is empty and remark gets payMoney; after the example in
            // applyCoupon it gets "15.0". title carries the raw coupon index or "".
            orderVo.remark = TextUtils.isEmpty(finalMoney) ? payMoney : finalMoney;
            AppNavigator.openPaySuccess(orderVo);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        if (requestCode == 100 && resultCode == RESULT_OK) {
            selectedCoupon = (TextItem) data.getSerializableExtra("couponVo");
            if (selectedCoupon != null) {
                applyCoupon();
            } else {
                initOrder();
            }
        }
    }

    /**
     * Finishes the activity when the result dialog is dismissed.
     */
    class CloseListener implements ResultDialog.ResultDialogListener {
        @Override
        public void onDismiss2() {
            finish();
        }
    }
}
