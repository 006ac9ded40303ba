/*
 * Entry screen for invoices, reachable by a route path: its action bar offers the invoice record
 * list through AppNavigator, and its two text items start InvoiceListActivity or
 * MonthlyInvoiceActivity through explicit intents.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;

/**
 * Path under which route-based navigation can start this activity.
 */
@Route(path = "/AIpark/InvoiceTypeActivity")
public class InvoiceTypeActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.invoice_month_tv)
    TextView invoiceMonth;
    @BindView(R.id.invoice_park_tv)
    TextView invoicePark;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invoice_type);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initActionBar() {
        actionbar.setTitle("发票");
        // The right button is greyed before showRightButton gives it its label and click action.
        actionbar.getRightBtn().setTextColor(getResources().getColor(R.color.color_999999));
        actionbar.showRightButton("开票记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openInvoiceRecord();
            }
        });
    }

    /**
     * Both ids share one handler; the switch picks the next screen by the clicked view's id, and
     * any other id does nothing.
     */
    @OnClick({R.id.invoice_park_tv, R.id.invoice_month_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invoice_park_tv:
                Intent it = new Intent(this, InvoiceListActivity.class);
                startActivity(it);
                break;
            case R.id.invoice_month_tv:
                Intent it2 = new Intent(this, MonthlyInvoiceActivity.class);
                startActivity(it2);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
