/*
 * Declares parameterless show, hide, refresh, load and release callbacks for a scene.
 */
package com.example.shulu.app.scene.contract;

public interface SceneLifecycle {
    void onShow();

    void onHide();

    void onRefresh();

    void onLoad();

    void onRelease();
}
