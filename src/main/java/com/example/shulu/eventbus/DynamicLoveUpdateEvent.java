/*
 * Immutable event payload pairing a String likeType and an int type with a long dynamicId. The
 * constructor sets all three and only getters follow.
 */
package com.example.shulu.eventbus;

public class DynamicLoveUpdateEvent {
    private String likeType;
    private int type;
    private long dynamicId;

    public DynamicLoveUpdateEvent(String likeType, int type, long dynamicId) {
        this.likeType = likeType;
        this.type = type;
        this.dynamicId = dynamicId;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public String getLikeType() {
        return likeType;
    }

    public int getType() {
        return type;
    }
}
