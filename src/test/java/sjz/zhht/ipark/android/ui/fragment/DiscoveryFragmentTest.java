/*
 * Checks the discovery tab: its map centres on the position and lists the parks around that centre
 * both as rows and as markers. It shows the centre's address in the footer, and a tapped row opens
 * the park's detail with a route. MainActivity is opened through openMain and switched to the
 * discovery tab through its bottom navigation; discoveryView gives the tab's root view.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.ParkEntity;
import sjz.zhht.ipark.android.ui.activity.MainActivity;
import sjz.zhht.ipark.android.ui.activity.ParkDetailActivity;
import sjz.zhht.ipark.android.ui.model.MapNaviParams;

import static sjz.zhht.ipark.android.AppTestSupport.camera;
import static sjz.zhht.ipark.android.AppTestSupport.markers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sjz.zhht.ipark.android.AppTestSupport.discoveryView;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.openMain;
import static sjz.zhht.ipark.android.AppTestSupport.settle;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    @Test
    public void theMapListsTheParksAroundItsCentreAndATappedParkOpensItsDetail() {
        MainActivity main = openMain().get();
        // Selecting the item does what a user's tap on the discovery tab does.
        main.mNavigation.setSelectedItemId(R.id.navigation_discovery);
        settle();
        View discovery = discoveryView(main);

        AMap map = ((MapView) discovery.findViewById(R.id.mapview)).getMap();
        assertEquals(38.0428, camera(map).target.latitude, 1e-9);
        RecyclerView list = discovery.findViewById(R.id.recycleview);
        // Only markers whose object is a ParkEntity are counted, so any other marker is left out
        // and the count must match the six rows.
        int parkMarkers = 0;
        for (Marker marker : markers(map)) {
            if (marker.getObject() instanceof ParkEntity) {
                parkMarkers++;
            }
        }
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(6, parkMarkers);
        // the address of the map's centre, found by reverse geocoding
        String footer = ((TextView) discovery.findViewById(R.id.tv_footer)).getText().toString();
        // The footer text begins with a quote mark before the address.
        assertTrue(footer, footer.startsWith("\"石家庄市长安区"));

        // The detail intent carries the first row's park and a route that starts at the map centre
        // and ends at that park's latitude.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStartedActivity();
        assertEquals(ParkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("北国商城地下停车场", ((ParkEntity) detail.getSerializableExtra("parkEntityVo")).parkName);
        MapNaviParams route = (MapNaviParams) detail.getSerializableExtra("mapNaviVo");
        assertEquals(38.0428, route.startLatitude, 1e-9);
        assertEquals(38.0445, route.endLatitude, 1e-9);
    }
}
