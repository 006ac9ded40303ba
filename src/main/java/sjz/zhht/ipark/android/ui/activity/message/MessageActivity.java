/*
 * Shows a fixed three-row message summary, one row each for the system, service and notice
 * categories, and opens the matching detail screen when a row is tapped. onCreate binds the views,
 * and initAdapter builds the three ServerEntity rows and hands them to the adapter. Each onResume
 * then sends three separate requests, and their callbacks copy the latest message's read flag,
 * time and content into those same row objects and redraw the list. The rows are created once and
 * changed in place, so the list never changes length, and the callbacks depend on onCreate having
 * run first.
 */
package sjz.zhht.ipark.android.ui.activity.message;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.analytics.agent.PageTracker;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.MessageResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.MessageEntity;
import sjz.zhht.ipark.android.entity.response.entity.ServerEntity;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.util.DateUtils;

/**
 * Registered under this path so the router can open the screen by path.
 */
@Route(path = "/AIpark/MessageActivity")
public class MessageActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private MessageAdapter adapter;

    /**
     * These row objects are shared by the adapter's list and the network callbacks: loadMessages
     * writes into them and the adapter reads them on every redraw.
     */
    private ServerEntity systemMessage;
    private ServerEntity serviceMessage;
    private ServerEntity noticeMessage;


    /**
     * Must run after ButterKnife.bind, because it uses actionbar and mRecyclerView; the list gets
     * a vertical layout with default dividers.
     */
    private void initView() {
        actionbar.setTitle(getString(R.string.message));
        actionbar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed rather than finish, so the result code set there also
                // applies to the toolbar back button.
                onBackPressed();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
    }


    private void initAdapter() {
        adapter = new MessageAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServerEntity serverEntity = (ServerEntity) adapter.getItem(position);
                // messageType picks the destination; 1, 2 and 3 match the values set on the rows
                // below, and any other value falls through so the tap does nothing.
                switch (serverEntity.messageType) {
                    case 1:
                        AppNavigator.openSystemMsg();
                        break;
                    case 2:
                        AppNavigator.openServiceMsg();
                        break;
                    case 3:
                        AppNavigator.openNoticeMsg();
                        break;
                }
            }
        });

        // Only type, title and icon are filled here; content, time and read flag stay unset until
        // the requests in loadMessages answer.
        systemMessage = new ServerEntity();
        systemMessage.messageType=1;
        systemMessage.title = getString(R.string.system_message);
        systemMessage.resId = R.mipmap.icon_msg_sys;

        serviceMessage = new ServerEntity();
        serviceMessage.messageType=2;
        serviceMessage.title = getString(R.string.service_message);
        serviceMessage.resId = R.mipmap.icon_msg_ser;

        noticeMessage = new ServerEntity();
        noticeMessage.messageType=3;
        noticeMessage.title = getString(R.string.notice_message);
        noticeMessage.resId = R.mipmap.icon_msg_act;

        // The order is system, service, notice, but the click handler chooses by messageType and
        // not by position, so reordering this list does not change navigation.
        adapter.replaceData(Arrays.asList(
                systemMessage,
                serviceMessage,
                noticeMessage
        ));
    }

    /**
     * Sends the three latest-message requests together; each callback updates only its own row and
     * calls notifyDataSetChanged, so rows fill in whatever order the replies arrive.
     */
    private void loadMessages() {
        apiService.getLatestSystemMessage().enqueue(new ApiCallback<RespData<MessageResp>>() {
            @Override
            public void onSuccess(Call<RespData<MessageResp>> call, Response<RespData<MessageResp>> response) {
                systemMessage.isRead = response.body().data.isRead;
                // Each category reads a different field of the response data: SysMessage here,
                // MemberAdvise and UserGroupMessage in the next two callbacks.
                MessageEntity messageEntity = response.body().data.SysMessage;
                // With no latest message the time becomes empty, which makes the adapter hide the
                // time view, and the content falls back to a fixed placeholder text.
                systemMessage.time = messageEntity == null ? "" : messageEntity.sendTime;
                systemMessage.content = messageEntity == null ? "示例应用系统提示" : messageEntity.content;
                adapter.notifyDataSetChanged();
            }
        });

        apiService.getLatestServiceMessage().enqueue(new ApiCallback<RespData<MessageResp>>() {
            @Override
            public void onSuccess(Call<RespData<MessageResp>> call, Response<RespData<MessageResp>> response) {
                serviceMessage.isRead = response.body().data.isRead;
                MessageEntity messageEntity = response.body().data.MemberAdvise;
                // Service rows use replyTime and replyContent instead of the sendTime and content
                // used by the other two categories.
                serviceMessage.time = messageEntity == null ? "" : messageEntity.replyTime;
                serviceMessage.content = messageEntity == null ? "示例应用服务消息" : messageEntity.replyContent;
                adapter.notifyDataSetChanged();
            }
        });

        apiService.getLatestNoticeMessage().enqueue(new ApiCallback<RespData<MessageResp>>() {
            @Override
            public void onSuccess(Call<RespData<MessageResp>> call, Response<RespData<MessageResp>> response) {
                noticeMessage.isRead = response.body().data.isRead;
                MessageEntity messageEntity = response.body().data.UserGroupMessage;
                noticeMessage.time = messageEntity == null ? "" : messageEntity.sendTime;
                noticeMessage.content = messageEntity == null ? "示例应用活动公告" : messageEntity.content;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // -1 is the value of Activity.RESULT_OK, so the caller gets an OK result whenever this
        // screen is left with back.
        setResult(-1);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        initView();
        // initAdapter must follow initView so the list already has its layout manager, and it must
        // run before onResume, whose loadMessages writes into the rows it creates.
        initAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
        // Loading here rather than in onCreate refreshes the summary, including read flags, each
        // time the screen becomes visible again.
        loadMessages();
    }

    /**
     * A raw-typed adapter that holds only ServerEntity items; convert casts each item before
     * binding it.
     */
    class MessageAdapter extends BaseQuickAdapter {

        public MessageAdapter() {
            super(R.layout.item_message);
        }

        /**
         * The time view is shown only when time is non-empty; the time is then parsed with the
         * yyyy-MM-dd HH:mm:ss pattern before short formatting. The red point is visible only when
         * isRead equals 1.
         */
        protected void bindItem(BaseViewHolder holder, ServerEntity item) {
            holder.setText(R.id.tv_msg_title, item.title)
                    .setText(R.id.tv_msg_content, item.content)
                    .setText(R.id.tv_msg_time, TextUtils.isEmpty(item.time) ? "" : DateUtils.formatShortDate(DateUtils.parse(item.time, "yyyy-MM-dd HH:mm:ss")))
                    .setVisible(R.id.tv_msg_time, !TextUtils.isEmpty(item.time))
                    .setVisible(R.id.redpoint, item.isRead == 1)
                    .setImageResource(R.id.iv_msg, item.resId);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            bindItem(holder, (ServerEntity) item);
        }
    }
}
