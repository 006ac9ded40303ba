/*
 * Hosts the parking-history screen, which has two tabs: a roadside list and a cooperation list,
 * each a fragment shown in one frame. On start it registers for the history API code, shows a
 * loading dialog and sends a history request. The first reply that lacks ParkRecordVO decides
 * which tab opens, and the screen then unregisters, so later replies under that code go only to
 * the fragments. Tapping a tab header switches fragments directly. Fragments are created on first
 * use and tagged, so after the activity is recreated initView finds the existing ones instead of
 * adding duplicates.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.fragment.CurbParkHisFragment;
import sjz.zhht.ipark.android.ui.fragment.ParkHisFragment;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;

@Route(path = "/AIpark/ParkingHistoryActivity")
public class ParkingHistoryActivity extends BaseActivity implements View.OnClickListener {
    private CurbParkHisFragment curbParkHisFragment;//路边

    private ParkHisFragment parkHisFragment;//合作

    private TextView roadsideHistoryTab;//左边按钮

    private TextView cooperationHistoryTab;//右边按钮

    private LoadingDialog loadingDialog;

    /**
     * Only tab taps update this; a tab picked from the history reply leaves it as it was.
     */
    public int selectedTab = 0; /*0路边，1为合作*/

    /**
     * Hides whichever fragments exist so that only the one shown next is visible; fragments not
     * yet created are skipped.
     */
    private void hideFragments(FragmentTransaction fragment) {
        if (curbParkHisFragment != null) {
            fragment.hide(curbParkHisFragment);
        }
        if (parkHisFragment != null) {
            fragment.hide(parkHisFragment);
        }
    }

    /**
     * Runs one transaction that hides both fragments, then shows the chosen one or, on first use,
     * creates it and adds it to fl_park_his under its tag. Positions other than 0 and 1 leave
     * everything hidden and no tab highlighted.
     */
    private void showFragment(int postion) {
        FragmentTransaction fragment = getSupportFragmentManager().beginTransaction();
        hideFragments(fragment);//先将所有的fragmen的显示状态去掉
        switch (postion) {
            case 0:
                highlightTab(0);
                if (curbParkHisFragment != null) {
                    fragment.show(curbParkHisFragment);//显示fragment
                } else {
                    curbParkHisFragment = new CurbParkHisFragment();//如果没有就创建一个fragment
                    fragment.add(R.id.fl_park_his, curbParkHisFragment, "curb");//在帧布局中加入fragment
                }
                break;
            case 1:
                highlightTab(1);
                if (parkHisFragment != null) {
                    fragment.show(parkHisFragment);
                } else {
                    parkHisFragment = new ParkHisFragment();
                    fragment.add(R.id.fl_park_his, parkHisFragment, "park");
                }
                break;
            default:
                break;
        }
        // A state-loss commit lets this run from a network callback that can arrive after the
        // activity has saved its state; the switch is then not kept across a recreation.
        fragment.commitAllowingStateLoss();//提交事物
    }


    private void initTabViews() {//初始化分页的view
        roadsideHistoryTab = (TextView) findViewById(R.id.tv_roadside_history);
        cooperationHistoryTab = (TextView) findViewById(R.id.tv_cooperation_history);
        roadsideHistoryTab.setOnClickListener(this);
        cooperationHistoryTab.setOnClickListener(this);

    }

    /**
     * No request body is sent; the reply comes back through onRequestResult under PARK_HISTORY, so
     * initData must register for that code first.
     */
    private void requestHistory() {
        HttpRequester.getInstance(context).request(ApiConstants.ApiCodes.PARK_HISTORY, null, 109);
    }

    @Override
    public void onRequestResult(int method, Object result, int flag) {
        super.onRequestResult(method, result, flag);
        // The dialog is dismissed for every result delivered here, before the method is checked.
        loadingDialog.dismiss();

        if (method == ApiConstants.ApiCodes.PARK_HISTORY) { /*停车记录*/
            // Only the answer to request 109 is this screen's: the car-park tab's lists come under
            // the same code, and carry ParkRecordVO.
            if (flag == 0 && JSON.parseObject(result.toString()).containsKey("ParkRecordVO")) {
                return;
            }
            // Unregistering after the first reply meant for this screen stops later PARK_HISTORY
            // results, such as the fragments' list loads, from switching tabs again; this happens
            // for every flag, failures included.
            EventManager.getInstance().unregister(ApiConstants.ApiCodes.PARK_HISTORY, this);
            if (flag == 0) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                String gNoLeaveState = jsonObject.getString("gNoLeaveState");
                String bNoLeaveState = jsonObject.getString("bNoLeaveState");
                // If the two states are equal, both "1" opens cooperation and anything else opens
                // roadside (both "0", or both null). If they differ, gNoLeaveState "1" opens
                // roadside, otherwise bNoLeaveState "1" opens cooperation. Differing states with
                // neither "1", say "0" and null, show no tab.
                if (TextUtils.equals(bNoLeaveState, gNoLeaveState)) {
                    if (TextUtils.equals(bNoLeaveState, "1")) {
                        showFragment(1);//显示合作
                    } else {
                        showFragment(0);//显示路边
                    }
                } else if (TextUtils.equals(gNoLeaveState, "1")) {
                    showFragment(0);//路边
                } else if (TextUtils.equals(bNoLeaveState, "1")) {
                    showFragment(1);
                }
            } else if (flag == 9999) { /*请求失败*/
                ToastUtils.show(context, result.toString());
            } else if (flag == 409) {
                // A 409 reply falls back to the roadside tab.
                showFragment(0);
            }
        }
    }

    /**
     * Colours are ARGB: opaque red marks the chosen tab and opaque black the other; any other
     * value leaves both unchanged.
     */
    public void highlightTab(int postion) {//点击按钮改变按钮文本显示颜色
        if (postion == 0) {
            roadsideHistoryTab.setTextColor(0xffff0000);
            cooperationHistoryTab.setTextColor(0xff000000);

        } else if (postion == 1) {
            cooperationHistoryTab.setTextColor(0xffff0000);
            roadsideHistoryTab.setTextColor(0xff000000);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_park_history);
    }

    @Override
    protected void initData() {
        // Registering must come before the request so the reply is not missed; loadingDialog is
        // created in initView, so that method has to run before this one.
        EventManager.getInstance().register(ApiConstants.ApiCodes.PARK_HISTORY, this);
        loadingDialog.show();
        requestHistory();
    }

    @Override
    protected void initView() {
        // After recreation the FragmentManager still holds the fragments added earlier; finding
        // them by the tags used in showFragment keeps showFragment from adding a second copy.
        curbParkHisFragment = (CurbParkHisFragment) getSupportFragmentManager().findFragmentByTag("curb");
        parkHisFragment = (ParkHisFragment) getSupportFragmentManager().findFragmentByTag("park");
        loadingDialog = new LoadingDialog(ParkingHistoryActivity.this);
        actionBar = (ActionBar) findViewById(R.id.action_park_history);
        actionBar.setTitle(getString(R.string.parking_record));
        // The right button opens the arrears payment screen by its route path.
        actionBar.showRightButton("缴纳欠费", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/AIpark/PayArrearsActivity").navigation();
            }
        });
        actionBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initTabViews();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_roadside_history:
                selectedTab = 0;
                highlightTab(selectedTab);
                showFragment(selectedTab);
                break;
            case R.id.tv_cooperation_history:
                selectedTab = 1;
                highlightTab(selectedTab);
                showFragment(selectedTab);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This covers leaving the screen before any reply came; if the first reply already
        // unregistered, this repeats that step.
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.PARK_HISTORY, this);
    }
}
