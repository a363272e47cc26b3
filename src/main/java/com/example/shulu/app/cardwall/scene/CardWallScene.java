/*
 * Plugs the card-wall feature into the scene framework. It creates a CardWallPresenter and
 * forwards every ActiveScene and PageVisibility callback to it unchanged, while activity results
 * fall through to the NoOpActivityResultHandler base.
 */
package com.example.shulu.app.cardwall.scene;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.example.shulu.app.scene.contract.ActiveScene;
import com.example.shulu.app.scene.contract.NoOpActivityResultHandler;
import com.example.shulu.app.scene.contract.PageVisibility;
import com.example.shulu.app.scene.contract.SceneActivityHost;
import com.example.shulu.app.scene.controller.SceneSwitcher;

import com.trello.rxlifecycle2.LifecycleProvider;

public class CardWallScene extends NoOpActivityResultHandler implements ActiveScene,PageVisibility {

    private CardWallPresenter presenter;



    public CardWallScene(Context context, LifecycleProvider map, SceneSwitcher sceneManager, SceneActivityHost host, ViewGroup sceneContainer){
        // The presenter takes its arguments in a different order (context, sceneManager, map,
        // container, host) from this constructor (context, map, sceneManager, host, container).
        this.presenter = new CardWallPresenter(context,sceneManager,map,sceneContainer,host);
    }

    @Override
    public void onPageHide() {
        presenter.onPageHide();
    }

    @Override
    public void onPageShow(Bundle param) {
        presenter.onPageShow(param);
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
    public void onEnter(Bundle bundle) {
        presenter.onEnter(bundle);
    }

    @Override
    public void onReturn() {
        presenter.onReturn();
    }

    @Override
    public boolean canGoBack() {
        return presenter.canGoBack();
    }
}
