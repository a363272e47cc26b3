/*
 * Configures an AMap instance for display: it applies a custom style read from two asset files,
 * disables gestures and zoom buttons, sets up the my-location marker and registers the caller's
 * location listener. The style step runs first inside setupMap, and the marker style is set before
 * my-location is enabled.
 */
package com.example.shulu.map;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.example.shulu.MyApplication;
import com.example.shulu.R;

import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class MapStyleConfigurator {

    /**
     * Reads style.data into extraBuffer and style_extra.data into buffer, then passes them to
     * setStyleData and setStyleExtraData respectively. Without an application context it returns
     * before touching the map. If a read fails the error is only printed, and the style is still
     * applied with whatever buffers were filled, which may be null.
     */
    private void applyCustomStyle(AMap aMap) {
        if(MyApplication.getAppContext() == null) {
            return;
        }

        InputStream styleInput = null;
        InputStream styleExtraInput = null;
        byte[] buffer = null;
        byte[] extraBuffer = null;

        try {
            styleInput = MyApplication.getAppContext().getAssets().open("style.data");
            // Each buffer is sized from available() and filled by a single read call.
            extraBuffer = new byte[styleInput.available()];
            styleInput.read(extraBuffer);
            styleExtraInput = MyApplication.getAppContext().getAssets().open("style_extra.data");
            buffer = new byte[styleExtraInput.available()];
            styleExtraInput.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here whether reading succeeded or not; a close failure is
            // printed and does not stop styling.
            try {
                if (styleInput != null) {
                    styleInput.close();
                }
                if (styleExtraInput != null) {
                    styleExtraInput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
        customMapStyleOptions.setEnable(true);
        customMapStyleOptions.setStyleData(extraBuffer);
        customMapStyleOptions.setStyleExtraData(buffer);
        aMap.setCustomMapStyle(customMapStyleOptions);
    }

    public void setupMap(AMap aMap, AMap.OnMyLocationChangeListener listener) {
        applyCustomStyle(aMap);
        UiSettings settings = aMap.getUiSettings();
        settings.setTiltGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setScaleControlsEnabled(true);
        settings.setZoomInByScreenCenter(true);
        settings.setGestureScaleByMapCenter(true);
        settings.setZoomControlsEnabled(false);
        // Runs after the individual gesture flags, so the map ends up with all gestures disabled.
        settings.setAllGesturesEnabled(false);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // The location marker refreshes every 2000 ms.
        myLocationStyle.interval(2000);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_dot));
        // Opaque white 1-pixel outline around the accuracy circle, which is filled with a blue at
        // alpha 34 of 255.
        myLocationStyle.strokeColor(Color.argb(255,255,255,255));
        myLocationStyle.strokeWidth(1);
        myLocationStyle.radiusFillColor(Color.argb(34,20,111,209));
        aMap.setMyLocationStyle(myLocationStyle);
        // Enabled only after the style above is set so the first marker drawn uses it.
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(listener);
        settings.setMyLocationButtonEnabled(false);
    }
}
