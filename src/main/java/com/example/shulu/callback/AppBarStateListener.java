/*
 * Maps the app bar's vertical offset to expanded, collapsed or idle, and calls onStateChanged only
 * when that state differs from the last one. The last state is kept per listener and starts as
 * idle, so a first offset in the middle range reports nothing.
 */
package com.example.shulu.callback;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout折叠头部状态监听器
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * 上一次的状态
     */
    private AppBarState currentState = AppBarState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is zero when the bar is fully open and becomes negative as it scrolls up,
        // hence the Math.abs comparison against the full scroll range.
        if (verticalOffset == 0) {
            // 展开状态
            if (currentState != AppBarState.EXPANDED) {
                onStateChanged(appBarLayout, AppBarState.EXPANDED);
            }
            currentState = AppBarState.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            // 折叠状态
            if (currentState != AppBarState.COLLAPSED) {
                onStateChanged(appBarLayout, AppBarState.COLLAPSED);
            }
            currentState = AppBarState.COLLAPSED;
        } else {
            // 中间状态
            if (currentState != AppBarState.IDLE) {
                onStateChanged(appBarLayout, AppBarState.IDLE);
            }
            currentState = AppBarState.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);

    public enum AppBarState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
