/*
 * Shows a paged list of refund records with pull-to-refresh and load-more. After the views are
 * bound, initViews installs the refresh and load-more callbacks and the retry button, and
 * initAdapter fetches page one. loadRecords requests mCurrentPage. Its success path replaces the
 * list for page one, appends later pages and compares the running count with the server total. Its
 * error path closes the indicators and either shows the error view or rolls the page back.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import sjz.zhht.ipark.android.entity.response.RefundResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.RefundEntity;
import sjz.zhht.ipark.android.ui.adapter.RefundAdapter;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

public class RefundRecordFragment extends BaseFragment {

    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loading)
    LoadingLayout mLoading;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private RefundAdapter mAdapter;
    /**
     * The first page number is 1. Both listeners and the error path set mCurrentPage relative to
     * it.
     */
    private int mFirstPage = 1;
    private int mCurrentPage = mFirstPage;
    /**
     * Holds the records accumulated across pages, which the adapter receives in full after each
     * successful load.
     */
    private List<RefundEntity> mRecords = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refund_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before initViews, which uses mRefreshLayout, mRecyclerView and
        // mLoading.
        ButterKnife.bind(this, view);
        initViews();
        initAdapter();
    }

    private void initViews() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 1000 ms after the load-more gesture, so the page counter changes
                        // only once the delay has passed.
                        mCurrentPage++;
                        loadRecords();
                    }
                }, 1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Going back to the first page makes onSuccess replace the list instead of
                        // appending to it.
                        mCurrentPage = mFirstPage;
                        loadRecords();
                    }
                }, 1000);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry asks again for the current value of mCurrentPage.
                loadRecords();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new RefundAdapter();
        mRecyclerView.setAdapter(mAdapter);
        loadRecords();
    }

    private void loadRecords() {
        // Only the page number is sent. Whether the response replaces or extends mRecords depends
        // on mCurrentPage when the callback runs.
        api.getRefundRecords(mCurrentPage).enqueue(new ApiCallback<RespData<RefundResp>>() {
            @Override
            public void onSuccess(Call<RespData<RefundResp>> call, Response<RespData<RefundResp>> response) {
                mLoading.showContent();
                List<RefundEntity> list = response.body().data.info;
                if (mCurrentPage == mFirstPage) {
                    mRecords = list;
                    mRefreshLayout.finishRefresh();
                    // Resets any end-of-list state from previous paging, so load-more is possible
                    // again after a refresh.
                    mRefreshLayout.setNoMoreData(false);
                } else {
                    mRecords.addAll(list);
                }

                // If nothing has been loaded at all, the empty view is shown and the adapter keeps
                // its old data.
                if (mRecords.isEmpty()) {
                    mLoading.showEmpty();
                } else {
                    mAdapter.replaceData(mRecords);
                    // For example, with total 12 and pages of 10 and 2, the first success gives
                    // 10, which is not 12, so finishLoadMore runs. The second gives 12, so the
                    // footer switches to its end state.
                    if (mRecords.size() == response.body().total) {
                        ClassicsFooter.REFRESH_FOOTER_NOTHING = "加载到底了！";
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Call<RespData<RefundResp>> call, int code, String msg) {
                super.onError(call, code, msg);
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                // Code -3 switches to the error view and keeps the page number. Any other code
                // after a load-more steps mCurrentPage back, e.g. a failed page 2 leaves it at 1.
                if (code == -3) {
                    mLoading.showError();
                } else if (mCurrentPage > mFirstPage) {
                    mCurrentPage--;
                }
            }
        });

    }

}
