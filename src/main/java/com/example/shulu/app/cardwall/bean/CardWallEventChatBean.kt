/*
 * Event record: nullable text fields default to empty strings, and numeric fields, including both
 * times, default to zero.
 */
package com.example.shulu.app.cardwall.bean

data class CardWallEventChatBean(
    var id: Long = 0L,
    var addressInfo: String? = "",
    var name: String? = "",
    var pictures: String? = "",
    var linkUrl: String? = "",
    var type: Int = 0,
    var startTime: Long = 0L,
    var endTime: Long = 0L,

    ) {

}
