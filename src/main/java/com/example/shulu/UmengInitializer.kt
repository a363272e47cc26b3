package com.example.shulu

import android.content.Context
import com.example.shulu.app.pushcore.PushClickHandler
import com.example.shulu.app.pushcore.PushMessageHandler
import com.example.shulu.eventbus.PushDeviceTokenEvent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.socialize.PlatformConfig
import org.greenrobot.eventbus.EventBus

/**
 * Analytics, push and share set-up; push messages and clicks go to the app's handlers. The device
 * token from push registration is posted as a PushDeviceTokenEvent for the server.
 */
object UmengInitializer {

    fun init(context: Context) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "default", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET")
        val pushAgent = PushAgent.getInstance(context)
        pushAgent.setMessageHandler(PushMessageHandler())
        pushAgent.setNotificationClickHandler(PushClickHandler())
        pushAgent.register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                EventBus.getDefault().postSticky(PushDeviceTokenEvent(deviceToken))
            }

            override fun onFailure(code: String, message: String) {}
        })
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET")
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "")
    }
}
