/*
 * Shows a paged list of system messages with pull-to-refresh and load-more. onCreate binds the
 * views, wires the refresh layout and retry button, and then initAdapter issues the first request.
 * Every reload goes through loadMessages, which sends the shared page counter and merges each
 * response into messages before handing the list to the adapter. Refresh resets page to firstPage
 * and load-more advances it by one, so the page number alone tells onSuccess whether to replace or
 * append.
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
import sjz.zhht.ipark.android.entity.response.MessageResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.MessageEntity;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.adapter.SystemMsgAdapter;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

/**
 * 系统消息
 */
@Route(path = "/AIpark/SystemMsgActivity")
public class SystemMsgActivity extends BaseActivity {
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
     * requested. Both listeners and both callbacks read or change page.
     */
    private int firstPage = 1;
    private int page = firstPage;
    /**
     * Holds every loaded page. A first-page success replaces this reference with the response
     * list, so later pages are appended to that list.
     */
    private List<MessageEntity> messages = new ArrayList<>();
    private SystemMsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        ButterKnife.bind(this);
        initViews();
        initAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onResume call below so the analytics agent sees the page open and close.
        PageTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    private void initViews() {
        actionbar.setTitle(getString(R.string.system_message));

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented inside the runnable that runs one second later, so page
                // keeps its previous value until the request is actually sent.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        loadMessages();
                    }
                }, 1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Restarting at firstPage makes onSuccess replace the list instead of
                        // appending to it.
                        page = firstPage;
                        loadMessages();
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
                // Retrying from the error view asks again for the current page without changing
                // it.
                loadMessages();
            }
        });
    }

    private void initAdapter() {
        adapter = new SystemMsgAdapter();
        mRecyclerView.setAdapter(adapter);
        // The first load runs only after the adapter is attached, because onSuccess passes data
        // straight to adapter.
        loadMessages();
    }

    private void loadMessages() {
        apiService.getSystemMessages(page).enqueue(new ApiCallback<RespData<MessageResp>>() {

            @Override
            public void onError(Call<RespData<MessageResp>> call, int errorCode, String message) {
                super.onError(call, errorCode, message);
                // Both animations are closed as failed because this callback cannot tell whether a
                // refresh or a load-more started the request.
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                // Error code -3 switches to the error view. Any other error keeps the content and,
                // past the first page, steps page back so the next load-more asks for the same
                // page again. For example, page 3 fails, page becomes 2, and the next load-more
                // requests 3.
                if (errorCode == -3) {
                    mLoading.showError();
                } else if (page > firstPage) {
                    page--;
                }
            }

            @Override
            public void onSuccess(Call<RespData<MessageResp>> call, Response<RespData<MessageResp>> response) {
                mLoading.showContent();
                List<MessageEntity> messageEntities = response.body().data.SysMessageVO;
                // On the first page, setNoMoreData(false) turns load-more back on after an earlier
                // end-of-data state.
                if (page == firstPage) {
                    messages = messageEntities;
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(false);
                } else {
                    messages.addAll(messageEntities);
                }

                // When no messages have loaded at all, the empty view is shown and the adapter is
                // left as it was.
                if (messages.isEmpty()) {
                    mLoading.showEmpty();
                } else {
                    adapter.replaceData(messages);
                    // The end of the data is found by comparing the number of accumulated items
                    // with the server's total. With a total of 25 and pages of 10, a size of 20
                    // just finishes the load-more, while 25 shows the end footer.
                    if (messages.size() == response.body().total) {
                        // REFRESH_FOOTER_NOTHING is a static field, so this footer text applies to
                        // every ClassicsFooter in the app from now on.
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
