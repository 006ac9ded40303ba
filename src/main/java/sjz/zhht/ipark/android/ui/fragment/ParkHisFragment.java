/*
 * Shows the parking records for the stored token one page at a time in a pull-to-refresh list, and
 * lets the user open a record's detail screen or start paying for a record. Requests go out
 * through HttpRequester, and their answers come back to onRequestResult. initData registers the
 * fragment with EventManager for PARK_HISTORY and PAY_AMOUNT_B, and onDestroyView drops those
 * registrations. The gesture callbacks, the DownloadEvent handler and the result handler all share
 * currentPage, records, and the list's footer and load-more state. onAttach must run before
 * initData, because the adapter and the requests use the host activity.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.ParkingHistoryActivity;
import sjz.zhht.ipark.android.ui.activity.ParkingHistoryDetailActivity;
import sjz.zhht.ipark.android.ui.activity.ParkingPayActivity;
import sjz.zhht.ipark.android.ui.adapter.ParkHistoryAdapter2;
import sjz.zhht.ipark.android.ui.fragment.event.DownloadEvent;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.XListView;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.GetMonerForBEntity;
import sjz.zhht.ipark.logic.entity.GetParkHistoryEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;

/**
 * 历史停车记录
 */
public class ParkHisFragment extends BaseFragment implements AdapterView.OnItemClickListener, ParkHistoryAdapter2.ParkHistoryAdapterListener {
    @BindView(R.id.rl_no_net)
    RelativeLayout mRlNoNet;
    @BindView(R.id.park_history_list)
    public XListView mXListView;

    private ParkHistoryAdapter2 adapter;
    public ParkingHistoryActivity activity;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    private ArrayList<String> selectedIds;//各次需要删除的停车记录的停车记录Id集合
    /**
     * Rows collected so far: a first-page answer replaces this array, and each later page is
     * appended to it.
     */
    private JSONArray records;
    /**
     * The row whose pay button was last tapped; the PAY_AMOUNT_B answer reads it to fill the
     * payment screen's extras.
     */
    private JSONObject selectedItem;
    private int firstPage = 1;
    /**
     * A 1-based page number, sent as a string. Load-more raises it before the request, and a
     * failed answer lowers it again.
     */
    private int currentPage = firstPage;
    /**
     * Rows requested per page. updateListState compares the count against the literal 10, so the
     * two values must change together.
     */
    private String pageSize = "10";
    /**
     * Milliseconds to wait after a pull gesture before the request is sent.
     */
    private int refreshDelay = 1000;
    private Handler handler = new Handler();
    /**
     * Set only by the pull-to-refresh gesture, and cleared when any PARK_HISTORY answer is
     * handled; onItemClick ignores taps while it is set.
     */
    private boolean refreshing = false;
    private LoadingDialog loadingDialog;

    private void initListViewListener() {
        mXListView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh always reloads from the first page, so the answer replaces
                        // records instead of appending to them.
                        currentPage = firstPage;
                        requestParkHistory();
                    }
                }, refreshDelay);
            }

            @Override
            public void onLoadMore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, page 2 becomes 3 here; if that request fails,
                        // onRequestResult puts it back to 2, so the next load-more asks for page 3
                        // again.
                        currentPage++;
                        requestParkHistory();
                    }
                }, refreshDelay);
            }
        });
    }

    private void requestParkHistory() {
        GetParkHistoryEntity entity = new GetParkHistoryEntity(SharedPrefsHelper.getInstance(activity).getString("token", ""), String.valueOf(currentPage), pageSize);
        // The answer arrives asynchronously in onRequestResult under PARK_HISTORY.
        HttpRequester.getInstance(activity).request(ApiConstants.ApiCodes.PARK_HISTORY, entity, 106);
    }

    /**
     * Stops both indicators whichever gesture started the request, since the answer does not say
     * which one did.
     */
    private void finishLoading() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
    }

    /**
     * A first page with 7 rows hides the footer and turns load-more off, because fewer than 10
     * rows means there is no further page. With no rows at all, the empty layout is shown over the
     * list.
     */
    private void updateListState() {
        if (records.size() > 0) {
            rlEmpty.setVisibility(View.GONE);
            if (currentPage == firstPage && records.size() < 10) {//不足10条数据显示没有更多数据了
                mXListView.hideFooter();
                mXListView.setPullLoadEnable(false);
            }
        } else {
            showEmptyView();
            mXListView.hideFooter();
        }
    }

    private void showEmptyView() {
        mXListView.setVisibility(View.VISIBLE);
        rlEmpty.setVisibility(View.VISIBLE);
    }

    private void showNoNetView() {
        mXListView.setVisibility(View.GONE);
        mRlNoNet.setVisibility(View.VISIBLE);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_park_history, null);
        ButterKnife.bind(this, view);
        mXListView.setOnItemClickListener(this);
        // Created here and used in initData, so initView must run before initData.
        loadingDialog = new LoadingDialog(getActivity());
        return view;
    }

    @Override
    protected void initData() {
        // Subscribes onEvent(DownloadEvent); onDestroyView unregisters it.
        EventBus.getDefault().register(this);

        EventManager.getInstance().register(ApiConstants.ApiCodes.PARK_HISTORY, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.PAY_AMOUNT_B, this);

        records = new JSONArray();

        // Load-more is enabled but the footer stays hidden until an answer with rows arrives.
        mXListView.setPullLoadEnable(true);
        mXListView.hideFooter();

        adapter = new ParkHistoryAdapter2(activity, this);
        mXListView.setAdapter(adapter);

        initListViewListener();

        // Dismissed at the top of onRequestResult, whatever command or result comes back.
        loadingDialog.show();
        requestParkHistory();
    }

    @Override
    public void onRequestResult(int command, Object data, int result) {
        super.onRequestResult(command, data, result);
        loadingDialog.dismiss();
        if (command == ApiConstants.ApiCodes.PARK_HISTORY) {
            // The history screen's own request (109) answers under the same code, without ParkRecordVO.
            if (result == 0 && !JSON.parseObject(data.toString()).containsKey("ParkRecordVO")) {
                return;
            }
            // Undoes a no-network view left by an earlier failed answer before the new result is
            // handled.
            mXListView.setVisibility(View.VISIBLE);
            mRlNoNet.setVisibility(View.GONE);
            finishLoading();
            refreshing = false;
            // Rolls back the page that load-more advanced, so a failed page is asked for again.
            // Page 1 is never lowered below firstPage.
            if (result != 0 && currentPage > firstPage) {
                currentPage--;
            }
            if (result == 0) {
                // The rows for this page are read from the ParkRecordVO array of the response
                // object.
                JSONArray array = JSON.parseObject(data.toString()).getJSONArray("ParkRecordVO");
                if (currentPage == firstPage) {//第一页
                    records = array;
                } else {
                    records.addAll(array);
                }
                adapter.setData(records);
                // An empty page ends paging. The toast appears only after page 1, because an empty
                // first page is shown by updateListState's empty view instead. currentPage stays
                // on the empty page until a refresh or a DownloadEvent resets it.
                if (array.isEmpty()) {//没有更多数据了
                    mXListView.hideFooter();
                    mXListView.setPullLoadEnable(false);
                    if (currentPage > firstPage) {
                        ToastUtils.show(activity, getString(R.string.no_more_data));
                    }
                } else {
                    mXListView.showFooter();
                    mXListView.setPullLoadEnable(true);
                }
                // This can undo the footer state set just above: a first page of 4 rows shows the
                // footer at 188, then has it hidden and load-more turned off here.
                updateListState();
            } else if (result == 408) {
                showNoNetView();
            } else if (result == 9999) {
                ToastUtils.show(getActivity(), data.toString());
            }
        } else if (command == ApiConstants.ApiCodes.DELETE_PARK_RECORD) {//删除停车记录
            if (result == 0) {
                // Matching rows are collected first and removed in a second pass, so removing them
                // doesn't shift the indices being walked. Every row whose parkRecordId equals the
                // first entry of selectedIds is removed, duplicates included.
                int length = records.size();
                JSONArray rems = new JSONArray();
                for (int i = 0; i < length; i++) {
                    JSONObject obj = records.getJSONObject(i);
                    if (obj.getString("parkRecordId").equals(selectedIds.get(0))) {
                        rems.add(obj);
                    }
                }
                for (int i = 0; i < rems.size(); i++) {
                    records.remove(rems.getJSONObject(i));
                }
                adapter.notifyDataSetChanged();
                ToastUtils.show(getActivity(), "\u64cd\u4f5c\u6210\u529f");
                // After the last row is removed, this shows the empty layout.
                updateListState();
            } else if (result == 408) {
                showNoNetView();
            } else if (result == 9999) {
                ToastUtils.show(getActivity(), data.toString());
            }
        } else if (command == ApiConstants.ApiCodes.PAY_AMOUNT_B) {
            if (result == 0) {
                // The amount arrives as a string. An empty value, or one such as "0.00" that
                // parses to 0.0, shows a toast and opens no screen. A non-numeric value makes
                // Double.valueOf throw NumberFormatException.
                String money = JSON.parseObject(data.toString()).getString("paymentAmount");
                if (TextUtils.isEmpty(money) || !(Double.valueOf(money) > 0.0)) {
                    ToastUtils.show(getActivity(), "\u5c1a\u672a\u4ea7\u751f\u505c\u8f66\u8d39");
                    return;
                }
                // Every row detail comes from selectedItem, so the payment screen describes the
                // row tapped last, paired with the amount just returned.
                Intent intent = new Intent(activity, ParkingPayActivity.class);
                intent.putExtra("type", "toB");
                intent.putExtra("parkName", selectedItem.getString("parkName"));
                intent.putExtra("entryTime", selectedItem.getString("entryTime"));
                intent.putExtra("plateNumber", selectedItem.getString("plateNumber"));
                intent.putExtra("parkRecordId", selectedItem.getString("parkRecordId"));
                intent.putExtra("paymentAmount", money);
                activity.startActivity(intent);
            } else if (result == 9999) {
                ToastUtils.show(getActivity(), data.toString());
            }
        }
    }

    @Override
    public void onPayClick(JSONObject obj) {
        // Stored before the request so that the PAY_AMOUNT_B answer can find the row it belongs
        // to.
        selectedItem = obj;
        requestPayFee(obj);
    }

    /**
     * 获取B类缴费的金额
     */
    public void requestPayFee(JSONObject obj) {
        loadingDialog.show("\u83b7\u53d6\u8d39\u7528\u4e2d...");
        // The fee is looked up by the row's recordCode and tenantId. The answer reaches
        // onRequestResult under PAY_AMOUNT_B, which reads selectedItem, so a caller other than
        // onPayClick gets the previously stored row.
        GetMonerForBEntity entity = new GetMonerForBEntity(obj.getString("recordCode"), obj.getString("tenantId"));
        HttpRequester.getInstance(getActivity()).request(ApiConstants.ApiCodes.PAY_AMOUNT_B, entity, 110);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to ParkingHistoryActivity; attaching it to any other
        // activity throws ClassCastException.
        this.activity = (ParkingHistoryActivity) activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the three registrations made in initData.
        EventBus.getDefault().unregister(this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.PARK_HISTORY, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.PAY_AMOUNT_B, this);
    }

    public void onEvent(DownloadEvent event) {
        // Reloads from page 1 without the loading dialog; the answer then resets the footer and
        // load-more state.
        currentPage = firstPage;
        requestParkHistory();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped, and the other positions are shifted by one when reading the
        // adapter, so list position 3 reads adapter item 2.
        if (isRefreshing() || position == 0) {
            return;
        }
        JSONObject obj = (JSONObject) adapter.getItem(position - 1);
        int accessType = obj.getIntValue("accessType");

        // A row with no exitTime and accessType 0 opens no detail screen.
        if (TextUtils.isEmpty(obj.getString("exitTime")) && accessType == 0) {//未出场
            return;
        }

        Intent in = new Intent(getActivity(), ParkingHistoryDetailActivity.class);
        in.putExtra("accessType", accessType);
        // Passes this class's simple name, "ParkHisFragment", so the detail screen receives the
        // name of the screen it was opened from.
        in.putExtra("parkType", ParkHisFragment.class.getSimpleName());
        in.putExtra("parkRecordId", obj.getString("parkRecordId"));
        startActivity(in);
    }
}
