/*
 * Gives map view access, map lifecycle forwarding and a loading toggle to SceneActivityHost.
 */
package com.example.shulu.app.scene.contract;

import com.amap.api.maps.MapView;

public interface MapLifecycle {
    MapView getMapView();

    void onMapResume();

    void onMapPause();

    void onMapDestroy();

    void onMapLowMemory();

    void showLoading(boolean show);
}
