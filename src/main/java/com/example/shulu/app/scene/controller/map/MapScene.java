/*
 * Delegates every lifecycle, page-visibility, back and activity-result call to one
 * MapScenePresenter built in its constructor, passing the constructor arguments on in a different
 * order. Extending NoOpActivityResultHandler makes it an ActivityResultHandler, so
 * SceneController's dispatchActivityResult reaches it. Implementing PageVisibility also lets page
 * show and hide reach it.
 */
package com.example.shulu.app.scene.controller.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.example.shulu.app.scene.contract.ActiveScene;
import com.example.shulu.app.scene.contract.NoOpActivityResultHandler;
import com.example.shulu.app.scene.contract.PageVisibility;
import com.example.shulu.app.scene.contract.SceneActivityHost;
import com.example.shulu.app.scene.controller.SceneSwitcher;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 地图场景。
 */
public class MapScene extends NoOpActivityResultHandler implements ActiveScene, PageVisibility {
    /**
     * Created once per MapScene; SceneController reuses a current MapScene, so one presenter
     * serves repeated showMapScene calls.
     */
    private MapScenePresenter presenter;

    public MapScene(Context context, LifecycleProvider navigator, SceneSwitcher sceneSwitcher, SceneActivityHost activityScope,
                    ViewGroup container) {
        presenter = new MapScenePresenter(context, sceneSwitcher, navigator, container, activityScope);
    }

    @Override
    public void onPageHide() {
        presenter.onPageHide();
    }

    @Override
    public void onPageShow(Bundle savedInstanceState) {
        presenter.onPageShow(savedInstanceState);
    }

    @Override
    public void onExit() {
        presenter.onExit();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
    }

    @Override
    public void onEnter(Bundle savedInstanceState) {
        presenter.onEnter(savedInstanceState);
    }

    @Override
    public void onReturn() {
        presenter.onReturn();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call is empty; only the presenter reacts to the result.
        super.onActivityResult(requestCode, resultCode, data);
        presenter.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean canGoBack() {
        return presenter.canGoBack();
    }
}
