/*
 * Loads one page of nearby users by first getting a single location fix and then querying
 * getNearbyUsers with that longitude and latitude. It shows the activity's loading indicator at
 * the start and hides it on the request's success or error and on a location failure. On success
 * the JSON is parsed into WayLineUsersResultBean and its getList result goes to the listener. A
 * location failure is only logged, so the listener hears nothing in that case.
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

public class NearbyLineUsersLoader implements UserLoader {
    private WayLineRequests  api;
    private BaseFragmentActivity activity;

    /**
     * The activity supplies both the loading indicator and the context for locating and for the
     * request.
     */
    public NearbyLineUsersLoader(BaseFragmentActivity activity, WayLineRequests api) {
        this.api = api;
        this.activity = activity;
    }

    @Override
    public void load(boolean refresh, int page, UserLoadListener listener) {
        activity.showLoading(true);
        // Each load call creates its own MyLocation instance.
        MyLocation myLocation = MyLocation.Factory.fromActivity(activity);
        // The listener is attached before locate starts so the fix is delivered to it.
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation location) {
                api.getNearbyUsers(new AbstractHttpRxCallback() {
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
                        // The raw response is parsed here, and the bean together with its list is
                        // handed on.
                        WayLineUsersResultBean resultBean = JsonUtils.parseObject(result, WayLineUsersResultBean.class);
                        if (listener != null) {
                            listener.onUsersLoaded(resultBean, resultBean.getList());
                        }
                    }
                }, activity, location.getLongitude(), location.getLatitude(), refresh ? 1 : 0, page);
            }

            @Override
            public void onError(int code) {
                activity.showLoading(false);
                LogUtil.logInfo("位置信息获取失败");
            }
        });
        myLocation.locate(false);
    }
}
