/*
 * Shows a help screen where one tappable item opens a confirm dialog that offers to call the
 * number in R.string.company_phone. onCreate binds the views before it sets the title and builds
 * the dialog. The inner CallDialogListener uses the activity's dialog field: either button closes
 * it, and only the right button dials.
 */
package sjz.zhht.ipark.android.ui.activity.parkorder;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.PageTracker;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.dialog.DialogUtil;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

@Route(path = "/AIpark/ParkHelpActivity")
public class ParkHelpActivity extends BaseActivity {
    @BindView(R.id.actionbar) ActionBar actionbar;
    private DialogUtil dialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_help);
        ButterKnife.bind(this);
        actionbar.setTitle(getString(R.string.needhelp));
        // The listener reads this field from the outer instance, so it must be assigned here
        // before any tap reaches recognise.
        dialog = new DialogUtil(this, new CallDialogListener());
    }

    @Override public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @OnClick(R.id.tv_recognise)
    public void recognise() {
        // The first label goes on the left button and the second on the right, which map to
        // onLeftClick and onRightClick below.
        dialog.showDialog("呼叫: "+getString(R.string.company_phone),"取消","呼叫");
    }
    class CallDialogListener implements DialogUtil.ClickListener{
        @Override public void onLeftClick() {
            dialog.dismiss();
        }

        @Override public void onRightClick() {
            dialog.dismiss();
            AppNavigator.dial(activity,getString(R.string.company_phone));
        }
    }
}
