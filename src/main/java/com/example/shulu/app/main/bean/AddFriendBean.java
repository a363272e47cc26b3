/*
 * Plain holder for a friend request: the target user id, an int type, the verification text and
 * two name strings. Each field is read and written through a matching getter and setter, with no
 * checks.
 */
package com.example.shulu.app.main.bean;

public class AddFriendBean {

    /**
     * A primitive long, so it is 0 until setToUid is called.
     */
    private long toUid;
    private int type;
    private String verifyContent;
    private String uName;
    private String fName;

    public long getToUid() {
        return toUid;
    }

    public int getType() {
        return type;
    }

    public String getVerifyContent() {
        return verifyContent;
    }

    public String getfName() {
        return fName;
    }

    public String getuName() {
        return uName;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerifyContent(String verifyContent) {
        this.verifyContent = verifyContent;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }
}
