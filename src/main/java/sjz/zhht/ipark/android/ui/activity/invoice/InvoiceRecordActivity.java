/*
 * Shows the user's invoice records as a paged list with pull-to-refresh and load-more. Refresh
 * resets currentPage to the first page and load-more increments it, each after a one-second delay.
 * Both go through loadInvoiceRecords, which replaces the records on the first page and appends to
 * them on later pages. The server's total decides when the footer reports no more data. A failed
 * load on a later page rolls currentPage back, so the same page is requested again next time.
 */
package sjz.zhht.ipark.android.ui.activity.invoice;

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
import sjz.zhht.ipark.android.entity.response.InvoiceRecordResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.InvoiceRecordEntity;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.adapter.InvoiceRecordAdapter;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

@Route(path = "/AIpark/InvoiceRecordActivity")
public class InvoiceRecordActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loading)
    LoadingLayout mLoading;

    /**
     * Pages are numbered from 1. currentPage is the page that the next or in-flight request asks
     * for.
     */
    private int firstPage = 1;
    private int currentPage = firstPage;
    /**
     * Holds the rows gathered across pages; each first-page response replaces it.
     */
    private List<InvoiceRecordEntity> records = new ArrayList<>();
    private InvoiceRecordAdapter recordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_record);
        ButterKnife.bind(this);
        initViews();
        initAdapter();
    }

    private void initViews() {
        actionbar.setTitle(getString(R.string.invoice_record));
        actionbar.setCloseBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openMain();
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The increment happens inside the delayed task, so the page number only moves
                // forward when the request is actually sent.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        loadInvoiceRecords();
                    }
                }, 1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = firstPage;
                        loadInvoiceRecords();
                    }
                }, 1000);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_decoration));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries whatever page currentPage still points at.
                loadInvoiceRecords();
            }
        });
    }

    private void initAdapter() {
        recordAdapter = new InvoiceRecordAdapter();
        mRecyclerView.setAdapter(recordAdapter);
        // The first load runs with currentPage at the first page, so its response replaces the
        // list instead of appending.
        loadInvoiceRecords();
    }

    private void loadInvoiceRecords() {
        apiService.getInvoiceRecords(currentPage)
                .enqueue(new ApiCallback<RespData<InvoiceRecordResp>>() {
                    @Override
                    public void onError(Call<RespData<InvoiceRecordResp>> call, int errCode, String message) {
                        super.onError(call, errCode, message);
                        // Both finish calls run because the callback cannot tell whether a refresh
                        // or a load-more started the request. Passing false marks the attempt as
                        // failed.
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                        // Error code -3 switches to the full error view and leaves the page
                        // unchanged. Any other error on a later page steps currentPage back: a
                        // failed load of page 3 leaves it at 2, so the next load-more asks for
                        // page 3 again.
                        if (errCode == -3){
                            mLoading.showError();
                        } else if (currentPage > firstPage) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onSuccess(Call<RespData<InvoiceRecordResp>> call, Response<RespData<InvoiceRecordResp>> response) {
                        mLoading.showContent();
                        List<InvoiceRecordEntity> temp = response.body().data.info;

                        if (currentPage == firstPage) {
                            records = temp;
                            mRefreshLayout.finishRefresh();
                            // A fresh first page clears any no-more-data state left by an earlier
                            // last page, so load-more works again.
                            mRefreshLayout.setNoMoreData(false);
                        } else {
                            records.addAll(temp);
                        }
                        // Earlier rows stay when a later page comes back empty, so the empty view
                        // only appears when nothing has loaded at all.
                        if (records.isEmpty()) {
                            mLoading.showEmpty();
                        } else {
                            recordAdapter.replaceData(records);
                            // When the gathered count equals the server total, load-more is closed
                            // with the no-more-data footer; for example, 20 rows loaded of 20.
                            // Otherwise the footer just finishes, as with 10 rows of 25.
                            if (records.size() == response.body().total) {
                                // This is a static field, so the text applies to every
                                // ClassicsFooter, and it must be set before the no-more-data state
                                // is shown.
                                ClassicsFooter.REFRESH_FOOTER_NOTHING = "加载到底了！";
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }
}
