/*
 * Callback for location results; onError defaults to doing nothing.
 */
package com.example.shulu.map

import com.amap.api.location.AMapLocation

interface LocationListener {

    fun onLocated(location: AMapLocation)

    fun onError(code: Int) {}

}
