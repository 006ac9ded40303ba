/* Stand-in for the AMap SDK's AMapLocationClient: there is no positioning here, so the fix is a fixed position
   from the System property "amap.location" ("lat,lng"), else the centre of Shijiazhuang, in the city of the
   stand-ins' place list (amap/places.json), as the geocoder stand-in names it. Fixes are posted on
   the main looper: one per startLocation with the once option, else one every 2 seconds until stopped. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPlaces;

public class AMapLocationClient {
    private static final long INTERVAL_MS = 2000;
    private static final double DEFAULT_LATITUDE = 38.0428;
    private static final double DEFAULT_LONGITUDE = 114.5149;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, INTERVAL_MS);
            }
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        started = true;
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentLocation() {
        double latitude = DEFAULT_LATITUDE;
        double longitude = DEFAULT_LONGITUDE;
        String setting = System.getProperty("amap.location");
        if (setting != null && !setting.trim().isEmpty()) {
            String[] parts = setting.split(",");
            latitude = Double.parseDouble(parts[0].trim());
            longitude = Double.parseDouble(parts[1].trim());
        }
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setErrorCode(0);
        location.setCity(LocalPlaces.get().city);
        location.setCityCode(LocalPlaces.get().cityCode);
        return location;
    }
}
