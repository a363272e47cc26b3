// Stand-in for the AMap map SDK's marker (com.amap.api.maps.model.Marker), kept in its map's list.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private final String id;
    private final MarkerOptions options;
    private boolean visible = true;
    private boolean clickable = true;
    private Point pixels;

    public Marker(List<Marker> owner, String id, MarkerOptions options) {
        this.owner = owner;
        this.id = id;
        this.options = options;
    }

    public void remove() {
        owner.remove(this);
    }

    public String getId() {
        return id;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
        pixels = null;
    }

    /** Pins the marker to a screen point whatever the camera does; null when it sits at its position. */
    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
    }

    public Point getPixels() {
        return pixels;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setAnimation(Animation animation) {
        // Nothing is drawn, so there is nothing to animate.
    }

    public boolean startAnimation() {
        return true;
    }

    public void showInfoWindow() {
        // No info window is drawn.
    }
}
