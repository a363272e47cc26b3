// Stand-in for the AMap location SDK's client (a device): fixes from the shulu.location setting (LocalSearchData.locate).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalSearchData;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fix = this::deliver;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    /**
     * The context is ignored here, and fixes come from LocalSearchData.locate() rather than from
     * the device's location sources as in the SDK.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** On the main thread, once or every interval, as the SDK does. */
    private void deliver() {
        if (option.onceLocation) {
            started = false;
        } else {
            handler.postDelayed(fix, option.interval);
        }
        if (listener != null) {
            listener.onLocationChanged(LocalSearchData.locate());
        }
    }
}
