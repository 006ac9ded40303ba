/*
 * Shows a paged list of tickets of type "1" and lets the user search it by name. onCreate binds
 * the views, then initViews wires the refresh, load-more, search and retry listeners, and initData
 * installs the adapter and asks for the first page. The adapter must exist before any response
 * arrives, because showTickets writes to it. loadTickets and searchTickets both read the shared
 * currentPage and pass results to showTickets, which replaces the list on the first page and
 * appends on later ones. Once a search has run, the searching flag sends every later refresh and
 * load-more to the search request.
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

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
import sjz.zhht.ipark.android.ui.adapter.ParkTicketAdapter;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

@Route(path = "/AIpark/ParkTicketActivity")
public class ParkTicketActivity extends BaseActivity {

    /**
     * Points at the most recently created instance; it is assigned in onCreate.
     */
    public static ParkTicketActivity instance;

    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loading)
    LoadingLayout mLoading;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Shown only for searches started from the keyboard and dismissed in the search callback's
     * onFinish; loadTickets never shows it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Page number the server uses for the first page. Comparing against it decides whether a page
     * replaces or extends the list and whether a failed page can be stepped back.
     */
    private int firstPageNumber = 1;
    /**
     * Page that the next request asks for. Pull-to-refresh and a keyboard search reset it to the
     * first page, and load-more raises it.
     */
    private int currentPage = firstPageNumber;
    /**
     * After the first page this is the very list object from that response, so later pages are
     * appended into it rather than into a copy.
     */
    private List<MonthTicketEntity> tickets = new ArrayList<>();
    /**
     * Set by searchTickets and reset nowhere here, so after one search, refresh and load-more keep
     * querying the search endpoint with the current text.
     */
    private boolean searching = false;

    private ParkTicketAdapter adapter;

    private void showTickets(RespData<MonthTicketResp> body) {
        mLoading.showContent();
        List<MonthTicketEntity> newTickets = body.data.info;
        // A first-page response replaces the list, ends the pull-to-refresh animation and clears
        // any earlier no-more-data state so load-more works again.
        if (currentPage == firstPageNumber) {
            tickets = newTickets;

            mRefreshLayout.finishRefresh();
            mRefreshLayout.setNoMoreData(false);
        } else {
            tickets.addAll(newTickets);
        }

        // An empty result shows the empty view and returns before the adapter or the load-more
        // footer are updated.
        if (tickets.isEmpty()) {
            mLoading.showEmpty();
            return;
        }

        // The whole accumulated list goes to the adapter on every page. The last page is reached
        // when the accumulated count equals the server's total: with a total of 25 and pages of
        // 10, 10 and 5, the third response brings the size to 25 and load-more is closed.
        adapter.replaceData(tickets);
        //是否最后一页
        if (tickets.size() == body.total) {
            // REFRESH_FOOTER_NOTHING is a static field, so this text applies to every
            // ClassicsFooter in the process, not only this screen's.
            ClassicsFooter.REFRESH_FOOTER_NOTHING = "加载到底了！";
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    private void initViews() {
        actionbar.setTitle(getString(R.string.park_ticket));
        loadingDialog = new LoadingDialog(this);
        etSearch.setOnEditorActionListener(new SearchActionListener());

        // One listener handles both gestures, and each one picks the search or the plain request
        // from the searching flag.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                // Refresh always restarts from the first page so showTickets replaces the list
                // instead of appending to it.
                currentPage = firstPageNumber;
                if (searching) {
                    searchTickets();
                } else {
                    loadTickets();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refresh) {
                refresh.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number advances only when the delayed task runs, 1000 ms later,
                        // and it is stepped back if that request fails without the error view.
                        currentPage++;
                        if (searching) {
                            searchTickets();
                        } else {
                            loadTickets();
                        }
                    }
                }, 1000);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_decoration));
        mRecyclerView.addItemDecoration(divider);
        // Retry from the error view always calls loadTickets with the current page, even while
        // searching is set.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTickets();
            }
        });
    }

    private void initData() {
        adapter = new ParkTicketAdapter();
        mRecyclerView.setAdapter(adapter);

        loadTickets();
    }

    /**
     * Requests the page in currentPage with mtType "1". Only errorFlag -3 switches to the error
     * view; other errors step a later page back so it is requested again.
     */
    private void loadTickets() {
        // A new request object is built on each call, and only mtType is set, so no name filter is
        // sent.
        MonthTicketRequest request = new MonthTicketRequest();
        request.mtType = "1";
        apiService.getMonthTickets(request, currentPage).enqueue(new ApiCallback<RespData<MonthTicketResp>>() {
            @Override
            public void onSuccess(Call<RespData<MonthTicketResp>> call, Response<RespData<MonthTicketResp>> response) {
                showTickets(response.body());
            }

            @Override
            public void onError(Call<RespData<MonthTicketResp>> call, int errorFlag, String errorX) {
                super.onError(call, errorFlag, errorX);
                // Both indicators are ended as failed because the same callback serves refresh and
                // load-more requests.
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                if (errorFlag ==-3){
                    mLoading.showError();
                } else if (currentPage > firstPageNumber) {
                    currentPage--;
                }
            }
        });
    }

    class SearchActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action is handled and consumed; any other action returns
            // false so the EditText keeps its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // A new search starts from the first page so its results replace the current list.
                currentPage = firstPageNumber;
                loadingDialog.show();
                searchTickets();
                return true;
            }
            return false;
        }
    }

    /**
     * 搜索停车劵
     */
    private void searchTickets() {
        searching = true;

        MonthTicketRequest request = new MonthTicketRequest();
        // The query is the trimmed field text; an empty box still sends a search with an empty
        // name.
        request.mtName=etSearch.getText().toString().trim();
        request.mtType = "1";
        apiService.searchMonthTickets(request, currentPage).enqueue(new ApiCallback<RespData<MonthTicketResp>>() {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<RespData<MonthTicketResp>> call, Response<RespData<MonthTicketResp>> response) {
                showTickets(response.body());
            }

            @Override
            public void onError(Call<RespData<MonthTicketResp>> call, int errorFlag, String errorX) {
                super.onError(call, errorFlag, errorX);
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                if (errorFlag ==-3){
                    mLoading.showError();
                } else if (currentPage > firstPageNumber) {
                    currentPage--;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_ticket);
        ButterKnife.bind(this);
        // Assigned before initViews and initData, so it is set before any request is made.
        instance = this;
        initViews();
        initData();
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
