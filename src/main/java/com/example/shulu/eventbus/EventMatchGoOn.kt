/*
 * Event payload carrying a single isGoOn flag.
 */
package com.example.shulu.eventbus

data class EventMatchGoOn(var isGoOn: Boolean)
