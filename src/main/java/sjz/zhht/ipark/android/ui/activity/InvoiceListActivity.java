/*
 * Shows a paged, checkable list of parking records for invoicing, keeps a running total of the
 * checked records, and passes their comma-separated ids and total to InvoiceInfoActivity. initView
 * finds the views, and initData registers for list responses and EventBus events, opens the
 * instructions popup and requests page 1. onRequestResult appends each page to invoiceList and
 * enables load-more until the loaded count reaches the server's total. It then calls
 * refreshSummary, which recomputes the select-all state, the total and the empty view. While the
 * loading flag is set, the select-all and next controls have no click listener, and an
 * InvoiceEvent resets paging to page 1 and reloads.
 */
package sjz.zhht.ipark.android.ui.activity;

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
import java.util.Calendar;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.pagetype.InvoiceEvent;
import sjz.zhht.ipark.android.ui.adapter.InvoiceListAdapter;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.view.InstructionsPopup;
import sjz.zhht.ipark.android.ui.view.XListView;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.GetInvoiceEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.logic.util.CommonDataInfo;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.NumberUtils;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;

public class InvoiceListActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout flTotal;
    private LinearLayout llNoNet, llEmpty;
    private XListView listView;
    private InvoiceListAdapter adapter;
    private TextView tvTotalMoney, tvCheck,tvBillingRecord,tvBillingInstructions;
    private Button btnNext;

    private int initialPage = 1;
    /**
     * currentPage goes up on load-more and back down when that request fails; page 1 responses
     * replace the list rather than append.
     */
    private int currentPage = initialPage;
    /**
     * Page size is kept as a string because it is passed directly to the request entity.
     */
    private String pageSize = "10";
    /**
     * Delay in milliseconds before a pull-to-refresh request is sent.
     */
    private int refreshDelay = 1000;
    private Handler handler = new Handler();
    /**
     * Holds the records of all loaded pages; it is cleared when a page-1 response arrives.
     */
    List<CommonDataInfo> invoiceList = new ArrayList<CommonDataInfo>();
    /**
     * Rebuilt on each getSelectedIds call.
     */
    StringBuffer selectedIds;
    private LoadingDialog loadingDialog;
    private InstructionsPopup instructionsPopup;

    public static InvoiceListActivity instance;

    /**
     * 全选
     *
     * @param isSelectAll 是否全选
     */
    private void selectAll(boolean isSelectAll) {
        // Selecting copies every loaded record into the adapter's checked list, while deselecting
        // empties that list.
        if (isSelectAll) {
            List<CommonDataInfo> data = new ArrayList<CommonDataInfo>();
            for (int i = 0; i < invoiceList.size(); i++) {
                data.add(invoiceList.get(i));
                adapter.setCheckedItems(data);
            }
        } else {
            adapter.getCheckedItems().clear();
        }
        // The same choice is also written into each record's isChecked value.
        for (int i = 0; i < invoiceList.size(); i++) {
            invoiceList.get(i).putValue("isChecked", isSelectAll);
        }
        adapter.notifyDataSetChanged();
        refreshSummary();
    }
    /**
     * 说明pop弹窗
     */
    private void showInstructions() {
        // A new popup is created on each call; the billing-instructions link reuses the instance
        // created here.
        instructionsPopup = new InstructionsPopup(0,(int)getResources().getDimension(R.dimen.dip_150));
        View blockView = View.inflate(this, R.layout.pop_instructions, null);
        TextView tvKnow = (TextView) blockView.findViewById(R.id.tv_know);
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instructionsPopup.dismiss();
            }
        });
        instructionsPopup.show(blockView,InvoiceListActivity.this);
    }
    /**
     * 计算总费用
     *
     * @return 选中项总费用
     */
    private double calculateTotal() {
        // Sums the actualPay value of each checked record and rounds the sum to two decimals, for
        // example 3.5 + 2.25 gives 5.75; a value Double.valueOf cannot parse throws.
        double totalMoney = 0;
        payAmounts.clear();
        List<CommonDataInfo> checkedItems = adapter.getCheckedItems();
        if (checkedItems.size() > 0) {
            for (CommonDataInfo commonDataInfo : checkedItems) {
                String parkRecordId = commonDataInfo.getString("parkRecordId");
                String money = commonDataInfo.getString("actualPay");
                payAmounts.add(Double.valueOf(money));
                recordIds.add(parkRecordId);
            }
        }
        if (payAmounts.size() > 0) {

            for (Double totalItem : payAmounts) {
                totalMoney = totalItem + totalMoney;
            }
        }
        return NumberUtils.round(totalMoney, 2);
    }

    /**
     * 获取选中项的id
     *
     * @return 以逗号分隔的选中项id
     */
    private String getSelectedIds() {
        // Joins the checked records' ids with commas and then cuts the trailing comma, so ids 11
        // and 12 give "11,12," and then "11,12"; at least one record must be checked.
        recordIds.clear();
        selectedIds = new StringBuffer();
        List<CommonDataInfo> checkedItems = adapter.getCheckedItems();

        if (checkedItems.size() > 0) {
            for (CommonDataInfo commonDataInfo : checkedItems) {
                String parkRecordId = commonDataInfo.getString("parkRecordId");
                recordIds.add(parkRecordId);
            }
        }
        if (recordIds.size() > 0) {
            for (String id : recordIds) {
                selectedIds.append(id).append(",");
            }
        }
        return selectedIds.toString().substring(0, selectedIds.toString().length() - 1);
    }

    /**
     * 显示25日后日期不能开票弹窗
     */
    private void showDateDialog() {
        // A one-button notice that closes itself when its button is tapped.
        final Dialog dialog = new Dialog(this, R.style.selectorDialog);
        dialog.setContentView(R.layout.dialog_one_button);
        TextView tvSure = (TextView) dialog.findViewById(R.id.dialog_sure_text);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Not shown once the activity is finishing, because showing a dialog for a closing window
        // can fail.
        if (!dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
    }



    List<Double> payAmounts = new ArrayList<>();
    List<String> recordIds = new ArrayList<>();


    /**
     * 请求开票列表
     */
    private void requestInvoiceList() {
        // Requests currentPage; the response arrives in onRequestResult.
        GetInvoiceEntity entity = new GetInvoiceEntity(String.valueOf(currentPage), pageSize);
        HttpRequester.getInstance(context).request(ApiConstants.ApiCodes.GET_INVOICE_LIST, entity, 100);
    }

    /**
     * 设置列表刷新与加载更多
     */
    private void setupListView() {
        // Both pull gestures start disabled; onRequestResult enables load-more while more records
        // remain.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Sets loading so the select-all and next controls ignore taps until the response
                // clears the flag.
                loading = true;
                refreshButtons();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        adapter.getCheckedItems().clear();
                        requestInvoiceList();
                    }
                    // 设置延迟时长
                }, refreshDelay);
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request, and onRequestResult steps it
                // back if the request fails.
                currentPage++;
                requestInvoiceList();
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
     * 显示列表及空数据提示
     */
    private void showList() {
        // Used when the list is empty: the list stays visible, the empty hint appears, and the
        // total bar is hidden.
        listView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.VISIBLE);
        flTotal.setVisibility(View.GONE);
    }

    /**
     * 无网络
     */
    private void showNoNetwork() {
        listView.setVisibility(View.GONE);
        llNoNet.setVisibility(View.VISIBLE);
        flTotal.setVisibility(View.GONE);
    }

    /**
     * 刷新按钮状态
     */
    private void refreshButtons() {
        //每次操作完成后 重置操作点击事件
        if (loading) {
            // While a refresh is pending, listeners are removed so that the selection and total
            // cannot be used against a list about to be replaced.
            tvCheck.setOnClickListener(null);
            btnNext.setOnClickListener(null);
        } else{
            tvCheck.setOnClickListener(this);
            btnNext.setOnClickListener(this);
            refreshSummary();
        }
    }

    /**
     * 请求完成的回调
     *
     * @param apiCode    接口编号
     * @param result     接口数据
     * @param resultCode 请求结果
     */
    @Override
    public void onRequestResult(int apiCode, Object result, int resultCode) {
        super.onRequestResult(apiCode, result, resultCode);
        // The loading dialog opened in initData is closed for every result delivered here.
        loadingDialog.dismiss();
        if (apiCode == ApiConstants.ApiCodes.GET_INVOICE_LIST) {
            stopRefreshing();
            loading = false;
            // A page-1 response replaces the list and clears the selection before new rows are
            // added.
            if (currentPage == initialPage) {
                invoiceList.clear();
                adapter.getCheckedItems().clear();
            }
            // A failed load-more steps the page back, so if page 3 fails, currentPage returns to 2
            // and the next load-more asks for page 3 again.
            if (resultCode != 0 && currentPage > initialPage) {
                currentPage--;
            }
            if (resultCode == 0) {
                // Each element of the "info" array becomes one CommonDataInfo row appended to
                // invoiceList.
                JSONObject response = JSON.parseObject(result.toString());
                JSONArray array = response.getJSONArray("info");
                for (int i = 0; i < array.size(); i++) {
                    String json = array.getJSONObject(i).toJSONString();
                    CommonDataInfo commonDataInfo = new CommonDataInfo(json);
                    invoiceList.add(commonDataInfo);
                }
                adapter.setData(invoiceList);
                listView.setVisibility(View.VISIBLE);
                llNoNet.setVisibility(View.GONE);
                // Load-more stays on until the loaded count equals the total count from
                // HttpRequester; with 23 records and pages of 10, it stays on after 10 and 20 rows
                // and turns off at 23.
                if (invoiceList.size() == HttpRequester.getInstance(context).getTotalCount()) {
                    listView.hideFooter();
                    listView.setPullLoadEnable(false);
                } else {
                    listView.showFooter();
                    listView.setPullLoadEnable(true);
                }
                refreshSummary();
                refreshButtons();
            } else if (resultCode == 408) {
                showNoNetwork();
            } else if (resultCode == 9999) {
                ToastUtils.show(context, result.toString());
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.invoice_list_activity);
    }

    public void refreshSummary() {
        // The total bar is shown on each call; showList hides it again when the list is empty.
        flTotal.setVisibility(View.VISIBLE);
        // Select-all is marked when the checked count equals the loaded count, which is also the
        // case when both are zero.
        if (adapter.getCheckedItems().size() == invoiceList.size()) {
            tvCheck.setSelected(true);
        } else {
            tvCheck.setSelected(false);
        }
        // 刷新总费用
        double total = calculateTotal();
        tvTotalMoney.setText(StringUtils.formatMoney(String.valueOf(total)));
        // The next button is enabled only for a non-zero total.
        if (total == 0) {
            btnNext.setEnabled(false);
        } else {
            btnNext.setEnabled(true);
        }
        if (invoiceList.size() > 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            showList();
            listView.hideFooter();
        }
    }

    @Override
    protected void initData() {
        // EventBus registration is what delivers InvoiceEvent to onEvent.
        EventBus.getDefault().register(this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.GET_INVOICE_LIST, this);

        adapter = new InvoiceListAdapter(this);
        listView.setAdapter(adapter);
        setupListView();

        showInstructions();

        // The first page is requested with the loading dialog shown; onRequestResult dismisses it.
        loadingDialog.show();
        requestInvoiceList();
    }

    @Override
    protected void initView() {
        // The static field points to this activity from initView onward.
        instance = this;
        loadingDialog = new LoadingDialog(this);
        actionBar = (ActionBar) findViewById(R.id.action_parking_payment);
        actionBar.setTitle("停车发票");
        listView = (XListView) findViewById(R.id.parking_parment_list);
        flTotal = (FrameLayout) findViewById(R.id.fl_total);
        llNoNet = (LinearLayout) findViewById(R.id.ll_nonet);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        tvCheck = (TextView) findViewById(R.id.tv_check);
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        btnNext = (Button) findViewById(R.id.btn_next);
        tvBillingRecord = (TextView) findViewById(R.id.tv_billing_record);
        tvBillingInstructions = (TextView) findViewById(R.id.tv_billing_instructions);
        // 全选
        tvCheck.setOnClickListener(this);
        // 开票
        btnNext.setOnClickListener(this);
        //停车发票开票记录
        tvBillingRecord.setOnClickListener(this);
        //停车发票开票说明
        tvBillingInstructions.setOnClickListener(this);
    }
    private boolean loading;
    public boolean isLoading(){
        return this.loading;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // 判断时间
                int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                // From the 25th of the month onward only the notice dialog appears: on the 24th
                // the user proceeds, and on the 25th the user is blocked.
                if (day >= 25) {
                    showDateDialog();
                } else {
                    Intent intent = new Intent(InvoiceListActivity.this, InvoiceInfoActivity.class);
                    // pageType 1 makes InvoiceInfoActivity use the parking-invoice endpoint; the
                    // ids and the total come from the current selection.
                    intent.putExtra("pageType", 1);
                    intent.putExtra("mSelectId", getSelectedIds());
                    intent.putExtra("mSelectAmount", String.valueOf(calculateTotal()));
                    startActivity(intent);
                }
                break;
            case R.id.tv_check:
                // Toggles based on the adapter's own all-checked state and then mirrors that state
                // on the select-all view.
                if (adapter.isAllChecked()) {
                    selectAll(false);
                    tvCheck.setSelected(false);
                } else {
                    selectAll(true);
                    tvCheck.setSelected(true);
                }
                break;
            case R.id.tv_billing_record:
                //停车发票开票记录
                AppNavigator.openInvoiceRecord();
                break;
            case R.id.tv_billing_instructions:
                //停车发票开票说明
                instructionsPopup.showAsDropDown(v);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations from initData are removed here.
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.GET_INVOICE_LIST, this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收事件
     *
     * @param event 事件
     */
    public void onEvent(InvoiceEvent event) {
        EventManager.getInstance().register(ApiConstants.ApiCodes.GET_INVOICE_LIST, this);

        // Resetting to page 1 makes the response replace the list and clear the selection.
        currentPage = initialPage;
        requestInvoiceList();
    }

}
