/*
 * Settings screen with one click handler for its rows: update check, about, feedback, password
 * reset and logout. The reset row opens ResetPwdDialog, whose two choices build a VerifyInfo of
 * type OldPwd or MobileCode and open the reset-password route, where that type picks the
 * verification mode. The logout row asks for confirmation through DialogUtil, and LogoutListener
 * does the logout only on the left button.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.dialog.DialogUtil;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.dialog.ResetPwdDialog;
import sjz.zhht.ipark.android.ui.model.VerifyInfo;
import sjz.zhht.ipark.android.ui.navigation.AdvertHelper;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

@Route(path = "/AIpark/SettingActivity")
public class SettingActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    ActionBar actionbar;

    private AdvertHelper updateManager;
    private LoadingDialog loadingDialog;
    private DialogUtil logoutDialog;
    private ResetPwdDialog resetPwdDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        actionbar.setTitle(getString(R.string.setting));
        updateManager = AdvertHelper.getInstance();
        loadingDialog = new LoadingDialog(this);
        logoutDialog = new DialogUtil(this,new LogoutListener());
        resetPwdDialog = new ResetPwdDialog(this,new ResetPwdChoiceListener());
    }

    @Override
    public void onPause() {
        super.onPause();

        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    /**
     * Dispatches on the id of the clicked row; ButterKnife routes every listed id here.
     */
    @OnClick({R.id.rl_checkupdate, R.id.rl_aboutus, R.id.rl_feedback, R.id.rl_reset_pwd,R.id.tv_logout})
    public void routerPage(View v) {
        switch (v.getId()) {
            case R.id.rl_checkupdate:
                updateManager.checkUpdate(this, apiService, loadingDialog, true);
                break;
            case R.id.rl_aboutus:
                AppNavigator.openAboutUs();
                break;
            case R.id.rl_feedback:
                AppNavigator.openFeedback();
                break;
            case R.id.rl_reset_pwd:
                resetPwdDialog.show();
                break;
            case R.id.tv_logout:
                // The left button is the logout action and the right one cancels, which matches
                // LogoutListener below.
                logoutDialog.showDialog("您确认退出登录吗？","退出","再想想");
                break;
        }
    }

    class LogoutListener implements DialogUtil.ClickListener{
        @Override
        public void onLeftClick() {
            logoutDialog.dismiss();
            JPushInterface.stopPush(activity);
            SessionStore.clearSession(activity);
            finish();
        }

        @Override
        public void onRightClick() {
            logoutDialog.dismiss();
        }
    }

    class ResetPwdChoiceListener implements ResetPwdDialog.ResetPwdListener{
        @Override
        public void onOldPwdClick() {
            // Only the type is set, and ResetPwdActivity reads it to choose between the
            // old-password and mobile-code flows.
            VerifyInfo vo = new VerifyInfo();
            vo.type = VerifyInfo.VerifyType.OldPwd;
            AppNavigator.openResetPwd(vo);
        }

        @Override
        public void onMobileCodeClick() {
            VerifyInfo vo = new VerifyInfo();
            vo.type = VerifyInfo.VerifyType.MobileCode;
            AppNavigator.openResetPwd(vo);
        }
    }
}
