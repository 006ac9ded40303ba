/*
 * Shows the purchase screen for one monthly ticket and runs its payment. Setup reads the
 * TicketParams extra and sends the rule and plate queries, plus the use-area query when the ticket
 * type is 1. Every result comes back through onResponse, keyed by API code. The rule response
 * fills the price and dates and sets money, and the plate response fills the spinner that sets
 * plateNumber. The pay button sends payType, money, plateNumber and the rule id. An Alipay payment
 * completes in a PayCallback, a WeChat payment completes in an EventBus PayEvent handled by
 * onEvent, and on success both open the success screen and close this one.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.common.util.DateFormatter;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.pagetype.PayEvent;
import sjz.zhht.ipark.android.ui.activity.pagetype.TicketParams;
import sjz.zhht.ipark.android.ui.adapter.MonthAreaAdapter;
import sjz.zhht.ipark.android.ui.pay.PayManager;
import sjz.zhht.ipark.android.ui.callback.PayCallback;
import sjz.zhht.ipark.android.ui.util.LoadingDialog;
import sjz.zhht.ipark.android.ui.util.MoneyFormatter;
import sjz.zhht.ipark.android.ui.util.ToastUtil;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.widget.ScrollContainListView;
import sjz.zhht.ipark.logic.MonthRuleProtocol;
import sjz.zhht.ipark.logic.PayProtocol;
import sjz.zhht.ipark.logic.PlateProtocol;
import sjz.zhht.ipark.logic.UseAreaProtocol;
import sjz.zhht.ipark.logic.entity.MonthTicketEntity;
import sjz.zhht.ipark.logic.entity.TicketPayEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants.ApiCodes;

/**
 * 购买月票
 */
public class PayTicketActivity extends BaseActivity {


    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_ticket_name)
    TextView tvTicketName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.rl_alipay_payment)
    RelativeLayout rlAlipayPayment;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.rl_weixin_payment)
    RelativeLayout rlWeixinPayment;
    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.tv_wait_money)
    TextView tvWaitMoney;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_no_cars)
    TextView tvNoCars;
    @BindView(R.id.spinner)
    AppCompatSpinner spinner;
    @BindView(R.id.lv_use_area)
    ScrollContainListView lvUseArea;
    @BindView(R.id.ll_use_area)
    LinearLayout llUseArea;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.fl_next)
    FrameLayout flNext;

    /**
     * Input from the launching Intent; initData reads its mtRuleId and type, so the extra must be
     * present when this screen starts.
     */
    private TicketParams monthTicketVo;
    private MonthAreaAdapter monthAreaAdapter;
    private String plateNumber;
    /**
     * Holds "1" for Alipay or "2" for WeChat; the PAY_TICKET branch of onResponse picks the
     * payment SDK by this value.
     */
    private String payType;//支付方式
    /**
     * Price string from the rule response, shown on screen and sent unchanged in pay(); it stays
     * null until that response arrives with reason 0.
     */
    private String money;
    /**
     * Created in initView and handed to PayManager when a WeChat payment starts.
     */
    private IWXAPI wxApi;

    private LoadingDialog loadingDialog;
    /**
     * Shared request body for the three queries; only mtRuleId is set before they are sent.
     */
    private MonthTicketEntity monthTicketEntity;
    private PayManager payManager;

    /**
     * Views must be bound before any field is used, and the EventBus registration is what lets
     * onEvent receive PayEvent; onDestroy undoes it.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay_ticket);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initData() {
        payManager = PayManager.getInstance();
        monthTicketVo = (TicketParams) getIntent().getSerializableExtra("monthTicketVo");
        monthTicketEntity = new MonthTicketEntity();
        monthTicketEntity.mtRuleId = monthTicketVo.mtRuleId;
        // loadingDialog is created in initListeners, so this call needs that method to have run
        // first; onResponse dismisses the dialog on the first response of any code rather than
        // waiting for all queries.
        loadingDialog.show();
        queryMonthTicketRule();
        queryPlates();
        // Only type 1 tickets list their use areas; for other types the adapter stays null and
        // QUERY_USE_AREAS is never requested.
        if (monthTicketVo.type == 1) {
            monthAreaAdapter = new MonthAreaAdapter(this);
            lvUseArea.setAdapter(monthAreaAdapter);
            queryUseAreas();
        }
    }

    @Override
    protected void initListeners() {
        // These four codes route their responses to onResponse; each registration is paired with
        // an unregister in onDestroy.
        EventManager.getInstance().register(ApiCodes.QUERY_MONTH_RULE, this);
        EventManager.getInstance().register(ApiCodes.QUERY_PLATES, this);
        EventManager.getInstance().register(ApiCodes.QUERY_USE_AREAS, this);
        EventManager.getInstance().register(ApiCodes.PAY_TICKET, this);
        loadingDialog = new LoadingDialog(this);
        actionbar.setTitle("购买月票");
        // WeChat is the default method, so the box is checked and payType is "2", the same state a
        // click on the WeChat row produces.
        cbWeixin.setChecked(true);
        payType = "2";
    }

    /**
     * Casts each array entry to String and fills an ArrayAdapter for the spinner; an entry that is
     * not a String throws ClassCastException, and the offset of 200 shifts the drop-down sideways.
     */
    private void initPlateSpinner(JSONArray entries) {
        List<String> plateNumbers = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            plateNumbers.add((String) entries.get(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_select_item, plateNumbers);
        adapter.setDropDownViewResource(R.layout.spinner_drop);
        spinner.setDropDownHorizontalOffset(200);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // plateNumber changes only here, reading the selected item rather than the
                // position, so pay() sends whatever plate this callback last stored.
                plateNumber = (String) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void queryMonthTicketRule() {
        // Each query sends the shared entity, and its result returns to onResponse under the same
        // API code.
        MonthRuleProtocol.getInstance(this).request(ApiCodes.QUERY_MONTH_RULE, monthTicketEntity, 122);
    }

    private void queryPlates() {
        PlateProtocol.getInstance(this).request(ApiCodes.QUERY_PLATES, monthTicketEntity, 123);
    }

    private void queryUseAreas() {
        UseAreaProtocol.getInstance(this).request(ApiCodes.QUERY_USE_AREAS, monthTicketEntity, 124);
    }

    /**
     * Builds the request from current state: for example, with Alipay selected, price "100" and a
     * plate chosen, it sends type "1", money "100", that plate and the ticket's rule id. The
     * dialog stays up until the PAY_TICKET response.
     */
    private void pay() {
        loadingDialog.show("支付中...");
        TicketPayEntity ticketPayEntity = new TicketPayEntity();
        ticketPayEntity.type = this.payType;
        ticketPayEntity.money = this.money;
        ticketPayEntity.plateNumber = this.plateNumber;
        ticketPayEntity.mtRuleId = this.monthTicketVo.mtRuleId;
        PayProtocol.getInstance(this).request(ApiCodes.PAY_TICKET, ticketPayEntity, 126);
    }

    private void openPaySuccess() {
        // Passes the ticket type and an enterType value naming this screen to the success
        // activity; both callers finish this activity right after.
        Intent successIntent = new Intent(PayTicketActivity.this, PaySuccessActivityNew.class);
        successIntent.putExtra("monthTicketType", monthTicketVo.type);
        successIntent.putExtra("enterType", "PayTicketActivity");
        startActivity(successIntent);
    }

    @Override
    public void onResponse(int apiCode, Object responseBody, int reason) {
        super.onResponse(apiCode, responseBody, reason);
        // Every response, whether it succeeded or not, dismisses the loading dialog first.
        loadingDialog.dismiss();

        // Within each code, reason 0 parses responseBody as JSON, reason 9999 shows the body text
        // as a toast, and any other reason is ignored.
        if (apiCode == ApiCodes.QUERY_MONTH_RULE) {
            if (reason == 0) {
                // The content stays hidden until the rule has loaded.
                scrollView.setVisibility(View.VISIBLE);
                JSONObject jsonObject = JSON.parseObject(responseBody.toString());
                JSONObject object = jsonObject.getJSONObject("MonthlyTicketRuleVO");
                this.money = object.getString("price");
                tvPrice.setText(money);
                tvTicketName.setText(object.getString("mtName"));
                // Both times arrive with date and time and are shown with the time part dropped.
                String start = DateFormatter.format(object.getString("startTime"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                String end = DateFormatter.format(object.getString("endTime"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                tvStartTime.setText(start);
                tvEndTime.setText(end);
                // tvPrice shows the raw string, while the amount due goes through MoneyFormatter
                // and gets a yuan sign prefix.
                tvWaitMoney.setText("¥ " + MoneyFormatter.format(money));
            } else if (reason == 9999) {
                ToastUtil.show(PayTicketActivity.this, responseBody.toString());
            }
        } else if (apiCode == ApiCodes.QUERY_PLATES) {
            if (reason == 0) {
                JSONObject jsonObject = JSON.parseObject(responseBody.toString());
                JSONArray plates = jsonObject.getJSONArray("info");
                // An empty plate list disables paying and shows the no-cars hint; the spinner is
                // filled only when at least one plate exists.
                tvPay.setEnabled(!plates.isEmpty());
                tvNoCars.setVisibility(plates.isEmpty() ? View.VISIBLE : View.GONE);
                if (!plates.isEmpty()) {
                    initPlateSpinner(plates);
                }
            } else if (reason == 9999) {
                ToastUtil.show(PayTicketActivity.this, responseBody.toString());
            }
        } else if (apiCode == ApiCodes.QUERY_USE_AREAS) {
            if (reason == 0) {
                JSONObject jsonObject = JSON.parseObject(responseBody.toString());
                JSONArray entryList = jsonObject.getJSONArray("info");
                // The area section hides when the list is empty; monthAreaAdapter exists here
                // because this query is sent only for type 1 tickets.
                llUseArea.setVisibility(entryList.isEmpty() ? View.GONE : View.VISIBLE);
                monthAreaAdapter.setData(entryList);
            } else if (reason == 9999) {
                ToastUtil.show(PayTicketActivity.this, responseBody.toString());
            }
        } else if (apiCode == ApiCodes.PAY_TICKET) {
            if (reason == 0) {
                JSONObject obj = JSON.parseObject(responseBody.toString());
                // paymentConfig carries the provider data: Alipay needs only its order string,
                // while WeChat takes the whole object.
                JSONObject paymentConfig = obj.getJSONObject("paymentConfig");

                if (payType.equals("1")) {
                    String order = paymentConfig.getString("order");
                    // Alipay reports through this callback: success opens the success screen and
                    // closes this one, while cancel shows an error toast and keeps the user here
                    // to retry.
                    payManager.payAlipay(PayTicketActivity.this, order, new PayCallback() {
                        @Override
                        public void onSuccess() {
                            openPaySuccess();
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            ToastUtil.showError(context, getString(R.string.pay_cancle));
                        }
                    });

                } else if (payType.equals("2")) {
                    // The WeChat result does not come back here; it arrives later as a PayEvent in
                    // onEvent.
                    payManager.payWeixin(PayTicketActivity.this, wxApi, paymentConfig);
                }
            } else if (reason == 9999) {
                ToastUtil.show(PayTicketActivity.this, responseBody.toString());
            }
        }
    }

    @OnClick({R.id.rl_alipay_payment, R.id.rl_weixin_payment, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_alipay_payment:
                payType = "1";
                cbAlipay.setChecked(true);
                cbWeixin.setChecked(false);
                break;
            case R.id.rl_weixin_payment:
                payType = "2";
                cbAlipay.setChecked(false);
                cbWeixin.setChecked(true);
                break;
            case R.id.tv_pay:
                pay();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping the EventBus and EventManager registrations stops responses and PayEvents from
        // reaching this activity after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventManager.getInstance().unregister(ApiCodes.QUERY_MONTH_RULE, this);
        EventManager.getInstance().unregister(ApiCodes.QUERY_PLATES, this);
        EventManager.getInstance().unregister(ApiCodes.QUERY_USE_AREAS, this);
        EventManager.getInstance().unregister(ApiCodes.PAY_TICKET, this);
    }

    /**
     * Handles the WeChat result: code 0 waits 300 ms, then opens the success screen and finishes;
     * -2 shows the pay_cancle text; -1 shows the pay_error text; any other code is ignored.
     */
    public void onEvent(PayEvent event) {
        switch (event.code) {
            case 0:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openPaySuccess();
                        finish();
                    }
                }, 300);
                break;
            case -2:
                ToastUtil.show(context, getString(R.string.pay_cancle));
                break;
            case -1:
                ToastUtil.show(context, getString(R.string.pay_error));
                break;
            default:
                break;
        }
    }
}
