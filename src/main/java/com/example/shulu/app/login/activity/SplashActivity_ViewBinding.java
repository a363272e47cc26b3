/*
 * ButterKnife binding that assigns SplashActivity.channelLogoIv from the source view and clears it
 * again on unbind. The constructor fails if the view is missing. unbind works only once, and a
 * second call throws IllegalStateException.
 */
package com.example.shulu.app.login.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;
        target.channelLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_channel_logo, "field 'channelLogoIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.channelLogoIv = null;
    }
}
