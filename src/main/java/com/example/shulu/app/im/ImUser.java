/*
 * Mutable holder for a single user id, readable through the public field or through the getter.
 */
package com.example.shulu.app.im;

public class ImUser {

    public String userId;

    public ImUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
