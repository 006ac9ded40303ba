/*
 * Confirmation screen shown after an invoice submission. On creation it finishes any open park or
 * ticket invoice list through their static instance fields, then starts a five-second timer. When
 * the timer ends, or the close button is tapped, exitFlow opens the invoice screen and finishes
 * this one with a slide animation. onDestroy cancels the timer so that exitFlow cannot fire after
 * the screen has gone.
 */
package sjz.zhht.ipark.android.ui.activity.invoice;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

@Route(path = "/AIpark/SubmitSuccessActivity")
public class SubmitSuccessActivity extends BaseActivity {

    @BindView(R.id.actionbar) ActionBar actionbar;

    /**
     * Runs 5000 ms in 1000 ms ticks; the ticks do nothing, and only onFinish acts.
     */
    private CountDownTimer exitTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            exitFlow();
        }
    };

    private void exitFlow() {
        AppNavigator.openInvoice();
        finish();
        // Called right after finish so that the slide pair replaces the default exit animation.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_success);
        ButterKnife.bind(this);

        if (ParkInvoiceActivity.instance != null) {
            ParkInvoiceActivity.instance.finish();
        }

        if (TicketInvoiceActivity.instance != null) {
            TicketInvoiceActivity.instance.finish();
        }

        exitTimer.start();

        actionbar.setTitle(getString(R.string.submit_success));
        actionbar.setCloseBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitFlow();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (exitTimer != null) {
            exitTimer.cancel();
        }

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

}
