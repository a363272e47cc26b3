/*
 * Handles push extras whose data is a JSON object with the action "openScheme". It reads pageUrl
 * and, for a woshunlu URI that has a host, navigates there through ARouter using the application
 * context. It returns 0 only when navigation was started. It returns 1 for null or empty data,
 * malformed JSON, a missing or unknown action, or an unusable URL. The navigation callbacks only
 * write log messages.
 */
package com.example.shulu.app.push;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.shulu.MyApplication;
import com.example.shulu.app.pushcore.extra.model.PushExtra;
import com.example.shulu.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenSchemeProcessor {
    private void log(String msg) {
        LogUtils.logDebugWithTag("NotificationClickProcessor", msg);
    }

    private int openScheme(JSONObject object) {
        if(object == null) {
            return 1;
        }
        // optString returns an empty string when pageUrl is absent, and the next check rejects
        // that.
        String pageUrl = object.optString("pageUrl");
        if(TextUtils.isEmpty(pageUrl)) {
            return 1;
        }
        Uri uri = Uri.parse(pageUrl);
        String host = uri.getHost();
        String scheme = uri.getScheme();
        if (!TextUtils.isEmpty(host) && "woshunlu".equals(scheme)) {
            ARouter.getInstance().build(uri).navigation(MyApplication.getInstance().getApplicationContext(), new NavigationCallback() {
                @Override
                public void onFound(Postcard postcard) {
                    log("processOpenScheme onFound postcard:" + postcard);
                }

                @Override
                public void onLost(Postcard postcard) {
                    log("processOpenScheme onLost postcard:" + postcard);
                }

                @Override
                public void onArrival(Postcard postcard) {
                    log("processOpenScheme onArrival postcard:" + postcard);
                }

                @Override
                public void onInterrupt(Postcard postcard) {
                    log("processOpenScheme onInterrupt postcard:" + postcard);
                }
            });
            // Returns 0 as soon as navigation is requested; whether the route was found is only
            // logged by the callback.
            return 0;
        }
        return 1;
    }

    public int process(PushExtra extra) {
        if(extra == null || TextUtils.isEmpty(extra.data)) {
            return 1;
        }
        JSONObject jsonObject = null;
        String action = null;
        try {
            jsonObject = new JSONObject(extra.data);
            // getString throws when action is missing, which reaches the catch and returns 1.
            action = jsonObject.getString("action");
        } catch (JSONException e) {
            e.printStackTrace();
            return 1;
        }

        log("process action:"+action);
        if (TextUtils.isEmpty(action)) {
            return 1;
        }
        // openScheme is the only action recognised; any other action falls through to 1.
        switch (action) {
            case "openScheme": {
                return openScheme(jsonObject);
            }
        }
        return 1;
    }
}
