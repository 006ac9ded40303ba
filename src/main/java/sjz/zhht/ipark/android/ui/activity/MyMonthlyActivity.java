/*
 * Lists the user's monthly tickets in a pull-to-refresh list that loads ten rows per page.
 * initData registers for MONTHLY_LIST results, sets up the list and sends the first request.
 * Pull-down and load-more adjust pageNum and call requestMonthlyList. Each reply comes back
 * through onRequestResult, which replaces or extends monthlyList, hands it to MonthlyTicketAdapter
 * and decides whether more pages remain. The adapter wraps each JSON row in a MonthlyTicketItem to
 * format its fields, and rows of type 0 or 1 get a button that opens MonthlyAreaActivity.
 * loadingHelper is created in initActionBar and shown in initData, so initActionBar has to run
 * first.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.adapter.BaseListAdapter;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.view.XListView;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.MyMonthlyEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.util.DateUtils;

/**
 * Shows the user's monthly tickets page by page. Responses reach onRequestResult through the
 * MONTHLY_LIST registration made in initData.
 */
@Route(path = "/AIpark/MyMonthlyActivity")
public class MyMonthlyActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.xlv_monthly_list)
    XListView xlvAreaTicket;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_nonet)
    LinearLayout llNonet;

    /**
     * Shown before the first request and dismissed on every MONTHLY_LIST result, whether or not it
     * succeeded.
     */
    private LoadingDialog loadingHelper;
    private MonthlyTicketAdapter areaAdapter;

    /**
     * Rows collected across pages. It starts as an empty array in initData, is replaced by the
     * first page's array and is extended by later pages. The adapter is given this same array each
     * time.
     */
    private JSONArray monthlyList;
    /**
     * Pages start at 1. onRequestResult replaces the list when pageNum equals firstPage and appends
     * for any later page.
     */
    private int firstPage = 1;
    private int pageNum = firstPage;
    /**
     * Rows requested per page, passed as a string to MyMonthlyEntity.
     */
    private String pageSize = "10";

    /**
     * 打开月票对应的区域月票页面
     *
     * @param areaId 城市ID或月票规则ID
     */
    private void openMonthlyArea(String areaId, int monthlyType) {
        // The type travels with the id because the id's meaning depends on it: getTargetId sends a
        // city id for type 0 and a rule id for any other type.
        Intent intent = new Intent(this, MonthlyAreaActivity.class);
        intent.putExtra("monthlyAreaId", areaId);
        intent.putExtra("monthlyType", monthlyType);
        startActivity(intent);
    }

    private void initListView() {
        // Load-more starts off and is only switched on by onRequestResult once a page arrives and
        // the total has not yet been reached.
        xlvAreaTicket.setPullRefreshEnable(true);
        xlvAreaTicket.setPullLoadEnable(false);

        xlvAreaTicket.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to firstPage makes the next result replace monthlyList instead of
                // appending to it.
                pageNum = firstPage;
                requestMonthlyList();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request so that onRequestResult sees pageNum differ from
                // firstPage and appends.
                pageNum++;
                requestMonthlyList();
            }
        });
    }

    private void requestMonthlyList() {
        MyMonthlyEntity myMonthlyEntity = new MyMonthlyEntity(pageNum, pageSize);
        // Nothing comes back here; the reply reaches onRequestResult under MONTHLY_LIST.
        HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.MONTHLY_LIST, myMonthlyEntity, 128);
    }

    private void stopLoading() {
        // Both indicators are stopped because the result handler does not track whether a refresh
        // or a load-more is pending.
        xlvAreaTicket.stopRefresh();
        xlvAreaTicket.stopLoadMore();
    }

    private void showNoNet() {
        // The whole list is hidden so only the no-network layout remains.
        xlvAreaTicket.setVisibility(View.GONE);
        llNonet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestResult(int requestCode, Object result, int type) {
        super.onRequestResult(requestCode, result, type);
        // Results for other codes get no handling here beyond the superclass call above.
        if (requestCode == ApiConstants.ApiCodes.MONTHLY_LIST) {
            //月票列表结果
            loadingHelper.dismiss();
            // This runs before the type check, so the dialog and pull indicators close on every
            // outcome.
            stopLoading();
            if (type != 0 && pageNum > firstPage) {
                // A failed later page is asked for again on the next load-more.
                pageNum--;
            }
            if (type == 0) {
                // The reply text is parsed as a JSON object, and its "info" array holds this
                // page's rows.
                JSONArray list = JSON.parseObject(result.toString()).getJSONArray("info");
                if (pageNum == firstPage) {
                    monthlyList = list;
                } else {
                    monthlyList.addAll(list);
                }
                // The adapter receives the whole collected array, not only the new page.
                areaAdapter.setData(monthlyList);
                // Paging ends when the collected count equals the total reported by
                // the requester, e.g. a total of 23 ends after the third page (10 + 10 + 3).
                if (monthlyList.size() == HttpRequester.getInstance(context).getTotalCount()) {
                    //加载完成
                    xlvAreaTicket.hideFooter();
                    xlvAreaTicket.setPullLoadEnable(false);
                } else {
                    xlvAreaTicket.showFooter();
                    xlvAreaTicket.setPullLoadEnable(true);
                }
                // An empty result shows the empty-state layout and also hides the footer that the
                // branch above may have shown.
                if (monthlyList.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    xlvAreaTicket.hideFooter();
                }
            } else if (type == 408) {
                // Type 408 is treated as a lost connection.
                showNoNet();
            } else if (type == 9999) {
                // Type 9999 carries a message in result, which is shown as a toast. Any other
                // non-zero type only stops loading and rolls back pageNum.
                ToastUtils.show(this, result.toString());
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_monthly_list);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Registered before the first request below so its response reaches onRequestResult; removed
        // again in onDestroy.
        EventManager.getInstance().register(ApiConstants.ApiCodes.MONTHLY_LIST, this);
        // A non-null starting value until the first page replaces it.
        monthlyList = new JSONArray();

        initListView();
        areaAdapter = new MonthlyTicketAdapter(this);
        xlvAreaTicket.setAdapter(areaAdapter);

        // Relies on loadingHelper having been created in initActionBar.
        loadingHelper.show();
        requestMonthlyList();
    }

    @Override
    protected void initActionBar() {
        actionbar.setTitle("我的月票");
        // Created here rather than in initData; initData's show() call depends on it.
        loadingHelper = new LoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the registration made in initData, so this instance stops receiving MONTHLY_LIST
        // results.
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.MONTHLY_LIST, this);
    }

    /**
     * ============================= 列表适配器 ===========================
     */
    public class MonthlyTicketAdapter extends BaseListAdapter {

        /**
         * Built from the constructor's context and used in getView to inflate
         * adapter_monthly_item.
         */
        private LayoutInflater inflater;

        public MonthlyTicketAdapter(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
        }

        /**
         * Rows are recycled, so both branches set the button's visibility. The click listener is
         * replaced on each bind so that it opens the area of the row now shown.
         */
        private void bindItem(ViewHolder holder, final MonthlyTicketItem item) {
            holder.nameText.setText(item.getName());
            holder.plateText.setText(item.getPlateNumber());
            holder.priceText.setText(item.getPrice());
            holder.timeText.setText(item.getValidity());
            if (item.isAreaTicket()) {
                holder.areaButton.setVisibility(View.VISIBLE);
                holder.areaButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openMonthlyArea(item.getTargetId(), item.getType());
                    }
                });
            } else {
                holder.areaButton.setVisibility(View.GONE);
            }
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // The first time a row is created it is inflated and its child views are cached in a
            // ViewHolder stored as the tag. Recycled rows reuse that holder instead of searching
            // again.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.adapter_monthly_item, null);
                viewHolder.areaButton = view.findViewById(R.id.monthly_aera_bt);
                viewHolder.nameText = view.findViewById(R.id.monthly_name_tv);
                viewHolder.plateText = view.findViewById(R.id.monthly_plate_tv);
                viewHolder.timeText = view.findViewById(R.id.monthly_time_tv);
                viewHolder.priceText = view.findViewById(R.id.monthly_price_tv);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Each item is one JSONObject from the array last passed to setData.
            JSONObject json = (JSONObject) getItem(position);
            // A fresh wrapper is made per bind; it holds only a reference to the row.
            MonthlyTicketItem item = new MonthlyTicketItem(json);
            bindItem(viewHolder, item);
            return view;
        }

        class ViewHolder {
            TextView nameText;
            TextView plateText;
            TextView timeText;
            TextView priceText;
            TextView areaButton;
        }

        /**
         * A read-only view over one ticket row. Each getter reads its key from the JSON on every
         * call, so nothing is cached.
         */
        class MonthlyTicketItem {

            private JSONObject json;

            String nameKey = "mtName";
            String plateKey = "plateNumber";
            String payKey = "actualPay";
            String startTimeKey = "startTime";
            String endTimeKey = "endTime";
            String typeKey = "mtType";
            String ruleIdKey = "mtRuleId";
            String cityIdKey = "cityId";

            public MonthlyTicketItem(JSONObject jsonObject) {
                json = jsonObject;
            }

            public String getName() {
                return json.getString(nameKey);
            }

            public String getPlateNumber() {
                return json.getString(plateKey);
            }

            public String getPrice() {
                // Formats actualPay with StringUtils.formatMoney and puts a yen sign and a space
                // in front.
                return "¥ " + StringUtils.formatMoney(json.getString(payKey));
            }

            public String getValidity() {
                StringBuilder builder = new StringBuilder();
                builder.append("有效期：");
                // The start and end times are converted from "yyyy-MM-dd HH:mm:ss" to "yyyy.MM.dd"
                // and joined with a hyphen after the label.
                builder.append(DateUtils.reformat(json.getString(startTimeKey), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
                builder.append("-");
                builder.append(DateUtils.reformat(json.getString(endTimeKey), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
                return builder.toString();
            }

            public String getTargetId() {
                // Type 0 rows return cityId, and every other type returns mtRuleId; the value goes
                // to openMonthlyArea together with the type.
                if (getType() == 0) {
                    //区域月票
                    return json.getString(cityIdKey);
                } else {
                    //停车场月票
                    return json.getString(ruleIdKey);
                }
            }

            public int getType() {
                // The row must contain mtType: when the key is missing, getInteger returns null
                // and unboxing it throws.
                return json.getInteger(typeKey).intValue();
            }

            public boolean isAreaTicket() {
                int type = getType();
                // Types 0 and 1 show the area button, and any other type hides it.
                return type == 0 || type == 1;
            }
        }
    }

}
