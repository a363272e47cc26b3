/*
 * Immutable event payload pairing a comment count with the long dynamicId it belongs to. Unlike
 * DynamicCommentUpdateEvent, it carries no type field.
 */
package com.example.shulu.eventbus;

public class WallDynamicCommentUpdateEvent {
    private int commentCount;
    private long dynamicId;

    public WallDynamicCommentUpdateEvent(int commentCount, long dynamicId) {
        this.commentCount = commentCount;
        this.dynamicId = dynamicId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public long getDynamicId() {
        return dynamicId;
    }
}
