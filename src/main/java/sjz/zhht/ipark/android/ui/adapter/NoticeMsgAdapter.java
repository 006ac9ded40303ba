/*
 * Binds system notice messages to rows showing a relative send time and the message content. The
 * title view is hidden on every bind. sendTime is parsed with "yyyy-MM-dd HH:mm:ss" and handed to
 * DateUtils.formatRelative; convert delegates each row to bindItem.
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

public class NoticeMsgAdapter extends BaseQuickAdapter<MessageEntity, NoticeMsgAdapter.ViewHolder> {

    public NoticeMsgAdapter() {
        super(R.layout.item_system_msg);
    }

    @Override
    protected void convert(ViewHolder baseHolder, MessageEntity entity) {
        bindItem((ViewHolder)baseHolder, entity);
    }

    protected void bindItem(ViewHolder holder, final MessageEntity entity) {

        // Null or empty sendTime sets an empty string rather than skipping the call, so a recycled
        // row never keeps an earlier message's time. Otherwise the parsed value is boxed with
        // Long.valueOf and formatted relative to now.
        holder.tvTime.setText(!TextUtils.isEmpty(entity.sendTime) ?
                DateUtils.formatRelative(Long.valueOf(DateUtils.parse(entity.sendTime, "yyyy-MM-dd HH:mm:ss")))
                : "");
        // The title is hidden for every message, so each row shows only time and content.
        holder.tvTitle.setVisibility(View.GONE);
        holder.tvContent.setText(entity.content);
    }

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

}
