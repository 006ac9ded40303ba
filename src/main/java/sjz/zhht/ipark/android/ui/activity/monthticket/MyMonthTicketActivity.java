/*
 * Shows the user's month tickets in a paged list with pull-to-refresh and load-more. onCreate
 * binds the views, wires the refresh layout and the retry button, then creates the adapter and
 * requests page 1. Refresh resets currentPage to the first page. Load-more moves to the next page
 * unless the last request failed. Both go through loadTickets, whose success callback replaces the
 * list for page 1 or appends to it otherwise. The list size is compared with the server's total to
 * decide whether the footer reports that no more data exists.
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

import com.umeng.analytics.MobclickAgent;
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
import sjz.zhht.ipark.android.entity.response.MonthTicketResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.MonthTicketEntity;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.adapter.MonthTicketAdapter;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

@Route(path = "/AIpark/MyMonthTicketActivity")
public class MyMonthTicketActivity extends BaseActivity {

  @BindView(R.id.actionbar) ActionBar actionbar;
  @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
  @BindView(R.id.refreshlayout) SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.loading) LoadingLayout mLoading;

  private MonthTicketAdapter adapter;

  /**
   * Pages are numbered from 1; currentPage == firstPage is what makes a response replace the list
   * instead of extending it.
   */
  private int firstPage = 1;
  private int currentPage = firstPage;
  /**
   * Holds every ticket loaded since the last refresh.
   */
  private List<MonthTicketEntity> tickets = new ArrayList<>();
  /**
   * Set to true on every error and to false on every success, so that load-more retries the page
   * that failed instead of skipping past it.
   */
  private boolean lastLoadFailed = false;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mymonth_ticket);
    ButterKnife.bind(this);
    initViews();
    initAdapter();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Paired with MobclickAgent.onResume(this) in onResume. Keep the two calls in matching lifecycle methods.
    MobclickAgent.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  private void initViews() {
    actionbar.setTitle(getString(R.string.mymonth_ticket));
    mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshlayout) {
        // The request starts one second after the gesture, on the layout's handler.
        refreshlayout.getLayout().postDelayed(new Runnable() {
          @Override public void run() {
            // Incremented before the request so it names the page being fetched. With pages 1 and
            // 2 loaded, the next request asks for page 3. After a failed request the same page is
            // requested again.
            if (!lastLoadFailed) {
              currentPage++;
            }
            loadTickets();
          }
        }, 1000);
      }

      @Override public void onRefresh(RefreshLayout refreshlayout) {
        refreshlayout.getLayout().postDelayed(new Runnable() {
          @Override public void run() {
            // Only the page counter is reset here; the old list stays on screen until page 1
            // arrives and replaces it.
            currentPage = firstPage;
            loadTickets();
          }
        }, 1000);
      }
    });

    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    // The divider uses the app's item_decoration drawable instead of the default divider.
    itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_decoration));
    mRecyclerView.addItemDecoration(itemDecoration);

    mLoading.setRetryListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Retry reloads currentPage as it stands, without changing the counter or the failure
        // flag.
        loadTickets();
      }
    });
  }

  private void initAdapter() {
    adapter = new MonthTicketAdapter();
    mRecyclerView.setAdapter(adapter);

    // The first request is made only after the adapter is attached, because the success callback
    // calls adapter.replaceData.
    loadTickets();
  }

  private void loadTickets() {
    apiService.getMonthTickets(currentPage).enqueue(new ApiCallback<RespData<MonthTicketResp>>() {
      @Override public void onError(Call<RespData<MonthTicketResp>> call, int code,
          String message) {
        super.onError(call, code, message);
        lastLoadFailed = true;
        // Both indicators are finished as failed, because the error can come from either a refresh
        // or a load-more.
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
        // Only code -3 swaps in the error view with its retry button; any other error leaves the
        // current list on screen.
        if (code == -3) {
          mLoading.showError();
        }
      }

      @Override
      public void onSuccess(Call<RespData<MonthTicketResp>> call, Response<RespData<MonthTicketResp>> response) {
        lastLoadFailed = false;
        mLoading.showContent();

        RespData<MonthTicketResp> data = response.body();
        // Both body and its data are dereferenced without a null check.
        List<MonthTicketEntity> monthTicketEntities = data.data.info;

        if (currentPage == firstPage) {
          // Takes the response's own list, so pages requested later are appended to that list.
          tickets = monthTicketEntities;
          mRefreshLayout.finishRefresh();
          // Re-enables load-more in case an earlier load had reached the end.
          mRefreshLayout.setNoMoreData(false);
        } else {
          tickets.addAll(monthTicketEntities);
        }

        // Checked after merging, so the empty view appears only when the list loaded so far holds
        // no tickets.
        if (tickets.isEmpty()) {
          mLoading.showEmpty();
        } else {
          adapter.replaceData(tickets);

          // Paging ends only when the size equals the total exactly. With a total of 25, pages of
          // 10, 10 and 5 bring the size to 25, and the footer then shows its end text.
          if (tickets.size() == response.body().total) {
            // REFRESH_FOOTER_NOTHING is static, so this text applies to every ClassicsFooter in the process, not only
            // this screen's.
            ClassicsFooter.REFRESH_FOOTER_NOTHING = "加载到底了！";
            mRefreshLayout.finishLoadMoreWithNoMoreData();
          } else {
            mRefreshLayout.finishLoadMore();
          }
        }
      }
    });
  }


}
