/*
 * Shows the user's consumption records in a paged list with pull-to-refresh and load-more. After
 * the base class sets api, the views are bound, the refresh and retry listeners are attached, and
 * creating the adapter starts the first loadData for page 1. Every later load goes through
 * loadData, which reads the shared page counter: refresh resets it to firstPage, load-more
 * advances it, and a failed later page steps it back. Loaded records gather in consumeList, which
 * is handed whole to the adapter.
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
import sjz.zhht.ipark.android.entity.response.ConsumeResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.ConsumeEntity;
import sjz.zhht.ipark.android.ui.adapter.ConsumeAdapter;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

/**
 * 消费记录
 */

public class ConsumeRecordFragment extends BaseFragment {

    @BindView(R.id.refreshview) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loading) LoadingLayout mLoading;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    private ConsumeAdapter adapter;

    /**
     * The page being requested or last loaded; onError undoes a failed advance, so the next
     * load-more asks for the same page again.
     */
    private int firstPage = 1;
    private int page = firstPage;
    /**
     * A first-page success replaces this list with the response list; later pages append to it.
     */
    private List<ConsumeEntity> consumeList = new ArrayList<>();

    /**
     * Overriding this skips the base initView hook, so the layout is inflated here instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consume_record, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super must run first because it sets api, which loadData uses.
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setListeners and initAdapter, since both use the bound view
        // fields.
        ButterKnife.bind(this, view);

        setListeners();

        initAdapter();
    }

    private void setListeners() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Each load starts after a 1000 ms delay, and the page counter changes only inside
                // the delayed task, just before the request.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = page + 1;
                        loadData();
                    }
                }, 1000);
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = firstPage;
                        loadData();
                    }
                }, 1000);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Retry reloads the current page without changing it; the error view appears only after a
        // first-page failure, so this reloads page 1.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void initAdapter() {
        adapter = new ConsumeAdapter();
        mRecyclerView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // Both callbacks read page when the answer arrives, so they rely on page staying unchanged
        // while the request is pending.
        api.getConsumeRecords(page).enqueue(new ApiCallback<RespData<ConsumeResp>>() {

            @Override
            public void onError(Call<RespData<ConsumeResp>> call, int apiCode, String message) {
                super.onError(call, apiCode, message);
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                // A failed later page steps the page number back and keeps the list shown. A
                // failed first page switches to the error view.
                if (page > firstPage) {
                    page = page - 1;
                } else {
                    mLoading.showError();
                }
            }

            @Override
            public void onSuccess(Call<RespData<ConsumeResp>> call, Response<RespData<ConsumeResp>> response) {

                // Content is shown first and replaced by the empty view below if no records exist.
                mLoading.showContent();

                List<ConsumeEntity> result = response.body().data.consumptionListVO;
                if (page == firstPage) {
                    consumeList = result;
                    mRefreshLayout.finishRefresh();
                    // A fresh first page clears any earlier no-more-data state, so load-more works
                    // again.
                    mRefreshLayout.setNoMoreData(false);
                } else {
                    consumeList.addAll(result);
                }

                // On an empty list the adapter keeps its previous rows and only the empty view is
                // shown.
                if (consumeList.isEmpty()) {
                    mLoading.showEmpty();
                } else {
                    adapter.replaceData(consumeList);
                    // Load-more ends once the list holds as many records as the server total; with
                    // a total of 25 and 10 records per page, the third page brings the size to 25.
                    // The footer text is a static field, so the change applies to the whole class.
                    if (consumeList.size() == response.body().total) {
                        ClassicsFooter.REFRESH_FOOTER_NOTHING = "目前仅展示近六个月的消费记录";
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }
}
