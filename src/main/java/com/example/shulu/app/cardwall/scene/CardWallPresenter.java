/*
 * Runs a card-wall map scene. It builds a HomeMapCardWallSceneView, passes this presenter to it,
 * and forwards every scene-lifecycle and page-visibility callback to that view. The view calls
 * back into the query and publish methods. Each of these issues a WallApi request tied to the
 * LifecycleProvider held in map, then parses the JSON reply into a bean and hands the usable part
 * to the view. Except for the history query, each request kind keeps its callback in a field,
 * calls cancel() on the previous one before replacing it, and is cancelled again by
 * cancelCallbacks when the scene exits.
 */
package com.example.shulu.app.cardwall.scene;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;
import com.example.shulu.app.cardwall.bean.CardWallListResultBean;
import com.example.shulu.app.cardwall.bean.CardWallNoticeBean;
import com.example.shulu.app.cardwall.bean.CardWallRecommendResult;
import com.example.shulu.app.cardwall.bean.CardWallResultBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.app.scene.contract.ActiveScene;
import com.example.shulu.app.scene.contract.PageVisibility;
import com.example.shulu.app.scene.contract.SceneActivityHost;
import com.example.shulu.app.scene.controller.SceneSwitcher;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.WallApi;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.LogUtils;

import com.trello.rxlifecycle2.LifecycleProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class CardWallPresenter implements ActiveScene, PageVisibility {

    /**
     * Created last in the constructor and given this presenter, so the view can drive the query
     * methods below.
     */
    private HomeMapCardWallSceneView view;

    /**
     * One field per request kind, holding the latest callback so the next request of that kind, or
     * cancelCallbacks, can cancel it.
     */
    private AbstractHttpRxCallback clockNumsCallback;
    private AbstractHttpRxCallback recommendCallback;

    private AbstractHttpRxCallback listCallback;
    private AbstractHttpRxCallback nearbyCallback;
    private AbstractHttpRxCallback areaCallback;
    private AbstractHttpRxCallback noticeCallback;
    private AbstractHttpRxCallback sendCallback;
    private SceneActivityHost host;
    private SceneSwitcher sceneManager;
    /**
     * Passed as the lifecycle argument to every WallApi call in this class.
     */
    private LifecycleProvider map;
    private WallApi cardWallApi;

    /**
     * Cancels and nulls all seven request callbacks. The null checks make a second call, or a call
     * before any request, do nothing.
     */
    private void cancelCallbacks() {
        if (noticeCallback != null) {
            noticeCallback.cancel();
            noticeCallback = null;
        }
        if (sendCallback != null) {
            sendCallback.cancel();
            sendCallback = null;
        }
        if (nearbyCallback != null) {
            nearbyCallback.cancel();
            nearbyCallback = null;
        }
        if (clockNumsCallback != null) {
            clockNumsCallback.cancel();
            clockNumsCallback = null;
        }
        if (recommendCallback != null) {
            recommendCallback.cancel();
            recommendCallback = null;
        }
        if (listCallback != null) {
            listCallback.cancel();
            listCallback = null;
        }
        if (areaCallback != null) {
            areaCallback.cancel();
            areaCallback = null;
        }
    }

    @Override
    public void onPageHide() {
        view.onPageHide();
    }

    @Override
    public void onPageShow(Bundle arg) {
        view.onPageShow(arg);
    }

    /**
     * Asks the server whether a card may be placed at targetLatlng around center with the given
     * color. Success leads to an address lookup for center, and an error shows the server message
     * with that color. A null target only logs and returns, so no loading indicator is shown.
     */
    public void publish(LatLng center, LatLng targetLatlng, String color) {
        if (targetLatlng == null) {
            LogUtil.logInfo("位置为空");
            return;
        }

        //验证位置是否ok
        host.showLoading(true);
        if (sendCallback != null) {
            sendCallback.cancel();
        }
        sendCallback = new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                host.showLoading(false);
                view.requestAddress(center);
            }

            @Override
            public void onError(String code, String msg) {
                host.showLoading(false);
                view.showPunchResult(color, msg);
            }
        };
        cardWallApi.checkFitCondition(sendCallback, center, targetLatlng, color, map);
    }

    @Override
    public void onExit() {
        cancelCallbacks();
        view.onExit();
    }

    /**
     * Only true has an effect: it makes this presenter the active scene. False is ignored and does
     * not leave the scene.
     */
    public void setActive(boolean value) {
        if (value) {
            sceneManager.switchTo(this);
        }
    }

    @Override
    public void onDestroy() {
        view.onDestroy();
    }

    /**
     * Fields are set before the view is built, so a view that calls getHost or getMap from its own
     * constructor gets non-null values.
     */
    public CardWallPresenter(Context context, SceneSwitcher sceneManager, LifecycleProvider map, ViewGroup sceneContainer, SceneActivityHost host) {
        this.sceneManager = sceneManager;
        this.map = map;
        this.host = host;
        cardWallApi = new WallApi();

        view = new HomeMapCardWallSceneView(context, host, sceneContainer, this);
    }

    public SceneActivityHost getHost() {
        return host;
    }

    public LifecycleProvider getMap() {
        return map;
    }


    /**
     * The callback is not kept in a field, so cancelCallbacks cannot cancel this request.
     */
    public void queryCardWallList() {
        cardWallApi.getCreateHistory(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                CardWallListResultBean bean = JsonUtils.parseObject(data, CardWallListResultBean.class);
                // Example: a null bean or a totalCount of 0 gives false, and 3 gives true.
                // AppPrefs.checkWallCreateTips may still change the value before the view sees it.
                boolean hasData = bean != null && bean.getTotalCount() > 0;
                hasData = AppPrefs.checkWallCreateTips(hasData);
                view.showHint(hasData);
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.logInfo(msg);
            }
        }, 1, map);
    }

    /**
     * Reads the integer field "num" from the reply and passes it to onWallIndexChanged. An empty
     * reply is skipped. A missing or non-integer "num" throws JSONException, which is printed and
     * leaves the view unchanged.
     */
    public void queryClockNums() {
        if (clockNumsCallback != null) {
            clockNumsCallback.cancel();
        }
        clockNumsCallback = new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.logDebugWithTag("queryCardWallClockNums", "onSuccess " + data);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject obj = new JSONObject(data);
                        int number = obj.getInt("num");
                        view.onWallIndexChanged(number);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                LogUtils.logDebug("queryCardWallClockNums onError :" + code + ",msg:" + msg);
            }
        };
        cardWallApi.getClockNums(clockNumsCallback, map);
    }

    @Override
    public void onEnter(Bundle bundle) {
        view.onEnter(bundle);
    }

    @Override
    public void onReturn() {
        view.onReturn();
    }

    /**
     * The view is updated only when the reply is non-empty, parses to a result, and that result
     * has a non-null recommend entry. Otherwise the reply is only logged.
     */
    public void queryRecommend(double lon, double lat) {
        if (recommendCallback != null) {
            recommendCallback.cancel();
        }
        recommendCallback = new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.logDebugWithTag("queryCardWallRecommend", "onSuccess " + data);
                if (!TextUtils.isEmpty(data)) {
                    CardWallRecommendResult result = JsonUtils.parseObject(data, CardWallRecommendResult.class);
                    CardWallsBean recommend = null;
                    if (result != null) {
                        recommend = result.getRecommend();
                    }
                    if (recommend != null) {
                        view.onRecommendLoaded(recommend);
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                LogUtils.logDebug("queryCardWallRecommend onError :" + code + ",msg:" + msg);
            }
        };
        LogUtils.logDebug("queryCardWallRecommend onError lon:" + lon + ",lat:" + lat);
        cardWallApi.getRecommendWalls(recommendCallback, map, lon, lat);
    }

    /**
     * center must be non-null because its coordinates are read directly. Walls from this query and
     * from queryWallsInArea both go to showCardWalls, so the reply handled last decides what is
     * shown.
     */
    public void queryNearbyWalls(final LatLng center) {

        if (nearbyCallback != null) {
            nearbyCallback.cancel();
        }
        // The tag lets cancel() dispose the request; an untagged callback cannot be cancelled.
        nearbyCallback = new AbstractHttpRxCallback("cardWallNearby") {
            @Override
            public void onSuccess(final String data) {
                CardWallResultBean result = JsonUtils.parseObject(data, CardWallResultBean.class);
                if (result != null) {
                    view.showCardWalls(result.getWalls());
                }
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.logInfo(msg);
            }

        };
        cardWallApi.getNearbyWalls(nearbyCallback, center.longitude, center.latitude, map);
    }

    public void queryWallsInArea(LatLng northEast, LatLng southWest) {
        if (areaCallback != null) {
            areaCallback.cancel();
        }
        // Uses its own tag, distinct from the nearby query, so the two requests can be cancelled
        // independently.
        areaCallback = new AbstractHttpRxCallback("cardWallArea") {
            @Override
            public void onSuccess(final String data) {
                CardWallResultBean result = JsonUtils.parseObject(data, CardWallResultBean.class);
                if (result != null) {
                    view.showCardWalls(result.getWalls());
                }
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.logInfo(msg);
            }
        };
        // Argument order is both longitudes (north-east, then south-west), then both latitudes in
        // the same order, then the callback.
        cardWallApi.getWallsInCorner(northEast.longitude, southWest.longitude, northEast.latitude, southWest.latitude, areaCallback, map);
    }

    /**
     * The notice list is shown only when the parsed result and its walls list are non-null. Errors
     * are dropped silently.
     */
    public void queryNotices() {
        if (noticeCallback != null) {
            noticeCallback.cancel();
        }
        noticeCallback = new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                CardWallNoticeBean result = JsonUtils.parseObject(data, CardWallNoticeBean.class);
                if (result != null && result.getWalls() != null) {
                    view.showNoticeList(result.getWalls());
                }
            }

            @Override
            public void onError(String code, String msg) {
            }
        };
        cardWallApi.getTopWalls(noticeCallback, map);
    }

    @Override
    public boolean canGoBack() {
        return view.canGoBack();
    }

}
