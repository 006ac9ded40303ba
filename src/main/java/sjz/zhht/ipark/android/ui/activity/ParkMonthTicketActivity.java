/*
 * Lists parking-lot month tickets (mtType "1") twenty per page, with a search box that filters by
 * ticket name. The first page loads in initData. The keyboard's search action resets to page one
 * and sends the search request, and load-more fetches the next page of whichever mode the
 * searching flag selects. Both request codes reply to onRequestResult, which replaces or extends
 * ticketList, updates the adapter and turns load-more on or off by comparing against the
 * requester's total count. ParkTicketAdapter renders each row and opens the ticket payment page
 * from its buy button.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.view.XListView;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.MonthTicketEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import android.view.ViewGroup;
import java.util.Calendar;
import com.alibaba.fastjson.JSONObject;
import sjz.zhht.ipark.android.ui.adapter.BaseListAdapter;
import sjz.zhht.ipark.android.ui.model.ChoiceItem;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.util.DateUtils;
import sjz.zhht.ipark.android.util.StringUtils;

@Route(path = "/AIpark/ParkMonthTicketActivity")
public class ParkMonthTicketActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.xlv_park_ticket)
    XListView xlvParkTicket;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_nonet)
    LinearLayout llNonet;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    private LoadingDialog loadingHelper;
    private ParkTicketAdapter ticketAdapter;

    /**
     * Rows collected so far: the first page's result replaces it and later pages append to it.
     */
    private JSONArray ticketList;
    private int firstPage = 1;
    private int pageNum = firstPage;
    /**
     * Twenty rows per page, sent as a string in MonthTicketEntity.
     */
    private String pageSize = "20";

    /**
     * The trimmed box text captured when search was pressed. Load-more reuses it, so editing the
     * box without pressing search again does not change later pages.
     */
    private String searchKeyword;
    /**
     * Set by searchMonthTickets and never cleared in this class, so after the first search every
     * load-more fetches search results.
     */
    private boolean searching = false;

    /**
     * Points to the most recently created instance, assigned in initLayout.
     */
    public static ParkMonthTicketActivity instance;

    private void initListView() {
        // Pull-down refresh is off, and load-more is switched on only by onRequestResult.
        xlvParkTicket.setPullRefreshEnable(false);
        xlvParkTicket.setPullLoadEnable(false);

        xlvParkTicket.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Incremented before sending, so the reply is appended rather than replacing
                // ticketList.
                pageNum++;
                if (searching) {
                    searchMonthTickets();
                } else {
                    requestMonthTickets();
                }
            }
        });
    }

    private void requestMonthTickets() {
        MonthTicketEntity monthTicketEntity = new MonthTicketEntity();
        // The same type value goes into both the list request and the search request.
        monthTicketEntity.mtType = "1";
        monthTicketEntity.pageNum = "" + pageNum;
        monthTicketEntity.pageSize = pageSize;
        // The reply reaches onRequestResult under MONTH_TICKET_LIST.
        HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.MONTH_TICKET_LIST, monthTicketEntity, 121);
    }

    private void searchMonthTickets() {
        // Entering search mode here makes onLoadMore keep paging through search results.
        searching = true;
        MonthTicketEntity monthTicketEntity = new MonthTicketEntity();
        // Identical to requestMonthTickets apart from the mtName keyword and the request code.
        monthTicketEntity.mtName = searchKeyword;
        monthTicketEntity.mtType = "1";
        monthTicketEntity.pageNum = "" + pageNum;
        monthTicketEntity.pageSize = pageSize;
        HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.SEARCH_TICKET_LIST, monthTicketEntity, 125);
    }

    private void stopLoading() {
        xlvParkTicket.stopRefresh();
        xlvParkTicket.stopLoadMore();
    }

    private void showNoNet() {
        xlvParkTicket.setVisibility(View.GONE);
        llNonet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestResult(int requestCode, Object result, int type) {
        super.onRequestResult(requestCode, result, type);
        // One handler serves both codes because they share ticketList and pageNum.
        if (requestCode == ApiConstants.ApiCodes.MONTH_TICKET_LIST
                || requestCode == ApiConstants.ApiCodes.SEARCH_TICKET_LIST) {
            //车场月票列表结果
            loadingHelper.dismiss();
            stopLoading();

            if (type == 0) {
                // A success hides the no-network layout that showNoNet may have shown and brings
                // the list back.
                llNonet.setVisibility(View.GONE);
                xlvParkTicket.setVisibility(View.VISIBLE);
                JSONArray list = JSON.parseObject(result.toString()).getJSONArray("info");
                if (pageNum == firstPage) {
                    ticketList = list;
                } else {
                    ticketList.addAll(list);
                }
                ticketAdapter.setData(ticketList);
                // Paging ends when the collected rows equal the requester's total. For example, a
                // total of 45 ends after the third page (20 + 20 + 5).
                if (ticketList.size() == HttpRequester.getInstance(context).getTotalCount()
                        || ticketList.size() == HttpRequester.getInstance(context).getTotalCount()) {
                    //加载完成
                    xlvParkTicket.hideFooter();
                    xlvParkTicket.setPullLoadEnable(false);
                } else {
                    xlvParkTicket.showFooter();
                    xlvParkTicket.setPullLoadEnable(true);
                }
                // An empty result shows the empty-state layout and hides the footer.
                if (ticketList.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    xlvParkTicket.hideFooter();
                }
            } else if (type == 408) {
                showNoNet();
            } else if (type == 9999) {
                ToastUtils.show(this, result.toString());
            }
            // After a failure, a later page is rolled back so the next load-more requests the same
            // page again; pageNum never drops below firstPage. The rollback comes after the
            // branches above, which do not read pageNum on failure.
            if (type != 0 && pageNum > firstPage) {
                pageNum--;
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_park_month_ticket);
        ButterKnife.bind(this);
        // Overwritten each time a new instance lays itself out.
        instance = this;

    }

    @Override
    protected void initData() {

        // Both codes are registered before the first request and removed in onDestroy.
        EventManager.getInstance().register(ApiConstants.ApiCodes.MONTH_TICKET_LIST, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.SEARCH_TICKET_LIST, this);

        initListView();
        ticketList = new JSONArray();
        ticketAdapter = new ParkTicketAdapter(this);
        xlvParkTicket.setAdapter(ticketAdapter);

        // Relies on loadingHelper having been created in initActionBar.
        loadingHelper.show();
        requestMonthTickets();
    }

    @Override
    protected void initActionBar() {
        // Created here because initData shows it, so this hook has to run first.
        loadingHelper = new LoadingDialog(this);
        actionbar.setTitle("车场月票");
        etSearch.setOnEditorActionListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.MONTH_TICKET_LIST, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.SEARCH_TICKET_LIST, this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean consumed = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //点击了搜索按钮
            InputMethodManager imm = (InputMethodManager)
                    etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden using the focused view's window token, so a view must have
            // focus at this point.
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // Reset before the request, so the reply replaces whatever rows were listed, including
            // earlier non-search pages.
            pageNum = firstPage;
            loadingHelper.show("搜索中...");
            searchKeyword = etSearch.getText().toString().trim();
            searchMonthTickets();
            consumed = true;
        }
        // Returns true only for the search action, leaving other editor actions to their default
        // handling.
        return consumed;
    }

    /**
     * The month tickets (JSON rows) in the list: name, validity, price; "buy" opens the payment
     * page of the ticket's rule from the 26th of the month on.
     */
    static class ParkTicketAdapter extends BaseListAdapter {

        ParkTicketAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when available, but the child views are looked up on every
            // bind because there is no holder. The inflater comes from BaseListAdapter.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_area_ticket, parent, false);
            }
            final JSONObject ticket = (JSONObject) getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_ticket_name)).setText(ticket.getString("mtName"));
            // The area label of the shared item_area_ticket layout is hidden for these rows.
            convertView.findViewById(R.id.tv_area).setVisibility(View.GONE);
            ((TextView) convertView.findViewById(R.id.tv_vaild_time)).setText(String.format("有效期 :  %s-%s",
                    DateUtils.reformat(ticket.getString("startTime"), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"),
                    DateUtils.reformat(ticket.getString("endTime"), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")));
            ((TextView) convertView.findViewById(R.id.tv_price)).setText(String.format("¥ %s /月", StringUtils.formatMoney(ticket.getString("price"))));
            // The listener is replaced on every bind so that it refers to this row's ticket.
            convertView.findViewById(R.id.tv_purchase).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the device's date: on days 1 to 25 it shows a toast and stops. For
                    // example, nothing opens on the 25th, while from the 26th to the end of the
                    // month it continues.
                    if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) < 26) {
                        ToastUtils.show("请于26日到月末购买下月月票");
                        return;
                    }
                    // Passes a ChoiceItem with id 1 and the ticket's mtRuleId as its name to the
                    // payment page.
                    ChoiceItem data = new ChoiceItem();
                    data.id = 1;
                    data.name = ticket.getString("mtRuleId");
                    AppNavigator.openPayTicket(data);
                }
            });
            return convertView;
        }
    }
}
