/*
 * Shows the user's profile page (phone, age, avatar, car count, wallet balance, arrears flag and
 * badges) and routes each menu tap to another screen. refresh() applies the login state to the
 * views and, when logged in, starts four async loads whose callbacks fill those views. It runs
 * when the view is created, when the fragment is shown again, on a LoginEvent, and on resume while
 * no user info is stored. EventBus events update single parts: push events toggle badges, and user
 * or car events reload one section. The EventBus registration spans onViewCreated to
 * onDestroyView.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.event.CarChangedEvent;
import sjz.zhht.ipark.android.event.LoginEvent;
import sjz.zhht.ipark.android.event.PushEvent;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.response.BaseResp;
import sjz.zhht.ipark.android.entity.response.CarResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.UserInfoRespEntity;
import sjz.zhht.ipark.android.stats.ReporterProvider;
import sjz.zhht.ipark.android.stats.model.ReportRequest;
import sjz.zhht.ipark.android.ui.activity.MainActivity;
import sjz.zhht.ipark.android.ui.callback.StringCallback;
import sjz.zhht.ipark.android.ui.callback.UserInfoCallback;
import sjz.zhht.ipark.android.ui.model.AdvertLink;
import sjz.zhht.ipark.android.ui.model.OrderPayInfo;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.MessageCounter;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.ui.navigation.UserInfoLoader;
import sjz.zhht.ipark.android.util.ImageLoader2;
import sjz.zhht.ipark.android.util.PendingAction;
import sjz.zhht.ipark.android.util.StringUtils;

public class MineFragment extends BaseFragment {

    /**
     * Static handle set to the latest instance in onViewCreated; this class does not clear it.
     */
    public static MineFragment instance;
    /**
     * Host activity, cast in onAttach; refresh reads its redPoint view and hasRedPoint flag, so
     * the fragment must be attached to a MainActivity.
     */
    private MainActivity activity;

    @BindView(R.id.tv_red_point)
    TextView tvRedPoint;
    @BindView(R.id.iv_change)
    CircleImageView ivChange;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_new_coupon)
    ImageView mNewCoupon;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_arrear_tip)
    TextView tvArrearTip;
    @BindView(R.id.tv_isBind)
    TextView tvIsBind;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    private UserInfoLoader userManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before refresh below, since refresh writes to the bound views.
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so each view creation pairs with one
        // unregister.
        EventBus.getDefault().register(this);
        instance = this;
        refresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @OnClick({R.id.rl_profile_edit, R.id.cl_parkorder, R.id.rl_monthticket,
            R.id.cl_person_car, R.id.cl_person_wallet, R.id.rl_customerservice, R.id.rl_setting})
    public void onClick(final View view) {
        // The navigation is deferred through PendingAction with the activity; the switch runs only
        // when onReady fires, which is why view is captured as final.
        PendingAction.setPending(new PendingAction.Callback() {
            @Override
            public void onReady() {
                switch (view.getId()) {
                    //编辑个人资料
                    case R.id.rl_profile_edit:
                        AppNavigator.openEditUser();
                        break;

                    //停车订单
                    case R.id.cl_parkorder:
                        // The order list is opened with its state preset to arrears.
                        OrderPayInfo info = new OrderPayInfo();
                        info.state = OrderPayInfo.PayState.arrears;
                        AppNavigator.openParkOrder(info);
                        break;

                    //月票
                    case R.id.rl_monthticket:
                        AppNavigator.openMyMonthTicket();
                        break;

                    //我的车辆
                    case R.id.cl_person_car:
                        AppNavigator.openMyCar();
                        break;

                    //我的钱包
                    case R.id.cl_person_wallet:
                        AppNavigator.openMyWallet();
                        break;

                    //客服
                    case R.id.rl_customerservice:
                        // Customer service opens in a web view with a fixed chat address and
                        // title, then the click is reported for stats.
                        AdvertLink advert = new AdvertLink();
                        advert.title = getString(R.string.customerservice);
                        advert.url = "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYSNUM&source=2";
                        AppNavigator.openWebView(advert);

                        ReporterProvider.getInstance(getActivity()).reportClick(new ReportRequest("custserver", "check"));
                        break;

                    //设置
                    case R.id.rl_setting:
                        AppNavigator.openSettings();
                        break;
                }
            }
        }, activity);
    }

    private void refresh() {
        // userManager is assigned here, so loadBalance and loadUserInfo rely on refresh having run
        // first.
        userManager = UserInfoLoader.getInstance();
        // Login state sets visibility first; when logged out only this runs and the logged-out
        // defaults stay.
        applyLoginState(SessionStore.isLoggedIn(getActivity()));

        if (SessionStore.isLoggedIn(getActivity())) {
            loadUserInfo();
            loadCarInfo();
            loadBalance();
            loadArrearStatus();

            // In this class the message dot is only turned on here, copying the activity's red
            // point; hiding it is done in onEventPush.
            if (activity.redPoint.getVisibility() == View.VISIBLE)
                tvRedPoint.setVisibility(View.VISIBLE);

            boolean hasNewCoupon = activity.hasRedPoint;
            // The coupon badge mirrors the activity flag, e.g. hasRedPoint false gives GONE.
            mNewCoupon.setVisibility(!hasNewCoupon ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while no user info is stored, so returning to the page with cached info
        // does not refetch.
        if (SessionStore.getUserInfo(getActivity())==null) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again it refreshes and reports a page exposure; becoming
        // hidden does nothing.
        if (!hidden) {
            refresh();
            ReporterProvider.getInstance(getActivity()).reportExpose(new ReportRequest("mypage", "explore"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Logging out resets the phone text, hides every logged-in item and shows the default male
     * avatar; logging in only flips visibility and leaves the text to the loaders.
     */
    private void applyLoginState(boolean isLoggedIn) {
        if (isLoggedIn) {
            tvAge.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
            tvIsBind.setVisibility(View.VISIBLE);
            tvBalance.setVisibility(View.VISIBLE);
        } else {
            tvPhone.setText("未登录");
            tvAge.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
            tvIsBind.setVisibility(View.GONE);
            tvBalance.setVisibility(View.GONE);
            tvArrearTip.setVisibility(View.GONE);
            mNewCoupon.setVisibility(View.GONE);
            ImageLoader2.load(getActivity(), ivChange, R.mipmap.ic_male);
        }
    }

    @Subscribe
    public void onEventPush(PushEvent event) {
        // Entry-type pushes drive the message dot and coupon-type pushes the coupon badge; any
        // other type is ignored.
        if (MessageCounter.isEntry(event.type)) {
            tvRedPoint.setVisibility(event.visible ? View.VISIBLE : View.GONE);
        } else if (MessageCounter.isCoupon(event.type)) {
            mNewCoupon.setVisibility(event.visible ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void onEventLogin(LoginEvent event) {
        refresh();
    }

    /**
     * Any posted UserInfoRespEntity triggers a fresh load instead of using the event's own data.
     */
    @Subscribe
    public void onEventUser(UserInfoRespEntity entity) {
        loadUserInfo();
    }

    @Subscribe
    public void onEventCar(CarChangedEvent event) {
        loadCarInfo();
    }

    //我的钱包余额
    public void loadBalance() {
        userManager.fetchBalance(getActivity(), api, new StringCallback() {
            @Override
            public void onResult(String strTotal) {
                // A positive total like "12.50" shows "12.50元", and zero or below shows the
                // recharge hint. The text uses the raw string, not the parsed double.
                double total = Double.valueOf(strTotal);
                tvBalance.setText(total > 0.00 ? strTotal + "元" : "充值后,出场即走");
            }
        });
    }

    //车辆数量
    public void loadCarInfo() {
        api.getCarList().enqueue(new ApiCallback<RespData<CarResp>>() {
            @Override
            public void onSuccess(Call<RespData<CarResp>> call, Response<RespData<CarResp>> response) {
                // Car count label: e.g. 2 cars gives "2辆", and an empty list gives the not-bound
                // text.
                List carRespEntityList = response.body().data.info;
                tvIsBind.setText(carRespEntityList.size() > 0 ? carRespEntityList.size() + "辆" : "未绑定车辆");
            }
        });
    }

    //是否有欠费
    private void loadArrearStatus() {
        api.getArrearsInfo().enqueue(new ApiCallback<RespData<BaseResp>>() {
            @Override
            public void onSuccess(Call<RespData<BaseResp>> call, Response<RespData<BaseResp>> response) {
                // The arrears tip shows when orderNum is above zero, e.g. 3 gives VISIBLE and 0
                // gives GONE.
                Integer orderNum = response.body().data.orderNum;
                tvArrearTip.setVisibility(orderNum > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void loadUserInfo() {
        userManager.fetchUserInfo(getActivity(), api, new UserInfoCallback() {
            @Override
            public void onUserInfo(UserInfoRespEntity entity) {
                tvAge.setText(entity.age);
                tvPhone.setText(StringUtils.maskPhone(entity.mobile));

                // Without a photo URL the avatar falls back by sex: 0 uses the male image, any
                // other value the female one.
                if (TextUtils.isEmpty(entity.photo)) {
                    ImageLoader2.load(getActivity(), ivChange,
                            entity.sex == 0 ? R.mipmap.ic_male : R.mipmap.ic_female);
                } else {
                    ImageLoader2.load(getActivity(), ivChange, entity.photo);
                }

                // The age text also gets a sex icon on its right, with the same 0-means-male rule.
                tvAge.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(activity, entity.sex == 0 ?
                                R.mipmap.my_fragment_male : R.mipmap.my_fragment_female), null);

            }
        });
    }
}
