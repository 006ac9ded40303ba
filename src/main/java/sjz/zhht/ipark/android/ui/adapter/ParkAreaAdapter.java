/*
 * Lists parks, one row each, with name and address text and a park image loaded through
 * ImageLoader2 with a default drawable. Two icons are chosen by ParkHistoryCache, and both are
 * decided by the same businessModel value of the park. convert only forwards to bindPark, which
 * sets every view on each bind so recycled rows show the current park.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.ParkEntity;
import sjz.zhht.ipark.android.ui.navigation.ParkHistoryCache;
import sjz.zhht.ipark.android.util.ImageLoader2;

public class ParkAreaAdapter extends BaseQuickAdapter<ParkEntity, ParkAreaAdapter.ViewHolder> {

    public ParkAreaAdapter() {
        super(R.layout.item_park_area);
    }

    @Override
    protected void convert(ViewHolder helper, ParkEntity item) {

        bindPark((ViewHolder) helper, item);
    }

    protected void bindPark(ViewHolder helper, ParkEntity item) {
        helper.tvParkName.setText(item.parkName);
        helper.tvParkAddress.setText(item.address);

        // R.mipmap.liebiao_default is handed to ImageLoader2 as the fallback resource for the park
        // image.
        ImageLoader2.load(helper.ivParkImage, item.image, R.mipmap.liebiao_default);
        // Both icon calls read the same item.businessModel; the cache instance is fetched with the
        // adapter's context for each call.
        ParkHistoryCache.getInstance(mContext).setStatusIcon(helper.ivParkType, item.businessModel);
        ParkHistoryCache.getInstance(mContext).setSelfOrPartnerIcon(helper.ivParkBusiness, item.businessModel);
    }

    /**
     * Holds the five row views that bindPark writes to on every bind.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_park_image)
        ImageView ivParkImage;
        @BindView(R.id.tv_park_name)
        TextView tvParkName;
        @BindView(R.id.tv_park_address)
        TextView tvParkAddress;
        @BindView(R.id.iv_park_type)
        ImageView ivParkType;
        @BindView(R.id.iv_park_business)
        ImageView ivParkBusiness;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
