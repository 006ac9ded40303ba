/*
 * Shows the user's recharge records as a paged list with pull-to-refresh and load-more. initData
 * registers this activity for RECHARGE_RECORD results and asks for the first page. onRequestResult
 * receives each page, replaces or extends rechargeRecords, and decides whether more pages can be
 * loaded. The refresh and load-more listeners and the result handler share currentPage: the
 * listeners move it before requesting, and the handler rolls it back when a request fails.
 * loadingDialog is created in initView and shown in initData, so initView has to run first.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.adapter.ReplaceAdapter;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.view.XListView;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.GetRechargeRecordEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;

/**
 * 代充记录
 */

@Route(path = "/AIpark/ReplaceRecordActivity")
public class ReplaceRecordActivity extends BaseActivity {

    /**
     * Made visible by showNoNetwork when a request ends with status 408.
     */
    @BindView(R.id.ll_nonet)
    LinearLayout llNonet;//无网络提示
    /**
     * Visible while the record list is empty.
     */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;//空状态提示
    @BindView(R.id.xlv_replace_record)
    XListView xlvReplaceList;//代充记录

    /**
     * Every page loaded so far, in order. A first-page response replaces it and later pages are
     * appended. It stays null until the first successful response.
     */
    private JSONArray rechargeRecords;//代充记录
    private ReplaceAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Page numbers start at 1; a failed request never moves currentPage below this.
     */
    private int firstPage = 1;
    private int currentPage = firstPage;//当前页
    /**
     * Sent to the server as a string together with currentPage.
     */
    private int pageSize = 10;//每页大小

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recharge_record);
        // Binding has to follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Registering before the first request ensures its result reaches onRequestResult;
        // onDestroy removes the registration.
        EventManager.getInstance().register(ApiConstants.ApiCodes.RECHARGE_RECORD, this);//注册请求结果监听

        // The footer stays hidden until a successful response shows that more records exist.
        xlvReplaceList.hideFooter();
        adapter = new ReplaceAdapter(this);
        xlvReplaceList.setAdapter(adapter);

        initListViewListener();//初始化列表监听器
        loadingDialog.show();//显示加载提示
        requestRecords();//请求代充记录
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this);
        actionBar = (ActionBar) findViewById(R.id.action_recharge_record);
        actionBar.setTitle("代充记录");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.RECHARGE_RECORD, this);
    }

    @Override
    public void onRequestResult(int requestCode, Object object, int statusCode) {
        super.onRequestResult(requestCode, object, statusCode);
        // Dismissed for every request code and status, including failures.
        loadingDialog.dismiss();//关闭加载
        if (requestCode == ApiConstants.ApiCodes.RECHARGE_RECORD) {//代充记录
            // Either a refresh or a load-more may have started this request, so both indicators
            // are stopped.
            stopListLoading();//先停止所有加载
            // Rollback example: a load-more moves from page 2 to page 3 and fails, so the page
            // drops back to 2 and the next load-more asks for page 3 again. A failed refresh stays
            // on page 1.
            if (statusCode != 0 && currentPage > firstPage) {//加载失败,回退页码
                currentPage--;
            }
            if (statusCode == 0) {//请求成功
                // The records are the "rechargeVO" array in the response body.
                JSONArray jsonArray = JSON.parseObject(object.toString()).getJSONArray("rechargeVO");
                if (currentPage == firstPage) {//首页数据刷新
                    rechargeRecords = jsonArray;
                } else {//其它页数据追加
                    // Later pages extend the list loaded so far, so the adapter gets the full list
                    // every time.
                    rechargeRecords.addAll(jsonArray);
                }
                adapter.setData(rechargeRecords);
                // Compares against the total kept by the HttpRequester singleton, and only
                // equality stops paging. With a total of 23 and a pageSize of 10, load-more stays
                // on at 20 and turns off at 23.
                if (HttpRequester.getInstance(this).getTotalCount() == rechargeRecords.size()) {//代充记录全部加载,不可触发加载
                    xlvReplaceList.hideFooter();
                    xlvReplaceList.setPullLoadEnable(false);
                } else {//还有更多的代充记录,可触发加载
                    xlvReplaceList.showFooter();
                    xlvReplaceList.setPullLoadEnable(true);
                }
                updateEmptyState();//更新空状态
            } else if (statusCode == 408) {
                showNoNetwork();//无网络状态
            } else if (statusCode == 9999) {//请求错误
                ToastUtils.show(context, object.toString());
            }
        }
    }

    /**
     * 请求代充记录
     */
    private void requestRecords() {
        // Sends the token saved in shared preferences (empty if none is saved) along with the page
        // number and page size as strings. The "2" and the 27 are passed through as they are.
        GetRechargeRecordEntity entity = new GetRechargeRecordEntity("2",
                SharedPrefsHelper.getInstance(this).getString("token", ""), String.valueOf(currentPage), pageSize + "");

        HttpRequester.getInstance(this)
                .request(ApiConstants.ApiCodes.RECHARGE_RECORD, entity, 27);
    }

    /**
     * 初始化列表监听器
     */
    private void initListViewListener() {
        xlvReplaceList.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {//下拉刷新
                // Resetting before the request makes the response take the first-page branch and
                // replace the list.
                currentPage = firstPage;
                requestRecords();
            }

            @Override
            public void onLoadMore() {//上拉加载
                // After a 1000 ms delay the page is incremented and then requested, so the
                // response sees a page above firstPage and appends.
                xlvReplaceList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        requestRecords();
                    }
                }, 1000L);
            }
        });
    }

    /**
     * 停止列表加载
     */
    private void stopListLoading() {
        xlvReplaceList.stopRefresh();
        xlvReplaceList.stopLoadMore();
    }

    /**
     * 更新空状态
     */
    private void updateEmptyState() {
        // A non-empty list hides the empty hint. An empty list shows both the list and the hint
        // and hides the footer.
        if (rechargeRecords.size() > 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            showListContent();
            xlvReplaceList.hideFooter();
        }
    }

    /**
     * 显示列表及空状态提示
     */
    private void showListContent() {
        xlvReplaceList.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 显示无网络
     */
    private void showNoNetwork() {
        // Hides the list while the no-network hint is shown.
        xlvReplaceList.setVisibility(View.GONE);
        llNonet.setVisibility(View.VISIBLE);
    }

}
