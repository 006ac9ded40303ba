/*
 * Lists ticket invoice records page by page from fetchTicketInvoices. There is no multi-selection:
 * tapping a row sends that single record straight to the submit screen. Setup follows the same
 * order as the park list, onCreate then initViews then setupRecycler and the first loadInvoices.
 * The page field and the invoices list are shared between the delayed refresh runnables and the
 * network callback: refresh replaces the list and load-more appends to it. The error view appears
 * on code -3 or whenever nothing has been loaded yet.
 */
package sjz.zhht.ipark.android.ui.activity.invoice;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.response.InvoiceResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.InvoiceEntity;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.adapter.TicketInvoiceAdapter;
import sjz.zhht.ipark.android.ui.dialog.ConfirmDialog2;
import sjz.zhht.ipark.android.ui.model.InvoiceInfo2;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

@Route(path = "/AIpark/TicketInvoiceActivity")
public class TicketInvoiceActivity extends BaseActivity {

    /**
     * Set in onCreate; SubmitSuccessActivity reads it to finish this screen after a submission.
     */
    public static TicketInvoiceActivity instance;

    @BindView(R.id.actionbar) ActionBar actionbar;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loading) LoadingLayout mLoading;

    private TicketInvoiceAdapter adapter;
    private ConfirmDialog2 confirmDialog;

    private int FIRST_PAGE = 1;
    private int page = FIRST_PAGE;
    private List<InvoiceEntity> invoices = new ArrayList<>();

    /**
     * Applies the same day-25-to-month-end block as the park list, then submits one record: taxNo
     * gets mtBuyId, title gets actualPay, and type 2 marks it as a ticket request rather than a
     * park one.
     */
    class InvoiceItemClickHandler implements TicketInvoiceAdapter.InvoiceClickListener {

        @Override
        public void onInvoiceClick(InvoiceEntity invoiceEntity) {
            int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            if (nowDay >= 25) {
                confirmDialog.showInvoice("", "每月25日至月末无法开具发票,\n请于次月1日开具。", getString(R.string.know));
                return;
            }
            InvoiceInfo2 invoiceInfo = new InvoiceInfo2();
            invoiceInfo.taxNo = invoiceEntity.mtBuyId;
            invoiceInfo.title = invoiceEntity.actualPay;
            invoiceInfo.type = 2;
            AppNavigator.openInvoiceSubmit(invoiceInfo);
        }
    }

    class DialogCallback implements ConfirmDialog2.Listener {

        @Override
        public void onKnow() {
            confirmDialog.dismiss();
        }

    }

    private void initViews() {
        confirmDialog = new ConfirmDialog2(this, new DialogCallback());

        actionbar.setTitle(getString(R.string.ticket_invoice));
        actionbar.setCloseBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openMain();
            }
        });
        actionbar.setRightText(getString(R.string.invoice_ins), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.showInvoice(getString(R.string.invoice_ins), getString(R.string.limit_invoice)
                        , getString(R.string.know));
            }
        });
        actionbar.getRightBtn().setTextColor(ContextCompat.getColor(this, R.color.base_color));

        // Both directions wait 1000 ms and change page inside the runnable, right before the
        // request.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        loadInvoices();
                    }
                }, 1000);
            }

            @Override
            public void onRefresh(final RefreshLayout j) {
                j.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = FIRST_PAGE;
                        loadInvoices();
                    }
                }, 1000);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Orientation 1 is vertical, so a divider drawn with item_decoration appears between
        // stacked rows.
        DividerItemDecoration decoration = new DividerItemDecoration(this, 1);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.item_decoration));
        mRecyclerView.addItemDecoration(decoration);
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInvoices();
            }
        });
    }

    private void setupRecycler() {
        adapter = new TicketInvoiceAdapter(new InvoiceItemClickHandler());
        mRecyclerView.setAdapter(adapter);
        loadInvoices();
    }

    private void loadInvoices() {
        apiService
                .fetchTicketInvoices(page)
                .enqueue(new ApiCallback<RespData<InvoiceResp>>() {
                    @Override
                    public void onError(Call<RespData<InvoiceResp>> call, int code, String message) {
                        super.onError(call, code, message);
                        // Only non -3 failures roll back the load-more increment, e.g. a failed
                        // page 3 returns page to 2; with -3, page stays where it was.
                        if (code != -3 && page > FIRST_PAGE) {
                            page--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Code -3, or any failure while nothing is loaded yet, shows the error view
                        // with retry.
                        if (code == -3 || invoices.isEmpty()) {
                            mLoading.showError();
                        }
                    }

                    @Override
                    public void onSuccess(Call<RespData<InvoiceResp>> call, Response<RespData<InvoiceResp>> response) {
                        mLoading.showContent();

                        List<InvoiceEntity> datas = response.body().data.info;
                        // Page 1 replaces the list; later pages append to the list already held.
                        if (page == FIRST_PAGE) {
                            invoices = datas;
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.setNoMoreData(false);
                        } else {
                            invoices.addAll(datas);
                        }

                        if (invoices.isEmpty()) {
                            mLoading.showEmpty();
                            return;
                        }

                        // The adapter always receives the full accumulated list, not just the new
                        // page.
                        adapter.replaceData(invoices);

                        // Same end rule as the park list: the no-more state applies once the
                        // loaded count equals the server's total.
                        if (invoices.size() == response.body().total) {
                            ClassicsFooter.REFRESH_FOOTER_NOTHING = "加载到底了！";
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ticket_invoice);

        ButterKnife.bind(this);

        instance = this;

        initViews();
        setupRecycler();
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
