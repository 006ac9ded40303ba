/*
 * Lists every city whose offline map is available for download. The cities come from AMap's
 * OfflineMapManager, and each is shown through the stock one-line item (its toString).
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;

/**
 * 离线地图城市列表: the cities whose offline map can be downloaded.
 */
public class CityListFragment extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new manager is created each time the activity is created; the null listener means no
        // download progress callbacks are received here.
        OfflineMapManager manager = new OfflineMapManager(getActivity(), null);
        setListAdapter(new ArrayAdapter<OfflineMapCity>(getActivity(),
                android.R.layout.simple_list_item_1, manager.getOfflineMapCityList()));
    }
}
