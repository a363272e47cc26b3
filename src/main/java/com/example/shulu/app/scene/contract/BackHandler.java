/*
 * SceneController.canGoBack returns this answer from the current scene, or false without one.
 */
package com.example.shulu.app.scene.contract;

public interface BackHandler {
    boolean canGoBack();
}
