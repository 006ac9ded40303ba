/*
 * Shows the user's in-progress parking orders as a paged, pull-to-refresh list and starts payment
 * when an eligible order is tapped. Pull-to-refresh resets page to startPage, and load-more
 * increments it; both wait one second and then call loadOrders. loadOrders replaces the list for
 * the first page and appends for later pages, and stops load-more once the accumulated count
 * equals the server total. A failed load-more rolls page back. The fragment registers on EventBus
 * for the view's lifetime so that a RefreshEvent triggers the same refresh path.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.ParkOrderResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.ParkOrderEntity;
import sjz.zhht.ipark.android.event.RefreshEvent;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.ui.adapter.OrderingAdapter;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.navigation.AdvertHelper;
import sjz.zhht.ipark.android.ui.navigation.ParkHistoryCache;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;
import sjz.zhht.ipark.android.util.ToastUtils;

/**
 * 车场进行中订单
 */
public class OrderingFragment extends BaseFragment {

    /**
     * These three fields are assigned by OrderingFragment_ViewBinding when ButterKnife.bind runs
     * in onViewCreated, and stay null until then.
     */
    @BindView(R.id.refreshview) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loading) LoadingLayout mLoading;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;

    private OrderingAdapter adapter;
    private LoadingDialog loadingDialog;

    //绑定预支付帮助类
    private AdvertHelper payHelper;

    private int startPage = 1;
    /**
     * page is 1-based and always holds the page most recently requested; startPage is the value a
     * refresh resets it to.
     */
    private int page = startPage;
    /**
     * Holds every order loaded so far: the first page's list replaces it, and later pages are
     * appended to it.
     */
    private List<ParkOrderEntity> orders = new ArrayList<>();

    private void initViews() {

        payHelper = AdvertHelper.getInstance();
        loadingDialog = new LoadingDialog(getActivity());

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // page is incremented before the request; if that request fails, onError
                // decrements it again so the next load-more asks for the same page.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        loadOrders();
                    }
                }, 1000);
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = startPage;
                        loadOrders();
                    }
                }, 1000);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.item_decoration));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        // Retry reloads whatever page is current, which is startPage after a refresh or first
        // load.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrders();
            }
        });
    }

    private void initAdapter() {
        adapter = new OrderingAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Reads through the fragment's adapter field, because the callback parameter named
                // adapter shadows it.
                ParkOrderEntity orderEntity = (ParkOrderEntity) OrderingFragment.this.adapter.getItem(position);

                //点击订单进行查看支付
                boolean closedStatus = ParkHistoryCache.getInstance(app)
                        .isClosedStatus(orderEntity.busiType, orderEntity.accessType);
                // Payment is only attempted when the cache reports this busiType/accessType
                // combination as closed status; any other order gets a toast instead.
                if (closedStatus){
                    payHelper.payParkingOrder(loadingDialog, api, orderEntity);
                } else {
                    ToastUtils.show("该订单不支持场内支付");
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        // The first load runs with page still at startPage, so it takes the replace branch in
        // onSuccess.
        loadOrders();
    }

    private void loadOrders() {

        api.getOrderingList(page).enqueue(new ApiCallback<RespData<ParkOrderResp>>() {
            @Override
            public void onError(Call<RespData<ParkOrderResp>> call, int errorCode, String errorMessage) {
                super.onError(call, errorCode, errorMessage);
                // Both finish calls run because this callback can't tell whether a refresh or a
                // load-more started the request.
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                // errorCode -3 swaps in the retry-able error view. Other errors on a later page
                // undo the increment: a failed page 3 sets page back to 2, and the next load-more
                // requests 3 again.
                if (errorCode == -3){
                    mLoading.showError();
                } else if (page > startPage) {
                    page--;
                }
            }

            @Override
            public void onSuccess(Call<RespData<ParkOrderResp>> call, Response<RespData<ParkOrderResp>> response) {
                mLoading.showContent();

                List<ParkOrderEntity> orderList = response.body().data.orderList;

                // On the first page the server list becomes the whole list, and
                // setNoMoreData(false) re-enables load-more after an earlier end-of-data state.
                if (page == startPage) {
                    orders = orderList;
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(false);
                } else {
                    orders.addAll(orderList);
                }

                if (orders == null || orders.isEmpty()) {
                    mLoading.showEmpty();
                    mLoading.setEmptyText("您还没有进行中订单");
                } else {
                    adapter.replaceData(orders);

                    // The end is detected by exact equality with total. For example, with total
                    // 25, load-more stays enabled until 25 orders have accumulated.
                    if (orders.size() == response.body().total) {
                        // Assigns a static ClassicsFooter field, so the text is not limited to
                        // this screen's footer.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ordering, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Paired with unregister in onDestroyView, so events are only delivered while the bound
        // views exist.
        EventBus.getDefault().register(this);

        // Binding must come before initViews and initAdapter, which both use the bound views.
        ButterKnife.bind(this, view);

        // initViews creates payHelper and loadingDialog, which the item click listener set up in
        // initAdapter relies on.
        initViews();
        initAdapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any RefreshEvent posted on the default bus reaches here while the view is alive.
     */
    @Subscribe
    public void onEvent(RefreshEvent event) {
        // autoRefresh fires the onRefresh listener, which resets page after the one-second delay
        // and reloads.
        mRefreshLayout.autoRefresh();
    }
}
