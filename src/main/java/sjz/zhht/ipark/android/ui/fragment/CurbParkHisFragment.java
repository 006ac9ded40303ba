/*
 * Shows the user's parking history as a paged list with pull-to-refresh, load-more, tap to open a
 * record's details and long-press to delete it. initData registers for API results and requests
 * the first page; requestHistory sends the token, pageIndex and pageSize, and onRequestResult
 * either replaces or extends records, then sets the footer and the empty or no-network panel. A
 * long press on a deletable record saves its row and id and opens a confirmation dialog; a
 * successful delete collapses the row by animation and then removes the record. onAttach must run
 * before initData, since the adapter and requests use the activity it stores.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.ParkingHistoryActivity;
import sjz.zhht.ipark.android.ui.activity.ParkingHistoryDetailActivity;
import sjz.zhht.ipark.android.ui.adapter.ParkHistoryAdapter2;
import sjz.zhht.ipark.android.ui.fragment.event.GovPayEvent;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.XListView;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.DeleteHistryEntityNew;
import sjz.zhht.ipark.logic.entity.GetParkHistoryEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.android.util.SharedPrefsHelper;

public class CurbParkHisFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    @BindView(R.id.rl_no_net)
    RelativeLayout mRlNoNet;

    @BindView(R.id.park_history_list)
    public XListView mXListView;

    private int firstPage = 1;

    /**
     * A request for firstPage replaces the list in onRequestResult; any later page is appended.
     */
    private int pageIndex = firstPage;

    /**
     * Sent to the server as a string; updateEmptyState compares against a literal 10, so both must
     * change together.
     */
    private String pageSize = "10";

    /**
     * Delay before the request that follows a pull-to-refresh or load-more gesture.
     */
    private int delayMillis = 1000;

    /**
     * Created with the fragment, so the delayed request runnables run on that thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Set as soon as the user pulls to refresh and cleared when any history result arrives; item
     * taps are ignored meanwhile.
     */
    private boolean refreshing = false;

    private LoadingDialog loadingDialog;

    private ParkHistoryAdapter2 adapter;

    /**
     * Everything the adapter shows: replaced by a first page, extended by later pages, and shrunk
     * after a delete.
     */
    private JSONArray records;

    /**
     * Index into records, which is the list position minus the header row.
     */
    private int selectedPosition;

    private View selectedView;

    /**
     * Rebuilt with one id for each delete dialog; the removal after a successful delete matches
     * records against its first entry.
     */
    private ArrayList<String> selectedIds;

    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * Assigned in onAttach; the cast there fails unless the host is a ParkingHistoryActivity.
     */
    public ParkingHistoryActivity activity;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_park_history, null);
        ButterKnife.bind(this, view);
        loadingDialog = new LoadingDialog(getActivity());
        mXListView.setOnItemClickListener(this);
        mXListView.setOnItemLongClickListener(this);

        return view;
    }

    @Override
    protected void initData() {
        // Each registration here is undone in onDestroyView; without that, results would reach a
        // fragment whose views are gone.
        EventBus.getDefault().register(this);

        EventManager.getInstance().register(ApiConstants.ApiCodes.GET_PARK_HISTORY, this);
        EventManager.getInstance().register(ApiConstants.ApiCodes.DELETE_PARK_HISTORY, this);

        records = new JSONArray();

        // Load-more is allowed but the footer stays hidden until a page with records arrives.
        mXListView.setPullLoadEnable(true);
        mXListView.hideFooter();
        adapter = new ParkHistoryAdapter2(activity, null);
        mXListView.setAdapter(adapter);

        setupListListener();

        // Dismissed in onRequestResult whatever the result type or error code.
        loadingDialog.show();

        requestHistory();
    }

    @Override
    public void onRequestResult(int type, Object data, int errorCode) {
        super.onRequestResult(type, data, errorCode);

        // Closed for every result, including delete results and errors.
        loadingDialog.dismiss();

        if (type == ApiConstants.ApiCodes.GET_PARK_HISTORY) {
            mXListView.setVisibility(View.VISIBLE);
            mRlNoNet.setVisibility(View.GONE);

            stopListLoading();
            refreshing = false;

            // Rolls back a failed load-more so the next one asks for the same page: if page 3
            // fails, pageIndex returns to 2 and the next load-more requests 3 again.
            if (errorCode != 0 && pageIndex > firstPage) {
                pageIndex--;
            }

            if (errorCode == 0) {
                // The response body is a JSON object whose "info" array holds the records of this
                // page.
                JSONObject obj = JSON.parseObject(data.toString());
                JSONArray array = obj.getJSONArray("info");

                // Page 1 replaces the list, so a refresh drops stale rows; with 10 rows shown, a
                // page 2 of 10 rows makes 20.
                if (pageIndex == firstPage) {
                    records = array;
                } else {
                    records.addAll(array);
                }

                adapter.setData(records);

                // An empty page turns load-more off; the toast appears only for later pages, while
                // an empty first page shows the empty panel through updateEmptyState.
                if (array.isEmpty()) {
                    mXListView.hideFooter();
                    mXListView.setPullLoadEnable(false);

                    if (pageIndex > firstPage) {
                        ToastUtils.show(getActivity(), getString(R.string.no_more_data));
                    }
                } else {
                    mXListView.showFooter();
                    mXListView.setPullLoadEnable(true);
                }

                updateEmptyState();
            } else if (errorCode == 408) {
                showNoNetwork();
            } else if (errorCode == 9999) {
                ToastUtils.show(getActivity(), data.toString());
            }
        } else if (type == ApiConstants.ApiCodes.DELETE_PARK_HISTORY) {
            if (errorCode == 0) {
                // Uses the row and index saved by onItemLongClick before the dialog was shown.
                collapseView(selectedView, selectedPosition);
            } else if (errorCode == 9999) {
                ToastUtils.show(getActivity(), data.toString());
            }
        }
    }

    // Collapses the deleted row, then removes the record from the list
    private void collapseView(final View view, final int position) {
        collapseView(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Matching records are gathered first and removed afterwards, so the removals
                // cannot shift the indices the first loop is still walking.
                int size = records.size();
                JSONArray subArray = new JSONArray();

                for (int i = 0; i < size; i++) {
                    JSONObject tempItem = records.getJSONObject(i);

                    if (tempItem.getString("parkRecordId").equals(selectedIds.get(0))) {
                        subArray.add(tempItem);
                    }
                }

                for (int j = 0; j < subArray.size(); j++) {
                    records.remove(subArray.getJSONObject(j));
                }

                // The row view is left GONE and shrunk, and ListView may recycle it for another
                // record, so its holder is flagged as collapsed.
                ParkHistoryAdapter2.ParkHistoryViewHolder holder = (ParkHistoryAdapter2.ParkHistoryViewHolder) view.getTag();
                holder.collapsed = true;

                adapter.notifyDataSetChanged();

                // The empty panel is updated only when the last record has been removed.
                if (records.isEmpty()) {
                    updateEmptyState();
                }
            }
        });
    }

    // Shrinks the view's height to zero over 300 ms, then hides it
    private void collapseView(final View v, Animation.AnimationListener listener) {
        // Height is measured once at the start; each frame sets initialHeight × (1 − t), so a 200
        // px row at t = 0.25 becomes 150 px.
        final int initialHeight = v.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the last frame the view is hidden instead of left at zero height.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Returns true because the animation changes the view's layout size, not only how
                // it is drawn.
                return true;
            }
        };

        if (listener != null) {
            anim.setAnimationListener(listener);
        }

        anim.setDuration(300);
        v.startAnimation(anim);
    }

    public void showDeleteDialog(final String id) {
        // The id must be saved before the dialog opens, since both the delete request and the
        // later removal read it from this list.
        selectedIds = new ArrayList<>();
        selectedIds.add(id);

        final Dialog dialog = new Dialog(getActivity(), R.style.selectorDialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.iosdeletedialog, null);
        TextView cancel_text = (TextView) contentView.findViewById(R.id.cancel_text);
        TextView sure_text = (TextView) contentView.findViewById(R.id.sure_text);
        dialog.setContentView(contentView);
        dialog.show();
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRecords(selectedIds);
                dialog.dismiss();
            }
        });
    }

    private void deleteRecords(List<String> ids) {
        // The loading dialog is closed in onRequestResult when the delete result arrives.
        loadingDialog.show("正在操作，请稍后...");

        DeleteHistryEntityNew entity = new DeleteHistryEntityNew(ids);
        // The result comes back through onRequestResult with type DELETE_PARK_HISTORY.
        HttpRequester.getInstance(getActivity()).request(
                ApiConstants.ApiCodes.DELETE_PARK_HISTORY, entity, 19);
    }

    private void setupListListener() {
        mXListView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Set at pull time, before the delayed request, so taps are blocked for the whole
                // wait.
                refreshing = true;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reset inside the delayed runnable, so the first page is both requested
                        // and treated as a replacement.
                        pageIndex = firstPage;

                        requestHistory();
                    }
                }, delayMillis);
            }

            @Override
            public void onLoadMore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before the request; onRequestResult reverts it if the
                        // request fails.
                        pageIndex++;

                        requestHistory();
                    }
                }, delayMillis);
            }
        });
    }

    private void requestHistory() {
        // The token is read from shared preferences, and an empty string is sent when none is
        // stored.
        GetParkHistoryEntity entity = new GetParkHistoryEntity(SharedPrefsHelper.getInstance(activity).getString("token",""),
                String.valueOf(pageIndex), pageSize);
        HttpRequester.getInstance(activity).request(
                ApiConstants.ApiCodes.GET_PARK_HISTORY, entity, 105);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private void stopListLoading() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
    }

    /**
     * The short-page check applies only to the first page; a later page with fewer than 10 rows
     * leaves load-more on until an empty page arrives.
     */
    private void updateEmptyState() {
        if (records.size() > 0) {
            rlEmpty.setVisibility(View.GONE);
            // A short first page means there is nothing more to load
            if (pageIndex == firstPage && records.size() < 10) {
                mXListView.hideFooter();
                mXListView.setPullLoadEnable(false);
            }
        } else {
            showEmpty();
            mXListView.hideFooter();
        }
    }

    private void showEmpty() {
        // The list stays visible under the empty panel, so pull-to-refresh still works.
        mXListView.setVisibility(View.VISIBLE);
        rlEmpty.setVisibility(View.VISIBLE);
    }

    private void showNoNetwork() {
        // The list is hidden here; a later history result makes it visible again and hides this
        // panel.
        mXListView.setVisibility(View.GONE);
        mRlNoNet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Stored before initData runs, which passes it to the adapter and to every history
        // request.
        this.activity = (ParkingHistoryActivity) activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventManager.getInstance().unregister(ApiConstants.ApiCodes.GET_PARK_HISTORY, this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.DELETE_PARK_HISTORY, this);

        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus when a GovPayEvent is posted; reloads the first page, replacing the
     * current list.
     */
    public void onEvent(GovPayEvent event) {
        pageIndex = firstPage;

        requestHistory();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isRefreshing()) {
            return;
        }

        // Position 0 is the list header
        if (position == 0) {
            return;
        }

        // The adapter has no header, so list position 1 maps to record 0.
        JSONObject record = (JSONObject) adapter.getItem(position - 1);

        Intent intent = new Intent(getActivity(), ParkingHistoryDetailActivity.class);
        // Tells the detail screen that the record comes from this fragment's list.
        intent.putExtra("parkType", CurbParkHisFragment.class.getSimpleName());
        intent.putExtra("parkRecordId", record.getString("parkRecordId"));
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // Returning true consumes the long press, so no item click follows it, even on the
            // header or a record that cannot be deleted.
            return true;
        }

        JSONObject record = (JSONObject) adapter.getItem(position - 1);

        // Only records in order state 1 can be deleted
        if (Double.valueOf(record.getString("orderState")) == 1.0) {
            selectedView = view;
            selectedPosition = position - 1;

            showDeleteDialog(record.getString("parkRecordId"));
        }

        return true;
    }
}
