/* Stand-in for the AMap search SDK's Inputtips: tips answered from the stand-ins' place list (amap/places.json),
   the places whose name contains the keyword, in the query's city when the city limit is on. The answer is
   posted on the main looper. */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Inputtips {
    /** Result code of an answer. */
    public static final int CODE_SUCCESS = 1000;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsQuery asked = query;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(search(asked), CODE_SUCCESS);
                }
            }
        });
    }

    private static ArrayList<Tip> search(InputtipsQuery query) {
        ArrayList<Tip> tips = new ArrayList<>();
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            return tips;
        }
        LocalPlaces data = LocalPlaces.get();
        String city = query.getCity() == null ? "" : query.getCity().trim();
        if (query.getCityLimit() && !city.isEmpty() && !data.isCity(city)) {
            return tips;
        }
        for (LocalPlaces.Place place : data.places) {
            if (place.name.toLowerCase(Locale.ROOT).contains(keyword)) {
                tips.add(new Tip(place.name, data.city + place.district, place.point));
            }
        }
        return tips;
    }
}
