/*
 * Immutable event payload carrying a comment count, an int type and the long dynamicId they apply
 * to. The constructor sets all three and only getters follow.
 */
package com.example.shulu.eventbus;

public class DynamicCommentUpdateEvent {
    private int commentCount;
    private int type;
    private long dynamicId;

    public DynamicCommentUpdateEvent(int commentCount, int type, long dynamicId) {
        this.commentCount = commentCount;
        this.type = type;
        this.dynamicId = dynamicId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public int getType() {
        return type;
    }
}
