/*
 * Loads one page of users matched by a list of tags near the current position. It gets a location
 * fix and then calls getPlanUsers with longitude, latitude, the fix's city, a first-page flag, the
 * tags and the page. The response is parsed into WayLineUsersResultBean and its getList result
 * goes to the listener. The loading indicator is hidden on each outcome. A location failure is
 * only logged, with no listener call.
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

import java.util.List;

public class NearbyTagUsersLoader implements UserLoader {
    private WayLineRequests  api;
    private BaseFragmentActivity activity;
    /**
     * The caller's list reference is stored as given and sent unchanged with every request.
     */
    private List<String> tags;

    public NearbyTagUsersLoader(BaseFragmentActivity activity, WayLineRequests api,
                                List<String> tags) {
        this.api = api;
        this.activity = activity;
        this.tags = tags;
    }

    @Override
    public void load(boolean refresh, int page, UserLoadListener listener) {
        activity.showLoading(true);
        // Unlike the other loaders, the flag is sent as the string "1" or "0".
        String isFirstPage = refresh ? "1" : "0";
        // A new MyLocation per call; the listener is set before locate so the fix reaches it.
        MyLocation myLocation = MyLocation.Factory.fromActivity(activity);
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation location) {
                api.getPlanUsers(new AbstractHttpRxCallback() {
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
                            listener.onUsersLoaded(resultBean, resultBean.getList());
                        }
                    }
                }, activity, location.getLongitude(), location.getLatitude(), location.getCity(), isFirstPage, tags, page);
            }

            @Override
            public void onError(int code) {
                // Locating failed, so the request is never sent and the caller is not notified.
                activity.showLoading(false);
                LogUtil.logInfo("位置信息获取失败");
            }
        });
        myLocation.locate(false);
    }

}
