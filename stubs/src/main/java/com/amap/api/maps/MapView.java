/* Stand-in for the AMap SDK's MapView: a plain FrameLayout that owns one AMap and takes the activity lifecycle
   calls. Nothing is drawn; touches go to the AMap (taps, drags), info windows are added as child views. */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static final String CAMERA_STATE = "amap.mapview.camera";

    private AMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getDoubleArray(CAMERA_STATE) != null) {
            getMap().restoreCamera(savedInstanceState.getDoubleArray(CAMERA_STATE));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            outState.putDoubleArray(CAMERA_STATE, map.saveCamera());
        }
    }

    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return getMap().onTouchEvent(event);
    }
}
