/*
 * SceneController forwards activity results only to a current scene implementing this.
 */
package com.example.shulu.app.scene.contract;

import android.content.Intent;

/**
 * 场景层最小 Activity 结果能力。
 */
public interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
