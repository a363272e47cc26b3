/*
 * Event payload with an int tag; the two constants name the tag values 1 and 2, and the
 * constructor does not check against them.
 */
package com.example.shulu.eventbus;

public class DynamicRefreshEvent {
    private int tag;
    public static final int TAG_PUBLISH_DYNAMIC = 1;

    public static final int TAG_PUBLISH_SHUNLU = 2;

    public DynamicRefreshEvent(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
