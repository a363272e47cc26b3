/*
 * Page contract for refreshing, resetting and exposing its TitleBarConfig.
 */
package com.example.shulu.callback;

import com.example.shulu.titlebar.TitleBarConfig;

public interface PageActions {

    void refresh();

    void reset();

    TitleBarConfig getPresenter();
}
