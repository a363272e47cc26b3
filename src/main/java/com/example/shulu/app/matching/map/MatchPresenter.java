/*
 * Drives a user-matching session on the map. onEnter registers for EventBus events, builds the
 * match view and starts matching from the current location. Matching fires two requests at once:
 * the match result shows a route, and the news reply is played as a timed sequence of texts
 * through a Handler. Message 3 opens a chat activity with request code 2; when it returns,
 * matching restarts if an EventMatchGoOn arrived meanwhile, otherwise the session is cancelled and
 * control goes back to the owning scene. cancelMatch undoes all of this and is reached from
 * onExit, the back press and the chat result.
 */
package com.example.shulu.app.matching.map;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.example.shulu.R;
import com.example.shulu.app.matching.activity.ShunluMatchingChatActivity;
import com.example.shulu.app.matching.bean.MatchNewsResultBean;
import com.example.shulu.app.matching.bean.MatchingSuccessBean;
import com.example.shulu.app.matching.bean.MatchingSuccessResultBean;
import com.example.shulu.app.scene.contract.ActiveScene;
import com.example.shulu.app.scene.contract.SceneActivityHost;
import com.example.shulu.eventbus.EventMatchGoOn;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.request.MatchCountRequests;
import com.example.shulu.request.MatchingRequests;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;

import com.trello.rxlifecycle2.LifecycleProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MatchPresenter implements ActiveScene, WeatherSearch.OnWeatherSearchListener {

    /**
     * Delivered only while registered, that is between onEnter and cancelMatch. The flag makes the
     * next chat result restart matching instead of cancelling it.
     */
    @Subscribe
    public void doGoOnMatch(EventMatchGoOn event) {
        goOnPending = true;
        matchView.hideMatchViews();
    }

    /**
     * Tears the session down without asking the owner to show its scene again.
     */
    @Override
    public void onExit() {
        cancelMatch(false);
    }

    @Override
    public void onDestroy() {
        // The view is hidden, not removed, so onReturn can show it again.
        if (this.view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the owning scene; cancelMatch(true) calls showScene to switch back to it.
     */
    public interface MatchCallback {
        void showScene();
    }

    /**
     * matching is cleared first so a news reply arriving late is ignored by scheduleNews. The
     * handler is then cleared of all messages, including a pending message 3, so no chat opens
     * after cancelling.
     */
    public void cancelMatch(boolean show) {
        matching = false;
        removeNewsMessages();
        cancelMatchRequest();
        handler.removeCallbacksAndMessages(null);
        host.onMapLowMemory();
        matchView.destroyView();
        if (show) {
            callback.showScene();
        }
        // After this, the location callback in startWithLocation sees the presenter unregistered
        // and drops its fix.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEnter(Bundle param) {
        // Registration must come before startWithLocation, because the location callback only
        // proceeds while this presenter is registered.
        EventBus.getDefault().register(this);
        view = matchView.createView(container, param);
        startWithLocation();
    }

    @Override
    public void onReturn() {
        if (this.view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True from startMatching until stopMatching or cancelMatch; scheduleNews does nothing while
     * it is false.
     */
    private boolean matching = false;
    private AbstractHttpRxCallback matchCallback;
    private Context context;
    private MatchingRequests matchingApi;
    private MatchCountRequests newsApi;
    private MatchMapFragment matchView;
    private MatchCallback callback;
    private ViewGroup container;
    private SceneActivityHost host;
    private View view;
    private boolean goOnPending = false;

    /**
     * The live weather is shown only when the search succeeded and returned a non-null live
     * result. Forecast results are ignored.
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                matchView.showWeather(localWeatherLiveResult.getLiveResult());
            }
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {

    }

    /**
     * The view goes to its idle state before the match and news requests are sent in parallel.
     * Neither request waits for the other.
     */
    private void startMatching(LatLng center) {
        matching = true;
        host.onMapDestroy();
        matchView.showIdleState();
        requestMatch(center);
        requestNews();
    }

    // 1: show the first news item, 2: step through the fashion paragraphs, 3: open the chat for a match
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final android.os.Message msg) {
            switch (msg.what) {
                case 3: {
                    if (msg.obj != null) {
                        // obj must be a MatchingSuccessBean, otherwise the cast throws. A null obj
                        // is ignored.
                        MatchingSuccessBean userInfoDTO = (MatchingSuccessBean) msg.obj;
                        openChatActivity(userInfoDTO);
                    }
                    break;
                }
                case 1: {
                    // Example: a first news item with seconds 3 is shown, then message 2 follows
                    // after 3000 ms. With no news items, the paragraphs start at once.
                    if (newsResult.getNewsList() != null && newsResult.getNewsList().size() > 0) {
                        matchView.showCity(newsResult.getNewsList().get(0).getName());
                        sendEmptyMessageDelayed(2, newsResult.getNewsList().get(0).getSeconds() * 1000);
                    } else {
                        sendEmptyMessage(2);
                    }
                    break;
                }
                case 2: {
                    // Consumes the list in place: it shows the head, removes it, and waits for the
                    // new head's seconds. Example: A(2), B(5) shows A, then B after 5000 ms, then
                    // stops because the list is empty.
                    if (newsResult.getFashionParagraphList() != null && newsResult.getFashionParagraphList().size() > 0) {
                        matchView.showCity(newsResult.getFashionParagraphList().get(0).getName());
                        newsResult.getFashionParagraphList().remove(0);
                        if (newsResult.getFashionParagraphList().size() > 0) {
                            sendEmptyMessageDelayed(2, newsResult.getFashionParagraphList().get(0).getSeconds() * 1000);
                        }
                    }
                    break;
                }
            }
        }
    };

    private MatchNewsResultBean newsResult;

    private void openChatActivity(MatchingSuccessBean bean) {
        Intent intent = ShunluMatchingChatActivity.newIntent(context, bean);
        // Request code 2 is the only code handleActivityResult reacts to.
        host.startActivityForResult(intent, 2);
    }

    /**
     * Cancels the local callback if one exists. It then always tells the server to interrupt
     * matching, ignoring the outcome, even if no match request was ever sent.
     */
    private void cancelMatchRequest() {
        if (matchCallback != null) {
            matchCallback.cancel();
        }
        matchingApi.interruptMatching(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void onError(String code, String message) {

            }
        }, map);
    }

    /**
     * A null result, or a session no longer matching, schedules nothing. Removing message 1 first
     * keeps a repeated reply from starting a second news sequence. The start info appears
     * immediately, and the first news item after result.getSeconds() seconds.
     */
    private void scheduleNews(MatchNewsResultBean result) {
        if (result == null) return;
        if (!matching) return;
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, result.getSeconds() * 1000);
        matchView.showStartInfo(result);
    }

    private LifecycleProvider map;

    /**
     * Reached when the match request fails. It stops the news sequence and offers a retry but
     * stays registered and keeps the view.
     */
    private void stopMatching() {
        removeNewsMessages();
        matching = false;
        matchView.showRetryTip();
    }

    /**
     * Only a result carrying user info stops the news and shows the route. Any other reply leaves
     * the news sequence running.
     */
    private void handleMatchSuccess(MatchingSuccessResultBean result) {
        if (result ==null){
            return;
        }
        if (result.getUserInfoDTO() != null) {
            removeNewsMessages();
            matchView.showMatchRoute(result);
        }
    }

    private void removeNewsMessages() {
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    private void requestMatch(LatLng center) {
        matchCallback = new AbstractHttpRxCallback("matching") {
            @Override
            public void onError(String code, String msg) {
                stopMatching();
                LogUtil.logInfo(msg);
            }

            @Override
            public void onSuccess(String data) {
                MatchingSuccessResultBean result = JsonUtils.parseObject(data, MatchingSuccessResultBean.class);
                handleMatchSuccess(result);
            }
        };
        matchingApi.matchUsers(matchCallback, map, center.longitude, center.latitude);
    }

    /**
     * The parsed reply is stored in newsResult before scheduling, because the handler reads that
     * field for messages 1 and 2. A failed request leaves the news sequence unstarted.
     */
    private void requestNews() {
        newsApi.getMatchNews(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                newsResult = JsonUtils.parseObject(data, MatchNewsResultBean.class);
                scheduleNews(newsResult);
            }

            @Override
            public void onError(String code, String msg) {
            }
        }, map);
    }

    public MatchPresenter(Context context, LifecycleProvider map, MatchCallback matchCallback, ViewGroup container, SceneActivityHost host) {
        this.context = context;
        this.map = map;
        this.callback = matchCallback;
        this.host = host;
        this.container = container;
        this.newsApi = new MatchCountRequests();
        this.matchingApi = new MatchingRequests();
        // The match view draws on the host's map view and gets this presenter back.
        matchView = new MatchMapFragment(context, host.getMapView(), this);
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * resultCode and data are ignored. The flag is cleared after restarting, so a later chat
     * result cancels unless another go-on event arrives.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            if (goOnPending) {
                startWithLocation();
                goOnPending = false;
            } else {
                cancelMatch(true);
            }
        }
    }


    @Override
    public boolean canGoBack() {
        // Back always ends the session and returns to the owning scene, so this reports true in
        // every case.
        cancelMatch(true);
        return true;
    }

    /**
     * Each call makes a new WeatherSearch. The live result arrives asynchronously in
     * onWeatherLiveSearched. A null or empty city is skipped.
     */
    public void searchWeather(String city) {
        if (TextUtils.isEmpty(city)) {
            return;
        }
        WeatherSearchQuery weatherSearchQuery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch search = new WeatherSearch(context);
        search.setOnWeatherSearchListener(this);
        search.setQuery(weatherSearchQuery);
        search.searchWeatherAsyn();
    }

    /**
     * Prefers the map's current location; if the map has none, it asks for a single fix. A
     * location error is only logged, so matching is not started.
     */
    public void startWithLocation() {
        Location location = host.getMapView().getMap().getMyLocation();
        if (location != null) {
            startMatching(new LatLng(location.getLatitude(), location.getLongitude()));
        } else {
            MyLocation myLocation = MyLocation.Factory.fromContext(context);
            myLocation.setListener(new LocationListenerAdapter() {
                @Override
                public void onLocated(AMapLocation location) {
                    if (!EventBus.getDefault().isRegistered(MatchPresenter.this)) {
                        return;
                    }
                    LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
                    startMatching(target);
                }

                @Override
                public void onError(int err) {
                    LogUtil.logInfo(context.getString(R.string.error_location));
                }
            });
            myLocation.locate(false);
        }
    }

}
