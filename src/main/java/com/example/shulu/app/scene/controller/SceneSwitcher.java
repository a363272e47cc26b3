package com.example.shulu.app.scene.controller;

import com.example.shulu.app.scene.contract.ActiveScene;

public interface SceneSwitcher {
    /**
     * SceneController ignores the root here and otherwise returns to the root.
     */
    void switchTo(ActiveScene targetScene);
}
