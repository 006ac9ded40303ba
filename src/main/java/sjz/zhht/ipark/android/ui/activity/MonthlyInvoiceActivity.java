/*
 * Lists paid monthly-ticket purchases page by page and lets the user start an invoice for one of
 * them. initData registers for the invoice list response, sets up the instructions popup and the
 * adapter, then calls loadInvoices for currentPage. onLoadMore advances the page, and
 * onRequestResult merges the rows into dataList and decides whether more can be loaded. Tapping a
 * row's open view passes its purchase id and amount to gotoInvoiceInfo. That opens
 * InvoiceInfoActivity, or from the 25th of the month on, shows a dialog instead.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.adapter.BaseListAdapter;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.view.InstructionsPopup;
import sjz.zhht.ipark.android.ui.view.XListView;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.GetMonthlyInvoiceEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants.ApiCodes;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;

/**
 * 申请开具发票
 *
 */
public class MonthlyInvoiceActivity extends BaseActivity {


    /**
     * Holds the most recently laid-out instance, assigned in initLayout.
     */
    public static MonthlyInvoiceActivity instance;

    @BindView(R.id.actionbar) ActionBar actionbar;
    @BindView(R.id.tv_billing_instructions) TextView tvBillingInstructions;
    @BindView(R.id.tv_billing_record) TextView tvBillingRecord;
    @BindView(R.id.xlv_month_invoice) XListView xlvAreaTicket;
    @BindView(R.id.ll_empty) LinearLayout llEmpty;
    @BindView(R.id.ll_nonet) LinearLayout llNonet;

    /**
     * Created by showInstructionsPopup during initData, so onClick relies on initData having run.
     */
    private InstructionsPopup instructionsPopup;

    private LoadingDialog loadingDialog;
    private JSONArray dataList;

    /**
     * 第一页页码
     */
    private int firstPageIndex = 1;

    /**
     * 当前页码
     */
    private int currentPage = firstPageIndex;

    /**
     * 页面显示总条目
     */
    private String pageSize = "10";

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_monthly_invoce);
        ButterKnife.bind(this);
        instance = this;
    }

    @Override
    protected void initData() {
        EventManager.getInstance().register(ApiCodes.GET_MONTHLY_INVOICE, this);

        dataList = new JSONArray();
        initListView();
        showInstructionsPopup();
        adapter = new InvoiceListAdapter(this);
        xlvAreaTicket.setAdapter(adapter);
        // loadingDialog comes from initActionBar, which must run before this.
        loadingDialog.show();

        loadInvoices();
    }

    @Override
    protected void initActionBar() {
        actionbar.setTitle("月票发票");
        loadingDialog = new LoadingDialog(this);
    }

    @OnClick({R.id.tv_billing_instructions, R.id.tv_billing_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_billing_instructions:   // 开票须知
                // Shows the popup anchored below the tapped text.
                instructionsPopup.showAsDropDown(view);
                break;

            case R.id.tv_billing_record:    // 开票记录
                AppNavigator.openInvoiceRecord();
                break;

            default:
                break;
        }
    }

    // 去开票页面
    private void gotoInvoiceInfo(String selectId, String selectAmount) {

        Calendar calendar = Calendar.getInstance();
        // Calendar.DATE is the day of the month in the device's default time zone.
        int Day = calendar.get(calendar.DATE);

        // Invoicing is refused from the 25th to the month's end. On the 24th the invoice form
        // opens; on the 25th or 31st the limit dialog shows instead.
        if (Day >= 25) {
            showDateLimitDialog();
        }else{
            Intent intent = new Intent(this, InvoiceInfoActivity.class);
            intent.putExtra("mSelectId", selectId);
            // The amount is the raw actualPay string, without the currency prefix shown in the
            // row.
            intent.putExtra("mSelectAmount", selectAmount);
            intent.putExtra("pageType", 2); // 判断页面为包月开票
            startActivity(intent);
        }
    }

    // 初始化开票须知弹框
    private void showInstructionsPopup() {
        // Builds the popup once, and its know button only dismisses it.
        instructionsPopup = new InstructionsPopup(0, (int)getResources().getDimension(R.dimen.dip_150));
        View contentView = View.inflate(this, R.layout.pop_instructions, null);
        TextView tvKnow = contentView.findViewById(R.id.tv_know);
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                instructionsPopup.dismiss();
            }
        });
        instructionsPopup.setup(contentView, this);
    }

    private void initListView() {
        // Pull-to-refresh is off and onRefresh does nothing, so new pages come only through
        // load-more.
        xlvAreaTicket.setPullRefreshEnable(false);
        xlvAreaTicket.setPullLoadEnable(false);

        xlvAreaTicket.setXListViewListener(new XListView.XListViewListener() {
            /**
             * 下拉刷新
             */
            @Override
            public void onRefresh() {
                
            }

            /**
             * 上拉加载
             */
            @Override
            public void onLoadMore() {
                // Advanced before the request, and onRequestResult steps it back when the request
                // fails.
                currentPage++;
                loadInvoices();
            }
        });
    }

    /**
     * 请求开票列表数据
     */
    private void loadInvoices() {
        GetMonthlyInvoiceEntity entity = new GetMonthlyInvoiceEntity(String.valueOf(currentPage), pageSize);

        HttpRequester.getInstance(context).request(ApiCodes.GET_MONTHLY_INVOICE, entity, 129);
    }

    /**
     * 停止刷新，还原状态
     */
    private void stopLoading() {
        xlvAreaTicket.stopRefresh();
        xlvAreaTicket.stopLoadMore();
    }

    /**
     * 无网络
     */
    private void showNoNetwork() {
        xlvAreaTicket.setVisibility(View.GONE);
        llNonet.setVisibility(View.VISIBLE);
    }

    private void showDateLimitDialog(){
        // A new dialog is made on each call and closed by its single confirm button. It is shown
        // only while the activity is not finishing.
        final Dialog dialog = new Dialog(this, R.style.selectorDialog);
        dialog.setContentView(R.layout.dialog_one_button);
        TextView tvSure = dialog.findViewById(R.id.dialog_sure_text);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
    }

    private MonthlyInvoiceActivity.InvoiceListAdapter adapter;

    @Override
    public void onRequestResult(int requestCode, Object data, int statusCode) {
        super.onRequestResult(requestCode, data, statusCode);

        if (requestCode == ApiCodes.GET_MONTHLY_INVOICE) {
            loadingDialog.dismiss();
            stopLoading();
            // Roll back the page that onLoadMore advanced. For example, a failed request for page
            // 2 leaves currentPage at 1, so the next pull retries page 2.
            if (statusCode != 0 && currentPage > firstPageIndex) {
                currentPage--;
            }
            if (statusCode == 0) {
                // The response is a JSON object whose info array holds this page's rows. Page 1
                // replaces dataList and later pages are appended.
                JSONArray json = JSON.parseObject(data.toString()).getJSONArray("info");
                if (currentPage == firstPageIndex) {
                    dataList = json;
                }else{
                    dataList.addAll(json);
                }
                adapter.setData(dataList);

                // Once the rows held equal the total count HttpRequester reports, load-more is
                // disabled. With a total of 15 and pages of 10, page 1 leaves it on and page 2
                // turns it off.
                if (dataList.size() == HttpRequester.getInstance(context).getTotalCount()) {

                    xlvAreaTicket.hideFooter();
                    xlvAreaTicket.setPullLoadEnable(false);
                } else {
                    xlvAreaTicket.showFooter();
                    xlvAreaTicket.setPullLoadEnable(true);
                }

                // An empty list shows the empty layout and hides the footer.
                if (dataList.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                }else{
                    llEmpty.setVisibility(View.VISIBLE);
                    xlvAreaTicket.hideFooter();
                }
            } else if(statusCode==408){
                showNoNetwork();
            }else if(statusCode==9999){
                ToastUtils.show(this, data.toString());
            }
        }
    }

    /**
     * Fills purchase rows from the JSON objects in the adapter's data. Recycled rows are reused
     * through the InvoiceViewHolder stored as their tag.
     */
    public class InvoiceListAdapter extends BaseListAdapter {
        private LayoutInflater layoutInflater;

        public InvoiceListAdapter(Context c) {
            super(c);
            layoutInflater = LayoutInflater.from(c);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            InvoiceViewHolder holder;

            JSONObject json = (JSONObject) getItem(i);
            InvoiceItem item = new InvoiceItem(json);

            if (convertView == null) {
                holder = new InvoiceViewHolder();
                convertView = layoutInflater.inflate(R.layout.adapter_monthly_invoice_item, null);
                holder.openView = convertView.findViewById(R.id.invoice_open_tv);
                holder.nameView = convertView.findViewById(R.id.invoice_name_tv);
                holder.timeView = convertView.findViewById(R.id.invoice_time_tv);
                holder.createView = convertView.findViewById(R.id.invoice_create_tv);
                holder.plateView = convertView.findViewById(R.id.invoice_plate_tv);
                holder.priceView = convertView.findViewById(R.id.invoice_price_tv);
                convertView.setTag(holder);
            } else {
                holder = (InvoiceViewHolder) convertView.getTag();
            }

            bindViewHolder(holder, item);
            return convertView;
        }

        private void bindViewHolder(InvoiceViewHolder holder, final InvoiceItem item) {
            holder.nameView.setText(item.getName());
            holder.timeView.setText(item.getValidityText());
            holder.plateView.setText(item.getPlateText());
            holder.priceView.setText(item.getPriceText());
            holder.createView.setText(item.getPayTimeText());
            // The listener is replaced on every bind, so a recycled row opens the form for the
            // purchase it now shows, not the one it first held.
            holder.openView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoInvoiceInfo(item.getBuyId(), item.getPrice());
                }
            });
        }

        /**
         * Caches the six text views found once per inflated row, so later binds skip the lookups.
         */
        class InvoiceViewHolder {
            TextView nameView;
            TextView timeView;
            TextView createView;
            TextView plateView;
            TextView priceView;
            TextView openView;
        }

        /**
         * Reads one purchase's fields from its JSON object using the key names below. The text
         * getters add a label or currency prefix, while getPrice and getBuyId return raw values
         * for the invoice form.
         */
        class InvoiceItem {
            String nameKey = "mtName";
            String plateKey = "plateNumber";
            String payKey = "actualPay";
            String startDateKey = "strStartDate";
            String endDateKey = "strEndDate";
            String tradeTimeKey = "tradeTime";
            String buyIdKey = "mtBuyId";

            private JSONObject json;

            public InvoiceItem(JSONObject json) {
                this.json = json;
            }

            public String getName() {
                return json.getString(nameKey);
            }

            public String getPlateText() {
                return "车牌号：" + json.getString(plateKey);
            }

            public String getPriceText() {
                return "¥ " + json.getString(payKey);
            }

            public String getPrice() {
                return json.getString(payKey);
            }

            public String getValidityText() {
                // Joins the start and end strings as received. For example, start A and end B give
                // 有效期：A至B.
                return "有效期：" + json.getString(startDateKey) + "至" + json.getString(endDateKey);
            }

            public String getBuyId() {
                return json.getString(buyIdKey);
            }

            public String getPayTimeText() {
                return "支付时间：" + json.getString(tradeTimeKey);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the single registration made in initData.
        EventManager.getInstance().unregister(ApiCodes.GET_MONTHLY_INVOICE, this);
    }

}
