/*
 * Receives each refreshed HMS push token from the Huawei push service, forwards it to the EMClient
 * chat server and logs it.
 */
package com.example.shulu.service

import android.os.Bundle
import com.example.shulu.utils.LogUtils
import com.huawei.hms.push.HmsMessageService
import com.hyphenate.chat.EMClient

class MyHMSMessageService : HmsMessageService() {
    override fun onNewToken(token: String?, bundle: Bundle?) {
        EMClient.getInstance().sendHMSPushTokenToServer(token)
        LogUtils.logError("华为HmsToken--==$token")
    }
}
