/*
 * Forwards a click to onDebouncedClick only when 1500 ms have passed since the last forwarded one;
 * ignored clicks don't restart the wait.
 */
package com.example.shulu.callback;

import android.view.View;

public abstract class ClickDebounceListener implements View.OnClickListener {

    private long lastClickTime;

    @Override
    public void onClick(View view) {
        long clickTime = System.currentTimeMillis();
        // 1500ms内的重复点击被忽略
        if (clickTime - lastClickTime >= 1500) {
            lastClickTime = clickTime;
            onDebouncedClick(view);
        }
    }

    public abstract void onDebouncedClick(View view);
}
