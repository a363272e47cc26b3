// Stand-in for the AMap map SDK's polyline (com.amap.api.maps.model.Polyline), kept in its map's list; nothing is drawn.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    private final List<Polyline> owner;

    public Polyline(List<Polyline> owner) {
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }

    public void setVisible(boolean visible) {
    }
}
