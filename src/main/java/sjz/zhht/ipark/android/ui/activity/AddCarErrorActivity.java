/*
 * Error screen shown when adding a vehicle fails. The user can go back and try again, or open a
 * confirm dialog that dials the company phone number. Page pause and resume are reported to
 * MobclickAgent.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.dialog.DialogUtil;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

/**
 * 添加车辆的错误页面
 */
@Route(path = "/AIpark/AddCarErrorActivity")
public class AddCarErrorActivity extends BaseActivity {

  @BindView(R.id.actionbar)
  ActionBar actionbar;

  private DialogUtil dialogUtil;

  /**
   * Closing this screen returns to whatever activity started it, where the user can retry.
   */
  @OnClick(R.id.tv_add_again)
  public void addAgain() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_addcar_error);
    ButterKnife.bind(this);

    actionbar.setTitle(getString(R.string.addvehicleerror));
    // Created after ButterKnife.bind, and before any click can reach callService, which relies on
    // it.
    dialogUtil = new DialogUtil(this, new DialogCallback());
  }

  @OnClick(R.id.tv_service)
  public void callService() {
    // The left button is "取消" and the right one "呼叫", matching onLeftClick and onRightClick in
    // DialogCallback.
    dialogUtil.showDialog("呼叫: " + getString(R.string.company_phone), "取消", "呼叫");
  }

  class DialogCallback implements DialogUtil.ClickListener {
    @Override
    public void onLeftClick() {
      dialogUtil.dismiss();
    }

    @Override
    public void onRightClick() {
      dialogUtil.dismiss();
      // The dialog is dismissed first, so it is not left open behind the dialer.
      AppNavigator.dial(activity, getString(R.string.company_phone));
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // The onPause and onResume reports come in pairs, so MobclickAgent can time each visit to this
    // page.
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
