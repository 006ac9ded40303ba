/*
 * Shows notice messages as a paged list with pull-to-refresh and load-more. Every load goes
 * through loadData, which asks for the page held in currentPage. A refresh resets that page to
 * startPage and load-more increments it, each after a one-second delay. On success the first page
 * replaces the gathered messages and later pages are appended; the whole list then goes to the
 * adapter, and the footer is marked finished once the count matches the server total. On failure
 * the page number steps back, so the same page is asked for again.
 */
package sjz.zhht.ipark.android.ui.activity.message;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.analytics.agent.PageTracker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.MessageResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.MessageEntity;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.adapter.NoticeMsgAdapter;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

@Route(path = "/AIpark/NoticeMsgActivity")
public class NoticeMsgActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loading)
    LoadingLayout mLoading;

    private NoticeMsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_msg);
        // Must follow setContentView so the bound ids exist in the inflated layout; initView and
        // initAdapter then rely on the bound views.
        ButterKnife.bind(this);

        initView();
        initAdapter();
    }

    // a refresh goes back to startPage, loading more moves to the next page
    private int startPage = 1;
    /**
     * Field initializers run before onCreate's body even though they appear below it, so
     * currentPage is already 1 when the first load runs.
     */
    private int currentPage = startPage;
    /**
     * Holds every item loaded so far; it is replaced by a first-page result and grown by later
     * pages.
     */
    private List<MessageEntity> messages = new ArrayList<>();

    private void initView() {
        actionbar.setTitle(getString(R.string.notice_message));

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Incremented before the request; onError undoes this for failed later
                        // pages, except for error code -3.
                        currentPage++;
                        loadData();
                    }
                },1000);
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        currentPage = startPage;
                        loadData();
                    }
                },1000);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_decoration));
        mRecyclerView.addItemDecoration(itemDecoration);

        // Retry reloads currentPage unchanged, so the page that failed is asked for again.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }


    private void initAdapter() {
        adapter = new NoticeMsgAdapter();
        mRecyclerView.setAdapter(adapter);
        // The first load starts here with currentPage at startPage, so its result replaces the
        // list.
        loadData();
    }

    private void loadData() {
        apiService.getNoticeMessages(currentPage).enqueue(new ApiCallback<RespData<MessageResp>>() {
            @Override
            public void onError(Call<RespData<MessageResp>> call, int code, String errmsg) {
                super.onError(call, code, errmsg);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Code -3 switches the loading layout to its error view and leaves currentPage
                // alone. Any other code steps back one page when past the first page: a failed
                // load of page 3 leaves currentPage at 2, so the next load-more asks for page 3
                // again.
                if (code == -3) {
                    mLoading.showError();
                } else if (currentPage > startPage) {
                    currentPage--;
                }
            }

            @Override
            public void onSuccess(Call<RespData<MessageResp>> call, Response<RespData<MessageResp>> response) {
                mLoading.showContent();
                // A reply without data only closes both indicators and leaves the list and
                // currentPage as they were.
                if (response.body().data == null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    return;
                }
                List<MessageEntity> entities = response.body().data.UserGroupMessageVO;
                // A first-page result resets the no-more-data state, so load-more works again
                // after a refresh that follows reaching the end.
                if (currentPage == startPage) {
                    messages = entities;
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(false);
                } else {
                    messages.addAll(entities);
                }
                // If the merged list is empty, the empty view is shown and the adapter update and
                // footer handling are skipped.
                if (messages.isEmpty()) {
                    mLoading.showEmpty();
                    return;
                }
                adapter.replaceData(messages);
                // Compares the merged count with the server total. With a total of 25 and pages of
                // 10, 10 and 5 items, the third load brings the size to 25 and the footer switches
                // to its no-more-data state; otherwise load-more just finishes.
                if (messages.size() == response.body().total) {
                    // REFRESH_FOOTER_NOTHING is a static field, so this label is set for the whole
                    // process and not only for this screen.
                    ClassicsFooter.REFRESH_FOOTER_NOTHING = "加载到底了！";
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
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

}
