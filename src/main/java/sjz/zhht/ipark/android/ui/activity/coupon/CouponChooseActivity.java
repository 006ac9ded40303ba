/*
 * Lets the user pick one coupon for an order, or none, and returns that choice to the caller. The
 * order request arrives as a serializable intent extra and is sent to fetch usable and unusable
 * coupons. Usable ones (item type 1) come first, with the first one pre-selected; unusable ones
 * (type 2) follow and ignore taps. The field cvo holds the current choice: tapping a usable row
 * sets it, the no-coupon row clears it, and returnResult turns it into the result extra when the
 * user leaves with the action-bar back button or the system back key.
 */
package sjz.zhht.ipark.android.ui.activity.coupon;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.request.OrderDetailRequest;
import sjz.zhht.ipark.android.entity.response.CouponResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.CouponEntity;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.adapter.CouponChooseAdapter;
import sjz.zhht.ipark.android.ui.model.SelectItem;
import sjz.zhht.ipark.android.ui.model.TextItem;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

@Route(path = "/AIpark/CouponChooseActivity")
public class CouponChooseActivity extends BaseActivity {
    @BindView(R.id.loading)
    LoadingLayout mLoading;
    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.cb_coupon)
    CheckBox cbCoupon;
    @BindView(R.id.cl_nouse_coupon)
    ConstraintLayout clNouseCoupon;

    private CouponChooseAdapter couponChooseAdapter;
    /**
     * Created empty in initList and given to the adapter; loadCoupons appends to it rather than
     * replacing it.
     */
    private List<CouponEntity> coupons;
    /**
     * The chosen coupon, or null for no coupon. Only returnResult reads it to build the result.
     */
    private CouponEntity cvo;
    /**
     * Read from the "request" extra in initList and sent unchanged on every load.
     */
    private OrderDetailRequest request;
    private TextItem selectedCoupon;

    private void initViews() {
        actionbar.setTitle(getString(R.string.coupon_choose));
        // The action-bar back button and the system back key both go through returnResult, so both
        // finish with RESULT_OK and the current choice.
        actionbar.setBackAction(v -> returnResult());
        actionbar.setRightText(getString(R.string.use_rule), v -> {
            SelectItem bean = new SelectItem();
            bean.label = "file:///android_asset/protocol/CouponRules.html";
            bean.code = 0;
            AppNavigator.openProtocol(bean);
        });
        actionbar.getRightBtn().setTextColor(ContextCompat.getColor(this, R.color.base_color));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_decoration));
        mRecyclerView.addItemDecoration(decoration);
        mLoading.setRetryListener(v -> loadCoupons());
    }

    private void initList() {
        coupons = new ArrayList<>();
        couponChooseAdapter = new CouponChooseAdapter(coupons);
        // Single choice: uncheck the no-coupon box and every row, then check the tapped row and
        // store it in cvo. notifyDataSetChanged redraws all rows, since any of them may have
        // changed.
        couponChooseAdapter.setOnItemClickListener((adapter, view, position) -> {
            CouponEntity item1 = couponChooseAdapter.getItem(position);
            if (item1 != null && item1.getItemType() == 2) { // 不可用的优惠券不能点击
                return;
            }
            cbCoupon.setChecked(false);
            for (CouponEntity item : couponChooseAdapter.getData()) {
                item.isChecked = false;
            }
            CouponEntity item = couponChooseAdapter.getItem(position);
            if (item != null) {
                item.isChecked = true;
                cvo = item;
            }
            couponChooseAdapter.notifyDataSetChanged();
        });
        mRecyclerView.setAdapter(couponChooseAdapter);

        // The request has to be read here, before loadCoupons sends it.
        request = (OrderDetailRequest) getIntent().getSerializableExtra("request");
        loadCoupons();
    }

    private void loadCoupons() {

        apiService.getOrderCoupons(request).enqueue(new ApiCallback<RespData<CouponResp>>() {
            @Override
            public void onSuccess(Call<RespData<CouponResp>> call, Response<RespData<CouponResp>> response) {
                mLoading.showContent();
                List<CouponEntity> coupon = response.body().data.couponVO;
                List<CouponEntity> unavailable = response.body().data.unavailable;

                // Example: with 3 usable and 2 unusable coupons, coupons holds 5 items. Indexes 0
                // to 2 are type 1, indexes 3 and 4 are type 2, and item 0 is checked and stored in
                // cvo.
                if (coupon != null && !coupon.isEmpty()) {
                    coupon.get(0).isChecked = true;
                    cvo = coupon.get(0);

                    for (CouponEntity item : coupon) {
                        item.setItemType(1);
                        coupons.add(item);
                    }
                } else {
                    // With no usable coupons the no-coupon row is hidden, and cvo keeps its
                    // earlier value (null on first load).
                    clNouseCoupon.setVisibility(View.GONE);
                }

                if (unavailable != null && !unavailable.isEmpty()) {
                    for (CouponEntity item : unavailable) {
                        // Type 2 is what the item click listener checks to ignore taps on these
                        // rows.
                        item.isEnable = false;
                        item.setItemType(2);
                        coupons.add(item);
                    }
                }

                if (!coupons.isEmpty()) {
                    couponChooseAdapter.replaceData(coupons);
                } else {
                    // With neither list returning items, the loading layout shows its empty state.
                    mLoading.showEmpty();
                }
            }

            @Override
            public void onError(Call<RespData<CouponResp>> call, int code, String msg) {
                super.onError(call, code, msg);
                // Only code -3 brings up the error layout and its retry; other codes leave the
                // screen as it is.
                if (code == -3) {
                    mLoading.showError();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_choose);
        ButterKnife.bind(this);
        initViews();
        initList();
    }

    /**
     * Bound to clicks on the no-coupon row. It clears cvo so returnResult sends null, ticks the
     * box, and unchecks every row.
     */
    @OnClick(R.id.cl_nouse_coupon)
    public void noUseCoupon() {
        cvo = null;
        cbCoupon.setChecked(true);
        for (CouponEntity item : couponChooseAdapter.getData()) {
            item.isChecked = false;
        }
        couponChooseAdapter.notifyDataSetChanged();
    }

    /**
     * Packs the choice into a TextItem with the coupon id as text and the amount as index, or
     * sends null for no coupon, under the extra key "couponVo".
     */
    private void returnResult() {
        if (cvo != null) {
            selectedCoupon = new TextItem();
            selectedCoupon.text = cvo.couponId;
            selectedCoupon.index = cvo.money;
        } else {
            selectedCoupon = null;
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra("couponVo", selectedCoupon));
        finish();
    }

    /**
     * Does not call super; returnResult sets the result and finishes instead.
     */
    @Override
    public void onBackPressed() {
        returnResult();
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
