// Stand-in for the AMap map SDK's marker options (com.amap.api.maps.model.MarkerOptions).
package com.amap.api.maps.model;

public class MarkerOptions {
    private LatLng position;
    private String title;
    private String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Icon, anchor, info-window, rotation and flat settings are dropped here; the SDK keeps and
     * draws them.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public String getSnippet() {
        return snippet;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        return this;
    }

    public MarkerOptions rotateAngle(float angle) {
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        return this;
    }
}
