// Stand-in for the AMap map SDK's map (com.amap.api.maps.AMap): keeps camera, markers, polylines and listeners; no tiles.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LocalSearchData;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    /** A tap this close (pixels) to a marker or a POI hits it. */
    private static final int HIT = 48;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locateTask = this::deliverLocation;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private float minZoom = 3, maxZoom = 20;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private Location myLocation;
    private int markerIds;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private OnCameraChangeListener cameraListener;
    private OnMyLocationChangeListener myLocationListener;
    private OnMarkerClickListener markerListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedListener loadedListener;
    private OnPOIClickListener poiListener;

    /**
     * Map-loaded is posted once at construction, with nothing to wait for, whereas the SDK reports
     * it after the map has loaded.
     */
    AMap(View view) {
        this.view = view;
        handler.post(() -> {
            if (loadedListener != null) {
                loadedListener.onMapLoaded();
            }
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** For the view's size, or 1080 x 1920 before it is laid out. */
    public Projection getProjection() {
        return new Projection(camera, view.getWidth() > 0 ? view.getWidth() : 1080, view.getHeight() > 0 ? view.getHeight() : 1920);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    /** The camera moves at once; the listeners hear of it on the main thread afterwards. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        // durationMs is ignored and onCancel is never called here; the SDK animates over that
        // duration.
        Projection projection = getProjection();
        CameraPosition next = update.apply(camera, projection.width, projection.height);
        camera = new CameraPosition(next.target, Math.max(minZoom, Math.min(maxZoom, next.zoom)), next.tilt, next.bearing);
        CameraPosition now = camera;
        handler.post(() -> {
            if (cameraListener != null) {
                cameraListener.onCameraChange(now);
                cameraListener.onCameraChangeFinish(now);
            }
            if (callback != null) {
                callback.onFinish();
            }
        });
    }

    public void setMinZoomLevel(float zoom) {
        minZoom = zoom;
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = zoom;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, "Marker" + ++markerIds, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        // The options are not read, so a polyline here has no points, colour or width.
        Polyline polyline = new Polyline(polylines);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * The style is ignored here; the SDK applies it to the drawn map.
     */
    public void setCustomMapStyle(CustomMapStyleOptions options) {
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /** Fixes come from the location stand-in (setting shulu.location) at the style's interval. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        locate(enabled);
    }

    /** The last fix, null before the first; a failed fix sits at 0,0 (an AMapLocation with its error code). */
    public Location getMyLocation() {
        return myLocation;
    }

    void locate(boolean run) {
        handler.removeCallbacks(locateTask);
        if (run && myLocationEnabled) {
            handler.post(locateTask);
        }
    }

    private void deliverLocation() {
        AMapLocation fix = LocalSearchData.locate();
        myLocation = fix;
        int type = myLocationStyle.getMyLocationType();
        if (fix.getErrorCode() == 0 && type >= 1 && type <= 4) {
            moveCamera(CameraUpdateFactory.newLatLng(new LatLng(fix.getLatitude(), fix.getLongitude())));
        }
        if (type != 1) {
            handler.postDelayed(locateTask, myLocationStyle.getInterval());
        }
        if (myLocationListener != null) {
            myLocationListener.onMyLocationChange(fix);
        }
    }

    /** One finger: a drag pans the map (if scroll gestures are on), a tap hits a marker, a POI of the data or the map. */
    boolean onTouch(MotionEvent e) {
        // Only one-finger panning is handled here; the pinch zoom and rotation that the SDK
        // supports never happen, and tilt and bearing are left unchanged.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (uiSettings.scrollGestures && (dragging || Math.hypot(e.getX() - downX, e.getY() - downY) > 16)) {
                    dragging = true;
                    Projection p = getProjection();
                    LatLng target = p.fromScreenLocation(new Point((int) (p.width / 2 + lastX - e.getX()), (int) (p.height / 2 + lastY - e.getY())));
                    camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
                    lastX = e.getX();
                    lastY = e.getY();
                    if (cameraListener != null) {
                        cameraListener.onCameraChange(camera);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && cameraListener != null) {
                    cameraListener.onCameraChangeFinish(camera);
                } else if (!dragging) {
                    tap((int) e.getX(), (int) e.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void tap(int x, int y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point s = marker.getPixels() != null ? marker.getPixels() : marker.getPosition() == null ? null : projection.toScreenLocation(marker.getPosition());
            if (marker.isVisible() && marker.isClickable() && s != null && Math.hypot(s.x - x, s.y - y) < HIT) {
                if (markerListener != null) {
                    markerListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (poiListener != null) {
            // POIs come from LocalSearchData here, not from the map's own labels as in the SDK.
            for (LocalSearchData.Place poi : LocalSearchData.get().pois) {
                LatLng at = new LatLng(poi.lat, poi.lon);
                Point s = projection.toScreenLocation(at);
                if (Math.hypot(s.x - x, s.y - y) < HIT) {
                    poiListener.onPOIClick(new Poi(poi.name, at, poi.id));
                    return;
                }
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnPOIClickListener(OnPOIClickListener listener) {
        poiListener = listener;
    }
}
