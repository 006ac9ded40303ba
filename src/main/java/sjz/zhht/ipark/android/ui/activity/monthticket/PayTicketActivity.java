/*
 * Sells a month ticket. It loads the ticket's details, the user's plates and, for tickets with id
 * 1, the parks the ticket covers, then submits a payment for the chosen plate and payment method.
 * Every request uses the name of the ChoiceItem passed in the "monthTicketVo" extra as the rule
 * id. onCreate registers on EventBus before initViews and initData, and initViews must come first
 * because it creates the loading dialog. submitPayment hands the server's payment config to
 * PayManager: the payAlipay path reports back through a LoadingListener, while the payWechat
 * path's result arrives later as a PayEvent handled by onEvent.
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.analytics.agent.PageTracker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.event.PayEvent;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.request.MonthTicketRequest;
import sjz.zhht.ipark.android.entity.request.PayTicketRequest;
import sjz.zhht.ipark.android.entity.request.TicketAreaRequest;
import sjz.zhht.ipark.android.entity.response.MonthCarsResp;
import sjz.zhht.ipark.android.entity.response.ParkAreaResp;
import sjz.zhht.ipark.android.entity.response.PayResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.TicketDetailResp;
import sjz.zhht.ipark.android.entity.response.entity.MonthTicketEntity;
import sjz.zhht.ipark.android.entity.response.entity.ParkEntity;
import sjz.zhht.ipark.android.entity.response.entity.PayEntity;
import sjz.zhht.ipark.android.ui.callback.LoadingListener;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.PayManager;
import sjz.zhht.ipark.android.ui.model.ChoiceItem;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.util.DateUtils;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.ToastUtils;

@Route(path = "/AIpark/PayTicketActivity")
public class PayTicketActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.rl_alipay_payment)
    RelativeLayout rlAlipayPayment;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.rl_weixin_payment)
    RelativeLayout rlWeixinPayment;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.spinner)
    AppCompatSpinner mSpinner;
    @BindView(R.id.tv_purchase)
    TextView tvPurchase;
    @BindView(R.id.tv_no_cars)
    TextView tvNoCars;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_ticket_name)
    TextView tvTicketName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    /**
     * Ticket passed in by the caller. Its name is sent as mtRuleId, and its id decides whether the
     * park list is shown.
     */
    private ChoiceItem monthTicket;
    private LoadingDialog loadingDialog;
    /**
     * Shared by loadTicketDetail and loadCars, which both need only the rule id.
     */
    private MonthTicketRequest request;
    /**
     * Null until the spinner reports a selection; sent as the plate number on purchase.
     */
    private String selectedPlate;

    private PayManager payHelper;

    /**
     * 1 selects payAlipay and 2 selects payWechat in submitPayment; it must agree with the ticked
     * checkbox.
     */
    private int payType;
    /**
     * Created only when the ticket id is 1; loadParkAreas, its only user, runs under the same
     * condition.
     */
    private QuickAdapter areaAdapter;
    /**
     * Price string from the ticket detail response. It is null until that response arrives and is
     * sent unchanged as the payment amount.
     */
    private String price;

    private void initViews() {
        actionbar.setTitle(getString(R.string.purchase_ticket));
        loadingDialog = new LoadingDialog(this);
        // Matches the default payType of 2 set in initData.
        cbWeixin.setChecked(true);
    }

    private void initData() {
        payType = 2; // 微信支付
        payHelper = PayManager.getInstance();

        // The extra must be present, since its name field supplies the rule id for every request
        // below.
        monthTicket = (ChoiceItem) getIntent().getSerializableExtra("monthTicketVo");
        request = new MonthTicketRequest();
        request.mtRuleId = monthTicket.name;
        // Only loadTicketDetail's onFinish dismisses this dialog; loadCars and loadParkAreas run
        // alongside without touching it.
        loadingDialog.show();
        loadTicketDetail();
        loadCars();
        // 类型为1的月票显示可停车场
        if (monthTicket.id == 1) {
            mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerview.setHasFixedSize(true);
            mRecyclerview.setNestedScrollingEnabled(false);
            areaAdapter = new QuickAdapter();
            mRecyclerview.setAdapter(areaAdapter);

            loadParkAreas();
        }
    }

    /**
     * 月票详情
     */
    private void loadTicketDetail() {
        apiService.getTicketDetail(request).enqueue(new ApiCallback<RespData<TicketDetailResp>>() {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<RespData<TicketDetailResp>> call,
                             Response<RespData<TicketDetailResp>> response) {
                // The content area stays hidden until the detail arrives, so it appears only after
                // a successful detail response.
                llContent.setVisibility(View.VISIBLE);

                MonthTicketEntity ticketInfo = response.body().data.MonthlyTicketRuleVO;

                // The raw price string is shown as-is in tvPrice, and in tvPayMoney after
                // StringUtils.formatMoney with a "¥ " prefix.
                price = ticketInfo.price;
                tvPrice.setText(price);

                tvTicketName.setText(ticketInfo.mtName);

                // Server timestamps carry a time of day; reformat keeps only the date part for
                // display.
                String startTime = DateUtils.reformat(ticketInfo.startTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                String endTime = DateUtils.reformat(ticketInfo.endTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                tvStartTime.setText(startTime);
                tvEndTime.setText(endTime);

                tvPayMoney.setText(String.format("¥ %s", StringUtils.formatMoney(price)));
            }
        });
    }

    private void loadCars() {
        apiService.getMonthCars(request).enqueue(new ApiCallback<RespData<MonthCarsResp>>() {
            @Override
            public void onSuccess(Call<RespData<MonthCarsResp>> call,
                             Response<RespData<MonthCarsResp>> response) {
                List<String> cars = response.body().data.info;

                // Purchasing needs a plate, so the button is enabled and the no-cars hint hidden
                // only when at least one plate is returned.
                tvPurchase.setEnabled(!cars.isEmpty());
                tvNoCars.setVisibility(cars.isEmpty() ? View.VISIBLE : View.GONE);
                if (!cars.isEmpty()) {
                    // Each plate string becomes one spinner row, with separate layouts for the
                    // closed and dropped-down views.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.layout_spinner_item, cars);
                    adapter.setDropDownViewResource(R.layout.layout_spinner_drop);
                    mSpinner.setDropDownHorizontalOffset(200);
                    mSpinner.setAdapter(adapter);
                    mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Reads the selection back from the spinner and stores the plate
                            // string itself, not its position.
                            selectedPlate = (String) mSpinner.getSelectedItem();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }
            }
        });
    }

    /**
     * 可停车场
     */
    private void loadParkAreas() {
        TicketAreaRequest areaRequest = new TicketAreaRequest();
        areaRequest.mtRuleId = monthTicket.name;

        // Only page 1 of the parks is requested; no further pages are fetched here.
        apiService.getParkAreas(areaRequest, 1).enqueue(new ApiCallback<RespData<ParkAreaResp>>() {
            @Override
            public void onSuccess(Call<RespData<ParkAreaResp>> call,
                             Response<RespData<ParkAreaResp>> response) {
                List<ParkEntity> parkAreas = response.body().data.info;
                // The park section is hidden when the ticket covers no parks.
                llArea.setVisibility(parkAreas.isEmpty() ? View.GONE : View.VISIBLE);
                areaAdapter.replaceData(parkAreas);
            }
        });
    }

    /**
     * 提交支付
     */
    private void submitPayment() {
        // Shown here and dismissed in onFinish of the submit call.
        loadingDialog.show();

        // This local request shadows the field of the same name. It carries the pay type as text
        // ("1" or "2"), the detail price, the selected plate and the rule id.
        PayTicketRequest request = new PayTicketRequest();
        request.type = payType + "";
        request.money = price;
        request.plateNumber = selectedPlate;
        request.mtRuleId = monthTicket.name;

        apiService.submitPayTicket(request).enqueue(new ApiCallback<RespData<PayResp>>() {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<RespData<PayResp>> call,
                             Response<RespData<PayResp>> response) {
                PayEntity payment = response.body().data.paymentConfig;
                // payType 1 passes only the order string to payAlipay. Its listener's onStart
                // opens the success screen and closes this one, and its onFinish shows the
                // not-finished toast.
                if (payType == 1) {
                    payHelper.payAlipay(activity, payment.order, new LoadingListener() {
                        @Override
                        public void onStart() {
                            AppNavigator.openTicketPaySuccess();
                            finish();
                        }

                        @Override
                        public void onFinish() {
                            ToastUtils.show(getString(R.string.pay_not_finish));
                        }

                    });
                } else if (payType == 2) {
                    // payType 2 hands the whole config to payWechat, and this activity learns the
                    // result only through a PayEvent.
                    payHelper.payWechat(activity, wxApi, payment);
                }
            }
        });
    }

    /**
     * Raw BaseQuickAdapter whose rows show a park's name and address. convert casts every item to
     * ParkEntity, so only ParkEntity lists may be given to it.
     */
    public class QuickAdapter extends BaseQuickAdapter {
        public QuickAdapter() {
            super(R.layout.item_area);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindParkEntity(helper, (ParkEntity) item);
        }

        protected void bindParkEntity(BaseViewHolder helper, ParkEntity parkEntity) {
            helper
                    .setText(R.id.tv_park_road, parkEntity.parkName)
                    .setText(R.id.tv_park_address, parkEntity.address);
        }
    }

    /**
     * The two payment rows act as a pair of radio buttons: each one sets payType, ticks its own
     * box and clears the other.
     */
    @OnClick({R.id.rl_alipay_payment, R.id.rl_weixin_payment, R.id.tv_purchase})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_alipay_payment:
                payType = 1; // 支付宝
                cbAlipay.setChecked(true);
                cbWeixin.setChecked(false);
                break;
            case R.id.rl_weixin_payment:
                payType = 2; // 微信支付
                cbAlipay.setChecked(false);
                cbWeixin.setChecked(true);
                break;
            case R.id.tv_purchase:
                submitPayment();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_ticket);
        ButterKnife.bind(this);
        // Registered before loading starts and unregistered in onDestroy, so PayEvents reach
        // onEvent only while this activity exists.
        EventBus.getDefault().register(this);

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PayEvent event) {
        // -1 marks "no message". Only codes -1 and -2 set a string, so any other non-zero code
        // passes silently.
        int stringResId = -1;
        switch (event.code) {
            // Code 0 leads to success: after a 300 ms delay the success screen opens and this
            // activity finishes, and the return skips the toast below.
            case 0:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppNavigator.openTicketPaySuccess();
                        finish();
                    }
                }, 300);
                return;
            case -1:
                stringResId = R.string.pay_happen_error;
                break;
            case -2:
                stringResId = R.string.pay_not_finish;
                break;
            default:
                break;
        }
        if (stringResId != -1) {
            ToastUtils.show(getString(stringResId));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume report this screen to the analytics page tracker as a pair.
        PageTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

}
