// Stand-in for the AMap map SDK's camera change (com.amap.api.maps.CameraUpdate); made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    /** A null target keeps the centre, a NaN zoom keeps the zoom. */
    CameraUpdate(LatLng target, float zoom, CameraPosition position, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, for a map view of w x h pixels. */
    CameraPosition apply(CameraPosition cur, int w, int h) {
        if (position != null) {
            return position;
        }
        if (bounds != null) {
            double[] sw = Projection.world(bounds.southwest, 256), ne = Projection.world(bounds.northeast, 256);
            double fit = Math.min(Math.max(w - 2 * padding, 1) / Math.max(ne[0] - sw[0], 1e-9),
                    Math.max(h - 2 * padding, 1) / Math.max(sw[1] - ne[1], 1e-9));
            LatLng center = Projection.latLng((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2, 256);
            return new CameraPosition(center, (float) (Math.log(fit) / Math.log(2)), cur.tilt, cur.bearing);
        }
        return new CameraPosition(target != null ? target : cur.target, Float.isNaN(zoom) ? cur.zoom : zoom, cur.tilt, cur.bearing);
    }
}
