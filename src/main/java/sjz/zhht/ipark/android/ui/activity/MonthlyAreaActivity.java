/*
 * Shows a paged list of monthly-parking areas or parks and draws each entry in a row. The
 * launching intent's monthlyType extra picks which list is loaded. initData registers for both
 * list responses, builds the list and its adapter, then calls loadData for currentPage. The pull
 * listeners reset or advance currentPage and call loadData again. onRequestResult stops the
 * spinners, rolls back a failed page advance, replaces or appends rows and decides whether more
 * can be loaded.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import sjz.zhht.ipark.android.GlideApp;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.adapter.BaseListAdapter;
import sjz.zhht.ipark.android.ui.navigation.ParkHistoryCache;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.view.XListView;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.GetMonthlyAreaListEntity;
import sjz.zhht.ipark.logic.entity.GetMonthlyParkListEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants.ApiCodes;

public class MonthlyAreaActivity extends BaseActivity {


    @BindView(R.id.action_park_list) ActionBar actionbar;
    @BindView(R.id.lv_park_list) XListView xlvAreaTicket;
    @BindView(R.id.ll_empty) LinearLayout llEmpty;
    @BindView(R.id.ll_nonet) LinearLayout llNonet;


    

    private LoadingDialog loadingDialog;
    /**
     * Rows shown so far: a first-page result replaces it and later pages are appended.
     */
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

    /**
     * 0：包月区域列表、1：包月停车场列表
     */
    private int monthlyType = 0;

    /**
     * 包月区域ID
     */
    private String areaId = "";

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_monthly_area);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        EventManager.getInstance().register(ApiCodes.GET_MONTHLY_AREA_LIST, this);
        EventManager.getInstance().register(ApiCodes.GET_MONTHLY_PARK_LIST, this);

        dataList = new JSONArray();
        initListView();
        adapter = new ParkListAdapter(this);
        xlvAreaTicket.setAdapter(adapter);
        // loadingDialog is created in initActionBar, so that must already have run or this call
        // fails.
        loadingDialog.show();

        // The extras are read before loadData because it picks the request type and area from
        // them. A missing monthlyType defaults to the area list.
        monthlyType = getIntent().getIntExtra("monthlyType", 0);
        areaId = getIntent().getStringExtra("monthlyAreaId");
        loadData();
    }

    @Override
    protected void initActionBar() {
        actionbar.setTitle("停车场列表");
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * 加载包月区域/停车场列表数据
     */
    private void loadData() {

        // Any other monthlyType sends no request, so no result arrives to dismiss the dialog.
        if (monthlyType == 0) {
            GetMonthlyAreaListEntity entity = new GetMonthlyAreaListEntity(String.valueOf(currentPage), pageSize, areaId);
            HttpRequester.getInstance(this).request(ApiCodes.GET_MONTHLY_AREA_LIST, entity, 130);
        } else if (monthlyType == 1) {
            GetMonthlyParkListEntity entity = new GetMonthlyParkListEntity(String.valueOf(currentPage), pageSize, areaId);
            HttpRequester.getInstance(this).request(ApiCodes.GET_MONTHLY_PARK_LIST, entity, 124);
        }
    }

    private void initListView() {
        xlvAreaTicket.setPullRefreshEnable(true);
        // Load-more starts off. onRequestResult switches it on only while fewer rows than the
        // server's total have arrived.
        xlvAreaTicket.setPullLoadEnable(false);

        xlvAreaTicket.setXListViewListener(new XListView.XListViewListener() {
            /**
             * 下拉刷新
             */
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so its result replaces dataList instead of
                // appending.
                currentPage = firstPageIndex;
                loadData();
            }

            /**
             * 上拉加载
             */
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and onRequestResult steps it back if
                // the request fails.
                currentPage++;
                loadData();
            }
        });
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

    private ParkListAdapter adapter;

    @Override
    public void onRequestResult(int requestCode, Object data, int statusCode) {
        super.onRequestResult(requestCode, data, statusCode);

        // Both codes share one handler because both responses carry their rows in the same info
        // array.
        if (requestCode == ApiCodes.GET_MONTHLY_AREA_LIST || requestCode == ApiCodes.GET_MONTHLY_PARK_LIST) {
            loadingDialog.dismiss();
            stopLoading();
            // Undo the advance made by onLoadMore so the next pull asks for the same page again.
            // For example, a failed request for page 3 leaves currentPage at 2. The page is never
            // stepped below page 1.
            if (statusCode != 0 && currentPage > firstPageIndex) {
                currentPage--;
            }
            if (statusCode == 0) {
                JSONArray json = JSON.parseObject(data.toString()).getJSONArray("info");
                if (currentPage == firstPageIndex) {
                    dataList = json;
                }else{
                    dataList.addAll(json);
                }
                adapter.setData(dataList);


                // When the rows held equal the total count HttpRequester reports, the footer is
                // hidden and load-more is disabled. For example, with a total of 23 and pages of
                // 10, the third page brings the count to 23 and stops further loading.
                if (monthlyType == 0 && dataList.size() == HttpRequester.getInstance(context).getTotalCount() ||
                        monthlyType == 1 && dataList.size() == HttpRequester.getInstance(context).getTotalCount()) {//數據加載完了
                    xlvAreaTicket.hideFooter();
                    xlvAreaTicket.setPullLoadEnable(false);
                } else {
                    xlvAreaTicket.showFooter();
                    xlvAreaTicket.setPullLoadEnable(true);
                }

                // An empty result shows the empty layout and hides the footer.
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
     * Draws each row from the JSON object at its position. It reuses a recycled row and the
     * ViewHolder stored as its tag when one is passed in.
     */
    class ParkListAdapter extends BaseListAdapter {
        public ParkListAdapter(Context c) {
            super(c);
        }
        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_monthly_area_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            final JSONObject itemdata = (JSONObject) getItem(i);
            holder.tvParkName.setText(itemdata.getString("parkName"));
            holder.tvParkAddress.setText(itemdata.getString("address"));

            // Both icons are chosen by ParkHistoryCache from the same businessModel value.
            ParkHistoryCache.getInstance(context).setSelfOrPartnerIcon(holder.ivListBustype, itemdata.getInteger("businessModel"));
            ParkHistoryCache.getInstance(context).setStatusIcon(holder.ivParkType, itemdata.getInteger("businessModel"));

            // Loads the image field into the row image. DiskCacheStrategy.ALL keeps both the
            // source and the transformed image on disk.
            GlideApp.with(context).load(itemdata.getString("image"))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivParkImg);

            return convertView;
        }
        class ViewHolder {
            @BindView(R.id.park_image_iv) ImageView ivParkImg;
            @BindView(R.id.park_name_tv) TextView tvParkName;
            @BindView(R.id.park_address_tv) TextView tvParkAddress;
            @BindView(R.id.park_type_iv) ImageView ivParkType;
            @BindView(R.id.operator_type_iv) ImageView ivListBustype;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(ApiCodes.GET_MONTHLY_AREA_LIST, this);
        EventManager.getInstance().unregister(ApiCodes.GET_MONTHLY_PARK_LIST, this);
    }

}
