/*
 * Shows the purchase-success screen. onCreate sets the title, reports one click event, and
 * finishes the area-ticket and park-ticket screens if their static instances are set, so leaving
 * this screen does not return to them. The back button only finishes this activity.
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.PageTracker;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.stats.ReporterProvider;
import sjz.zhht.ipark.android.stats.model.ReportRequest;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

@Route(path = "/AIpark/TicketPaySuccessActivity")
public class TicketPaySuccessActivity extends BaseActivity {

  @BindView(R.id.actionbar) ActionBar actionbar;

  @OnClick(R.id.btn_back) public void back() {
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ticket_success);
    ButterKnife.bind(this);
    actionbar.setTitle(getString(R.string.purchase_success));

    ReporterProvider.getInstance(app).reportClick(new ReportRequest("home", "mticketcnt"));
    // Either static reference may be null, so each is checked before finish is called on it.
    if (AreaTicketActivity.instance != null) {
      AreaTicketActivity.instance.finish();
    }
    if (ParkTicketActivity.instance != null) {
      ParkTicketActivity.instance.finish();
    }
  }

  @Override public void onPause() {
    super.onPause();
    PageTracker.onPause(this);
  }

  @Override public void onResume() {
    super.onResume();
    PageTracker.onResume(this);
  }
}
