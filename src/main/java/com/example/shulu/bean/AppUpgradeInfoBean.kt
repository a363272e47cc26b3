/*
 * Upgrade version details; openStatus and forceUpdate are Int flags with no defaults.
 */
package com.example.shulu.bean

data class AppUpgradeInfoBean(
    //　版本号
    var version: String? = "",
    //　版本名称
    var name: String? = "",
    // 是否需要更新
    var openStatus: Int,
    // 是否强制升级
    var forceUpdate: Int
)
