package com.example.shulu.app.im.bean;

/**
 * A greeting received by the current user (SayHelloBean_Table): the sender's columns plus the
 * request text, its time and whether it was read.
 */
public class SayHelloBean extends FriendBean {
    private long currentUser;
    private String requestContent;
    private long createTime;
    private int hasRead;

    public long getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(long currentUser) {
        this.currentUser = currentUser;
    }

    public String getRequestContent() {
        return requestContent;
    }

    public void setRequestContent(String requestContent) {
        this.requestContent = requestContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }
}
