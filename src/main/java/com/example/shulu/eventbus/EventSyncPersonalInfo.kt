/*
 * Event payload carrying an optional event string that defaults to empty.
 */
package com.example.shulu.eventbus

data class EventSyncPersonalInfo(var event: String? = "")
