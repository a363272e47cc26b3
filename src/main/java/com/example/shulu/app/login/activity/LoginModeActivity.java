package com.example.shulu.app.login.activity;

import com.example.shulu.R;
import com.example.shulu.base.BaseFragmentActivity;

/**
 * The sign-in chooser: phone number, one-key and WeChat sign-in. Splash, sign-out and an expired
 * sign-in all return here.
 */
public class LoginModeActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_mode;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void init() {
    }
}
