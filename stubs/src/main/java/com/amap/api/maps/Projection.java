// Stand-in for the AMap map SDK's projection (com.amap.api.maps.Projection): web-mercator, 256-pixel tiles, north up.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    private final CameraPosition camera;
    final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /**
     * Tilt and bearing are ignored here, unlike the SDK, which allows for a rotated or tilted
     * camera.
     */
    public LatLng fromScreenLocation(Point p) {
        double scale = scale(camera.zoom);
        double[] c = world(camera.target, scale);
        return latLng(c[0] + p.x - width / 2.0, c[1] + p.y - height / 2.0, scale);
    }

    /**
     * This is package-private here but public in the SDK.
     */
    Point toScreenLocation(LatLng p) {
        double scale = scale(camera.zoom);
        double[] c = world(camera.target, scale), w = world(p, scale);
        return new Point((int) Math.round(w[0] - c[0] + width / 2.0), (int) Math.round(w[1] - c[1] + height / 2.0));
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, 0)));
    }

    /** World size in pixels at a zoom level. */
    static double scale(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double[] world(LatLng p, double scale) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, p.latitude))));
        return new double[]{(p.longitude + 180) / 360 * scale, (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * scale};
    }

    static LatLng latLng(double x, double y, double scale) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / scale)))), x / scale * 360 - 180);
    }
}
