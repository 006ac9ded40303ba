/*
 * Lists the cities whose offline maps are already downloaded. It reads them from a fresh AMap
 * OfflineMapManager and shows each with the stock one-line item.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;

/**
 * 离线地图下载列表: the cities whose offline map has been downloaded.
 */
public class DownloadListFragment extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        OfflineMapManager manager = new OfflineMapManager(getActivity(), null);
        // The list is read once; downloads finished later appear only when the fragment's activity
        // is created again.
        setListAdapter(new ArrayAdapter<OfflineMapCity>(getActivity(),
                android.R.layout.simple_list_item_1, manager.getDownloadOfflineMapCityList()));
    }
}
