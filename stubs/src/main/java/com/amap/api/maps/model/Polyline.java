/* Stand-in for the AMap SDK's Polyline: a line added to a map, kept with its options until removed. */
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    /**
     * What a line needs from the map that holds it.
     */
    public interface Owner {
        void removePolyline(Polyline polyline);
    }

    private final Owner owner;
    private final PolylineOptions options;
    private boolean visible = true;

    public Polyline(Owner owner, PolylineOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        owner.removePolyline(this);
    }
}
