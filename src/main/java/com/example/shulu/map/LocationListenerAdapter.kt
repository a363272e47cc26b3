/*
 * Listener base whose onError just calls the interface's empty default.
 */
package com.example.shulu.map

/**
 * 具体实现可以选择实现这个，可以省略onError方法
 */
abstract class LocationListenerAdapter : LocationListener {
    override fun onError(code: Int) {
        super.onError(code)
    }
}
