/*
 * Wires the matching flow into the scene framework. It builds a MatchPresenter with itself as the
 * MatchCallback, forwards lifecycle and back handling to it, passes activity results on after the
 * base handler, and switches the SceneSwitcher back to itself when the presenter asks to show the
 * scene.
 */
package com.example.shulu.app.matching.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.example.shulu.app.scene.contract.ActiveScene;
import com.example.shulu.app.scene.contract.NoOpActivityResultHandler;
import com.example.shulu.app.scene.contract.SceneActivityHost;
import com.example.shulu.app.scene.controller.SceneSwitcher;
import com.example.shulu.utils.LogUtils;

import com.trello.rxlifecycle2.LifecycleProvider;

public class MatchScene extends NoOpActivityResultHandler implements ActiveScene, MatchPresenter.MatchCallback {
    private MatchPresenter presenter;

    private SceneSwitcher sceneManager;

    public MatchScene(Context context, LifecycleProvider map, SceneSwitcher sceneManager, SceneActivityHost host, ViewGroup sceneContainer) {
        this.sceneManager = sceneManager;
        presenter = new MatchPresenter(context, map, this, sceneContainer, host);
    }


    private void logEvent(String msg) {
        LogUtils.logDebugWithTag("HomeMatchChirdScene", msg);
    }

    /**
     * Called from cancelMatch(true), after a back press or when the chat returns without a go-on
     * event.
     */
    @Override
    public void showScene() {
        sceneManager.switchTo(this);
    }

    @Override
    public void onExit() {
        logEvent("onSceneExit");
        presenter.onExit();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
    }

    @Override
    public void onEnter(Bundle bundle) {
        logEvent("SceneEnter param:" + bundle);
        presenter.onEnter(bundle);
    }

    @Override
    public void onReturn() {
        presenter.onReturn();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handler runs first. The presenter then acts only on request code 2.
        super.onActivityResult(requestCode, resultCode, data);
        presenter.handleActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean canGoBack() {
        return presenter.canGoBack();
    }
}
