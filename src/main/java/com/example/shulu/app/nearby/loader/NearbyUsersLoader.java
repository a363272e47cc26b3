/*
 * Loads one page of users for a single tag near the current position. After a location fix it
 * calls getLineUsers with the tag, the fix's city, longitude, latitude, a 1/0 first-page flag and
 * the page number. Unlike the other loaders it hands the listener getUserNearInfoShowRespVos
 * rather than getList. The loading indicator is hidden on each outcome, and a location failure is
 * only logged.
 */
package com.example.shulu.app.nearby.loader;

import com.amap.api.location.AMapLocation;
import com.example.shulu.app.matching.bean.WayLineUsersResultBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.request.WayLineRequests;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;

public class NearbyUsersLoader implements UserLoader {
    private WayLineRequests api;
    private BaseFragmentActivity activity;
    /**
     * Sent as the first query value of every request made by this loader.
     */
    private String         tag;

    public NearbyUsersLoader(BaseFragmentActivity activity, WayLineRequests api,
                             String tag) {
        this.api = api;
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void load(boolean isFirstPage, int pageNum, UserLoadListener listener) {
        activity.showLoading(true);
        MyLocation myLocation = MyLocation.Factory.fromActivity(activity);
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation location) {
                api.getLineUsers(new AbstractHttpRxCallback() {
                    @Override
                    public void onError(String code, String message) {
                        activity.showLoading(false);
                        if (listener != null) {
                            listener.onError(code, message);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        activity.showLoading(false);
                        WayLineUsersResultBean resultBean = JsonUtils.parseObject(result, WayLineUsersResultBean.class);
                        if (listener != null) {
                            // The user list is read from a different getter than in the other two
                            // loaders, although the bean type is the same.
                            listener.onUsersLoaded(resultBean, resultBean.getUserNearInfoShowRespVos());
                        }
                    }
                }, activity, tag, location.getCity(), location.getLongitude(), location.getLatitude(), isFirstPage ? 1 : 0, pageNum);
            }

            @Override
            public void onError(int code) {
                // The listener is not notified here, so callers see no error when locating fails.
                activity.showLoading(false);
                LogUtil.logInfo("位置信息获取失败");
            }
        });
        myLocation.locate(false);
    }

}
