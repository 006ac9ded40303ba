/*
 * Shows a success screen whose title and visible panel depend on the "enterType" extra: wallet
 * recharge, invoice application, payment or monthly-ticket purchase. When the user leaves, the
 * screen closes and notifies or reopens the screen that led to it. initData reads the extras once,
 * and goBack branches on the same enterType. goBack is reached from the action bar's back action,
 * the sure button and the back key. For payments it posts DownloadEvent, GovPayEvent or
 * InvoiceEvent over EventBus, and the InvoiceEvent makes PayArrearsActivity reload its first page.
 * The EventBus registration made in initLayout is removed in onDestroy.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.pagetype.ArrearsEvent;
import sjz.zhht.ipark.android.ui.activity.pagetype.InvoiceEvent;
import sjz.zhht.ipark.android.ui.fragment.event.DownloadEvent;
import sjz.zhht.ipark.android.ui.fragment.event.GovPayEvent;
import sjz.zhht.ipark.android.ui.view.ActionBar;

public class PaySuccessActivityNew extends BaseActivity {
    /**
     * Only "toB" changes the layout, showing tvTipB; goBack uses all three values to choose which
     * event to post.
     */
    private String type;// toB toG toGDetail
    private int pageType;// 1 或 2
    private String enterType;
    private int monthTicketType;

    @BindView(R.id.ll_recharge_success)
    LinearLayout llRechargeSuccess;
    @BindView(R.id.ll_pay_success)
    LinearLayout llPaySuccess;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.action_success)
    ActionBar actionSuccess;
    @BindView(R.id.ll_success_submit)
    LinearLayout llSuccessSubmit;
    @BindView(R.id.tv_tip_b)
    TextView tvTipB;
    @BindView(R.id.ll_zhifu_success)
    LinearLayout llZhifuSuccess;
    @BindView(R.id.ll_purchase_success)
    LinearLayout llPurchaseSuccess;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pay_success_new);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        pageType = getIntent().getIntExtra("pageType", 0);
        enterType = getIntent().getStringExtra("enterType");
        // The defaults, 0 for pageType and -1 for monthTicketType, match none of the branches that
        // read them, so nothing extra is closed or reopened.
        monthTicketType = getIntent().getIntExtra("monthTicketType", -1);
        if (!TextUtils.isEmpty(enterType)) {
            if (enterType.equals("WalletActivity")) {// 充值成功
                actionBar.setTitle(getString(R.string.recharge_success));
                llRechargeSuccess.setVisibility(View.VISIBLE);
            } else if (enterType.equals("InvoiceInfoActivity")) {// 发票申请
                actionBar.setTitle(getString(R.string.submit_success));
                llSuccessSubmit.setVisibility(View.VISIBLE);
            } else if (enterType.equals("SettlementActivity")
                    || enterType.equals("ParkingPayActivity")) {// 缴费成功
                actionBar.setTitle(getString(R.string.jiaofei));
                llPaySuccess.setVisibility(View.VISIBLE);
                // The extra tip appears only for the "toB" payment type; any other or missing type
                // hides it.
                if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "toB")) {
                    tvTipB.setVisibility(View.VISIBLE);
                } else {
                    tvTipB.setVisibility(View.GONE);
                }
            } else if (enterType.equals("PayTicketActivity")) {// 购买月票
                actionBar.setTitle(getString(R.string.purchase_success));
                llPurchaseSuccess.setVisibility(View.VISIBLE);
                // A value of 0 closes the area ticket screen and 1 closes the park month ticket
                // screen, each through its static instance, which must be set at this point.
                if (monthTicketType == 0) {
                    sjz.zhht.ipark.android.ui.activity.monthticket.AreaTicketActivity.instance.finish();
                } else if (monthTicketType == 1) {
                    ParkMonthTicketActivity.instance.finish();
                }
            }
        }
    }

    @Override
    protected void initView() {
        actionBar = (ActionBar) findViewById(R.id.action_success);
        actionBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

    @OnClick(R.id.btn_sure)
    public void onClick() {
        goBack();
    }

    private void goBack() {
        if (!TextUtils.isEmpty(enterType)) {
            if (enterType.equals("WalletActivity")) {
                finish();
            } else if (enterType.equals("ParkingPayActivity")) {

                // For payments from ParkingPayActivity, the type picks which listening screen is
                // told to refresh before this one closes.
                if (TextUtils.equals(type, "toB")) {//toB、toG、toGDetail
                    EventBus.getDefault().post(new DownloadEvent("event"));
                } else if (TextUtils.equals(type, "toG")) {
                    EventBus.getDefault().post(new GovPayEvent("event"));
                } else if (TextUtils.equals(type, "toGDetail")) {
                    EventBus.getDefault().post(new InvoiceEvent("event"));
                }
                finish();
            } else if (enterType.equals("InvoiceInfoActivity")) {
                // A value of 1 targets the invoice list and 2 the monthly invoice screen. The old
                // instance is finished and a new one started, so the list shows the new
                // application; any other pageType just closes this screen.
                if (pageType == 1) {
                    InvoiceListActivity.instance.finish();
                    startActivity(new Intent(this, InvoiceListActivity.class));
                } else if (pageType == 2) {
                    MonthlyInvoiceActivity.instance.finish();
                    startActivity(new Intent(this, MonthlyInvoiceActivity.class));
                }
                finish();
            } else if (enterType.equals("SettlementActivity")) {
                // PayArrearsActivity handles this event by reloading arrears from the first page.
                EventBus.getDefault().post(new InvoiceEvent("event"));
                finish();
            } else if (enterType.equals("PayTicketActivity")) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives the class an onEvent method, which greenrobot EventBus 2 requires of every registered
     * subscriber; the event itself is ignored.
     */
    public void onEvent(ArrearsEvent event) {
    }
}
