/*
 * Callback that passes a selected StationBean to its listener.
 */
package com.example.shulu.callback;

import com.example.shulu.app.main.bean.StationBean;

public interface StationCallback {
    void onStationSelected(StationBean stationBean);
}
