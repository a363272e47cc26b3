// Stand-in for the AMap map SDK's icon (com.amap.api.maps.model.BitmapDescriptor): holds its source; nothing is drawn.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }
}
