// Stand-in for the Umeng push message: the fields the app reads, parsed from the push JSON.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public String message_id;
    public String display_type;
    public String title;
    public String text;
    public String after_open;
    public String custom;

    /** {"msg_id", "display_type", "body": {"title", "text", "after_open", "custom"}} */
    public UMessage(JSONObject json) throws JSONException {
        message_id = json.optString("msg_id");
        display_type = json.optString("display_type");
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        after_open = body.optString("after_open");
        custom = body.optString("custom");
    }
}
