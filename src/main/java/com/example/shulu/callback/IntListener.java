/*
 * Callback that passes a selected integer value to its listener.
 */
package com.example.shulu.callback;

public interface IntListener {
    void onValueSelected(int value);
}
