/*
 * Shows the user's feedback messages and the service replies as a paged, pull-to-refresh list.
 * initLayout registers for MEMBER_ADVISE_LIST results, initView finds the views and wires the pull
 * listeners, and initData creates the adapter and requests the first page. Each result reaches
 * onRequestResult, which merges the page into dataList and sets the footer, the empty view or the
 * no-network view; MessageAdapter renders straight from that same list. pageNum is the shared
 * paging state: reset on refresh, raised before a load-more, and lowered again when the request
 * fails. The registration is undone in onDestroy.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.util.DateUtils;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.view.XListView;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.CommonPageEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.logic.util.CommonDataInfo;

/**
 * (消息服务)
 */
@Route(path = "/AIpark/MessageServiceActivity")
public class MessageServiceActivity extends BaseActivity implements View.OnClickListener {

	private ActionBar actionBar;
	private XListView listView;
	private LoadingDialog loadingDialog;
	private MessageAdapter adapter;
	private LinearLayout emptyView;
	private RelativeLayout noNetView;
	/**
	 * Holds every row loaded so far across pages; the adapter reads this list directly, so any
	 * change to it must be followed by notifyDataSetChanged.
	 */
	private List<CommonDataInfo> dataList=new ArrayList<>();
	/**
	 * One-based page requested next; onRequestResult treats page 1 as a replacement of dataList
	 * and any later page as an append.
	 */
	private int pageNum=1;
	private int pageSize= 10;
	
	@Override
	protected void initLayout() {
		// Registering here lets this activity's onRequestResult receive MEMBER_ADVISE_LIST
		// results; the matching unregister is in onDestroy.
		EventManager.getInstance().register(ApiConstants.ApiCodes.MEMBER_ADVISE_LIST, this);
		setContentView(R.layout.activity_message_service);
	}

	@Override
	protected void initData() {
		loadingDialog=new LoadingDialog(this);
		adapter = new MessageAdapter();
		// Needs listView to have been found by initView already, otherwise this call fails on
		// null.
		listView.setAdapter(adapter);
		// 加载信息并显示加载动画
		loadMessages();
		// The dialog is dismissed in onRequestResult once the MEMBER_ADVISE_LIST result arrives,
		// whether it succeeds or fails.
		loadingDialog.show();
	}

	@Override
	protected void initView() {
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		listView = (XListView) findViewById(R.id.xlistview);
		emptyView = (LinearLayout) findViewById(R.id.emptyView);
		noNetView = (RelativeLayout) findViewById(R.id.rl_no_net);
		
		actionBar.setTitle("客服消息");
		actionBar.setBackAction(this);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// The footer stays hidden until a result shows that more rows remain than are loaded.
		listView.hideFooter();
		listView.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				// Going back to page 1 makes the result handler clear dataList, so a refresh
				// replaces the rows instead of appending duplicates.
				pageNum=1;
				loadMessages();
			}

			@Override
			public void onLoadMore() {
				// Raised before the request; if that request fails, onRequestResult lowers it
				// again, so a failed page 2 leaves pageNum at 1 and the next pull asks for page 2
				// again.
				pageNum++;
				// 加载更多消息
				loadMessages();
			}
		});
	}

	private void loadMessages() {
		CommonPageEntity params=new CommonPageEntity();
		params.pageNum=pageNum;
		params.pageSize=pageSize;
		// Sends the current pageNum and pageSize; the answer comes back asynchronously through
		// onRequestResult.
		HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.MEMBER_ADVISE_LIST,params, 116);
	}

	private void stopListLoading() {
		// Both are stopped because either gesture may be the one in progress.
		listView.stopRefresh();// 刷新
		listView.stopLoadMore();// 加载更多
	}

	private void updateEmptyView() {
		// With rows present both overlays are hidden; with none, only the empty view is shown and
		// the no-network view keeps whatever state it had.
		if (dataList.size() > 0) {
			noNetView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		} else {
			showEmptyView();
		}
	}

	private void showEmptyView() {
		emptyView.setVisibility(View.VISIBLE);
	}

	private void showNoNetView() {
		noNetView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRequestResult(int apiCode, Object jsonObject,
			int responseCode) {
		super.onRequestResult(apiCode, jsonObject, responseCode);
		// Runs for every apiCode, before the code is checked.
		stopListLoading();
		
		if (apiCode == ApiConstants.ApiCodes.MEMBER_ADVISE_LIST) {
			loadingDialog.dismiss();
			// The pageNum > 1 guard keeps a failed first page from dropping the counter to 0.
			if (responseCode != 0 && pageNum > 1) {
				pageNum--;
			}
			if (responseCode == 0) {
				// 加载下来的消息

				if (pageNum == 1) {
					dataList.clear();
				}

				// Each element of the "MemberAdviseVO" array is wrapped as a CommonDataInfo built
				// from its JSON text and appended in server order.
				JSONArray list = JSON.parseObject(jsonObject.toString()).getJSONArray("MemberAdviseVO");
				for (int i = 0; i < list.size(); i++) {
					JSONObject value = (JSONObject) list.get(i);
					CommonDataInfo d = new CommonDataInfo( value.toJSONString());
					dataList.add(d);
				}

				// Stops paging once the loaded count equals the total the requester reports; with
				// a total of 23 and pageSize 10, dataList reaches 23 after page 3 and load-more is
				// turned off.
				if (dataList.size() == HttpRequester.getInstance(this).getTotalCount()) {
					listView.hideFooter();
					listView.setPullLoadEnable(false);
				} else {
					listView.showFooter();
					listView.setPullLoadEnable(true);
				}

				adapter.notifyDataSetChanged();
				updateEmptyView();
			} else if (responseCode == 408) {
				showNoNetView();
			} else if(responseCode==9999){
				ToastUtils.show(this, jsonObject.toString());
			}
		}
	}

	/**
	 * 列表项
	 */
	class MessageAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MessageAdapter() {
			inflater = LayoutInflater.from(MessageServiceActivity.this);
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return dataList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup arg2) {

			MessageViewHolder mHolder;

			// A holder is built only when a row is first inflated and is kept in the view's tag,
			// so recycled rows skip the findViewById lookups.
			if (contentView == null) {

				mHolder = new MessageViewHolder();
				contentView = inflater.inflate(R.layout.adapter_message_service, null);
				mHolder.adviseContent = (TextView) contentView.findViewById(R.id.tv_yourAdviseContent);
				mHolder.replyContent = (TextView) contentView.findViewById(R.id.tv_serviceReplyContent);
				mHolder.replyLabel = (TextView) contentView.findViewById(R.id.tv_serviceReply);
				mHolder.adviseLabel = (TextView) contentView.findViewById(R.id.tv_yourAdvise);
				mHolder.timeView = (TextView) contentView.findViewById(R.id.tv_time);
				mHolder.bottomPlaceholder = (TextView) contentView.findViewById(R.id.bottom_placeholder);

				contentView.setTag(mHolder);
			} else {
				mHolder = (MessageViewHolder) contentView.getTag();
			}

			CommonDataInfo info=dataList.get(position);
			mHolder.adviseContent.setText(info.getString("adviseContent"));

			String replyContent=info.getString("replyContent");
			// Both reply views are set on every bind, not only hidden, because a recycled row may
			// come from an item whose reply was hidden.
			if (TextUtils.isEmpty(replyContent)) {
				mHolder.replyLabel.setVisibility(View.GONE);
				mHolder.replyContent.setVisibility(View.GONE);
			} else {
				mHolder.replyLabel.setVisibility(View.VISIBLE);
				mHolder.replyContent.setVisibility(View.VISIBLE);
				mHolder.replyContent.setText(replyContent);
			}

			// The bottom spacer shows only under the last row and is reset on the others, since
			// rows are reused at any position.
			if (position == dataList.size() - 1) {
				mHolder.bottomPlaceholder.setVisibility(View.VISIBLE);
			} else {
				mHolder.bottomPlaceholder.setVisibility(View.GONE);
			}


			// The time shown is replyTime, parsed with the given pattern into milliseconds and
			// then formatted as a relative time.
			String timeStr = DateUtils.formatRelative(Long.valueOf(DateUtils.parse(info.getString("replyTime"), "yyyy-MM-dd hh:mm:ss")));
			mHolder.timeView.setText(timeStr);

			return contentView;
		}
	}

	class MessageViewHolder {
		public TextView adviseContent;
		public TextView replyContent;
		public TextView replyLabel;
		public TextView adviseLabel;
		public TextView timeView;
		public TextView bottomPlaceholder;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// Only the action bar's left item is handled; it closes the screen.
			case R.id.ll_title_left:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventManager.getInstance().unregister(ApiConstants.ApiCodes.MEMBER_ADVISE_LIST, this);
	}
}
