/*
 * Callback that passes a selected DynamicBean to its listener.
 */
package com.example.shulu.callback;

import com.example.shulu.app.main.bean.DynamicBean;

public interface DynamicCallback {
    void onDynamicSelected(DynamicBean dynamicBean);
}
