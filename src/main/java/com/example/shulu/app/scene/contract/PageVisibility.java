/*
 * SceneController forwards page hide and show to a current scene implementing this.
 */
package com.example.shulu.app.scene.contract;

import android.os.Bundle;

public interface PageVisibility {
    void onPageHide();

    void onPageShow(Bundle savedInstanceState);
}
