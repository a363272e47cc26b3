/*
 * Callback with two signals: a text message and a completion notice.
 */
package com.example.shulu.callback;

public interface CompleteCallback {


    void onMessage(String message);

    void onComplete();

}
