// Stand-in for the one-key sign-in SDK (carrier number authentication). No carrier gateway or SIM
// can be reached here, so every token request fails and users sign in by SMS code.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {
    private final TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    /** Answers through the listener with a JSON result, as the SDK does. */
    public void getLoginToken(Context context, int timeout) {
        listener.onTokenFailed("{\"msg\":\"本机号码一键登录不可用，请用手机号登录\"}");
    }
}
