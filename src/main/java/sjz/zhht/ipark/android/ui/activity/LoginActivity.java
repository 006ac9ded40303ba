/*
 * Hosts two login modes as fragments in one container and switches between them with two tab
 * labels. Each tab has its own label colour and a marker view whose visibility is toggled. showTab
 * hides every existing fragment, then shows the chosen one or adds it under a fixed tag. onCreate
 * looks those tags up before the first showTab(0), so fragments restored by the fragment manager
 * are reused instead of being added again. The register link and the toolbar's navigation button
 * lead to the register flow and the main screen.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.PageTracker;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.model.ShareInfo;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.ui.fragment.PassCodeLoginFragment;
import sjz.zhht.ipark.android.ui.fragment.VerifyLoginFragment;
import sjz.zhht.ipark.android.util.AppUtils;

@Route(path = "/AIpark/LoginActivity")
public class LoginActivity extends BaseActivity {
    /**
     * Phone number read from SessionStore on each onCreate. Because it is public and static, it
     * can be read without a reference to this activity.
     */
    public static String savedAccount;
    @BindView(R.id.coordinator)
    CoordinatorLayout mCoordinator;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_quick_login_view)
    TextView mTvVerifyLogin;
    @BindView(R.id.tv_pass_login_view)
    TextView mTvPassCodeLogin;
    @BindView(R.id.tv_pass_login)
    TextView mTvPassLogin;
    @BindView(R.id.tv_quick_login)
    TextView mTvQuickLogin;
    private VerifyLoginFragment verifyFragment;
    private PassCodeLoginFragment passCodeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        savedAccount = SessionStore.getPhone(this);
        // These tags must match the ones used in showTab. After a recreate the lookups return the
        // restored fragments; otherwise they return null.
        verifyFragment = (VerifyLoginFragment) getSupportFragmentManager().findFragmentByTag("verify");
        passCodeFragment = (PassCodeLoginFragment) getSupportFragmentManager().findFragmentByTag("passCode");
        initViews();
    }

    @OnClick(R.id.tv_quick_login)
    public void showVerifyLoginFragment() {
        showTab(0);
    }

    @OnClick(R.id.tv_pass_login)
    public void showPassCodeLoginFragment() {
        showTab(1);
    }

    @OnClick(R.id.tv_register)
    public void register() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.type = 1;
        AppNavigator.openRegisterStep1(shareInfo);
    }

    private void showTab(int index) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Hiding both fragments first means the one that was visible is hidden in the same
        // transaction that shows the chosen one, so only one is shown at a time.
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                mTvVerifyLogin.setVisibility(View.VISIBLE);
                mTvPassCodeLogin.setVisibility(View.INVISIBLE);
                mTvQuickLogin.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                mTvPassLogin.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                if (verifyFragment != null) {
                    fragmentTransaction.show(verifyFragment);
                } else {
                    verifyFragment = new VerifyLoginFragment();
                    fragmentTransaction.add(R.id.fl_login_view, verifyFragment, "verify");
                }
                break;
            case 1:
                mTvVerifyLogin.setVisibility(View.INVISIBLE);
                mTvPassCodeLogin.setVisibility(View.VISIBLE);
                mTvPassLogin.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                mTvQuickLogin.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                if (passCodeFragment != null) {
                    fragmentTransaction.show(passCodeFragment);
                } else {
                    passCodeFragment = new PassCodeLoginFragment();
                    fragmentTransaction.add(R.id.fl_login_view, passCodeFragment, "passCode");
                }
                break;
            // Any other index leaves both fragments hidden and the labels unchanged.
            default:
                break;
        }
        // commitAllowingStateLoss does not throw if the activity state is already saved, but the
        // transaction can then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (verifyFragment != null) {
            fragmentTransaction.hide(verifyFragment);
        }
        if (passCodeFragment != null) {
            fragmentTransaction.hide(passCodeFragment);
        }
    }

    private void initViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before leaving so it does not stay up over the main
                // screen.
                AppUtils.hideSoftInput(activity);
                AppNavigator.openMain();
            }
        });
        // Tab 0, the VerifyLoginFragment, is the one shown at start.
        showTab(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }
}
