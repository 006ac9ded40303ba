/*
 * Shows AMap search tips with the typed keyword highlighted inside each name, and the tip's
 * district on a second line. The owner supplies the keyword through setKeyword, and bindSearch
 * reads it for each row it binds.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.util.StringUtils;

public class ParkSearchAdapter extends BaseQuickAdapter<Tip, ParkSearchAdapter.ViewHolder> {

    /**
     * Null or empty keyword means names are shown without highlighting.
     */
    private String keyword;

    public ParkSearchAdapter() {
        super(R.layout.item_park_search);
    }

    /**
     * Does not refresh rows on its own; rows already on screen keep their old highlighting until
     * they are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(ViewHolder helper, Tip item) {
        bindSearch((ViewHolder) helper, item);
    }

    protected void bindSearch(ViewHolder helper, Tip item) {
        CharSequence text = item.getName();
        if (!TextUtils.isEmpty(keyword)) {
            // Plain substring test. Example: keyword "park" with name "Central park" is
            // highlighted in color_009FE8 by StringUtils.highlight, while a name without the
            // keyword stays as the plain name.
            if (text.toString().contains(keyword)) {
                // 高亮关键字
                text = StringUtils.highlight(
                        mContext,
                        ContextCompat.getColor(mContext, R.color.color_009FE8),
                        keyword,
                        item.getName());
            }
        }
        helper.tvName.setText(text);
        helper.tvArea.setText(item.getDistrict());
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_area)
        TextView tvArea;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
