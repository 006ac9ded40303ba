/*
 * Lists feedback messages with their optional service replies, one item_service_msg row per
 * MessageEntity. The time comes from replyTime shown in relative form, and the advice text is
 * always shown. The reply block is made of the `view` element, the reply label and the reply text,
 * and it is shown only when replyContent is non-empty.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.MessageEntity;
import sjz.zhht.ipark.android.util.DateUtils;

public class ServiceMsgAdapter extends BaseQuickAdapter<MessageEntity, ServiceMsgAdapter.ViewHolder> {


    /**
     * This static nested holder has its fields bound by ButterKnife in its constructor.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.tv_advisecontent)
        TextView tvAdvisecontent;
        @BindView(R.id.tv_servicereply)
        TextView tvServicereply;
        @BindView(R.id.tv_servicecontent)
        TextView tvServicecontent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ServiceMsgAdapter() {
        super(R.layout.item_service_msg);
    }

    @Override
    protected void convert(ViewHolder helper, MessageEntity item) {
        bindServiceMsgItem(helper, item);

    }

    protected void bindServiceMsgItem(ViewHolder holder, MessageEntity message) {

        // With an empty replyTime, tvTime is cleared, so a reused row does not keep its earlier
        // text.
        if (!TextUtils.isEmpty(message.replyTime)) {
            // The replyTime string is parsed with this exact pattern before being formatted as a
            // relative time, so stored times must match it.
            holder.tvTime.setText(DateUtils.formatRelative(DateUtils.parse(message.replyTime, "yyyy-MM-dd HH:mm:ss")));
        } else {
            holder.tvTime.setText("");
        }
        holder.tvAdvisecontent.setText(message.adviseContent);
        // Both branches set all three visibilities. Rows are recycled, so a row that last showed a
        // reply would otherwise keep the reply block visible for a message without one.
        if (TextUtils.isEmpty(message.replyContent)) {
            holder.view.setVisibility(View.GONE);
            holder.tvServicereply.setVisibility(View.GONE);
            holder.tvServicecontent.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
            holder.tvServicereply.setVisibility(View.VISIBLE);
            holder.tvServicecontent.setVisibility(View.VISIBLE);
            holder.tvServicecontent.setText(message.replyContent);

        }


    }
}
