/*
 * Shows a paged list of unpaid parking records fetched from the server, lets the user tick
 * records, totals the ticked amounts and hands the total and the joined record ids to
 * SettlementActivity. initView finds the views and builds the dialogs, then initData registers for
 * events, attaches the adapter and requests the first page. Each result comes back through
 * onRequestResult, which replaces or appends rows and calls refreshSummary to redraw the
 * select-all mark, the total and the next button. currentPage is shared state: load-more raises
 * it, a failed later page steps it back, and an InvoiceEvent resets it to the first page. While a
 * refresh is pending, the select-all and next listeners are detached.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.pagetype.InvoiceEvent;
import sjz.zhht.ipark.android.ui.adapter.ArrearsAdapter;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.view.InstructionsPopup;
import sjz.zhht.ipark.android.ui.view.XListView;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.GetInvoiceEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants.ApiCodes;
import sjz.zhht.ipark.logic.util.CommonDataInfo;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.NumberUtils;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;

@Route(path = "/AIpark/PayArrearsActivity")
public class PayArrearsActivity extends BaseActivity implements View.OnClickListener {

    private XListView listView;
    private ArrearsAdapter adapter;

    private LinearLayout llNoNet;
    private LinearLayout llEmpty;
    private FrameLayout flTotal;
    private TextView tvCheck;
    private TextView tvTotalMoney;
    private Button btnNext;
    /**
     * Rebuilt from scratch on every getSelectedIds call, so it never carries ids from an earlier
     * press.
     */
    StringBuffer selectedIds;

    /**
     * Page numbers start at 1; requestArrears sends the page number and pageSize to the server as
     * strings.
     */
    private int initialPage = 1;//初始页
    private int currentPage = initialPage;
    private String pageSize = "10";//每页条数

    /**
     * Delay in milliseconds between a pull-refresh gesture and the request it sends.
     */
    private int refreshDelay = 1000;
    private Handler handler = new Handler();

    /**
     * Holds every row loaded so far, across pages; it is emptied only when a first-page result
     * arrives.
     */
    List<CommonDataInfo> dataList = new ArrayList<>();
    /**
     * Scratch list that calculateTotal empties and refills on each call.
     */
    List<Double> lackMoneys = new ArrayList<>();
    List<String> parkRecordIds = new ArrayList<>();

    private LoadingDialog loadingDialog;

    //刷新标志
    private boolean refreshing = false;

    private Dialog noArrearsDialog;


    /**
     * Checking builds a fresh list of every row and sets it as the adapter's selection, while
     * unchecking empties the adapter's selection in place. Both then write the "isChecked" flag
     * onto each row before redrawing and refreshing the summary.
     */
    private void selectAll(boolean isChecked) {
        if (isChecked) {
            List<CommonDataInfo> dataInfos = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                CommonDataInfo item = dataList.get(i);
                dataInfos.add(item);
                adapter.setSelectedList(dataInfos);
            }
        } else {
            adapter.getSelectedList().clear();
        }
        for (int i = 0; i < dataList.size(); i++) {
            CommonDataInfo item = dataList.get(i);
            item.putValue("isChecked", isChecked);
        }
        adapter.notifyDataSetChanged();

        refreshSummary();
    }

    /**
     * Parses each selected row's "lackMoney" string with Double.valueOf and sums the values, so a
     * non-numeric amount throws NumberFormatException. For example, selected amounts "1.5" and
     * "2.25" sum to 3.75, which is then rounded to two places.
     */
    private double calculateTotal() {
        lackMoneys.clear();
        List<CommonDataInfo> pays = adapter.getSelectedList();
        if (pays.size() > 0) {
            for (CommonDataInfo dataInfo : pays) {
                String parkRecordId = dataInfo.getString("parkRecordId");
                String lackMoney = dataInfo.getString("lackMoney");
                lackMoneys.add(Double.valueOf(lackMoney));
                parkRecordIds.add(parkRecordId);
            }
        }
        double total = 0;
        if (lackMoneys.size() > 0) {
            for (double lackMoney : lackMoneys) {
                total += lackMoney;
            }
        }

        double precision = NumberUtils.round(total, 2);
        return precision;
    }

    /**
     * Joins the selected record ids with commas and then drops the last character. For example,
     * ids a and b build "a,b," and return "a,b". The only caller is the next button, which
     * refreshSummary enables only when the selected total is non-zero, so at least one row is
     * selected when this runs.
     */
    private String getSelectedIds() {
        parkRecordIds.clear();
        selectedIds = new StringBuffer();
        List<CommonDataInfo> pays = adapter.getSelectedList();
        if (pays.size() > 0) {
            for (CommonDataInfo dataInfo : pays) {
                String parkRecordId = dataInfo.getString("parkRecordId");
                parkRecordIds.add(parkRecordId);
            }
        }
        if (parkRecordIds.size() > 0) {
            for (String parkRecordId : parkRecordIds) {
                selectedIds.append(parkRecordId).append(",");
            }
        }
        String ids = selectedIds.toString().substring(0, selectedIds.toString().length() - 1);
        return ids;
    }

    /**
     * 欠费请求
     */
    private void requestArrears() {
        // onRequestResult handles the answer under request code ARREARS_LIST.
        GetInvoiceEntity getInvoiceEntity = new GetInvoiceEntity(String.valueOf(currentPage), pageSize);
        HttpRequester.getInstance(context).request(ApiCodes.ARREARS_LIST, getInvoiceEntity, 103);
    }

    private void setupListView() {
        // Both gestures start disabled; onRequestResult turns load-more on once it knows more rows
        // remain.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Detaches the select-all and next listeners until a result arrives. The selection
                // is cleared only when the delayed request is sent, not when the gesture starts.
                refreshing = true;
                setClickEnabled();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.getSelectedList().clear();
                        requestArrears();
                    }
                }, refreshDelay);
            }

            @Override
            public void onLoadMore() {
                // Loads the next page only while fewer than 20 rows are held. With a page size of
                // 10, two pages give 20 rows, so the third pull shows noArrearsDialog instead of
                // requesting.
                if (dataList.size() < 20) {
                    currentPage += 1;
                    requestArrears();
                } else {
                    listView.stopLoadMore();
                    noArrearsDialog.show();
                }
            }
        });
    }


    /**
     * Built once in initView and reused each time load-more reaches the row limit.
     */
    private void initDialog() {
        noArrearsDialog = new Dialog(this, R.style.selectorDialog);
        noArrearsDialog.setContentView(R.layout.dialog_no_arrears);
        Button btn = (Button) noArrearsDialog.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noArrearsDialog.dismiss();
            }
        });

    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Shows the list and the empty view together and hides the total bar; refreshSummary calls
     * this when no rows are held.
     */
    private void showList() {
        listView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.VISIBLE);
        flTotal.setVisibility(View.GONE);
    }

    private void showNoNetwork() {
        listView.setVisibility(View.GONE);
        llNoNet.setVisibility(View.VISIBLE);
        flTotal.setVisibility(View.GONE);
    }

    /**
     * Re-attaching the listeners also calls refreshSummary, so the total and button state match
     * the rows that just arrived.
     */
    private void setClickEnabled() {
        if (refreshing) {
            tvCheck.setOnClickListener(null);
            btnNext.setOnClickListener(null);
        } else {
            tvCheck.setOnClickListener(this);
            btnNext.setOnClickListener(this);
            refreshSummary();
        }
    }

    /**
     * 请求回调
     *
     * @param requestCode
     * @param result
     * @param code
     */
    @Override
    public void onRequestResult(int requestCode, Object result, int code) {
        // The loading dialog is dismissed for every result, including failures.
        super.onRequestResult(requestCode, result, code);
        loadingDialog.dismiss();
        if (requestCode == ApiCodes.ARREARS_LIST) {
            stopRefreshing();
            refreshing = false;
            // A first-page result replaces the list: rows and selection are cleared before
            // anything is appended. A later page appends to what is already held.
            if (currentPage == initialPage) {
                dataList.clear();
                adapter.getSelectedList().clear();
            }
            // Code 0 is success, 408 shows the no-network view, and 9999 shows the result text as
            // a toast. Any failure steps a later page back, or redraws the emptied first page.
            if (code == 0) {
                listView.setVisibility(View.VISIBLE);
                llNoNet.setVisibility(View.GONE);
                JSONObject jsonObject = JSON.parseObject(result.toString());
                // Rows come from the "PreChargeOrderVO" array; each element is turned back into a
                // JSON string to build its CommonDataInfo.
                JSONArray jsonArray = jsonObject.getJSONArray("PreChargeOrderVO");
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String string = jsonObject1.toJSONString();
                    CommonDataInfo mDataInfo = new CommonDataInfo(string);
                    dataList.add(mDataInfo);
                }
                adapter.setData(dataList);
                // Keeps the footer and load-more on until the held count equals the server's
                // total. For example, with a total of 25 and 10 rows held, load-more stays
                // enabled; once 25 are held it is switched off.
                if (dataList.size() == HttpRequester.getInstance(context).getTotalCount()) {
                    listView.hideFooter();
                    listView.setPullLoadEnable(false);
                } else {
                    listView.showFooter();
                    listView.setPullLoadEnable(true);
                }
                refreshSummary();
                setClickEnabled();

            } else if (code == 408) {
                showNoNetwork();
            } else if (code == 9999) {
                ToastUtils.show(context, result.toString());
            }
            if (code != 0 && currentPage > initialPage) {
                currentPage -= 1;
            } else if (code != 0 && code != 408) {
                adapter.setData(dataList);
                refreshSummary();
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pay_arrears);
    }

    /**
     * The select-all mark is set when the selected count equals the row count, so an empty list
     * with an empty selection also shows it as selected. The next button is disabled only when the
     * selected total is exactly 0.
     */
    public void refreshSummary() {
        flTotal.setVisibility(View.VISIBLE);
        if (adapter.getSelectedList().size() == dataList.size()) {
            tvCheck.setSelected(true);
        } else {
            tvCheck.setSelected(false);
        }

        double total = calculateTotal();
        String format = StringUtils.formatMoney(String.valueOf(total));
        tvTotalMoney.setText(format);
        if (total == 0) {
            btnNext.setEnabled(false);
        } else {
            btnNext.setEnabled(true);
        }
        if (dataList.size() > 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            showList();
            listView.hideFooter();
        }
    }

    @Override
    protected void initData() {
        // Uses listView and loadingDialog, so initView must already have run. The registrations
        // made here are removed in onDestroy.
        EventBus.getDefault().register(this);
        EventManager.getInstance().register(ApiCodes.ARREARS_LIST, this);

        adapter = new ArrearsAdapter(this);
        listView.setAdapter(adapter);
        setupListView();

        loadingDialog.show();
        requestArrears();
    }

    @Override
    protected void initView() {
        initDialog();

        // Created here because initData shows it before the first request.
        loadingDialog = new LoadingDialog(this);
        actionBar = (ActionBar) findViewById(R.id.action_pay_arrears);
        actionBar.setBackAction(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PayArrearsActivity.this.finish();
            }
        });
        actionBar.setTitle("缴纳欠费");

        listView = (XListView) findViewById(R.id.parking_pay_arrears);
        flTotal = (FrameLayout) findViewById(R.id.fl_total);
        llNoNet = (LinearLayout) findViewById(R.id.ll_nonet);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        tvCheck = (TextView) findViewById(R.id.tv_check);
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        btnNext = (Button) findViewById(R.id.btn_next);

        // These are attached here and later toggled by setClickEnabled during a refresh.
        tvCheck.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_check:
                // Toggles from the adapter's own all-selected state rather than from the mark on
                // tvCheck.
                if (adapter.isAllSelected()) {
                    selectAll(false);
                    tvCheck.setSelected(false);
                } else {
                    selectAll(true);
                    tvCheck.setSelected(true);
                }
                break;
            case R.id.btn_next:
                intent = new Intent(this, SettlementActivity.class);
                // Passes the total and the comma-joined ids as strings under "mSelectAmount" and
                // "mSelectId".
                intent.putExtra("mSelectAmount", String.valueOf(calculateTotal()));
                intent.putExtra("mSelectId", getSelectedIds());
                startActivity(intent);
                break;
            case R.id.tv_billing_record:
                AppNavigator.openInvoiceRecord();
                break;
            case R.id.tv_billing_instructions:
                instructionsPopup.showAsDropDown(v);
                break;
        }
    }

    private InstructionsPopup instructionsPopup;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(ApiCodes.ARREARS_LIST, this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads from the first page, so the first result replaces every held row.
     * PaySuccessActivityNew posts this event after a settlement or a "toGDetail" payment.
     */
    public void onEvent(InvoiceEvent event) {
        EventManager.getInstance().register(ApiCodes.ARREARS_LIST, this);
        currentPage = initialPage;
        requestArrears();
    }
}
