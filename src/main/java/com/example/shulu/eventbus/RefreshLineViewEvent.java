/*
 * Event payload wrapping one WayLineUsersResultBean. The getter returns the same reference the
 * constructor received, so listeners share the sender's object.
 */
package com.example.shulu.eventbus;

import com.example.shulu.app.matching.bean.WayLineUsersResultBean;

public class RefreshLineViewEvent {

    private WayLineUsersResultBean mWayLineUsersResultBean;

    public RefreshLineViewEvent(WayLineUsersResultBean result) {
        mWayLineUsersResultBean = result;
    }

    public WayLineUsersResultBean getmWayLineUsersResultBean() {
        return mWayLineUsersResultBean;
    }
}
