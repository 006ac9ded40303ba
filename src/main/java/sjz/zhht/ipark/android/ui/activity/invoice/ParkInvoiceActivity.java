/*
 * Lists parking invoice records page by page from fetchParkInvoices, lets the user select records,
 * and shows the summed actual payment of the selection in a bottom bar before moving on to the
 * invoice submit screen. The screen is built in a fixed order: onCreate binds the views, initViews
 * wires the action bar, info dialog, pull-to-refresh and retry, and setupRecycler attaches the
 * adapter and fires the first loadInvoices. The page field and the invoices list are shared by the
 * refresh callbacks and the network callback: a refresh resets page to FIRST_PAGE and replaces the
 * list, while a load-more increments page and appends to it. Selection is held in the adapter's
 * selected list, which updateBottomBar and getPayValue read to work out the total and the record
 * ids.
 */
package sjz.zhht.ipark.android.ui.activity.invoice;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import sjz.zhht.ipark.android.ui.adapter.ParkInvoiceAdapter;
import sjz.zhht.ipark.android.ui.dialog.ConfirmDialog2;
import sjz.zhht.ipark.android.ui.model.InvoiceInfo2;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.InvoiceGrouper;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;
import sjz.zhht.ipark.android.util.NumberUtils;
import sjz.zhht.ipark.android.util.StringUtils;

@Route(path = "/AIpark/ParkInvoiceActivity")
public class ParkInvoiceActivity extends BaseActivity {

    /**
     * Set in onCreate to the newest instance; SubmitSuccessActivity reads it to finish this screen
     * once a submission succeeds.
     */
    public static ParkInvoiceActivity instance;

    @BindView(R.id.actionbar) ActionBar actionbar;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loading) LoadingLayout mLoading;
    @BindView(R.id.tv_check) TextView tvCheck;
    @BindView(R.id.tv_total_money) TextView tvTotalMoney;
    @BindView(R.id.tv_next) TextView tvNext;
    @BindView(R.id.cl_next) ConstraintLayout clNext;

    private ParkInvoiceAdapter adapter;
    private ConfirmDialog2 confirmDialog;

    /**
     * Pages are numbered from 1; page is the number sent to fetchParkInvoices, and page ==
     * FIRST_PAGE in onSuccess decides between replacing and appending.
     */
    private int FIRST_PAGE = 1;
    private int page = FIRST_PAGE;
    /**
     * Every row loaded so far across all pages; it is regrouped for the adapter on each load and
     * is the count that "all selected" is measured against.
     */
    private List<InvoiceEntity> invoices = new ArrayList<>();


    /**
     * The dialog has a single acknowledge button that only closes it; the same dialog serves both
     * the instructions text and the end-of-month notice.
     */
    class DialogCallback implements ConfirmDialog2.Listener {

        @Override
        public void onKnow() {
            confirmDialog.dismiss();
        }

    }

    private void initViews() {
        actionbar.setTitle(getString(R.string.park_invoice));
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

        // The right-button listener only reads confirmDialog when it is clicked, so creating the
        // dialog here, after that listener is registered, still precedes any tap.
        confirmDialog = new ConfirmDialog2(this, new DialogCallback());
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Both load-more and refresh wait 1000 ms, and page is changed inside the delayed
                // runnable, so it changes just before the request that uses it.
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
        // Retry asks again for the current page without moving it.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInvoices();
            }
        });
    }

    private void setupRecycler() {
        adapter = new ParkInvoiceAdapter(this);
        mRecyclerView.setAdapter(adapter);
        loadInvoices();
    }

    private void loadInvoices() {
        apiService
                .fetchParkInvoices(page)
                .enqueue(new ApiCallback<RespData<InvoiceResp>>() {
                    @Override
                    public void onError(Call<RespData<InvoiceResp>> call, int code, String message) {
                        super.onError(call, code, message);
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                        // Only code -3 switches to the error view with its retry button; other
                        // codes step a failed load-more page back and are otherwise left to the
                        // base callback.
                        if (code == -3) {
                            mLoading.showError();
                        } else if (page > FIRST_PAGE) {
                            // Rolls back the increment from onLoadMore, e.g. a failed request for
                            // page 3 sets page back to 2, so the next load-more asks for page 3
                            // again.
                            page--;
                        }
                    }

                    @Override
                    public void onSuccess(Call<RespData<InvoiceResp>> call, Response<RespData<InvoiceResp>> response) {
                        mLoading.showContent();

                        // On page 1 the old selection is cleared as well, because the selected
                        // entities belong to the list that is being replaced.
                        List<InvoiceEntity> datas = response.body().data.info;
                        if (page == FIRST_PAGE) {
                            invoices = datas;
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.setNoMoreData(false);
                            adapter.getSelectedInvoices().clear();
                        } else {
                            invoices.addAll(datas);
                        }

                        // An empty result shows the empty view, hides the bottom bar and leaves
                        // the footer untouched.
                        if (invoices.isEmpty()) {
                            mLoading.showEmpty();
                            clNext.setVisibility(View.GONE);
                            return;
                        }

                        // The whole accumulated list is regrouped by month each time, so the
                        // adapter always receives every loaded row, not just the new page.
                        adapter.setGroups(InvoiceGrouper.groupByMonth(invoices));

                        // Recomputes the select-all tick and the total, since a new page adds rows
                        // that are not selected.
                        updateBottomBar();

                        // Loading stops when the loaded count equals the server's total, e.g.
                        // after three pages that add up to 25 rows with a total of 25. The footer
                        // text is assigned on the ClassicsFooter class, not on this footer
                        // instance.
                        if (invoices.size() == response.body().total) {
                            ClassicsFooter.REFRESH_FOOTER_NOTHING = "加载到底了！";
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * RecyclerView throws if it is notified of data changes while it is computing layout, so
     * callers check this before calling notifyDataSetChanged.
     */
    public boolean isListBusy() {
        return mRecyclerView.isComputingLayout();
    }

    /**
     * Toggles: if the adapter reports everything selected it clears the selection, otherwise it
     * selects every loaded invoice.
     */
    @OnClick(R.id.tv_check) public void selectAll() {
        boolean checked = !adapter.isAllSelected();
        setItemsChecked(checked);
        tvCheck.setSelected(checked);
    }

    /**
     * Selecting hands the adapter a new list holding every loaded invoice, while clearing empties
     * the adapter's existing list in place. Each entity's isChecked flag is then set to match.
     */
    private void setItemsChecked(boolean isSelected) {
        // 同时更新适配器和源数据
        if (isSelected) {
            List<InvoiceEntity> allCheckedInvoices = new ArrayList<>();
            for (int i = 0; i < invoices.size(); i++) {
                InvoiceEntity invoice = invoices.get(i);
                allCheckedInvoices.add(invoice);
                adapter.setSelectedInvoices(allCheckedInvoices);
            }

        } else {
            adapter.getSelectedInvoices().clear();
        }

        // 更新源数据
        for (InvoiceEntity invoice : invoices) {
            invoice.isChecked = isSelected;
        }

        if (!isListBusy()) {
            adapter.notifyDataSetChanged();
        }

        updateBottomBar();
    }

    /**
     * Shows the bar, ticks select-all only when the selected count equals the loaded count, and
     * enables Next only for a non-zero total. E.g. 2 of 5 rows selected with actualPay "3.50" and
     * "6.00" gives a total of 9.5, an unticked box and an enabled Next.
     */
    public void updateBottomBar() {
        clNext.setVisibility(View.VISIBLE);
        int size = adapter.getSelectedInvoices().size();
        tvCheck.setSelected(size == invoices.size());
        double totalPrice = Double.valueOf(getPayValue(1));
        tvTotalMoney.setText(StringUtils.formatMoney(String.valueOf(totalPrice)));
        tvNext.setEnabled(totalPrice != 0);
    }

    /**
     * From day 25 to the end of the month the notice is shown and nothing is submitted; otherwise
     * the request carries type 1, the comma-joined park record ids in taxNo and the formatted
     * total in title.
     */
    @OnClick(R.id.tv_next) public void nextStep() {
        int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (nowDay >= 25) {
            confirmDialog.showInvoice("", "每月25日至月末无法开具发票,\n请于次月1日开具。", getString(R.string.know));
            return;
        }

        InvoiceInfo2 invoiceInfo = new InvoiceInfo2();
        invoiceInfo.taxNo = getPayValue(2);
        invoiceInfo.title = getPayValue(1);
        invoiceInfo.type = 1;
        AppNavigator.openInvoiceSubmit(invoiceInfo);
    }

    /**
     * Type 1 sums the selected actualPay strings, each parsed with Double.valueOf, and formats the
     * sum to two places. Any other type joins the parkRecordId values with commas and drops the
     * trailing comma, e.g. ids 11 and 12 give "11,12," and then "11,12".
     */
    private String getPayValue(int type) {
        List<InvoiceEntity> selectedInvoices = adapter.getSelectedInvoices();
        if (type == 1) {
            double payPrice = 0;
            if (selectedInvoices.size() > 0) {
                for (InvoiceEntity invoice : selectedInvoices) {
                    payPrice +=  Double.valueOf(invoice.actualPay);
                }
            }
            return "" + NumberUtils.formatAmount(payPrice, 2);
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (selectedInvoices.size() > 0) {
            for (InvoiceEntity invoice : selectedInvoices) {
                stringBuilder.append(invoice.parkRecordId).append(",");
            }
        }

        return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_park_invoice);

        // Must follow setContentView so the views exist, and must precede initViews, which uses
        // the bound fields.
        ButterKnife.bind(this);

        instance = this;

        initViews();
        setupRecycler();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports this screen's pause and resume to Umeng analytics.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

}
