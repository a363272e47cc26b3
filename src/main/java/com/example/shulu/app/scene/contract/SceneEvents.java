package com.example.shulu.app.scene.contract;

import android.os.Bundle;

/**
 * SceneController calls onEnter to show a scene, onReturn on returning to the root, and onExit on
 * leaving.
 */
public interface SceneEvents {
    void onExit();

    void onDestroy();

    void onEnter(Bundle savedInstanceState);

    void onReturn();
}
