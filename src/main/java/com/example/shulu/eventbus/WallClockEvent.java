/*
 * Empty marker event with no fields; its type alone is the message.
 */
package com.example.shulu.eventbus;

public class WallClockEvent {
}
