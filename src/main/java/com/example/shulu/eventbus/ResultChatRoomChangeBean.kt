/*
 * Event payload naming a chat group by its id, line name and group name; all three are non-null.
 */
package com.example.shulu.eventbus

data class ResultChatRoomChangeBean(
    var chatGroupId: String,
    var lineName: String,
    var groupName: String
)
