/*
 * Turns a push message's custom JSON into a PushExtra by reading type and data from its
 * slExtraData object.
 */
package com.example.shulu.app.pushcore.extra.parser;

import android.text.TextUtils;

import com.example.shulu.app.pushcore.extra.model.PushExtra;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushExtraParser {
    public PushExtra parse(UMessage msg) {
        if(msg == null) {
            return null;
        }
        PushExtra extra = new PushExtra();
        String msg_id = msg.message_id;
        // An empty custom string or malformed JSON still returns an extra, with type 0 and null
        // data, which the dispatcher answers with 1.
        if (!TextUtils.isEmpty(msg.custom)) {
            try {
                JSONObject jsonObject = new JSONObject(msg.custom);
                jsonObject = jsonObject.getJSONObject("slExtraData");
                // optInt and optString default to 0 and an empty string when a key is missing,
                // instead of throwing.
                extra.type = jsonObject.optInt("type");
                extra.data = jsonObject.optString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return extra;
    }
}
