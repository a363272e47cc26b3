/*
 * Contract of lifecycle hooks named after activity stages, plus separate init and release steps.
 */
package com.example.shulu.callback;

import android.os.Bundle;

public interface LifecycleCallback {

    void onCreate(Bundle savedInstanceState);

    void init();

    void onResume();

    void onPause();

    void onStop();

    void release();

    void onDestroy();

}
