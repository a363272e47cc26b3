/*
 * SceneController gives this host to every scene it builds, adding activity access, result
 * launching and a dismiss call to the map lifecycle methods.
 */
package com.example.shulu.app.scene.contract;

import android.content.Intent;

import com.example.shulu.base.BaseFragmentActivity;

/**
 * Activity 宿主抽象。
 * 场景层通过它完成 Activity 级能力。
 */
public interface SceneActivityHost extends MapLifecycle {
    BaseFragmentActivity getHostActivity();

    void startActivityForResult(Intent intent, int requestCode);

    void dismiss();
}
