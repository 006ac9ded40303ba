/*
 * Lists the user's unpaid parking orders page by page, lets them tick orders, and shows the amount
 * due in a bottom bar that leads to the payment screen. loadOrders fetches a page, replaces or
 * extends orders, stores the whole list in ParkOrderCache and hands it to the adapter, which keeps
 * the selected orders; refreshBottomBar then derives the select-all mark, the amount and the
 * next-button state from that selection. The select-all button sets every order's isChecked flag
 * together with the adapter's selection list. A RefreshEvent posted on EventBus while the view
 * exists triggers a reload from the first page.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.response.ParkOrderResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.ParkOrderEntity;
import sjz.zhht.ipark.android.event.RefreshEvent;
import sjz.zhht.ipark.android.ui.adapter.OrderPayAdapter;
import sjz.zhht.ipark.android.ui.model.OrderPayInfo;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.ParkOrderCache;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;
import sjz.zhht.ipark.android.util.NumberUtils;
import sjz.zhht.ipark.android.util.StringUtils;

public class OrderPayFragment extends BaseFragment {
    @BindView(R.id.refreshview)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loading)
    LoadingLayout mLoading;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_needpay)
    TextView tvNeedPay;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @BindView(R.id.cl_next)
    ConstraintLayout clNext;//支付布局
    private ParkOrderCache orderCache;
    private OrderPayAdapter adapter;
    private int firstPage = 1;
    private int page = firstPage;
    /**
     * Starts as an empty list so appending never meets null; a first-page response replaces it
     * with the server's list object.
     */
    private List<ParkOrderEntity> orders = new ArrayList<>();

    // kind 1: total unpaid amount of the selected orders; otherwise their record ids joined by commas
    private String getSummary(int kind) {
        List<ParkOrderEntity> orders = adapter.getSelectedOrders();
        // Kind 1 sums lackMoney, parsed as a double, over the selection and rounds to two places,
        // e.g. "1.5" and "2.25" give 3.75 returned as text; an empty selection gives 0.
        if (kind == 1) {
            double result = 0;
            if (orders.size() > 0) {
                for (ParkOrderEntity order : orders) {
                    result += Double.valueOf(order.lackMoney);
                }
            }
            return NumberUtils.round(result, 2) + "";
        } else {
            StringBuilder finalResult = new StringBuilder();
            if (orders.size() > 0) {
                for (ParkOrderEntity order : orders) {
                    finalResult.append(order.parkRecordId).append(",");
                }
            }
            // The loop leaves a trailing comma that is cut off here, e.g. ids 101 and 102 build
            // "101,102," and return "101,102".
            return finalResult.toString().substring(0, finalResult.toString().length() - 1);
        }
    }

    private void setAllChecked(boolean enable) {
        if (enable) {
            // Selecting all hands the adapter a new list holding every loaded order; clearing
            // empties the adapter's own list in place.
            List<ParkOrderEntity> adapterList = new ArrayList<>();
            for (int i = 0; i < orders.size(); i++) {
                adapterList.add(orders.get(i));
                adapter.setSelectedOrders(adapterList);
            }
        } else {
            adapter.getSelectedOrders().clear();
        }
        for (ParkOrderEntity order : orders) {
            order.isChecked = enable;
        }
        // RecyclerView rejects change notifications during a layout pass, so the redraw is skipped
        // then; the isChecked flags set above still hold for the next bind.
        if (!isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
        refreshBottomBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_pay, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Registered here and unregistered in onDestroyView, so RefreshEvent reaches this fragment
        // only while it has a view.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        initViews();
        initAdapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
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
                // The page reset sits inside the one-second delayed task, so the request that
                // follows asks for the first page.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = firstPage;
                        loadOrders();
                    }
                }, 1000);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDivider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDivider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.item_decoration));
        mRecyclerView.addItemDecoration(itemDivider);

        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrders();
            }
        });
    }

    private void initAdapter() {//加载订单
        orderCache = ParkOrderCache.getInstance(app);
        adapter = new OrderPayAdapter(this);
        mRecyclerView.setAdapter(adapter);
        loadOrders();
    }

    private void loadOrders() {
        api.getUnpaidOrders(page).enqueue(new ApiCallback<RespData<ParkOrderResp>>() {
                    @Override
                    public void onSuccess(Call<RespData<ParkOrderResp>> call, Response<RespData<ParkOrderResp>> response) {
                        mLoading.showContent();
                        List<ParkOrderEntity> tempOrders = response.body().data.PreChargeOrderVO;
                        if (page == firstPage) {
                            orders = tempOrders;
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.setNoMoreData(false);
                            // A refresh drops the earlier selection, since the old order objects
                            // are replaced.
                            adapter.getSelectedOrders().clear();
                        } else {
                            orders.addAll(tempOrders);
                        }
                        // The cache receives the full accumulated list on each success, not only
                        // the new page.
                        orderCache.saveOrders(orders);
                        if (orders.isEmpty()) {
                            mLoading.showEmpty();
                            mLoading.setEmptyText("您还没有待缴费订单");
                            clNext.setVisibility(View.GONE);
                            // Hides the arrear tip on MineFragment's shared instance if it is
                            // showing, since no unpaid order is left.
                            if (MineFragment.instance != null && MineFragment.instance.tvArrearTip.getVisibility() == View.VISIBLE) {
                                MineFragment.instance.tvArrearTip.setVisibility(View.GONE);
                            }
                        } else {
                            adapter.replaceData(orders);
                            refreshBottomBar();
                            // The end is found by comparing the loaded count with the server
                            // total; once they are equal, load-more is closed.
                            if (orders.size() == response.body().total) {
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
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                        // Code -3 shows the error view without touching page; other failures roll
                        // back a load-more so the same page is asked for next time.
                        if(code == -3){
                            mLoading.showError();
                        } else if (page > firstPage) {
                            page--;
                        }
                    }
                });
    }

    @OnClick(R.id.tv_check)
    public void selectAll() {
        // The button toggles: if the adapter reports everything selected it clears the selection,
        // otherwise it selects every loaded order.
        boolean enable = !adapter.isAllSelected();
        setAllChecked(enable);
        tvCheck.setSelected(enable);
    }

    public void refreshBottomBar() {//刷新底部栏
        // Shows the bar again after an empty list hid it.
        clNext.setVisibility(View.VISIBLE);
        int size = adapter.getSelectedOrders().size();
        // The select-all mark shows only while the selection count equals the loaded order count,
        // e.g. 3 of 3 selected.
        tvCheck.setSelected(size == orders.size());
        // The amount comes back from getSummary as text and is parsed here; the next button is
        // enabled only when it is not zero, so an empty selection or only zero-amount orders keep
        // it disabled.
        double needPay = Double.valueOf(getSummary(1));
        tvNeedPay.setText(String.format("¥%s", StringUtils.formatMoney(needPay + "")));
        tvNext.setEnabled(needPay != 0);
    }

    public boolean isComputingLayout() {
        return mRecyclerView.isComputingLayout();
    }

    @OnClick(R.id.tv_next)
    public void nextStep() {//跳转支付页面
        OrderPayInfo info=new OrderPayInfo();
        info.plateNo=getSummary(2);
        info.orderId=getSummary(1);
        // Opens the payment screen in the arrears state with values getSummary builds from the
        // current selection.
        info.state=OrderPayInfo.PayState.arrears;
        AppNavigator.openPayOrder(info);
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {//刷新列表
        // autoRefresh runs the refresh listener, which resets page to the first page after its
        // one-second delay.
        mRefreshLayout.autoRefresh();
    }
}
