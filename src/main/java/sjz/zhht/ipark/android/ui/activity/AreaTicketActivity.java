/*
 * Shows a paged, pull-to-refresh list of month tickets. initData registers the activity for
 * MONTH_TICKET_LIST events, shows the loading dialog and asks for the first page. A refresh goes
 * back to page 1 and load-more asks for the next page. Every answer arrives in onResponse, which
 * merges the page into ticketList, hands the list to the adapter and decides whether more pages
 * remain. The event registration is dropped in onDestroy.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.adapter.AreaTicketAdapter;
import sjz.zhht.ipark.android.ui.util.LoadingDialog;
import sjz.zhht.ipark.android.ui.util.ToastUtil;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.view.XListView;
import sjz.zhht.ipark.logic.MonthTicketRequester;
import sjz.zhht.ipark.logic.entity.MonthTicketEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants.ApiCodes;

public class AreaTicketActivity extends BaseActivity {

    public static AreaTicketActivity instance = null;

    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.xlv_area_ticket)
    XListView xlvAreaTicket;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_nonet)
    LinearLayout llNonet;

    private LoadingDialog loadingDialog;

    private JSONArray ticketList;
    private AreaTicketAdapter ticketAdapter;

    private int firstPage = 1;
    /**
     * The page to request next; it starts at 1, and onResponse rolls it back when a load-more
     * fails.
     */
    private int pageNum = firstPage;
    private String pageSize = "10";

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_area_ticket);
        ButterKnife.bind(this);
        instance = this;
    }

    @Override
    protected void initData() {
        EventManager.getInstance().register(ApiCodes.MONTH_TICKET_LIST, this);
        ticketList = new JSONArray();
        initListView();
        ticketAdapter = new AreaTicketAdapter(this);
        xlvAreaTicket.setAdapter(ticketAdapter);
        // loadingDialog is created in initTitle, so initTitle must already have run; any
        // MONTH_TICKET_LIST response dismisses the dialog.
        loadingDialog.show();
        requestTickets();
    }

    @Override
    protected void initTitle() {
        actionbar.setTitle("区月票");
        loadingDialog = new LoadingDialog(this);
    }

    private void initListView(){
        xlvAreaTicket.setPullRefreshEnable(true);
        // Load-more stays off until a response shows that more tickets exist than are loaded.
        xlvAreaTicket.setPullLoadEnable(false);
        xlvAreaTicket.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                pageNum = firstPage;
                requestTickets();
            }

            @Override
            public void onLoadMore() {
                pageNum = pageNum + 1;
                requestTickets();
            }
        });
    }

    private void requestTickets(){
        MonthTicketEntity entity = new MonthTicketEntity();
        entity.mtType = "0";
        entity.pageNum = "" + pageNum;
        entity.pageSize = pageSize;
        MonthTicketRequester.getInstance(this).request(ApiCodes.MONTH_TICKET_LIST, entity, 121);
    }

    private void stopListRefresh() {
        xlvAreaTicket.stopRefresh();//将上拉加载和下拉刷新都关闭
        xlvAreaTicket.stopLoadMore();
    }

    private void showNoNetwork(){
        xlvAreaTicket.setVisibility(View.GONE);
        llNonet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(int apiCode, Object obj, int state) {
        super.onResponse(apiCode, obj, state);
        if (apiCode == ApiCodes.MONTH_TICKET_LIST) {
            loadingDialog.dismiss();
            stopListRefresh();
            // Undoes the increment from onLoadMore when that page fails, e.g. a failed page 3
            // leaves pageNum at 2, so the next load-more asks for page 3 again.
            if (state != 0 && pageNum > firstPage){
                pageNum = pageNum - 1;
            }
            if (state == 0){
                JSONArray list = JSON.parseObject(obj.toString()).getJSONArray("info");
                // Page 1 replaces the whole list, so a refresh drops older rows, and later pages
                // are appended.
                if (pageNum == firstPage){
                    ticketList = list;
                }else{
                    ticketList.addAll(list);
                }
                // The rows held are then compared with the total the requester reports; e.g. a
                // total of 23 with pageSize 10 keeps load-more on after pages 1 and 2 (10 and 20
                // rows) and turns it off once page 3 brings the count to 23.
                ticketAdapter.setData(ticketList);
                // 已加载全部数据时关闭上拉加载
                if (ticketList.size() == MonthTicketRequester.getInstance(context).getTotal()){
                    xlvAreaTicket.markAllLoaded();
                    xlvAreaTicket.setPullLoadEnable(false);
                }else{
                    xlvAreaTicket.markMoreToLoad();
                    xlvAreaTicket.setPullLoadEnable(true);
                }
                if (ticketList.size() > 0){
                    llEmpty.setVisibility(View.GONE);
                }else{
                    llEmpty.setVisibility(View.VISIBLE);
                    xlvAreaTicket.markAllLoaded();
                }
            }else if (state == 408){
                // State 408 swaps the list for the no-network panel, and 9999 shows the response
                // text as a toast. Any other failure state only closes the dialog, stops the
                // indicators and adjusts the page number.
                showNoNetwork();
            }else if (state == 9999){
                ToastUtil.show(this, obj.toString());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(ApiCodes.MONTH_TICKET_LIST, this);
    }
}
