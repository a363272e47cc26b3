/*
 * Receives the outcome of a UserLoader page request, either a server error code and message or the
 * parsed bean with its user list.
 */
package com.example.shulu.app.nearby.loader;

import com.example.shulu.app.matching.bean.UserNearInfoShowResultBean;
import com.example.shulu.app.matching.bean.WayLineUsersResultBean;

import java.util.List;

public interface UserLoadListener {
    void onError(String code, String message);

    /**
     * The list is passed separately because loaders read it from different getters of the bean.
     */
    void onUsersLoaded(WayLineUsersResultBean resultBean, List<UserNearInfoShowResultBean> userNearInfoShowVos);
}
