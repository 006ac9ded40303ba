/*
 * Lists the parks that belong to a month-ticket area, in a paged list with pull-to-refresh and
 * load-more. The OptionItem passed in the intent under "ticketAreaVo" selects the query. Id 0
 * sends its name as a city id, id 1 sends it as a month-ticket rule id, and any other id sends no
 * request. Load-more increments currentPage before loading and a failed request steps it back,
 * while refresh resets it to page 1. showParks replaces the list on page 1, appends otherwise, and
 * compares the list size with the server total to end paging.
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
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
import sjz.zhht.ipark.android.entity.request.TicketAreaRequest;
import sjz.zhht.ipark.android.entity.response.ParkAreaResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.ParkEntity;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.adapter.ParkAreaAdapter;
import sjz.zhht.ipark.android.ui.model.OptionItem;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

@Route(path = "/AIpark/ParkAreaActivity")
public class ParkAreaActivity extends BaseActivity {

  @BindView(R.id.actionbar) ActionBar actionbar;
  @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
  @BindView(R.id.refreshlayout) SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.loading) LoadingLayout mLoading;

  private ParkAreaAdapter adapter;

  /**
   * Read from the intent in initAdapter before the first loadParks, which dereferences it on every
   * call.
   */
  private OptionItem ticketArea;

  /**
   * Pages start at 1; showParks replaces the list only when currentPage equals this value.
   */
  private int firstPage = 1;
  private int currentPage = firstPage;
  private List<ParkEntity> parks = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_park_area);
    ButterKnife.bind(this);
    initViews();
    initAdapter();
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  /**
   * Shared success path for both query kinds; data and data.data are used without null checks.
   */
  private void showParks(RespData<ParkAreaResp> data) {
    mLoading.showContent();

    List<ParkEntity> parkEntities = data.data.info;

    if (currentPage == firstPage) {
      // Keeps the response's own list, which later pages then extend.
      parks = parkEntities;
      mRefreshLayout.finishRefresh();
      // Clears an earlier no-more-data state so load-more works again after a refresh.
      mRefreshLayout.setNoMoreData(false);
    } else {
      parks.addAll(parkEntities);
    }

    if (parks.isEmpty()) {
      // Reached only when the list holds no parks at all, because the check runs after merging.
      mLoading.showEmpty();
    } else {
      adapter.replaceData(parks);

      // Paging ends when the size equals the total exactly. With a total of 23, pages of 10, 10
      // and 3 bring the size to 23 and close the footer.
      if (parks.size() == data.total) {
        // REFRESH_FOOTER_NOTHING is static, so this text applies to every ClassicsFooter in the process.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "加载到底了！";
        mRefreshLayout.finishLoadMoreWithNoMoreData();
      } else {
        mRefreshLayout.finishLoadMore();
      }
    }
  }

  private void initViews() {
    actionbar.setTitle(getString(R.string.parklist));
    mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshlayout) {
        refreshlayout.getLayout().postDelayed(new Runnable() {
          @Override public void run() {
            // Advanced before the request. If pages 1 and 2 are loaded, this asks for page 3; on a
            // failure other than -3, onError puts the counter back to 2, so the next load-more
            // asks for page 3 again.
            currentPage++;
            loadParks();
          }
        }, 1000);
      }

      @Override public void onRefresh(RefreshLayout refreshlayout) {
        refreshlayout.getLayout().postDelayed(new Runnable() {
          @Override public void run() {
            // Only the counter is reset; the list is replaced when page 1 arrives.
            currentPage = firstPage;
            loadParks();
          }
        }, 1000);
      }
    });

    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    // Uses the default divider drawable, unlike the month-ticket list.
    mRecyclerView.addItemDecoration(itemDecoration);

    mLoading.setRetryListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Retry reloads currentPage as it stands.
        loadParks();
      }
    });
  }

  private void initAdapter() {
    // Has to run before loadParks, which reads ticketArea.id and ticketArea.name.
    ticketArea = (OptionItem) getIntent().getSerializableExtra("ticketAreaVo");

    adapter = new ParkAreaAdapter();
    adapter.openLoadAnimation();
    mRecyclerView.setAdapter(adapter);

    loadParks();
  }

  private void loadParks() {
    Call call;
    ApiCallback<RespData<ParkAreaResp>> callback;

    TicketAreaRequest areaRequest = new TicketAreaRequest();
    // Parks are queried either by city (0) or by month-ticket rule (1)
    if (ticketArea.id == 0) {
      // The OptionItem's name is what is sent as the city id.
      areaRequest.cityId = ticketArea.name;
      call = apiService.getParksByCity(areaRequest, currentPage);
      callback = new ApiCallback<RespData<ParkAreaResp>>() {
        @Override public void onError(Call<RespData<ParkAreaResp>> call, int code,
            String message) {
          super.onError(call, code, message);
          mRefreshLayout.finishRefresh(false);
          mRefreshLayout.finishLoadMore(false);
          // Steps back the page that load-more just advanced. The > firstPage guard keeps a failed
          // refresh at page 1. On -3 nothing is undone, so retry asks for the same page again.
          if (code != -3 && currentPage > firstPage) {
            currentPage--;
          }
          // Only -3 replaces the list with the error view and its retry button.
          if (code == -3) {
            mLoading.showError();
          }
        }

        @Override public void onSuccess(Call<RespData<ParkAreaResp>> call,
            Response<RespData<ParkAreaResp>> response) {
          showParks(response.body());
        }
      };
    } else if (ticketArea.id == 1) {
      // For rule-based queries, name is sent as the month-ticket rule id, through a different
      // endpoint.
      areaRequest.mtRuleId = ticketArea.name;
      call = apiService.getParkAreas(areaRequest, currentPage);
      callback = new ApiCallback<RespData<ParkAreaResp>>() {

        @Override public void onError(Call<RespData<ParkAreaResp>> call, int code,
            String message) {
          super.onError(call, code, message);
          mRefreshLayout.finishRefresh(false);
          mRefreshLayout.finishLoadMore(false);
          if (code != -3 && currentPage > firstPage) {
            currentPage--;
          }
          if (code == -3) {
            mLoading.showError();
          }
        }

        @Override public void onSuccess(Call<RespData<ParkAreaResp>> call,
            Response<RespData<ParkAreaResp>> response) {
          showParks(response.body());
        }
      };
    } else {
      // For any other id no request is sent.
      return;
    }

    // Only reached with both call and callback assigned by one of the two branches above.
    call.enqueue(callback);
  }
}
