/*
 * Invoice menu screen: it shows a titled action bar and turns taps on three rows into navigation
 * to park invoicing, ticket invoicing and the invoice record list. The close button returns to the
 * main screen. Page visits are reported to the page tracker on resume and pause.
 */
package sjz.zhht.ipark.android.ui.activity.invoice;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.PageTracker;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

/**
 * Registered under this router path, so other code can open the screen by path instead of by
 * class.
 */
@Route(path = "/AIpark/InvoiceActivity")
public class InvoiceActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    ActionBar actionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);

        // Must come after setContentView, because binding looks up the action bar and the
        // clickable rows in the inflated layout.
        ButterKnife.bind(this);

        actionbar.setTitle(getString(R.string.invoice));
        actionbar.setCloseBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openMain();
            }
        });
    }

    @OnClick(R.id.rl_park_invoice)
    public void parkInvoice() {
        AppNavigator.openParkInvoice();
    }

    @OnClick(R.id.rl_ticket_invoice)
    public void ticketInvoice() {
        AppNavigator.openTicketInvoice();
    }

    @OnClick(R.id.rl_invoice_record)
    public void invoiceRecord() {
        AppNavigator.openInvoiceRecord();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

}
