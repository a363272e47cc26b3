/*
 * Carries one card-wall event with its poster's profile fields; every property is mutable and has
 * a default, so an instance can be created empty and filled field by field.
 */
package com.example.shulu.app.cardwall.bean

data class CardWallEventDetailBean(

    var nickname: String? = "",

    var hasSignup: Int = 0,

    var gender: String? = "",

    var avatar: String? = "",

    var age: String? = "",

    var uid: Long = 0,

    var id: Long = 0, //活动id

    var wallId: Long = 0, //卡片id

    var pictures: String? = "", //活动图片

    var status: Int = 0, //状态 10 拒绝 20 审核中 30 正常 40 已经结束 50 主动删除 60 被动删除

    var name: String? = "",

    var addressInfo: String? = "",

    var type: Int = 0,

    var descInfo: String? = "", //详情

    var cost: String? = "", //费用

    var allowUserNum: Int = 0, //活动人数

    var signUpNums: String? = "",

    var linkUrl: String? = "",

    var createTime: String? = "",

    var startTime: Long = 0,

    var endTime: Long = 0,

    var category: String? = "",

    var categoryId: String? = "",

    var lat: Double = 0.0,

    var lon: Double = 0.0

) {
    /**
     * These constants name the codes noted beside status; since status is a plain Int, nothing
     * limits it to these six values.
     */
    companion object {
        const val STATUS_REFUSE = 10
        const val STATUS_SHEN_HE_ING = 20
        const val STATUS_NORMAL = 30
        const val STATUS_HAS_END = 40
        const val STATUS_OWNER_DELETE = 50
        const val STATUS_SYSTEM_DELETE = 60
    }
}
