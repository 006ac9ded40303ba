/*
 * Shows a paged list of area month tickets with pull-to-refresh and load-more. onCreate binds the
 * views, publishes the activity in the static instance field, wires the listeners, and then
 * initAdapter issues the first request. Every reload goes through loadTickets, which builds a
 * fresh request filtered to ticket type "0", sends the shared page counter, and merges the
 * response into tickets before handing the list to the adapter. Refresh resets page to firstPage
 * and load-more advances it by one. The error callback chooses which animation to close by looking
 * at the page number.
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.agent.PageTracker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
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
import sjz.zhht.ipark.android.ui.adapter.AreaTicketAdapter;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

/**
 * 区域月票
 */
@Route(path = "/AIpark/AreaTicketActivity")
public class AreaTicketActivity extends BaseActivity {
    /**
     * Assigned in onCreate, so it refers to the most recently created instance. It is public and
     * static, so code outside this class can reach the activity through it.
     */
    public static AreaTicketActivity instance;
    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loading)
    LoadingLayout mLoading;

    /**
     * firstPage is the index of the first page sent to the server, and page is the page last
     * requested. Both listeners and both callbacks share it.
     */
    private int firstPage = 1;
    private int page = firstPage;
    /**
     * Replaced by the response list on a first-page success. Later pages are appended to that
     * list.
     */
    private List<MonthTicketEntity> tickets = new ArrayList<>();
    private AreaTicketAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_ticket);
        ButterKnife.bind(this);
        instance = this;
        initViews();
        initAdapter();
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
        actionbar.setTitle(getString(R.string.area_ticket));

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The increment happens one second after the gesture, inside the runnable, so page
                // still holds the old value until the request is sent.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        loadTickets();
                    }
                }, 1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Going back to firstPage makes onSuccess replace the list rather than
                        // append to it.
                        page = firstPage;
                        loadTickets();
                    }
                }, 1000);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_decoration));
        mRecyclerView.addItemDecoration(itemDecoration);

        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry asks for the current page again without changing it.
                loadTickets();
            }
        });
    }

    private void initAdapter() {
        adapter = new AreaTicketAdapter();
        mRecyclerView.setAdapter(adapter);
        loadTickets();
    }

    private void loadTickets() {
        MonthTicketRequest ticketRequest = new MonthTicketRequest();
        // The value "0" matches the ticketType that MonthTicketActivity uses for this ticket kind
        // before it opens this screen.
        ticketRequest.mtType = "0"; // 查询区域月票
        apiService.getMonthTickets(ticketRequest, page).enqueue(new ApiCallback<RespData<MonthTicketResp>>() {

            @Override
            public void onError(Call<RespData<MonthTicketResp>> call, int errorCode, String message) {
                super.onError(call, errorCode, message);
                // Past the first page, this ends the load-more and steps page back unless the code
                // is -3. For example, page 2 fails with another code, page returns to 1, and the
                // next load-more requests 2 again. On the first page it ends the refresh instead.
                if (page > firstPage) {
                    if (errorCode != -3) {
                        page--;
                    }
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh();
                }
                // Code -3 also shows the error view on any page. Its retry button then requests
                // whatever page currently holds.
                if (errorCode == -3) {
                    mLoading.showError();
                }
            }

            @Override
            public void onSuccess(Call<RespData<MonthTicketResp>> call, Response<RespData<MonthTicketResp>> response) {
                mLoading.showContent();
                List<MonthTicketEntity> ticketEntities = response.body().data.info;
                if (page == firstPage) {
                    tickets = ticketEntities;
                    mRefreshLayout.finishRefresh();
                    // Turns load-more back on in case an earlier load reached the end of the data.
                    mRefreshLayout.setNoMoreData(false);
                } else {
                    tickets.addAll(ticketEntities);
                }

                // When no tickets have loaded at all, the empty view is shown and the adapter is
                // not updated.
                if (tickets.isEmpty()) {
                    mLoading.showEmpty();
                } else {
                    adapter.replaceData(tickets);
                    // The list is complete when the number of accumulated tickets equals the
                    // server's total. With a total of 12 and pages of 10, the second page brings
                    // the count to 12 and shows the end footer.
                    if (tickets.size() == response.body().total) {
                        // This sets a static field, so the text applies to every ClassicsFooter in
                        // the app.
                        ClassicsFooter.REFRESH_FOOTER_NOTHING = "加载到底了！";// 没有更多数据了
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }
}
