/* Part of the stand-in for the AMap search SDK (no AMap class of this name): the places the stand-in searches
   answer from, read once from the class path resource amap/places.json, and the distance between points. */
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class LocalPlaces {
    public static final class Place {
        public final String name;
        public final String district;
        public final String road;
        public final String businessArea;
        public final LatLonPoint point;

        Place(String name, String district, String road, String businessArea, LatLonPoint point) {
            this.name = name;
            this.district = district;
            this.road = road;
            this.businessArea = businessArea;
            this.point = point;
        }
    }

    private static final String RESOURCE = "amap/places.json";
    private static final double EARTH_RADIUS = 6371008.8;

    private static LocalPlaces instance;

    public final String city;
    public final String cityCode;
    public final String adcode;
    public final List<Place> places;

    private LocalPlaces(String province, String city, String cityCode, String adcode, List<Place> places) {
        this.city = city;
        this.cityCode = cityCode;
        this.adcode = adcode;
        this.places = Collections.unmodifiableList(places);
    }

    public static synchronized LocalPlaces get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    private static LocalPlaces load() {
        try (InputStream in = LocalPlaces.class.getClassLoader().getResourceAsStream(RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException("missing class path resource " + RESOURCE);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONObject root = new JSONObject(new String(out.toByteArray(), "UTF-8"));
            JSONArray array = root.getJSONArray("places");
            List<Place> places = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                places.add(new Place(item.getString("name"), item.getString("district"), item.getString("road"),
                        item.getString("businessArea"), new LatLonPoint(item.getDouble("lat"), item.getDouble("lng"))));
            }
            return new LocalPlaces(root.getString("province"), root.getString("city"), root.getString("cityCode"),
                    root.getString("adcode"), places);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        }
    }

    /**
     * True for the city's name with or without its suffix, its city code or its adcode.
     */
    public boolean isCity(String name) {
        return city.startsWith(name) || name.startsWith(city) || name.equals(cityCode) || name.equals(adcode);
    }

    /**
     * All places, nearest first.
     */
    public List<Place> byDistance(final LatLonPoint from) {
        List<Place> sorted = new ArrayList<>(places);
        Collections.sort(sorted, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(from, a.point), distance(from, b.point));
            }
        });
        return sorted;
    }

    /**
     * Haversine distance in metres.
     */
    public static double distance(LatLonPoint from, LatLonPoint to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
