/*
 * Intercepts notification clicks. It parses the message's custom payload and dispatches it, and
 * only a non-zero result lets the SDK's default click behaviour run.
 */
package com.example.shulu.app.pushcore;

import android.content.Context;

import com.example.shulu.app.pushcore.extra.parser.PushExtraParser;
import com.example.shulu.utils.LogUtils;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class PushClickHandler extends UmengNotificationClickHandler {
    PushExtraParser parser = new PushExtraParser();
    /**
     * 处理通知点击，未被自定义处理时交给默认行为
     */
    @Override
    public void handleMessage(Context context, UMessage msg) {
        // The null check keeps logging from dereferencing msg. For a null message, parse returns
        // null and dispatch maps that to -1, so the default handler still runs.
        LogUtils.logDebugWithTag("UmengPushHandler_handleMessage",
                msg == null ? " msg is null" : ("msg=" + msg.custom+",title:"+msg.title+",text"
                        +msg.text+",display_type:"+msg.display_type+",after_open:"+msg.after_open));
        if(PushDispatcher.getInstance().dispatch(parser.parse(msg)) != 0) {
            super.handleMessage(context, msg);
        }else {
            LogUtils.logDebugWithTag("UmengPushHandler_handleMessage","### custom deal");
        }
    }
}
