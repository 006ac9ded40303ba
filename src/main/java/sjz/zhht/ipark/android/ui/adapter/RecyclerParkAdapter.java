/*
 * Lists parking lots from ParkEntity items using the item_park layout. ParkViewHolder looks up its
 * views with findViewById once per row view. convert then hands each holder to bindParkItem, which
 * sets the name, the free-space line, two icons and the distance, and registers the navigation
 * icon as a child click target. The application context taken from the activity is used to get the
 * ParkHistoryCache instance that supplies the status text.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.ParkEntity;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.ui.navigation.ParkHistoryCache;

public class RecyclerParkAdapter extends BaseQuickAdapter<ParkEntity, RecyclerParkAdapter.ParkViewHolder> {

    Context context;

    public RecyclerParkAdapter(Activity activity) {
        super(R.layout.item_park);
        // Only the application context is kept, so the adapter holds no reference to the activity
        // itself.
        context = activity.getApplicationContext();

    }

    @Override
    protected void convert(ParkViewHolder helper, ParkEntity item) {
        bindParkItem(helper, item);

    }

    class ParkViewHolder extends BaseViewHolder {
        TextView parkNameView;

        TextView spaceView;

        ImageView buildIcon;

        ImageView invoiceIcon;

        TextView distanceView;

        ImageView navigateIcon;


        public ParkViewHolder(View view) {
            super(view);
            parkNameView = (TextView) view.findViewById(R.id.tv_park_name);
            spaceView = (TextView) view.findViewById(R.id.tv_space_park);
            buildIcon = (ImageView) view.findViewById(R.id.iv_park_build);
            invoiceIcon = (ImageView) view.findViewById(R.id.iv_invoice);
            distanceView = (TextView) view.findViewById(R.id.tv_distance);
            navigateIcon = (ImageView) view.findViewById(R.id.iv_navigation);
        }
    }

    protected void bindParkItem(ParkViewHolder viewHolder, ParkEntity parkEntity) {
        viewHolder.parkNameView.setText(parkEntity.parkName);
        // Combines emptySpace with the status text that ParkHistoryCache returns for busiType.
        viewHolder.spaceView.setText(String.format("剩余车位:%s个  %s", parkEntity.emptySpace, ParkHistoryCache.getInstance(context).getStatusText(parkEntity.busiType)));
        // The two icons never show together. With parkStatus 1 the build icon shows and the
        // invoice icon is hidden. Otherwise the invoice icon shows only when busiType is 1:
        // parkStatus 0 with busiType 1 gives invoice visible and build gone.
        viewHolder.buildIcon.setVisibility(parkEntity.parkStatus == 1 ? View.VISIBLE : View.GONE);
        viewHolder.invoiceIcon.setVisibility(parkEntity.busiType == 1 && parkEntity.parkStatus != 1 ? View.VISIBLE : View.GONE);
        viewHolder.distanceView.setText(StringUtils.formatDistance(parkEntity.dis));
        // Taps on iv_navigation go to the adapter's item-child click listener instead of the row
        // click.
        viewHolder.addOnClickListener(R.id.iv_navigation);
    }


}
