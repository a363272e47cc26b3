/*
 * Callback that passes a selected string to its listener.
 */
package com.example.shulu.callback;

public interface StringCallback {
    void onStringSelected(String string);
}
