/*
 * Shows the user's finished parking orders in a paged, pull-to-refresh list, and a long press
 * deletes one record. onViewCreated binds the views, then initViews wires the refresh layout, the
 * delete dialog, the list styling and the retry button, and initAdapter creates the adapter and
 * starts the first load. loadOrders fetches the page held in page and either replaces or extends
 * orders, which passes through the cache's filterNewOrders before the adapter sees it. A long
 * press stores the chosen position and order in fields that deleteRecord reads once the dialog is
 * confirmed, so the dialog is shown only after both are set.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.request.DeleteRecordRequest;
import sjz.zhht.ipark.android.entity.response.BaseResp;
import sjz.zhht.ipark.android.entity.response.ParkOrderResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.ParkOrderEntity;
import sjz.zhht.ipark.android.ui.adapter.OrderFinishAdapter;
import sjz.zhht.ipark.android.ui.model.OrderPayInfo;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.ParkOrderCache;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

public class OrderFinishFragment extends BaseFragment {
    @BindView(R.id.refreshview)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loading)
    LoadingLayout mLoading;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private ParkOrderCache converter;
    private OrderFinishAdapter adapter;
    /**
     * First page number asked of the server; refresh resets page to it, and loadOrders compares
     * against it to choose between replacing and appending.
     */
    private int firstPage = 1;
    /**
     * Page number of the current request; load-more raises it before the call and onError lowers
     * it again when that call fails, so a failed page is asked for again on the next pull.
     */
    private int page = firstPage;
    /**
     * All orders received so far across pages, before filtering; stays null until the first
     * successful load.
     */
    private List<ParkOrderEntity> orders;
    private AlertDialog deleteDialog;//删除对话框
    /**
     * Order and adapter position chosen by the last long press; deleteRecord sends this order's
     * ids and, on success, removes that position from the adapter and that order from orders.
     */
    private ParkOrderEntity selectedOrder;
    private int selectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_finish, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();
        initAdapter();
    }

    private void initViews() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Both actions wait one second before requesting, and the page change happens
                // inside the delayed task so it matches the request that follows.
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
                        page = firstPage;
                        loadOrders();
                    }
                }, 1000);
            }
        });

        // Built once and reused for every long press; only the positive button calls deleteRecord,
        // and cancel just dismisses.
        deleteDialog = new AlertDialog.Builder(getActivity()).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteRecord();
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setMessage("您确定删除该记录?").create();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDivider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDivider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.item_decoration));
        mRecyclerView.addItemDecoration(itemDivider);

        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current page value, so a failed first load asks for the same
                // page again.
                loadOrders();
            }
        });
    }

    private void initAdapter() {
        converter = ParkOrderCache.getInstance(app);
        adapter = new OrderFinishAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ParkOrderEntity order = OrderFinishFragment.this.adapter.getItem(position);
                OrderPayInfo info = new OrderPayInfo();
                info.order = order;
                // busiType 1 opens the detail in the singleArrear state; every other value opens
                // it in payB.
                info.state = order.busiType == 1 ? OrderPayInfo.PayState.singleArrear : OrderPayInfo.PayState.payB;
                AppNavigator.openOrderDetail(info);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                selectedOrder = OrderFinishFragment.this.adapter.getItem(position);
                deleteDialog.show();
                // The long press is consumed, so lifting the finger does not also open the detail.
                return true;
            }
        });
        mRecyclerView.setAdapter(adapter);
        loadOrders();
    }

    private void loadOrders() {
        api.getFinishedOrders(page).enqueue(new ApiCallback<RespData<ParkOrderResp>>() {
            @Override
            public void onSuccess(Call<RespData<ParkOrderResp>> call, Response<RespData<ParkOrderResp>> response) {
                mLoading.showContent();
                List<ParkOrderEntity> orderList = response.body().data.orderList;
                // A first-page response replaces the whole list and clears the no-more-data flag,
                // so a refresh after reaching the end allows loading more again.
                if (page == firstPage) {
                    orders = orderList;
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(false);
                } else {
                    // Covers a later page arriving before any first-page result was stored.
                    if (orders == null) {
                        orders = new ArrayList<ParkOrderEntity>();
                    }
                    orders.addAll(orderList);
                }
                if (orders == null || orders.isEmpty()) {
                    mLoading.showEmpty();
                    mLoading.setEmptyText("您还没有已完成订单");
                } else {
                    // The adapter holds the filtered list, so its positions may differ from
                    // indexes in orders; deletion therefore removes by position from the adapter
                    // and by object from orders.
                    adapter.replaceData(converter.filterNewOrders(orders));
                    // The end is found by comparing the unfiltered count with the server total,
                    // e.g. total 25 with 10 orders per page keeps load-more open after 10 and 20
                    // and closes it once 25 are held; a count that never equals the total leaves
                    // it open.
                    if (orders.size() == response.body().total) {
                        // A static field, so this text applies to every ClassicsFooter, not only
                        // this list.
                        ClassicsFooter.REFRESH_FOOTER_NOTHING = "加载到底了！";
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Call<RespData<ParkOrderResp>> call, int code, String message) {
                super.onError(call, code, message);
                // Code -3 switches the layout to its error view with the retry button; any other
                // failure only rolls page back. Both the refresh and load-more animations end as
                // failed, whichever action was running.
                if (code != -3 && page > firstPage) {
                    page--;
                }
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                if(code==-3){
                    mLoading.showError();
                }
            }
        });
    }

    private void deleteRecord() {
        DeleteRecordRequest request = new DeleteRecordRequest();
        request.busiType = selectedOrder.busiType;
        request.parkRecordId = selectedOrder.parkRecordId;
        api.deleteRecord(request).enqueue(new ApiCallback<RespData<BaseResp>>() {
            @Override
            public void onSuccess(Call<RespData<BaseResp>> call, Response<RespData<BaseResp>> response) {
                adapter.remove(selectedPosition);
                orders.remove(selectedOrder);
                // Switches to the empty view once the last shown row is deleted.
                if (adapter.getData().isEmpty()) {
                    mLoading.showEmpty();
                }
            }
        });
    }
}
