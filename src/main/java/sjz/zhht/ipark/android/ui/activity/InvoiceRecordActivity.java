/*
 * Shows a paged list of invoice records fetched from the server. initData opens a loading dialog,
 * registers this activity for GET_INVOICE_RECORD results and asks for the first page. Each result
 * arrives in onTaskResult, which appends that page's entries to the shared invoices list, hands
 * the whole list to the adapter and decides whether pulling up may load more. onLoadMore advances
 * currentPage and requests again, and a failed result steps currentPage back. The same event
 * registration is removed in onDestroy.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.adapter.InvoiceRecordAdapter;
import sjz.zhht.ipark.android.ui.util.LoadingDialog;
import sjz.zhht.ipark.android.ui.util.ToastUtil;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.view.XListView;
import sjz.zhht.ipark.logic.RequestManager2;
import sjz.zhht.ipark.logic.entity.GetInvoiceEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.logic.util.CommonDataInfo;

public class InvoiceRecordActivity extends BaseActivity {

    @BindView(R.id.lv_invoice_record)
    XListView lvInvoiceRecord;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.ll_nonet)
    LinearLayout llNoNet;

    private InvoiceRecordAdapter adapter;

    private LoadingDialog loadingDialog;
    /**
     * Page numbers start at 1, and onTaskResult never lowers currentPage below firstPage.
     */
    private int firstPage = 1;
    private int currentPage = firstPage;
    private String pageSize = "10";

    /**
     * Holds every page received so far and is never cleared, so the adapter always gets all pages
     * joined in arrival order.
     */
    List<CommonDataInfo> invoices = new ArrayList<>();


    private void initListView() {
        // Both pull gestures start off; onTaskResult turns pull-to-load on once a page arrives and
        // more records remain. Refresh stays off and its callback does nothing.
        lvInvoiceRecord.setPullLoadEnable(false);
        lvInvoiceRecord.setPullRefreshEnable(false);
        lvInvoiceRecord.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request so that the request asks for the
                // next page; a failed result lowers it again.
                currentPage++;
                requestInvoices();
            }
        });
    }

    private void requestInvoices() {

        // Both values go out as strings, for example page "2" with size "10".
        GetInvoiceEntity entity = new GetInvoiceEntity(String.valueOf(currentPage), pageSize);
        RequestManager2.getInstance(context).sendRequest(ApiConstants.ApiCodes.GET_INVOICE_RECORD, entity, 101);
    }

    /**
     * With records present only the empty view is hidden; with none, the list and the empty view
     * are both made visible and the list is marked fully loaded, so no further load is offered.
     */
    private void refreshEmptyState() {
        if (invoices.size() > 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            showListView();
            lvInvoiceRecord.finishLoadAll();
        }
    }

    private void showListView() {
        lvInvoiceRecord.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    private void showNoNetView() {
        lvInvoiceRecord.setVisibility(View.GONE);
        llNoNet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTaskResult(int taskFlag, Object retults, int statusCode) {
        super.onTaskResult(taskFlag, retults, statusCode);
        // Dismissed on every result, success or failure; loadingDialog is created in initData, so
        // a result must not arrive before that.
        loadingDialog.dismiss();
        if (taskFlag == ApiConstants.ApiCodes.GET_INVOICE_RECORD) {
            if (statusCode == 0) {
                // Expects a JSON object whose "info" member is an array; each element is
                // serialised back to a string and wrapped in a CommonDataInfo.
                JSONObject jsonObj = JSON.parseObject(retults.toString());
                JSONArray objs = jsonObj.getJSONArray("info");
                for (int i = 0; i < objs.size(); i++) {
                    JSONObject bo = objs.getJSONObject(i);
                    String data = bo.toJSONString();
                    CommonDataInfo info = new CommonDataInfo(data);
                    invoices.add(info);
                }
                // The adapter receives the full accumulated list, not just this page.
                adapter.setData(invoices);
                // all records loaded: no further paging
                if (invoices.size() == RequestManager2.getInstance(context).getTotalCount()) {
                    lvInvoiceRecord.finishLoadAll();
                    lvInvoiceRecord.setPullLoadEnable(false);
                } else {
                    // More remain: with a total of 23 and pages of 10, the sizes 10 and 20 land
                    // here and keep pull-to-load on, while page 3 brings 23 and takes the branch
                    // above.
                    lvInvoiceRecord.stopLoadMore();
                    lvInvoiceRecord.setPullLoadEnable(true);
                }
                // Runs after the paging state is set, so an empty first page still leaves the list
                // marked fully loaded.
                refreshEmptyState();
            } else if (statusCode == 408) {
                showNoNetView();
            } else if (statusCode == 9999) {
                // For 9999 the result object is shown as toast text. Any other status code shows
                // no message.
                ToastUtil.showToast(context, retults.toString());
            }
            if (statusCode != 0) {
                // The failed page was not received, so it is requested again on the next load.
                if (currentPage > firstPage) {
                    // For example a failed load of page 3 sets currentPage back to 2, while a
                    // failure on page 1 leaves it at 1.
                    currentPage--;
                }
                // Ends the load-more indicator for every non-zero status, including those that
                // show nothing else.
                lvInvoiceRecord.stopLoadMore();
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invoice_record);
        // Binds the annotated view fields, so initData and every other method that touches views
        // needs this to have run first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        loadingDialog = new LoadingDialog(this);
        // Registered before the first request so that its result reaches onTaskResult.
        EventManager.getInstance().register(ApiConstants.ApiCodes.GET_INVOICE_RECORD, this);

        initListView();
        adapter = new InvoiceRecordAdapter(this);
        lvInvoiceRecord.setAdapter(adapter);
        loadingDialog.show();
        requestInvoices();
    }

    @Override
    protected void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.action_invoice_record);

        actionBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actionBar.setTitle("开票记录");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.GET_INVOICE_RECORD, this);
    }

}
