/*
 * Fills the rows of a park list from ParkItem entries, reusing each row's view and holder across
 * scrolls. getView reads the item's info record by key and writes name, address, distance, free
 * and total spaces, two type icons, a status icon and an image into the held views. Clicks on the
 * fee-rules text go to the listener supplied at construction.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import sjz.zhht.ipark.android.GlideApp;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.model.ParkItem;
import sjz.zhht.ipark.android.ui.navigation.ParkHistoryCache;
import sjz.zhht.ipark.logic.util.CommonDataInfo;
import sjz.zhht.ipark.android.util.StringUtils;

public class ParkListAdapter extends BaseListAdapter {
    /**
     * Receives the park item whose fee-rules text was tapped; it is given once and shared by every
     * row.
     */
    private OnFeeRulesClickListener listener;

    public ParkListAdapter(Context context, OnFeeRulesClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        ViewHolder holder;
        // A fresh row is inflated and bound only when no view is offered for reuse. A recycled
        // view already carries its holder as its tag, so findViewById work is skipped.
        if (view == null) {
            v = inflater.inflate(R.layout.park_list_item, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ParkItem parkItem = (ParkItem) getItem(i);
        final CommonDataInfo info = parkItem.info;

        holder.tvParkName.setText(info.getString("parkName"));
        holder.tvParkAddress.setText(info.getString("address"));
        // The distance is cut to a whole number before formatting, so 1234.9 becomes 1234.
        holder.tvParkDistance.setText(StringUtils.formatDistance((int) info.getDouble("dis")));
        // The free count gets a trailing slash and sits beside the total, so 5 free of 20 reads
        // "5/" and "20".
        holder.tvParkFnum.setText(info.getInt("emptySpace") + "/");
        holder.tvParkTnum.setText(info.getInt("totalSpace") + "");
        // Both the type icon and the bus-type icon take busiType, while the state icon takes
        // parkStatus.
        ParkHistoryCache.getInstance(context).setSelfOrPartnerIcon(holder.ivListBustype, info.getInt("busiType"));
        ParkHistoryCache.getInstance(context).setStatusIcon(holder.ivParkType, info.getInt("busiType"));
        ParkHistoryCache.getInstance(context).setStatusIcon(holder.ivParkState, info.getInt("parkStatus"));

        // The image is cached on disk in all forms, so revisiting a park reuses the stored copy.
        GlideApp.with(context).load(info.getString("image")).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivParkImg);
        // A new click handler is set on each bind and captures this position's item, so a recycled
        // row reports the park it now shows.
        holder.tvFeeRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFeeRulesClick(parkItem);
            }
        });

        return v;
    }

    /**
     * Holds a row's views; it is stored as the row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.iv_park_img)
        ImageView ivParkImg;
        @BindView(R.id.tv_park_distance)
        TextView tvParkDistance;
        @BindView(R.id.tv_park_name)
        TextView tvParkName;
        @BindView(R.id.tv_park_address)
        TextView tvParkAddress;
        @BindView(R.id.tv_park_fnum)
        TextView tvParkFnum;
        @BindView(R.id.tv_park_tnum)
        TextView tvParkTnum;
        @BindView(R.id.tv_fee_rules)
        TextView tvFeeRules;
        @BindView(R.id.iv_park_type)
        ImageView ivParkType;
        @BindView(R.id.iv_list_bustype)
        ImageView ivListBustype;
        @BindView(R.id.iv_park_state)
        ImageView ivParkState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Lets the owning screen react to a fee-rules tap with the park item shown on that row.
     */
    public interface OnFeeRulesClickListener {
        void onFeeRulesClick(ParkItem parkItem);
    }
}
