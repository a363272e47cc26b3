// Stand-in for the AMap map SDK's view (com.amap.api.maps.MapView): a plain view holding its AMap; draws no tiles.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * This is empty here, while the SDK's MapView needs this call to set up its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        map.locate(true);
    }

    public void onPause() {
        map.locate(false);
    }

    public void onDestroy() {
        map.locate(false);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.onTouch(event);
    }
}
