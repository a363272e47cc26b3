/*
 * Empty result handler; MapScene extends it and calls super before its presenter.
 */
package com.example.shulu.app.scene.contract;

import android.content.Intent;

public class NoOpActivityResultHandler implements ActivityResultHandler {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
