/*
 * Shows the wallet summary: the balance, the coupon count, and four rows that navigate to the
 * balance, coupon, trade and invoice screens. onCreate binds the views, registers on EventBus, and
 * posts a PushEvent from initToolbar. Each onResume then reloads data through loadBalance, which
 * asks the shared UserInfoLoader for the balance and the API for the coupon total. The balance
 * result switches between the amount text and a tip text, and asks MineFragment to refresh its
 * balance when that fragment exists.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.event.PushEvent;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.request.BaseRequest;
import sjz.zhht.ipark.android.entity.response.BaseResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.ui.callback.StringCallback;
import sjz.zhht.ipark.android.ui.fragment.MineFragment;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.UserInfoLoader;

import com.analytics.agent.PageTracker;

/**
 * 我的钱包
 */

@Route(path = "/AIpark/MyWalletActivity")
public class MyWalletActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.tv_mybalance)
    TextView tvBalance;
    @BindView(R.id.tv_coupon_total)
    TextView tvCouponTotal;
    @BindView(R.id.tv_my_wallet_tip)
    TextView tvBalanceTip;

    @OnClick(R.id.rl_my_balance)
    public void intentMyBalance(){
        AppNavigator.openMyBalance();
    }
    @OnClick(R.id.rl_my_coupon)
    public void intentMyCoupon(){
        AppNavigator.openCoupon();
    }
    @OnClick(R.id.rl_person_trade)
    public void intentPersonTrade(){
        AppNavigator.openTrade();

    }
    @OnClick(R.id.rl_invoce)
    public void intentInvoce(){
        AppNavigator.openInvoice();
    }

    /**
     * Fetched from UserInfoLoader.getInstance on every loadBalance and kept so observeBalance can
     * use it.
     */
    private UserInfoLoader balanceLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initToolbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initToolbar() {


        setupToolbar(mToolBar);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A PushEvent with visible false and type 3 is posted once, when the activity is created.
        PushEvent pushEvent;
        pushEvent = new PushEvent();
        pushEvent.visible = false;
        pushEvent.type = 3;
        EventBus.getDefault().post(pushEvent);
    }


    /**
     * Called from onResume, so the balance and coupon count refresh each time the screen returns
     * to the foreground.
     */
    private void loadBalance() {
        balanceLoader = UserInfoLoader.getInstance();
        observeBalance();
        loadCouponTotal();
    }

    private void observeBalance() {
        balanceLoader.fetchBalance(this, apiService, new StringCallback() {
            @Override
            public void onResult(String balance) {
                // A positive balance shows the amount and hides the tip, while zero or less does
                // the reverse; for example "12.5" shows 12.5元, and "0" shows only the tip.
                tvBalance.setVisibility(Double.valueOf(balance) > 0 ? View.VISIBLE : View.GONE);
                tvBalanceTip.setVisibility(Double.valueOf(balance) > 0 ? View.GONE : View.VISIBLE);
                tvBalance.setText(String.format("%s元", balance));
                if (MineFragment.instance!=null){
                    MineFragment.instance.loadBalance();
                }
            }
        });
    }

    private void loadCouponTotal() {
        apiService.getCouponTotal().enqueue(new ApiCallback<RespData<BaseResp>>() {

            @Override
            public void onSuccess(Call<RespData<BaseResp>> call, Response<RespData<BaseResp>> response) {
                // Zero coupons show 无 and any positive count shows the number followed by 张; for
                // example, 4 becomes 4张.
                int total = response.body().data.count;
                tvCouponTotal.setText(total > 0 ? String.format("%s张", total) : "无");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
        loadBalance();
    }

    @Subscribe
    public void onEvent(BaseRequest event) {

    }
}
