/* Stand-in for the AMap SDK's TextureMapView: the same plain map view as MapView (no TextureView here). */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {
    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
