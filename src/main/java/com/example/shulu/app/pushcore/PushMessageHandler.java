/*
 * Receives SDK message callbacks and forwards each parsed payload to PushDispatcher. Custom
 * messages are only dispatched, while notification messages first get the SDK's default handling.
 * The dispatch results are ignored here, so a failed dispatch has no fallback.
 */
package com.example.shulu.app.pushcore;

import android.content.Context;

import com.example.shulu.app.pushcore.extra.parser.PushExtraParser;
import com.example.shulu.utils.LogUtils;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class PushMessageHandler extends UmengMessageHandler {
    PushExtraParser parser = new PushExtraParser();
    /**
     * 处理自定义消息
     */
    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        LogUtils.logDebugWithTag("UmengPushHandler",
                msg == null ? " msg is null" : ("msg=" + msg.custom));
        PushDispatcher.getInstance().dispatch(parser.parse(msg));
    }

    /**
     * 处理通知消息
     */
    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        // super runs first, so the standard notification handling happens before the payload is
        // dispatched.
        super.dealWithNotificationMessage(context, msg);
        LogUtils.logDebugWithTag("UmengPushHandler_dealWithNotificationMessage",
                msg == null ? " msg is null" : ("msg=" + msg.custom+",title:"+msg.title+",text"+msg.text));
        PushDispatcher.getInstance().dispatch(parser.parse(msg));
    }
}
