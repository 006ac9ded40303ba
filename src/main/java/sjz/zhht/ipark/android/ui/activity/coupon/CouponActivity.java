/*
 * Shows the user's coupons in a paged list with pull-to-refresh and load-more. Both gestures wait
 * one second, set currentPage (back to firstPage, or one higher), then call loadCoupons. On
 * success, loadCoupons either replaces the shared coupons list (first page) or appends to it
 * (later pages). When the list size equals the response total, load-more is closed and a footer
 * linking to invalid coupons is added. An empty or null result shows an empty view with the same
 * link. onCreate binds the views before initViews and initAdapter run, because both use the bound
 * fields.
 */
package sjz.zhht.ipark.android.ui.activity.coupon;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import sjz.zhht.ipark.android.entity.response.CouponResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.CouponEntity;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.adapter.CouponAdapter;
import sjz.zhht.ipark.android.ui.model.SelectItem;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

/**
 * Registered under this route path so navigation can open the screen by path rather than by class.
 */
@Route(path = "/AIpark/CouponActivity")
public class CouponActivity extends BaseActivity {
    @BindView(R.id.loading)
    LoadingLayout mLoading;
    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;

    private CouponAdapter couponAdapter;
    /**
     * Holds every loaded page in order: replaced on page one, extended on later pages, and handed
     * to the adapter after each successful load.
     */
    private List<CouponEntity> coupons;
    /**
     * Inflated once in initViews and reused, so page-one loads can remove the same footer instance
     * by identity before it may be added again.
     */
    private View footView, emptyView;

    /**
     * Pages are numbered from 1. currentPage is the page most recently requested, and onError
     * steps it back after a later page fails.
     */
    private int firstPage = 1;
    private int currentPage = firstPage;

    /**
     * Sets up the action bar, the refresh listeners, the footer and empty views, the list layout
     * and the retry action; it sends no request itself.
     */
    private void initViews() {
        actionbar.setTitle(getString(R.string.coupon));
        // The rules button opens a bundled HTML page through the protocol screen, passing the
        // page's file URL as the label.
        actionbar.setRightText(getString(R.string.use_rule), v -> {
            SelectItem bean = new SelectItem();
            bean.label = "file:///android_asset/protocol/CouponRules.html";
            bean.code = 0;
            AppNavigator.openProtocol(bean);
        });
        actionbar.getRightBtn().setTextColor(ContextCompat.getColor(this, R.color.base_color));
        // a: 加载更多，b: 下拉刷新
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advancing before the request means onSuccess sees a page above firstPage
                        // and appends; onError undoes the step if that page fails.
                        currentPage++;
                        loadCoupons();
                    }
                }, 1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to firstPage makes onSuccess replace the whole list instead of
                        // appending to it.
                        currentPage = firstPage;
                        loadCoupons();
                    }
                }, 1000);
            }
        });

        // Both the end-of-list footer and the empty view carry a link that opens the
        // invalid-coupon screen.
        footView=View.inflate(this,R.layout.item_coupon_footview,null);
        TextView tvInvaildCoupon = footView.findViewById(R.id.tv_invaild_coupon);
        tvInvaildCoupon.setOnClickListener(v -> AppNavigator.openInvalidCoupon());
        emptyView = View.inflate(this, R.layout.layout_coupon_empty, null);
        TextView tvWatchInvaild =emptyView.findViewById(R.id.tv_watch_invaild);
        tvWatchInvaild.setOnClickListener(v -> AppNavigator.openInvalidCoupon());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_decoration));
        mRecyclerView.addItemDecoration(decoration);

        // Retry reloads whatever page currentPage holds at that moment.
        mLoading.setRetryListener(v -> loadCoupons());

    }

    /**
     * The adapter is attached before the first request, so it exists when the response arrives.
     */
    private void initAdapter() {
        couponAdapter = new CouponAdapter();
        mRecyclerView.setAdapter(couponAdapter);
        loadCoupons();
    }

    /**
     * onSuccess and onError read the currentPage field when the response arrives rather than the
     * page number that was sent.
     */
    private void loadCoupons() {
        apiService.getCoupons(currentPage).enqueue(new ApiCallback<RespData<CouponResp>>() {
            @Override
            public void onSuccess(Call<RespData<CouponResp>> call, Response<RespData<CouponResp>> response) {
                mLoading.showContent();
                List<CouponEntity> coupon = response.body().data.couponVO;
                // On page one the response list itself becomes coupons, the refresh spinner stops,
                // load-more is enabled again and any earlier end-of-list footer is removed.
                if (currentPage == firstPage) {
                    coupons = coupon;
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(false);
                    couponAdapter.removeFooterView(footView);
                } else {
                    // Appends to the list taken from page one, so the data given to the adapter
                    // keeps growing across pages.
                    coupons.addAll(coupon);
                }

                if (coupons != null && !coupons.isEmpty()) {
                    couponAdapter.replaceData(coupons);
                    // Example: with total 25 and pages of 10, 10 and 5 items, the size goes 10,
                    // 20, then 25, and only the third load closes load-more and adds the footer.
                    if (coupons.size() == response.body().total) {
                        // The library field is static, so blanking it removes the "no more" text
                        // from every ClassicsFooter, not only this one.
                        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        couponAdapter.addFooterView(footView);
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                } else {
                    // Null or empty result: the adapter is cleared, the empty view with its
                    // invalid-coupon link is shown, and load-more is closed.
                    couponAdapter.replaceData(new ArrayList<>());
                    couponAdapter.setEmptyView(emptyView);
                    ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(Call<RespData<CouponResp>> call, int code, String msg) {
                super.onError(call, code, msg);
                // Both indicators are ended as failed, because the request could have come from
                // either gesture.
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                // Code -3 replaces the content with the error layout.
                if (code == -3) {
                    mLoading.showError();
                } else if (currentPage > firstPage) {
                    // The retry in the error layout requests currentPage again, so the page only
                    // steps back when the list stays visible.
                    currentPage--;
                }
            }
        });
    }

    /**
     * Binding must come before initViews and initAdapter, which use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        initViews();
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the analytics SDK records the span during which this screen is
        // visible.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
