/*
 * Offers three sign-in routes and sends the one-key and WeChat results through one server
 * callback. One-key gets a token from PhoneNumberAuthHelper and WeChat gets an openid from
 * UMShareAPI, and each posts to UserApi with a SignInCallback. That callback either sends a new
 * user to the phone-number page with the WeChat openid, or saves the token and user, signs in to
 * IM and opens MainActivity. The activity is registered on EventBus from init until onDestroy, so
 * a close event can finish it.
 */
package com.example.shulu.app.login.activity;

import android.content.Intent;
import android.util.ArrayMap;

import com.example.shulu.ImSessionManager;
import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.app.login.bean.LoginResultBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.eventbus.LoginPageCloseEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.UserApi;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.hyphenate.EMCallBack;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

/**
 * The sign-in chooser: phone number, one-key and WeChat sign-in. Splash, sign-out and an expired
 * sign-in all return here. A new account from one-key or WeChat goes on to the phone number.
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
        // A plain phone sign-in has no third-party account, so no openid is passed.
        findViewById(R.id.tv_phone_login).setOnClickListener(v -> openPhoneLogin(null));
        findViewById(R.id.tv_one_key_login).setOnClickListener(v -> oneKeyLogin());
        findViewById(R.id.tv_wechat_login).setOnClickListener(v -> weixinLogin());
    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroy, so this finished activity stops receiving close
        // events.
        EventBus.getDefault().register(this);
    }

    /** Signed in: MainActivity closes the sign-in pages. */
    @Subscribe
    public void close(LoginPageCloseEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void openPhoneLogin(String openId) {
        Intent intent = new Intent(this, LoginPhoneNumberActivity.class);
        // Carries the WeChat openid, or null for the other routes, on to the phone-number page.
        LoginPhoneNumberActivity.IntentExtras.setOpenId(intent, openId);
        startActivity(intent);
    }

    private void oneKeyLogin() {
        PhoneNumberAuthHelper.getInstance(this, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                Map<String, Object> params = new ArrayMap<>();
                // Only the token field of the SDK's JSON reply is sent to the server.
                params.put("token", JsonUtils.parseMap(ret).get("token"));
                // One-key sign-in has no openid, so a new account reaches the phone page without
                // one.
                new UserApi().oneKeyLogin(new SignInCallback(null), params, LoginModeActivity.this);
            }

            @Override
            public void onTokenFailed(String ret) {
                // A failure is only logged, and the user stays here to choose another route.
                LogUtil.logInfo(JsonUtils.parseMap(ret).get("msg"));
            }
        }).getLoginToken(this, 5000);
    }

    private void weixinLogin() {
        // Without WeChat installed, nothing is requested and the message is only logged, not
        // shown.
        if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            LogUtil.logInfo("未安装微信，请用手机号登录");
            return;
        }
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Map<String, Object> params = new ArrayMap<>();
                params.put("openid", data.get("openid"));
                // The openid goes into the request and into the callback, so a new account can
                // take it on to the phone page.
                new UserApi().weixinLogin(new SignInCallback(data.get("openid")), params, LoginModeActivity.this);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                LogUtil.logInfo("微信登录失败，请用手机号登录");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    /** A known account signs in to IM and opens the main screen; a new one adds its phone number. */
    private class SignInCallback extends AbstractHttpRxCallback {
        private final String openId;

        SignInCallback(String openId) {
            this.openId = openId;
        }

        @Override
        public void onSuccess(String data) {
            LoginResultBean bean = JsonUtils.parseObject(data, LoginResultBean.class);
            // A new user gets no saved token and no IM login here, because the phone page
            // continues the sign-up.
            if (bean.getUserInfo().getNewUser()) {
                openPhoneLogin(openId);
                return;
            }
            // Token and user are saved before the IM login, so they stay saved even if that login
            // fails.
            AppPrefs.saveToken(bean.getUserInfo().getAccessToken());
            AppPrefs.saveUser(bean.createPersonalData());
            // The IM account name is the server uid as text.
            ImSessionManager.getInstance().login(String.valueOf(bean.getUserInfo().getUid()), new EMCallBack() {
                @Override
                public void onSuccess() {
                    // MainActivity opens only after IM sign-in succeeds; if it fails, the error is
                    // logged and the user stays on this page.
                    startActivity(new Intent(LoginModeActivity.this, MainActivity.class));
                    finish();
                }

                @Override
                public void onError(int code, String error) {
                    LogUtil.logInfo(error);
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }

        @Override
        public void onError(String code, String msg) {
            // Server errors are only logged, and the page stays open.
            LogUtil.logInfo(msg);
        }
    }
}
