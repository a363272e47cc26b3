/*
 * Callback that reports a changed integer value to its listener.
 */
package com.example.shulu.callback;

public interface IntCallback {
    void onValueChanged(int value);
}
