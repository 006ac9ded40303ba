/*
 * Lets the user pick a month-ticket type (city, area or park), accept the service agreement, and
 * continue. onClicked handles every tap. The type rows keep exactly one row selected and set
 * ticketType, and the agreement toggle enables or disables the next button. On next, the park and
 * area types open their own list screens. The city type first checks the day of the month and then
 * calls purchaseTicket, which requests the first page of tickets and opens payment with the first
 * ticket's rule id.
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.request.MonthTicketRequest;
import sjz.zhht.ipark.android.entity.response.MonthTicketResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.MonthTicketEntity;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.model.ChoiceItem;
import sjz.zhht.ipark.android.ui.model.SelectItem;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.util.ToastUtils;

import com.analytics.agent.PageTracker;

/**
 * 月票
 */
@Route(path = "/AIpark/MonthTicketActivity")
public class MonthTicketActivity extends BaseActivity {
    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.ll_city_ticket)
    LinearLayout llCityTicket;// 同城月票
    @BindView(R.id.ll_area_ticket)
    LinearLayout llAreaTicket; // 区域月票
    @BindView(R.id.ll_park_ticket)
    LinearLayout llParkTicket; // 园区月票
    @BindView(R.id.tv_check)
    TextView tvCheck;// 同意协议
    @BindView(R.id.tv_next)
    TextView tvNext; // 下一步

    /**
     * Starts true, so the next button is enabled at launch. Each tap on tv_check flips this value
     * and enables or disables next to match.
     */
    private boolean agreed = true;// 是否同意协议
    /**
     * Sent to the server as a string and compared again when next is pressed.
     */
    private int ticketType = -1; // -1. 同城月票 0. 区域月票 1. 园区月票
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_ticket);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    private void initViews() {
        actionbar.setTitle(getString(R.string.monthticket));
        // Created once here and reused for every purchase request.
        loadingDialog = new LoadingDialog(this);

        // Pre-selects the city row to match the default ticketType of -1.
        llCityTicket.setSelected(true);
        tvCheck.setSelected(agreed);
        tvNext.setEnabled(agreed);
    }

    /**
     * Called before each type selection so that only the newly tapped row stays selected.
     */
    private void resetTypeSelection() {
        llCityTicket.setSelected(false);
        llAreaTicket.setSelected(false);
        llParkTicket.setSelected(false);
    }

    private void purchaseTicket() {
        loadingDialog.show();
        MonthTicketRequest ticketRequest = new MonthTicketRequest();
        // String concatenation turns -1 into "-1". This method is reached only from the city
        // branch, so -1 is always the value sent.
        ticketRequest.mtType = ticketType + ""; // 查询同城月票
        // Only page 1 is requested, and only its first ticket is used.
        apiService.getMonthTickets(ticketRequest, 1).enqueue(new ApiCallback<RespData<MonthTicketResp>>() {

            @Override
            public void onFinish() {
                // Closes the dialog opened at the start of purchaseTicket.
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<RespData<MonthTicketResp>> call, Response<RespData<MonthTicketResp>> response) {
                List<MonthTicketEntity> tickets = response.body().data.info;
                // An empty list shows a toast saying no tickets are on sale and opens nothing.
                if (tickets.isEmpty()) {
                    ToastUtils.show("暂无在售月票");
                    return;
                }
                MonthTicketEntity ticketEntity = tickets.get(0);
                ChoiceItem choiceItem = new ChoiceItem();
                // The payment screen receives the type as id and the first ticket's rule id as
                // name.
                choiceItem.id = ticketType;
                choiceItem.name = ticketEntity.mtRuleId;
                AppNavigator.openPayTicket(choiceItem);
            }
        });
    }

    @OnClick({R.id.ll_city_ticket, R.id.ll_area_ticket, R.id.ll_park_ticket, R.id.tv_check, R.id.tv_next, R.id.tv_quick_protocol, R.id.tv_know})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_city_ticket:
                resetTypeSelection();
                llCityTicket.setSelected(true);
                ticketType = -1;
                break;
            case R.id.ll_area_ticket:
                resetTypeSelection();
                llAreaTicket.setSelected(true);
                ticketType = 0;
                break;
            case R.id.ll_park_ticket:
                resetTypeSelection();
                llParkTicket.setSelected(true);
                ticketType = 1;
                break;
            case R.id.tv_check:
                agreed = !agreed;
                tvCheck.setSelected(agreed);
                tvNext.setEnabled(agreed);
                break;
            case R.id.tv_quick_protocol:
                // The agreement page is an HTML file bundled in the app's assets. It is passed
                // with code 2 to the protocol screen.
                SelectItem selectItem = new SelectItem();
                selectItem.code = 2;
                selectItem.label = "file:///android_asset/protocol/MonthTicketService.html";
                AppNavigator.openProtocol(selectItem);
                break;
            case R.id.tv_next:
                // Park and area tickets go straight to their list screens. Only the city type is
                // checked against the date.
                if (ticketType == 1) {
                    AppNavigator.openParkTicket();
                } else if (ticketType == 0) {
                    AppNavigator.openAreaTicket();
                } else {
                    // Uses the device's default calendar. On days 1 to 25 a toast asks the user to
                    // buy between the 26th and the end of the month, and the break skips the
                    // purchase. On the 15th the toast appears, and on the 28th purchaseTicket
                    // runs.
                    if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) < 26) {
                        ToastUtils.show("请于26日到月末购买下月月票");
                        break;
                    }
                    purchaseTicket();
                }
                break;
            case R.id.tv_know:
                // tv_know opens the special-ticket screen.
                AppNavigator.openSpecialTicket();
                break;
        }
    }
}
