/*
 * Opens a park's detail screen the way a user would, from its row in the Discovery tab, and checks
 * what it shows for a roadside park and for a closed park. openDetail switches the main screen to
 * the Discovery tab and searches the adapter for the row whose ParkEntity has the given parkId. It
 * then scrolls that row into view, clicks it and launches the started activity. The first test
 * also reads the map's visible markers, its camera and the sheet state. It then follows the
 * navigation button to AMapNaviActivity and checks the end latitude handed over.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.ParkEntity;
import sjz.zhht.ipark.android.ui.model.MapNaviParams;

import static sjz.zhht.ipark.android.AppTestSupport.camera;
import static sjz.zhht.ipark.android.AppTestSupport.markers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sjz.zhht.ipark.android.AppTestSupport.discoveryView;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.openMain;
import static sjz.zhht.ipark.android.AppTestSupport.settle;
import static sjz.zhht.ipark.android.AppTestSupport.text;

@RunWith(RobolectricTestRunner.class)
public class ParkDetailActivityTest {

    @Test
    public void theDetailShowsTheParkItsChargeRuleAndTheRouteAndStartsNavigation() {
        ParkDetailActivity detail = openDetail("103");

        assertEquals("建设大街路侧停车位", text(detail, R.id.tv_park_name));
        assertEquals("剩余车位:60个  路侧", text(detail, R.id.tv_space_park));
        assertEquals("15分钟内免费；超过15分钟每小时2元，不足1小时按1小时计；24小时内最高20元。", text(detail, R.id.tv_park_rule_desc));
        assertEquals("离场后在应用内缴费，逾期未缴计入欠费。", text(detail, R.id.tv_park_rule_remarks));

        // the route from the user to the park, in view above the opened sheet
        AMap map = ((MapView) detail.findViewById(R.id.mapview_park_detail)).getMap();
        // Positions become "lat,lng" strings by plain double concatenation, so the expected
        // strings must match Java's shortest double form, e.g. 38.048 and not 38.0480.
        List<String> visible = new ArrayList<>();
        for (Marker marker : markers(map)) {
            if (marker.isVisible()) {
                visible.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
            }
        }
        assertTrue(visible.contains("38.0428,114.5149"));
        assertTrue(visible.contains("38.048,114.509"));
        // A camera target strictly between the user's latitude 38.0428 and the park's 38.048 shows
        // the map frames both points rather than centring on either.
        double latitude = camera(map).target.latitude;
        assertTrue(latitude > 38.0428 && latitude < 38.048);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED,
                BottomSheetBehavior.from(detail.findViewById(R.id.rl_bottom_sheet)).getState());

        detail.findViewById(R.id.iv_navigation).performClick();
        Intent navi = nextStartedActivity();
        assertEquals(AMapNaviActivity.class.getName(), navi.getComponent().getClassName());
        // The navigation intent carries a MapNaviParams under "mapNaviVo"; its end latitude must
        // equal the park's 38.048, within 1e-9.
        assertEquals(38.048, ((MapNaviParams) navi.getSerializableExtra("mapNaviVo")).endLatitude, 1e-9);
    }

    @Test
    public void aClosedParkShowsItsRemarksAsItsRuleWithoutTheTipLabel() {
        ParkDetailActivity detail = openDetail("101");

        // Park 101 is the closed kind; unlike 103 it hides both the tip label and the separate
        // remarks line.
        assertEquals("剩余车位:320个  封闭", text(detail, R.id.tv_space_park));
        assertTrue(text(detail, R.id.tv_park_rule_desc).startsWith("15分钟内免费；超过15分钟每小时5元"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_tip).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_park_rule_remarks).getVisibility());
    }

    /** The detail of a park, opened from its row in the Discovery tab's list. */
    private static ParkDetailActivity openDetail(String parkId) {
        MainActivity main = openMain().get();
        main.mNavigation.setSelectedItemId(R.id.navigation_discovery);
        // settle lets the park list load before the adapter is searched.
        settle();
        RecyclerView parks = discoveryView(main).findViewById(R.id.recycleview);
        // row stays -1 when no entry has the parkId, which leaves no row to click; if several
        // match, the last one wins.
        int row = -1;
        for (int i = 0; i < parks.getAdapter().getItemCount(); i++) {
            // The adapter is cast to BaseQuickAdapter to reach getItem, whose items are
            // ParkEntity.
            if (parkId.equals(((ParkEntity) ((com.chad.library.adapter.base.BaseQuickAdapter) parks.getAdapter()).getItem(i)).parkId)) {
                row = i;
            }
        }
        // RecyclerView binds only rows near the viewport, so the row is scrolled to and settled
        // before findViewHolderForAdapterPosition can return its holder.
        parks.scrollToPosition(row);
        settle();
        parks.findViewHolderForAdapterPosition(row).itemView.performClick();
        ParkDetailActivity detail = launch(nextStartedActivity());
        settle();
        return detail;
    }

}
