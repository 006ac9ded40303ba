/*
 * Shows earlier searches as a list of AMap Tip objects, one row per entry, using the
 * item_search_history layout. Only the tip's name is displayed; no other tip data is shown.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sjz.zhht.ipark.android.R;

public class ParkHistoryAdapter extends BaseQuickAdapter<Tip, ParkHistoryAdapter.ViewHolder> {

    public ParkHistoryAdapter() {
        super(R.layout.item_search_history);
    }

    @Override
    protected void convert(ViewHolder helper, Tip item) {

        bindHistory((ViewHolder) helper, item);
    }

    protected void bindHistory(ViewHolder helper, Tip item) {
        // Set on every bind so a recycled row does not keep the previous entry's name.
        helper.tvName.setText(item.getName());
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
