/*
 * Handles a match-friend push. It parses the extra's data as a PushPayload and creates a
 * MatchPushDialog over the current top activity. It returns 0 when the dialog is created and 1 in
 * every other case.
 */
package com.example.shulu.app.push;

import android.app.Activity;
import android.text.TextUtils;

import com.example.shulu.app.pushcore.bean.PushPayload;
import com.example.shulu.app.pushcore.extra.model.PushExtra;
import com.example.shulu.app.push.dialog.MatchPushDialog;
import com.example.shulu.dialog.ActivityStack;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtils;

public class MatchFriendProcessor {
    /**
     * Empty or unparsable JSON gives null, which process treats as a failure instead of letting
     * the exception escape.
     */
    private PushPayload parsePayload(String json) {
        if(TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtils.parseObject(json, PushPayload.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public int process(PushExtra extra) {
        if(extra == null) {
            return 1;
        }
        PushPayload payload = parsePayload(extra.data);
        if(payload == null) {
            return 1;
        }
        // With no top activity, or one that is finishing, no dialog is created, and 1 reports the
        // push as not handled.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if(activity == null) {
            LogUtils.logError("matchfriend no top activity?");
            return 1;
        }
        if(activity.isFinishing()) {
            LogUtils.logError("matchfriend top activity isFinishing");
            return 1;
        }
        new MatchPushDialog(activity, payload);
        return 0;
    }
}
