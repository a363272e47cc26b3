/*
 * Keeps a root scene and a current scene and moves between them. enterRootScene sets both. The
 * show methods exit the current scene and enter a MapScene, CardWallScene or MatchScene built from
 * the stored context, lifecycle provider, host and this controller as switcher. Back,
 * activity-result and page show or hide calls reach only the current scene, and only when it
 * implements the matching interface. returnToRoot calls onReturn on the root, so enterRootScene
 * must run before it.
 */
package com.example.shulu.app.scene.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.example.shulu.app.scene.contract.ActiveScene;
import com.example.shulu.app.scene.contract.ActivityResultHandler;
import com.example.shulu.app.scene.contract.PageVisibility;
import com.example.shulu.app.scene.contract.SceneActivityHost;
import com.example.shulu.app.cardwall.scene.CardWallScene;
import com.example.shulu.app.scene.controller.map.MapScene;
import com.example.shulu.app.matching.map.MatchScene;
import com.example.shulu.utils.LogUtils;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 场景控制器。
 * 负责 map/list/transition 场景的创建与切换。
 */
public class SceneController implements SceneSwitcher {
    private Context context;
    private ActiveScene rootScene;
    /**
     * Null until enterRootScene or a show method runs; every method that reads it handles null.
     */
    private ActiveScene currentScene;
    private SceneActivityHost sceneHost;
    private LifecycleProvider navigator;

    public SceneController(Context context, LifecycleProvider navigator, SceneActivityHost activityScope) {
        this.context = context;
        this.navigator = navigator;
        this.sceneHost = activityScope;
    }

    /**
     * The root's onExit hides it; its onDestroy is the host fragment's own, which ends the
     * fragment's lifecycle and with it every later request bound to it.
     */
    private void exitCurrentScene() {
        if (currentScene != null) {
            currentScene.onExit();
        }
    }

    /**
     * A target identical to the root returns at once; any other target calls returnToRoot, which
     * brings the root back if it is not already current.
     */
    @Override
    public void switchTo(ActiveScene targetScene) {
        if (targetScene == rootScene) {
            return;
        }
        returnToRoot();
    }

    public boolean canGoBack() {
        return currentScene != null && currentScene.canGoBack();
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // instanceof is false for null, so with no current scene nothing is dispatched; MapScene
        // qualifies through NoOpActivityResultHandler.
        if (currentScene instanceof ActivityResultHandler) {
            ((ActivityResultHandler) currentScene).onActivityResult(requestCode, resultCode, data);
        }
    }

    public void dispatchPageHide() {
        if (currentScene instanceof PageVisibility) {
            LogUtils.logDebugWithTag("SceneController", "dispatchPageHide mScene:" + currentScene);
            ((PageVisibility) currentScene).onPageHide();
        }
    }

    public void dispatchPageShow() {
        if (currentScene instanceof PageVisibility) {
            LogUtils.logDebugWithTag("SceneController", "dispatchPageShow mScene:" + currentScene);
            ((PageVisibility) currentScene).onPageShow(null);
        }
    }

    /**
     * Replaces both references without exiting whatever scene was current before.
     */
    public void enterRootScene(ActiveScene scene, Bundle savedInstanceState) {
        rootScene = scene;
        currentScene = scene;
        currentScene.onEnter(savedInstanceState);
    }

    public void showMapScene(ViewGroup container, Bundle savedInstanceState) {
        // An existing MapScene is reused: it gets onEnter again with the new state, and the
        // container argument goes unused.
        if (!(currentScene instanceof MapScene)) {
            // Order matters: exit the current scene, and only then build and enter the new scene.
            exitCurrentScene();
            currentScene = new MapScene(context, navigator, this, sceneHost, container);
            currentScene.onEnter(savedInstanceState);
            return;
        }
        currentScene.onEnter(savedInstanceState);
    }

    public void showListScene(ViewGroup container, Bundle savedInstanceState) {
        if (!(currentScene instanceof CardWallScene)) {
            exitCurrentScene();
            currentScene = new CardWallScene(context, navigator, this, sceneHost, container);
            currentScene.onEnter(savedInstanceState);
            return;
        }
        currentScene.onEnter(savedInstanceState);
    }

    /**
     * The root receives onReturn rather than onEnter when it comes back.
     */
    public void returnToRoot() {
        // Identity check: while the root is current this does nothing, so the root never gets two
        // back-to-back onReturn calls from here.
        if (currentScene != rootScene) {
            if (currentScene != null) {
                currentScene.onExit();
            }
            currentScene = rootScene;
            currentScene.onReturn();
        }
    }

    /**
     * There is no type check here, so a current MatchScene is exited and replaced by a new one.
     */
    public void showTransitionScene(ViewGroup container, Bundle savedInstanceState) {
        exitCurrentScene();
        currentScene = new MatchScene(context, navigator, this, sceneHost, container);
        currentScene.onEnter(savedInstanceState);
    }
}
