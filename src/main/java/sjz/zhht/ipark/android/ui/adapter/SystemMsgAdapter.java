/*
 * Lists system messages, one item_system_msg row per MessageEntity. convert passes each item to
 * bindSystemMsgItem. That method sets a relative send time, a title derived from messageType, and
 * the message content.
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
import sjz.zhht.ipark.android.ui.navigation.MessageCounter;

public class SystemMsgAdapter extends BaseQuickAdapter<MessageEntity, SystemMsgAdapter.ViewHolder> {

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public SystemMsgAdapter() {
        super(R.layout.item_system_msg);
    }

    protected void bindSystemMsgItem(ViewHolder holder, MessageEntity message) {

        // An empty sendTime clears the text so a recycled row does not keep its earlier time.
        // Otherwise the string is parsed with the fixed pattern and shown relative.
        holder.tvTime.setText(TextUtils.isEmpty(message.sendTime) ? "" : DateUtils.formatRelative(DateUtils.parse(message.sendTime, "yyyy-MM-dd HH:mm:ss")));
        // mContext is the BaseQuickAdapter's context. MessageCounter maps the numeric messageType
        // to the title text.
        holder.tvTitle.setText(MessageCounter.getMessageText(mContext, message.messageType));
        holder.tvContent.setText(message.content);


    }

    @Override
    protected void convert(ViewHolder helper, MessageEntity item) {
        bindSystemMsgItem(helper, item);

    }
}
