// Stand-in for the AMap map SDK's polyline options (com.amap.api.maps.model.PolylineOptions); nothing is drawn.
package com.amap.api.maps.model;

import java.util.List;

public class PolylineOptions {
    public static final int DOTTEDLINE_TYPE_SQUARE = 0;

    /**
     * Points, width, colour and dash settings are dropped here; the SDK draws them.
     */
    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        return this;
    }

    public PolylineOptions add(LatLng... latLngs) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions setDottedLine(boolean dotted) {
        return this;
    }

    public PolylineOptions setDottedLineType(int type) {
        return this;
    }

    public PolylineOptions colorValues(List<Integer> colors) {
        return this;
    }

    public PolylineOptions useGradient(boolean gradient) {
        return this;
    }
}
