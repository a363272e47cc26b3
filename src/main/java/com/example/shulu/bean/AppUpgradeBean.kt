/*
 * Holds the nullable upgrade details object, versionUpgradeDTO.
 */
package com.example.shulu.bean

data class AppUpgradeBean(
    // 　升级信息
    var versionUpgradeDTO: AppUpgradeInfoBean?
)
