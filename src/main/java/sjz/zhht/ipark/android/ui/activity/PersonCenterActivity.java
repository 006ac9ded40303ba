/*
 * Shows the signed-in user's profile screen: a sex icon, the age, a masked phone number and the
 * avatar with a blurred copy as the backdrop. It also shows the wallet balance, whether a car is
 * bound, and entries that route to other screens. Profile data comes from SharedPrefsHelper when
 * sex, age and phone are all cached; otherwise a USER_DETAIL request fetches it. Every server
 * reply comes back through onRequestResult, keyed by request id. USER_DETAIL is registered with
 * EventManager from initData until onDestroy, while BALANCE and CAR_LIST are registered only
 * between onResume and onPause, and onResume re-requests both each time.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.pagetype.UserVo;
import sjz.zhht.ipark.android.ui.transform.BlurTransformation;
import sjz.zhht.ipark.android.util.StatusBarUtil;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.util.CommonDataInfo;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.AppUtils;

public class PersonCenterActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_change)
    ImageView ivChange;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_setting)
    ImageButton btnSetting;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_isBind)
    TextView tvIsBind;
    @BindView(R.id.rl_person_car)
    RelativeLayout rlPersonCar;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rl_person_wallet)
    RelativeLayout rlPersonWallet;
    @BindView(R.id.rl_month_ticket)
    RelativeLayout rlMonthTicket;
    @BindView(R.id.rl_parking_record)
    RelativeLayout rlParkingRecord;
    @BindView(R.id.rl_invoce)
    RelativeLayout rlInvoce;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    /**
     * Values read from SharedPrefsHelper in initData; savedPhone is read again after each
     * USER_DETAIL reply.
     */
    private String savedSex;
    private String savedAge;
    private String savedImagePath;
    private String savedPhone;
    @BindView(R.id.cl_root)
    CoordinatorLayout clRoot;
    /**
     * Profile snapshot filled from the cache or the USER_DETAIL reply and passed to the profile
     * editor as the serializable extra "userVo"; its photo is read again when the delayed image
     * load runs.
     */
    private UserVo userVo;


    @Override
    public void onRequestResult(int requestId, Object object, int error) {
        super.onRequestResult(requestId, object, error);
        if (requestId == ApiConstants.ApiCodes.BALANCE) {
            if (error == 0) {
                // The reply body is a JSON object whose "money" string is formatted by
                // StringUtils.formatMoney and prefixed with the yuan sign.
                String money = JSON.parseObject(object.toString()).getString("money");
                tvBalance.setText("¥ " + StringUtils.formatMoney(money));
            } else if (error == 9999) {
                ToastUtils.show(context, object.toString());
            }
        } else if (requestId == ApiConstants.ApiCodes.CAR_LIST) {
            if (error == 0) {
                JSONArray jsonArray = JSONObject.parseObject(object.toString()).getJSONArray("info");
                int size = jsonArray.size();
                List<CommonDataInfo> datas = new ArrayList<>();
                // An empty "info" array and an array with no qualifying car both end with the
                // R.string.bind_null hint shown.
                if (size > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        String carInfoStr = jsonArray.getJSONObject(i).toJSONString();
                        CommonDataInfo commonDataInfo = new CommonDataInfo(carInfoStr);
                        // A car counts only when isBingding is 0, isBind is 1 and d is 0; for
                        // example an entry with isBind 1 but d 1 is skipped.
                        if (commonDataInfo.getInt("isBingding") == 0 && commonDataInfo.getInt("isBind") == 1 && commonDataInfo.getInt("d")==0) {
                            datas.add(commonDataInfo);
                        }
                    }
                    // The hint is hidden as soon as one qualifying car exists; the collected list
                    // is used only for this count.
                    if (datas.size() > 0) {
                        tvIsBind.setVisibility(View.GONE);
                    } else {

                        tvIsBind.setVisibility(View.VISIBLE);
                        tvIsBind.setText(getString(R.string.bind_null));
                    }
                } else {
                    tvIsBind.setVisibility(View.VISIBLE);
                    tvIsBind.setText(getString(R.string.bind_null));
                }
            }
        } else if (requestId==ApiConstants.ApiCodes.USER_DETAIL){
            if (error == 0){
                JSONObject jsonObject = JSON.parseObject(object.toString()).getJSONObject("UserDetail");
                CommonDataInfo commonDataInfo = new CommonDataInfo(jsonObject.toString());
                // An empty sex field is treated as 0 and gets the R.drawable.nanxing icon; "1"
                // gets R.drawable.nvxing, "0" gets R.drawable.nanxing, and any other value leaves
                // the icon unchanged.
                if (TextUtils.isEmpty(commonDataInfo.getString("sex"))){
                    userVo.sex = 0;
                    tvAge.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nanxing), null, null, null);

                }else {
                    userVo.sex=commonDataInfo.getInt("sex");
                    if (TextUtils.equals(commonDataInfo.getString("sex"), "1")) {
                        tvAge.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nvxing), null, null, null);

                    } else if (TextUtils.equals(commonDataInfo.getString("sex"), "0")){
                        tvAge.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nanxing), null, null, null);

                    }
                }

                //保存sex 的值
                if (userVo.sex == 0) {
                    // The cache stores the display string R.string.nan or R.string.nu rather than
                    // the number, and initData maps it back by comparing against the same strings;
                    // sex values other than 0 and 1 leave the cached entry untouched.
                    SharedPrefsHelper.getInstance(context).putString("sex", getString(R.string.nan));
                } else if (userVo.sex == 1) {
                    SharedPrefsHelper.getInstance(context).putString("sex", getString(R.string.nu));
                }

                //设置年龄
                if (TextUtils.isEmpty(commonDataInfo.getString("age"))) {
                    // Without an age, the R.string.bahou text is used both on screen and in the
                    // cache, so the next start counts the age as present.
                    userVo.age = getString(R.string.bahou);
                    tvAge.setText(getString(R.string.bahou));

                }else {
                    userVo.age = commonDataInfo.getString("age");
                    tvAge.setText(commonDataInfo.getString("age"));
                }

                //保存age
                SharedPrefsHelper.getInstance(context).putString("age", userVo.age);

                //设置头像
                if (TextUtils.isEmpty(commonDataInfo.getString("photo"))) {
                    // The empty photo value is stored as is, so the cached "imagePath" becomes
                    // empty and the next initData also falls back to the default images.
                    userVo.photo = commonDataInfo.getString("photo");
                    Glide.with(context).load(R.drawable.yuanxingtouxiang).into(ivHead);

                    // The backdrop is a blurred copy of the default picture, built with
                    // BlurTransformation given 20 where a real photo uses 5.
                    Glide.with(context).load(R.drawable.morentu_touxiang)
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(context, 20)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                            .into(ivBg);
                } else {
                    userVo.photo = commonDataInfo.getString("photo");
                    // The remote photo is loaded 300 ms later through a Handler on this thread's
                    // Looper; the Runnable reads userVo.photo when it runs, not when it is posted.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(context).load(userVo.photo)
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                                    .into(ivHead);

                            Glide.with(context).load(userVo.photo)
                                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(context, 5)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                                    .into(ivBg);
                        }
                    }, 300);
                }
                // Written on both branches so the cache mirrors the latest reply, including an
                // empty path.
                SharedPrefsHelper.getInstance(context).putString("imagePath", userVo.photo);

                //设置电话
                String mobile = commonDataInfo.getString("mobile");
                if (!TextUtils.isEmpty(mobile)) {
                    // mobile.length() minus the length of substring(3) is 3 for any number of at
                    // least three characters, so this keeps the first three; substring(7) keeps
                    // everything from index 7. For "12345678901" that gives "123" and "8901",
                    // shown as "123****8901".
                    String firstThree = mobile.substring(0, (mobile.length() - mobile.substring(3).length()));
                    String lastThree = mobile.substring(7);
                    String formatNumber = firstThree + "****" + lastThree;
                    tvPhone.setText(formatNumber);
                    userVo.mobile=mobile;
                    SharedPrefsHelper.getInstance(context).putString("phoneNumber", mobile);
                }
                // The cached number is read back and masked again, so when the reply has no mobile
                // the previously cached number is still shown.
                savedPhone = SharedPrefsHelper.getInstance(context).getString("phoneNumber", "");
                if (!"".equals(savedPhone)) {
                    String firstThree = savedPhone.substring(0, (savedPhone.length() - savedPhone.substring(3).length()));
                    String lastThree = savedPhone.substring(7);
                    String formatNumber = firstThree + "****" + lastThree;
                    tvPhone.setText(formatNumber);
                }

            }else if (error == 9999){
                ToastUtils.show(context, object.toString());
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_person_center);
        ButterKnife.bind(this);
    }

    public void loadBalance() {
        // The reply arrives in onRequestResult under ApiCodes.BALANCE, which is registered only
        // while the activity is resumed.
        HttpRequester.getInstance(context).request(ApiConstants.ApiCodes.BALANCE, null, 10);
    }

    @Override
    protected void initData() {
        // Registered before any request, so a USER_DETAIL reply, including one started below,
        // reaches onRequestResult; it stays registered until onDestroy.
        EventManager.getInstance().register(ApiConstants.ApiCodes.USER_DETAIL, this);
        // 加载数据
        userVo = new UserVo();
        savedSex = SharedPrefsHelper.getInstance(context).getString("sex", "");
        savedAge = SharedPrefsHelper.getInstance(context).getString("age", "");
        savedImagePath = SharedPrefsHelper.getInstance(context).getString("imagePath", "");
        savedPhone = SharedPrefsHelper.getInstance(context).getString("phoneNumber", "");
        // The cache is used only when sex, age and phone are all non-empty. The photo path may
        // still be empty, and then the default images are used. Otherwise the server is asked and
        // the screen is filled from the reply.
        if (!"".equals(savedSex) && !"".equals(savedAge) && !"".equals(savedPhone)) {
            userVo.age=savedAge;
            userVo.photo = savedImagePath;
            // Maps the cached display string back to the numeric sex kept in userVo.
            if (TextUtils.equals(savedSex, getString(R.string.nan))) {
                userVo.sex=0;
                tvAge.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nanxing), null, null, null);

            } else if (TextUtils.equals(savedSex, getString(R.string.nu))) {
                userVo.sex=1;
                tvAge.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nvxing), null, null, null);

            }
            if (!"".equals(savedPhone)) {
                String firstThree = savedPhone.substring(0, (savedPhone.length() - savedPhone.substring(3).length()));
                String lastThree = savedPhone.substring(7);
                String formatNumber = firstThree + "****" + lastThree;
                tvPhone.setText(formatNumber);
            }
            tvAge.setText(savedAge);
            if (!"".equals(savedImagePath)) {

                // Same two loads as the USER_DETAIL path, but started at once instead of after 300
                // ms.
                Glide.with(context).load(savedImagePath)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                        .into(ivHead);

                Glide.with(context).load(savedImagePath)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(context, 5)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                        .into(ivBg);

            } else {
                Glide.with(context).load(R.drawable.yuanxingtouxiang).into(ivHead);

                Glide.with(context).load(R.drawable.morentu_touxiang)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(context, 20)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                        .into(ivBg);
            }

        } else {
            loadUserDetail();
        }

    }

    @Override
    protected void initActionBar() {
        // Makes the status bar translucent over clRoot.
        StatusBarUtil.setTranslucent(this, clRoot);
    }

    public void loadBindStatus() {
        // The reply is handled in the CAR_LIST branch of onRequestResult.
        HttpRequester.getInstance(context).request(ApiConstants.ApiCodes.CAR_LIST, null, 6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches the navigation to PersonInfoActivity from iv_change; only
        // RESULT_OK refetches, and the fetch bypasses the cached profile.
        if (requestCode==100){
            if (resultCode==RESULT_OK){
                //刷新
                loadUserDetail();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit uses R.anim.up_out and no enter animation, matching the btn_back case in
        // onClick.
        overridePendingTransition(0, R.anim.up_out);
    }

    @OnClick({R.id.rl_invoce,R.id.btn_back, R.id.btn_setting, R.id.iv_change, R.id.rl_person_car, R.id.rl_person_wallet, R.id.rl_month_ticket, R.id.rl_parking_record, R.id.rl_share, R.id.iv_head})
    public void onClick(View view) {

        // Taps that AppUtils.isFastClick reports as too fast are dropped, on top of the debouncing in the
        // generated binding.
        if (!AppUtils.isFastClick()) {

            switch (view.getId()) {
                // iv_head is bound with a click listener but does nothing when tapped.
                case R.id.iv_head:
                    break;
                case R.id.btn_back:
                    finish();
                    overridePendingTransition(0, R.anim.up_out);
                    break;
                case R.id.btn_setting:
                    ARouter.getInstance().build("/AIpark/SettingActivity").navigation();
                    break;
                case R.id.iv_change:
                    // Started for a result with code 100 and the current userVo, so
                    // onActivityResult can refresh the screen after edits.
                    ARouter.getInstance().build("/AIpark/PersonInfoActivity")
                            .withSerializable("userVo", userVo)
                            .navigation(this,100);
                    break;
                case R.id.rl_person_car:
                    ARouter.getInstance().build("/AIpark/PersonGarageActivity").navigation();
                    break;
                case R.id.rl_person_wallet:
                    ARouter.getInstance().build("/AIpark/WalletActivity").navigation();
                    break;
                case R.id.rl_month_ticket:
                    ARouter.getInstance().build("/AIpark/MyMonthlyActivity").navigation();
                    break;
                case R.id.rl_parking_record:
                    ARouter.getInstance().build("/AIpark/ParkingHistoryActivity").navigation();
                    break;
                case R.id.rl_share:
                    ARouter.getInstance().build("/AIpark/ShareActivity").navigation();
                    break;
                case R.id.rl_invoce:
                    ARouter.getInstance().build("/AIpark/InvoiceTypeActivity").navigation();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.USER_DETAIL, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // BALANCE and CAR_LIST registration is undone here and redone in onResume.
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.BALANCE, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.CAR_LIST, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered before the two requests below so their replies are handled; both requests are
        // sent again on each resume, so balance and bind status refresh after returning from other
        // screens.
        EventManager.getInstance().register(ApiConstants.ApiCodes.BALANCE, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.CAR_LIST, this);
        loadBalance();
        loadBindStatus();
    }
    public void loadUserDetail() {
        HttpRequester.getInstance(context).request(ApiConstants.ApiCodes.USER_DETAIL, null, 26);
    }
}
