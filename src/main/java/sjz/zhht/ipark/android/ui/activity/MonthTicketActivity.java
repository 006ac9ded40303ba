/*
 * Lets the user pick one of three month-ticket kinds (city, area or park) and go on to buy it. The
 * choice lives in ticketType and is mirrored by the selected state of the three rows; the
 * agreement checkbox enables or disables the next button. Park and area tickets open their own
 * screens directly, while a city ticket is only allowed from the 26th of the month, when it
 * requests MONTH_TICKET_RULES and, on success, opens the pay screen with the first rule's id. The
 * result listener is registered in onResume and removed in onPause, so results are handled only
 * while the screen is in front.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.pagetype.PageTypeVo;
import sjz.zhht.ipark.android.ui.activity.pagetype.TicketParams;
import sjz.zhht.ipark.android.ui.util.LoadingDialog;
import sjz.zhht.ipark.android.ui.util.ToastUtil;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.logic.MonthTicketRequester;
import sjz.zhht.ipark.logic.entity.MonthTicketEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;

public class MonthTicketActivity extends BaseActivity{
    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.ll_city_ticket)
    LinearLayout llCityTicket;
    @BindView(R.id.ll_area_ticket)
    LinearLayout llAreaTicket;
    @BindView(R.id.ll_park_ticket)
    LinearLayout llParkTicket;
    @BindView(R.id.tv_know)
    TextView tvKnow;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.tv_quick_protocol)
    TextView tvQuickProtocol;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.fl_next)
    FrameLayout flNext;
    /**
     * Source of truth for the agreement: the checkbox and the next button are both set from it,
     * and it starts true so the button is enabled at first.
     */
    private boolean ticketAgreed = true;
    /**
     * Starts at -1 to match the city row that initData marks as selected.
     */
    private int ticketType = -1; // -1 城市月票，0 区域月票，1 车场月票
    private LoadingDialog loadingDialog;

    /**
     * Clears all three rows before one is marked, so exactly one row shows as selected.
     */
    private void resetTypeSelection() {
        llCityTicket.setSelected(false);
        llAreaTicket.setSelected(false);
        llParkTicket.setSelected(false);
    }

    private void purchaseMonthTicket() {
        // The dialog is dismissed at the start of onRequestResult.
        loadingDialog.showWithMessage("获取中...");
        MonthTicketEntity params=new MonthTicketEntity();
        // Sent as text, so a city ticket gives "-1"; only the else branch of the next-button case
        // calls this method.
        params.mtType=""+ticketType;
        MonthTicketRequester.getInstance(this).request(ApiConstants.ApiCodes.MONTH_TICKET_RULES, params, 121);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume; a result that arrives while the screen is paused is not handled
        // here.
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.MONTH_TICKET_RULES, this);
     }

    @Override
    protected void onResume() {
        super.onResume();
        EventManager.getInstance().register(ApiConstants.ApiCodes.MONTH_TICKET_RULES, this);
    }

    @Override
    public void onRequestResult(int apiCode, Object jsonObject, int responseCode) {
        super.onRequestResult(apiCode, jsonObject, responseCode);
        // Dismissed before the apiCode check, so any delivered result closes the dialog.
        loadingDialog.dismissLoading();
        if (apiCode == ApiConstants.ApiCodes.MONTH_TICKET_RULES) {
            if (responseCode == 0) {
                JSONArray list = JSON.parseObject(jsonObject.toString()).getJSONArray("info");
                // Only the first rule in "info" is used; its mtRuleId and the chosen type go to
                // the pay screen under "monthTicketVo". An empty list shows a toast saying no
                // tickets are on sale.
                if (!list.isEmpty()) {
                    JSONObject first = (JSONObject) list.get(0);
                    TicketParams params = new TicketParams();
                    params.ticketType = ticketType;
                    params.ruleId = first.getString("mtRuleId");
                    ARouter.getInstance().build("/AIpark/PayTicketActivity").a("monthTicketVo", params).navigation();
                } else {
                    ToastUtil.show(this, "暂无在售月票");
                }
            } else if (responseCode == 9999) {
                ToastUtil.show(this, jsonObject.toString());
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_month_ticket);
        // Binding must follow setContentView so the annotated views exist in the hierarchy.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Marks the city row to match the initial ticketType of -1, and syncs the checkbox and
        // button to ticketAgreed.
        llCityTicket.setSelected(true);
        cbCheck.setChecked(ticketAgreed);
        btnNext.setEnabled(ticketAgreed);
    }

    @Override
    protected void initView() {
        actionbar.setTitle("月票");
        // purchaseMonthTicket and onRequestResult both use this dialog, so it must be created
        // before either runs.
        loadingDialog = new LoadingDialog(this);
    }

    @OnClick({R.id.ll_city_ticket, R.id.ll_area_ticket, R.id.ll_park_ticket, R.id.tv_know, R.id.cb_check, R.id.tv_quick_protocol, R.id.btn_next})
    public void onClick(View view) {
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

            case R.id.tv_know:
                ARouter.getInstance().build("/AIpark/SpecialTicketActivity").navigation();
                break;

            case R.id.cb_check:
                // The flag is flipped and written back to the checkbox, so ticketAgreed decides
                // the checked state rather than the checkbox's own toggle.
                ticketAgreed = !ticketAgreed;
                cbCheck.setChecked(ticketAgreed);
                btnNext.setEnabled(ticketAgreed);
                break;

            case R.id.tv_quick_protocol:
                PageTypeVo pageTypeVo=new PageTypeVo();
                pageTypeVo.pageType=2;
                // Opens a bundled asset page with pageType 2, passed to ProtocolActivity as the
                // "pageTypeVo" extra.
                pageTypeVo.url="file:///android_asset/protocol/MonthTicketService.html";
                Intent intent=new Intent(MonthTicketActivity.this, ProtocolActivity.class);
                intent.putExtra("pageTypeVo", pageTypeVo);
                MonthTicketActivity.this.startActivity(intent);
                break;

            case R.id.btn_next:
                // This branch is reachable only while ticketAgreed is true, since the button is
                // disabled otherwise.
                if(ticketType==1){
                    ARouter.getInstance().build("/AIpark/ParkMonthTicketActivity").navigation();
                }else if(ticketType==0){
                    ARouter.getInstance().build("/AIpark/AreaTicketActivity").navigation();
                }else{
                    // City tickets for next month can be bought only from day 26 to the month's
                    // end: on the 25th a toast is shown and nothing is sent, on the 26th the rules
                    // request goes out.
                    int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    if (day < 26) {
                        ToastUtil.show(this, "请于26日到月末购买下月月票");
                        return;
                    }
                    purchaseMonthTicket();
                }
                break;
        }

    }
}
