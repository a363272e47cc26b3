/*
 * Sits between MapScene and a HomeMapAppointmentSceneView it creates, passing lifecycle, page,
 * back and activity-result calls straight to that view. Each request method wraps the caller's
 * callback and starts a request through FriendRequests or AppointmentRepository, bound to the
 * LifecycleProvider from the constructor. The wrapper then relays onError and onSuccess back to
 * the caller. joinGroup first joins a chat group through the EMClient group manager and then calls
 * requestGroupMembers however the join ends. The view receives this presenter, and onSceneResult
 * hands this presenter to the switcher when its flag is true.
 */
package com.example.shulu.app.scene.controller.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;
import com.example.shulu.app.homemap.scene.appointment.bean.AppointmentStationBean;
import com.example.shulu.app.scene.contract.ActiveScene;
import com.example.shulu.app.scene.contract.PageVisibility;
import com.example.shulu.app.scene.contract.SceneActivityHost;
import com.example.shulu.app.scene.controller.SceneSwitcher;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.AppointmentRepository;
import com.example.shulu.request.FriendRequests;
import com.example.shulu.utils.MapUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

/**
 * Each request wraps the caller's callback and keeps the wrapper in a field. A new request
 * replaces the previous wrapper in that field. joinCallback is shared by requestGroupInfo and
 * requestGroupMembers, and chatCallback by joinGroup and requestDetail. Only nearbyCallback is
 * cancelled, on exit and when a new nearby search starts.
 */
public class MapScenePresenter implements ActiveScene, PageVisibility {
    private SceneActivityHost sceneHost;
    /**
     * Created on first use by getRequester; only requestGroupInfo reaches it.
     */
    private FriendRequests requester;
    private SceneSwitcher sceneSwitcher;
    /**
     * Holds the LifecycleProvider passed in as navigator; every request in this class is bound to
     * it.
     */
    private LifecycleProvider sceneController;
    /**
     * Built once in the constructor with this presenter and the container; all lifecycle, page and
     * back calls end here.
     */
    private HomeMapAppointmentSceneView contentPresenter;
    private AbstractHttpRxCallback chatCallback;
    private AbstractHttpRxCallback joinCallback;
    private AbstractHttpRxCallback nearbyCallback;
    private AbstractHttpRxCallback detailCallback;
    private AppointmentRepository mapRepository;

    public MapScenePresenter(Context context, SceneSwitcher sceneSwitcher, LifecycleProvider navigator,
                             ViewGroup container, SceneActivityHost sceneHost) {
        this.sceneSwitcher = sceneSwitcher;
        this.sceneController = navigator;
        this.sceneHost = sceneHost;
        this.contentPresenter = new HomeMapAppointmentSceneView(context, sceneHost, container, this);
        this.mapRepository = new AppointmentRepository();
    }

    /**
     * The field is cleared after cancelling, so a repeat call, such as onExit after a search
     * already cancelled, does nothing.
     */
    private void cancelNearbyCallback() {
        if (nearbyCallback != null) {
            nearbyCallback.cancel();
            nearbyCallback = null;
        }
    }

    private FriendRequests getRequester() {
        if (requester == null) {
            requester = new FriendRequests();
        }
        return requester;
    }

    @Override
    public void onPageHide() {
        contentPresenter.onPageHide();
    }

    @Override
    public void onPageShow(Bundle savedInstanceState) {
        contentPresenter.onPageShow(savedInstanceState);
    }

    public void onSceneResult(boolean eventChange) {
        // With SceneController as the switcher, passing this presenter leads to returnToRoot
        // unless this presenter object is itself the root; false does nothing.
        if (eventChange) {
            this.sceneSwitcher.switchTo(this);
        }
    }

    @Override
    public void onExit() {
        cancelNearbyCallback();
        contentPresenter.onExit();
    }

    /**
     * lineInfo is parsed twice, once for the station name and once for the two line ends sent to
     * joinLine; desc passes through unchanged.
     */
    public void requestGroupInfo(String id, String name, String lineInfo, String desc, final AbstractHttpRxCallback callback) {
        String stationName = MapUtils.getStationName(lineInfo);
        String []lines = MapUtils.parseLineEnds(lineInfo);
        joinCallback = new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String errorMsg) {
                // A null callback still sends the request, but the result is dropped; every
                // wrapper below has the same guard.
                if (null != callback) {
                    callback.onError(code, errorMsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (null != callback) {
                    callback.onSuccess(response);
                }
            }
        };
        // lines[0] and lines[1] are read, so parseLineEnds must return at least two entries, or
        // this throws before any request starts.
        getRequester().joinLine(joinCallback, lines[0], lines[1], stationName, desc, this.sceneController);
    }

    @Override
    public void onDestroy() {
        contentPresenter.onDestroy();
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        contentPresenter.onActivityResult(requestCode, resultCode, data);
    }

    public void joinGroup(String groupId, String lineInfo) {
        // Both handlers are empty, so the outcome of the request started after the join is
        // discarded.
        chatCallback = new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String errorMsg) {

            }

            @Override
            public void onSuccess(String response) {

            }
        };
        final String stationName = MapUtils.getStationName(lineInfo);
        // The local pins this call's wrapper: if requestDetail reassigns chatCallback before the
        // join finishes, requestGroupMembers still receives the wrapper made here.
        final AbstractHttpRxCallback membersCallback = chatCallback;
        // Both outcomes call requestGroupMembers with the group id and the station name parsed
        // from lineInfo, so that request goes out whether or not the join succeeds; progress
        // reports are ignored.
        EMClient.getInstance().groupManager().asyncJoinGroup(groupId, new EMCallBack() {
            @Override
            public void onSuccess() {
                requestGroupMembers(groupId, stationName, membersCallback);
            }

            @Override
            public void onError(int code, String message) {
                Log.d("okhttp",code+"错误==="+message);
                requestGroupMembers(groupId, stationName, membersCallback);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * The id goes to queryAnnouncementDetail unchanged, and the wrapper is stored in chatCallback.
     */
    public void requestDetail(long id, AbstractHttpRxCallback callback) {
        chatCallback = new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String errorMsg) {
                if(null != callback) {
                    callback.onError(code, errorMsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                if(null != callback) {
                    callback.onSuccess(response);
                }
            }
        };
        mapRepository.queryAnnouncementDetail(chatCallback, id, this.sceneController);
    }

    /**
     * The corners become a bounding box passed as west and east longitude, then south and north
     * latitude: southwest LatLng(30.1, 120.2) and northeast LatLng(30.3, 120.5) give 120.2, 120.5,
     * 30.1, 30.3. A null corner throws NullPointerException after the previous search is
     * cancelled.
     */
    public void searchNearby(LatLng southwestP, LatLng northeastP, String sex, String onLine, String lineInfo, List<Integer> reason, List<AppointmentStationBean> recommendStation, String priceSort, String distanceSort, AbstractHttpRxCallback callback) {
        // The old search is dropped first, so only the latest viewport's results can reach a
        // caller.
        cancelNearbyCallback();
        // The tag registers the subscription, so cancelNearbyCallback can dispose it.
        nearbyCallback = new AbstractHttpRxCallback("nearby") {
            @Override
            public void onError(String code, String errorMsg) {
                if(null != callback) {
                    callback.onError(code, errorMsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                if(null != callback) {
                    callback.onSuccess(response);
                }
            }
        };
        mapRepository.queryHomeCorner(southwestP.longitude, northeastP.longitude, southwestP.latitude,
                northeastP.latitude, sex, onLine, lineInfo, reason, recommendStation,
                priceSort, distanceSort, nearbyCallback, sceneController);
    }

    @Override
    public void onEnter(Bundle savedInstanceState) {
        contentPresenter.onEnter(savedInstanceState);
    }

    /**
     * Unlike onEnter, the view gets no saved state on a return.
     */
    @Override
    public void onReturn() {
        contentPresenter.onReturn();
    }

    public void requestAppointments(String recentContent, String sex, String onLine, String lineInfo, String recommendStation,
                                    final AbstractHttpRxCallback callback) {
        // Stored in detailCallback, which no other method writes; the five strings go to
        // sendGroupMessage unchanged.
        detailCallback = new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String errorMsg) {
                if (null != callback) {
                    callback.onError(code, errorMsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (null != callback) {
                    callback.onSuccess(response);
                }
            }
        };
        mapRepository.sendGroupMessage(detailCallback, recentContent, sex, onLine, lineInfo,
                recommendStation, this.sceneController);
    }

    /**
     * joinGroup calls this with the group id as the first argument; both strings go to
     * sendWelcomeMessage unchanged.
     */
    public void requestGroupMembers(String lineInfo, String recommendStation, AbstractHttpRxCallback callback) {
        joinCallback = new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String errorMsg) {
                if (null != callback) {
                    callback.onError(code, errorMsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (null != callback) {
                    callback.onSuccess(response);
                }
            }
        };
        mapRepository.sendWelcomeMessage(joinCallback, lineInfo, recommendStation, this.sceneController);
    }

    @Override
    public boolean canGoBack() {
        return contentPresenter.canGoBack();
    }

}
