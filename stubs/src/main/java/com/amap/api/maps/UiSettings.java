// Stand-in for the AMap map SDK's UI settings (com.amap.api.maps.UiSettings); no controls are drawn.
package com.amap.api.maps;

public class UiSettings {
    boolean scrollGestures = true;
    /**
     * This is stored here but never read by AMap, which handles no pinch or rotate gestures.
     */
    private boolean zoomGestures = true;
    private boolean rotateGestures = true;
    private boolean scaleControls;
    private boolean myLocationButton;

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
        zoomGestures = enabled;
        rotateGestures = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGestures;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGestures;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public boolean isScaleControlsEnabled() {
        return scaleControls;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    /**
     * Tilt, zoom-control and zoom-position settings are ignored here; the SDK applies them.
     */
    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setZoomPosition(int position) {
    }

    public void setZoomInByScreenCenter(boolean enabled) {
    }

    public void setGestureScaleByMapCenter(boolean enabled) {
    }
}
