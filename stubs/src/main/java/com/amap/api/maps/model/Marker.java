/* Stand-in for the AMap SDK's Marker: a point added to a map, holding its options, snippet and attached object. */
package com.amap.api.maps.model;

public final class Marker {
    /**
     * What a marker needs from the map that holds it.
     */
    public interface Owner {
        void removeMarker(Marker marker);

        void showInfoWindow(Marker marker);

        LatLng fromScreenLocation(int x, int y);
    }

    private final Owner owner;
    private final String id;
    private final MarkerOptions options;
    private boolean visible = true;
    private String snippet;
    private Object object;
    private int[] pixelPosition;
    private boolean removed;

    public Marker(Owner owner, String id, MarkerOptions source) {
        this.owner = owner;
        this.id = id;
        this.options = new MarkerOptions()
                .position(source.getPosition())
                .icon(source.getIcon())
                .anchor(source.getAnchorU(), source.getAnchorV())
                .zIndex(source.getZIndex());
    }

    public String getId() {
        return id;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setPosition(LatLng position) {
        pixelPosition = null;
        options.position(position);
    }

    /**
     * A marker pinned to a screen pixel stays on that pixel when the camera moves, so its map
     * position is worked out from the current camera.
     */
    public LatLng getPosition() {
        if (pixelPosition != null) {
            return owner.fromScreenLocation(pixelPosition[0], pixelPosition[1]);
        }
        return options.getPosition();
    }

    public void setPositionByPixels(int x, int y) {
        pixelPosition = new int[]{x, y};
    }

    public void setRotateAngle(float rotateAngle) {
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void showInfoWindow() {
        if (!removed) {
            owner.showInfoWindow(this);
        }
    }

    public void remove() {
        if (!removed) {
            removed = true;
            owner.removeMarker(this);
        }
    }

    public void destroy() {
        remove();
        object = null;
    }
}
