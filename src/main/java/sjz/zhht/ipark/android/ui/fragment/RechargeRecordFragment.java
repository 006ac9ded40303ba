/*
 * Shows a paged list of recharge records with pull-to-refresh and load-more. onViewCreated binds
 * the views, wires the refresh listener, divider and retry button, and initAdapter then attaches
 * the adapter and fetches the first page. Every fetch goes through loadRecords, which reads the
 * shared mCurrentPage. Refresh resets it to the first page, load-more increments it, and a failed
 * load-more steps it back. Page one replaces mRecords and later pages append to it, while the
 * server total decides when the footer shows its end state.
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
import sjz.zhht.ipark.android.entity.request.RechargeRequest;
import sjz.zhht.ipark.android.entity.response.RechargeResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.RechargeEntity;
import sjz.zhht.ipark.android.ui.adapter.RechargeAdapter;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

public class RechargeRecordFragment extends BaseFragment {
    @BindView(R.id.refreshview)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loading)
    LoadingLayout mLoading;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private RechargeAdapter mAdapter;
    /**
     * Page numbers start at 1. mCurrentPage is the page the next or in-flight request asks for,
     * and the listeners and the error path all move it relative to this value.
     */
    private int mFirstPage = 1;
    private int mCurrentPage = mFirstPage;

    /**
     * Holds the records of every page loaded so far and is handed whole to the adapter after each
     * success.
     */
    private List<RechargeEntity> mRecords = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recharge_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initViews and initAdapter, because both dereference the bound view
        // fields.
        ButterKnife.bind(this, view);
        initViews();
        initAdapter();
    }

    private void initViews() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page change waits 1000 ms on the layout's handler, so mCurrentPage is
                // incremented only when this runnable runs, not when the gesture fires.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
                        mCurrentPage = mFirstPage;
                        loadRecords();
                    }
                }, 1000);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Retry reloads whatever page mCurrentPage holds, without changing it.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecords();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new RechargeAdapter();
        mRecyclerView.setAdapter(mAdapter);
        loadRecords();
    }

    private void loadRecords() {
        // The callback chooses between replace and append by comparing mCurrentPage, read when the
        // response arrives, with the first page.
        api.getRechargeRecords(new RechargeRequest(), mCurrentPage).enqueue(new ApiCallback<RespData<RechargeResp>>() {
            @Override
            public void onSuccess(Call<RespData<RechargeResp>> call, Response<RespData<RechargeResp>> response) {
                mLoading.showContent();
                List<RechargeEntity> list = response.body().data.rechargeVO;
                if (mCurrentPage == mFirstPage) {
                    mRecords = list;
                    mRefreshLayout.finishRefresh();
                    // Clears any no-more-data state left by an earlier load-more, so paging works
                    // again after a refresh.
                    mRefreshLayout.setNoMoreData(false);
                } else {
                    mRecords.addAll(list);
                }

                if (mRecords.isEmpty()) {
                    mLoading.showEmpty();
                } else {
                    mAdapter.replaceData(mRecords);
                    // The end is reached when the accumulated count equals the server total. With
                    // total 25 and pages of 10, 10 and 5, the sizes 10 and 20 call finishLoadMore,
                    // and 25 switches to no-more-data.
                    if (mRecords.size() == response.body().total) {
                        // REFRESH_FOOTER_NOTHING is a static library field, so this end-of-list
                        // text is set for the whole process.
                        ClassicsFooter.REFRESH_FOOTER_NOTHING = "加载到底了！";
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Call<RespData<RechargeResp>> call, int code, String msg) {
                super.onError(call, code, msg);
                // Both indicators are closed as failed, because either a refresh or a load-more
                // may have sent this request.
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                // Only code -3 switches to the error view. Other failure codes leave the current
                // view as it is after super.onError.
                if (code == -3) {
                    mLoading.showError();
                } else if (mCurrentPage > mFirstPage) {
                    // A failed load-more rolls the page back, so the next load-more asks for the
                    // same page again. A failed page 3 leaves mCurrentPage at 2.
                    mCurrentPage--;
                }
            }
        });

    }

}
