/*
 * Per-user preference flags that each default to 0, meaning off, plus optional train group info
 * that defaults to null.
 */
package com.example.shulu.bean

import com.example.shulu.app.matching.bean.TrainGroupInfoBean

data class WoShunLuSPUserBean(
    // 用户个性化推荐开关：0关1开
    var UserPersonalizedRecommendFlag: Int = 0,
    // 用户通信录屏蔽开关：0关1开，默认是0
    var UserBlockAddressBookFlag: Int = 0,
    //用户班型信息
    var trainGroupInfoBean: TrainGroupInfoBean? = null
)
