package com.example.shulu.app.main.bean;

/**
 * A user on a nearby line (userEachNearLineRespVos of WayNearLineUserListBean).
 */
public class WayNearLineUserBean {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
