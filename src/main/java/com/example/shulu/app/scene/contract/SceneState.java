/*
 * Keeps a scene's lifecycle as an int by implementing SceneEvents, so isResumed is true only
 * between onEnter or onReturn and the next onExit or onDestroy.
 */
package com.example.shulu.app.scene.contract;

import android.os.Bundle;

public class SceneState implements SceneEvents {
    /**
     * 0 at start and after onExit, 1 after onEnter or onReturn, and 2 after onDestroy.
     */
    private int state = 0;

    public int getState() {
        return state;
    }

    public boolean isResumed() {
        return state == 1;
    }

    @Override
    public void onExit() {
        state = 0;
    }

    @Override
    public void onDestroy() {
        // No transition is refused, so an onEnter after onDestroy sets the state back to 1.
        state = 2;
    }

    @Override
    public void onEnter(Bundle savedInstanceState) {
        state = 1;
    }

    @Override
    public void onReturn() {
        state = 1;
    }
}
