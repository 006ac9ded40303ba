/*
 * Lists the user's invalid coupons in pages, with delayed pull-to-refresh and load-more. The
 * gestures set currentPage and call loadCoupons, which replaces the coupons list for page one and
 * appends to it for later pages. When the list size reaches the response total, load-more is
 * closed and a centred grey note is added as a footer. An empty or null result switches the
 * loading layout to its empty state with its own text. Views are bound in onCreate before
 * initViews and initAdapter run.
 */
package sjz.zhht.ipark.android.ui.activity.coupon;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.response.CouponResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.CouponEntity;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.adapter.CouponInvaildAdapter;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

@Route(path = "/AIpark/CouponInvaildActivity")
public class CouponInvaildActivity extends BaseActivity {
    @BindView(R.id.loading)
    LoadingLayout mLoading;
    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;

    private CouponInvaildAdapter couponInvaildAdapter;
    /**
     * Holds all loaded pages: replaced by the page-one list, then extended by each later page.
     */
    private List<CouponEntity> coupons;
    /**
     * Despite its name, this view is used as the end-of-list footer, not as the adapter's empty
     * view.
     */
    private TextView emptyView;

    /**
     * Pages are numbered from 1. currentPage is the page most recently requested.
     */
    private int firstPage = 1;
    private int currentPage = firstPage;

    private void initViews() {
        actionbar.setTitle(getString(R.string.coupon_invaild));
        actionbar.getRightBtn().setTextColor(ContextCompat.getColor(this, R.color.base_color));

        // a: 加载更多，b: 下拉刷新
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advancing before the request makes onSuccess append; onError steps back
                        // if the page fails with a code other than -3.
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
                        // Resetting to firstPage makes onSuccess replace the list.
                        currentPage = firstPage;
                        loadCoupons();
                    }
                }, 1000);
            }
        });
        // Built once in code, so page-one loads can remove the same footer instance by identity.
        emptyView = new TextView(this);
        emptyView.setTextSize(14);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("仅显示近一个月失效券");
        emptyView.setPadding(10, 15, 10, 10);
        emptyView.setTextColor(ContextCompat.getColor(this, R.color.color_999999));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_decoration));
        mRecyclerView.addItemDecoration(decoration);

        // Retry reloads whatever page currentPage holds.
        mLoading.setRetryListener(v -> loadCoupons());

    }

    private void initAdapter() {
        couponInvaildAdapter = new CouponInvaildAdapter();
        mRecyclerView.setAdapter(couponInvaildAdapter);
        loadCoupons();
    }

    private void loadCoupons() {
        // The callbacks read the currentPage field when the response arrives, not the page number
        // that was sent.
        apiService.getInvalidCoupons(currentPage).enqueue(new ApiCallback<RespData<CouponResp>>() {
            @Override
            public void onSuccess(Call<RespData<CouponResp>> call, Response<RespData<CouponResp>> response) {
                mLoading.showContent();
                List<CouponEntity> coupon = response.body().data.couponVO;
                // Page one: take the response list as coupons, stop the refresh spinner, enable
                // load-more again, and drop the earlier footer.
                if (currentPage == firstPage) {
                    coupons = coupon;
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(false);
                    couponInvaildAdapter.removeFooterView(emptyView);
                } else {
                    coupons.addAll(coupon);
                }

                if (coupons != null && !coupons.isEmpty()) {
                    couponInvaildAdapter.replaceData(coupons);
                    // Example: with total 12 and pages of 10 and 2 items, only the second load
                    // reaches size 12, closes load-more and adds the footer.
                    if (coupons.size() == response.body().total) {
                        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        couponInvaildAdapter.addFooterView(emptyView);
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                } else {
                    // The empty text is set before showEmpty so the empty state shows it.
                    mLoading.setEmptyText("暂无失效优惠券~");
                    mLoading.showEmpty();
                }
            }

            @Override
            public void onError(Call<RespData<CouponResp>> call, int code, String msg) {
                super.onError(call, code, msg);
                // Example: if page 3 fails with another code, currentPage returns to 2, and the
                // next load-more asks for page 3 again.
                if (code != -3 && currentPage > firstPage) {
                    currentPage--;
                }
                // Both indicators are stopped, because the request could have come from either
                // gesture.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Code -3 shows the error layout, whose retry requests currentPage unchanged.
                if (code == -3) {
                    mLoading.showError();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initViews and initAdapter, which use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_invaild);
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
