/*
 * Drives a map screen that looks for a match partner. The first onResume posts startMatching two
 * seconds later; it hides the radar animation, gets a position from the map or a one-off locate,
 * sends it to matchUsers, and fetches tip texts that messageHandler cycles through with messages 1
 * and 2. On success, showMatchResult draws a dotted line and markers between the two positions,
 * then pans to the partner a second later and shows their card; message 3 opens the chat screen
 * four seconds after that. stopMatching resets the views and flags and interrupts the match on the
 * server, and returning from the chat (request code 2) also calls it.
 */
package com.example.shulu.app.matching.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.example.shulu.MainActivity;
import com.example.shulu.MyApplication;
import com.example.shulu.R;
import com.example.shulu.app.matching.activity.ShunluMatchingChatActivity;
import com.example.shulu.app.matching.bean.MatchNewsResultBean;
import com.example.shulu.app.matching.bean.MatchingSuccessBean;
import com.example.shulu.app.matching.bean.MatchingSuccessResultBean;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MapStyleConfigurator;
import com.example.shulu.map.MyLocation;
import com.example.shulu.request.MatchCountRequests;
import com.example.shulu.request.MatchingRequests;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtils;
import com.example.shulu.utils.MapUtils;
import com.example.shulu.utils.NumberUtils;
import com.example.shulu.utils.WeatherIconMapper;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Home map matching tab.
 */
public class HomeMapMatchFragment extends BaseFragment
        implements AMap.OnMyLocationChangeListener, WeatherSearch.OnWeatherSearchListener {
    /**
     * Bound by ButterKnife in onCreateView. Its lifecycle calls (onCreate, onResume, onPause,
     * onSaveInstanceState, onDestroy) are forwarded by hand from this fragment's matching
     * lifecycle methods.
     */
    @BindView(R.id.map_view)
    MapView mapView;
    /**
     * Returned by ButterKnife.bind and released in onDestroy, after which every bound view field
     * is null.
     */
    private Unbinder unbinder;

    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.tvRefresh)
    QMUIAlphaTextView tvRefresh;
    @BindView(R.id.btnCancel)
    QMUIAlphaImageButton btnCancel;

    @BindView(R.id.civHeadImage)
    CircleImageView civHeadImage;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvWork)
    TextView tvWork;
    @BindView(R.id.cvPersonal)
    CardView cvPersonal;
    @BindView(R.id.tvMessageTips)
    TextView tvMessageTips;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.llMessage)
    LinearLayout llMessage;

    @BindView(R.id.ivWeather)
    ImageView ivWeather;
    @BindView(R.id.tvWeather)
    TextView tvWeather;

    /**
     * Visible and playing only while no match is running; setRadarVisible switches it together
     * with followLocation.
     */
    @BindView(R.id.lottieRadar)
    LottieAnimationView lottieRadar;
    @BindView(R.id.backBtn)
    ImageView backBtn;

    /**
     * Taken from mapView in setupMap; every marker, polyline and camera call in this class goes
     * through it.
     */
    private AMap aMap;

    /**
     * 地图是否跟踪我们的位置变化
     */
    private boolean followLocation = true;

    /**
     * 是否正在匹配
     */
    private boolean matchingActive = false;

    /**
     * Created in onActivityCreated; startMatching uses it to fetch the tip texts.
     */
    private MatchCountRequests newsApi;
    /**
     * Sends both the match request and the interrupt call.
     */
    private MatchingRequests matchApi;
    /**
     * Last parsed tip response. messageHandler reads it for messages 1 and 2 and removes
     * paragraphs from the front of its list as they are shown.
     */
    private MatchNewsResultBean newsResult;
    /**
     * routeLine and the two markers below are drawn by showMatchResult and removed in
     * showMatchedUser once the camera has reached the partner.
     */
    private Polyline routeLine;
    private Marker partnerMarker;
    private Marker myMarker;

    /**
     * Makes onResume schedule a match only on the first resume of this fragment instance, not on
     * every return to the screen.
     */
    private boolean firstResume = true;

    /**
     * Both request helpers are built here because the click handlers and startMatching use them;
     * the views are already bound, since onCreateView runs earlier.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        newsApi = new MatchCountRequests();
        matchApi = new MatchingRequests();

        clearStoredMatch();
        btnCancel.setOnClickListener(this::onCancelClick);
        tvRefresh.setOnClickListener(this::onRefreshClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_map_match, container, false);

        unbinder = ButterKnife.bind(this, view);

        // The MapView must receive onCreate before setupMap calls getMap on it.
        getMapView().onCreate(savedInstanceState);
        setupMap();

        backBtn.setOnClickListener(this::onBackClick);

        return view;
    }

    /**
     * Starts at zoom 13, limits zoom to the range 10 to 20, and leaves pinch zoom as the only
     * gesture.
     */
    private void setupMap() {
        if (aMap == null) {
            aMap = getMapView().getMap();
        }

        new MapStyleConfigurator().setupMap(aMap, this);

        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));

        aMap.setMaxZoomLevel(20);
        aMap.setMinZoomLevel(10);

        UiSettings uiSettings = aMap.getUiSettings();
        // Disabling all gestures first and then re-enabling zoom is what keeps zoom on; reversing
        // the order would turn it off again.
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (getMapView() != null) {
            getMapView().onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets every view field to null, so the handler queue is cleared below to keep
        // pending messages from touching views.
        unbinder.unbind();

        // Cancels any match still in flight when the fragment goes away.
        cancelMatchRequest();

        // Removes the pending first-resume Runnable, the tip messages, the pan to the partner and
        // the open-chat message.
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Cancels the in-flight match callback when there is one, and always sends interruptMatching
     * so the server stops matching too; the reply to that call is ignored.
     */
    private void cancelMatchRequest() {
        if (pendingCallback != null) {
            pendingCallback.cancel();
        }

        matchApi.interruptMatching(new AbstractHttpRxCallback() {
            @Override
            public void onError(String showError, String showMessage) {

            }

            @Override
            public void onSuccess(String response) {

            }
        }, this);
    }

    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMapView().onResume();
        LogUtils.logDebug("dev_log matchFragment");

        // The 2000 ms Runnable is also removed by removeCallbacksAndMessages(null) in onDestroy if
        // the fragment dies first.
        if (firstResume) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMatching();
                }
            }, 2000);
            firstResume = false;

            getMainActivity().setNavigationVisible(false);

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        getMapView().onPause();
    }

    /**
     * An empty or null city name, which getCityName returns when geocoding finds nothing, skips
     * the query; results arrive asynchronously in onWeatherLiveSearched.
     */
    private void searchWeather(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        WeatherSearchQuery query = new WeatherSearchQuery(cityName, WeatherSearchQuery.WEATHER_TYPE_LIVE);//检索参数为城市和天气类型，实时天气为1、天气预报为2
        WeatherSearch weatherSearch = new WeatherSearch(getActivity());
        weatherSearch.setOnWeatherSearchListener(this);
        weatherSearch.setQuery(query);
        weatherSearch.searchWeatherAsyn(); //异步搜索
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMapView().onSaveInstanceState(outState);
    }

    private void onCancelClick(View view) {
        stopMatching();
    }

    private void onRefreshClick(View view) {
        startMatching();
    }

    /**
     * The back button and the cancel button both lead to stopMatching.
     */
    private void onBackClick(View v) {
        stopMatching();
    }

    /**
     * 取消匹配并恢复初始状态
     */
    public void stopMatching() {
        // Cleared first so that a location fix or tip response arriving later is ignored by
        // onLocated and showNewsTip.
        matchingActive = false;

        setRadarVisible(true);
        removeTipMessages();
        // Removes the pending one-second pan to the partner, and message 3 so the chat screen does
        // not open after cancelling.
        messageHandler.removeCallbacks(matchRunnable);
        messageHandler.removeMessages(3);

        btnCancel.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
        tvRefresh.setVisibility(View.GONE);

        moveToMyLocation();
        cancelMatchRequest();

        getMainActivity().setNavigationVisible(true);
    }

    /**
     * Also run from the refresh button after a failure. It sets the flags and buttons, then starts
     * the location lookup and the tip request side by side, so either reply may come back first.
     */
    public void startMatching() {
        matchingActive = true;
        setRadarVisible(false);
        getMainActivity().setNavigationVisible(false);
        moveToMyLocation();

        btnCancel.setVisibility(View.VISIBLE);
        tvRefresh.setVisibility(View.GONE);

        locateAndMatch();
        newsApi.getMatchNews(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String response) {
                // Each call replaces the previous tip response that the handler reads.
                newsResult = JsonUtils.parseObject(response, MatchNewsResultBean.class);
                showNewsTip(newsResult);
            }

            @Override
            public void onError(String showError, String showMessage) {

            }
        }, this);

    }

    private void clearStoredMatch() {
        AppPrefs.getMatchingFilter();
    }

    private void removeTipMessages() {
        messageHandler.removeMessages(1);
        messageHandler.removeMessages(2);
    }

    /**
     * Shows the start text and schedules message 1 after getSeconds seconds; for example, 3 posts
     * it after 3000 ms. Nothing happens if matching has already stopped.
     */
    private void showNewsTip(MatchNewsResultBean result) {
        if (null == result) {
            return;
        }

        if (!matchingActive) {
            return;
        }

        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(result.getStartInfo());

        // Removing first keeps a single message-1 chain when matching is restarted.
        messageHandler.removeMessages(1);
        messageHandler.sendEmptyMessageDelayed(1, result.getSeconds() * 1000);

    }

    /**
     * Stops the tip rotation and shows the refresh button; tvTips stays visible to carry the
     * failure text.
     */
    private void showMatchFailed() {
        removeTipMessages();
        matchingActive = false;

        tvTips.setText("车头动力不足，几秒后我们再试试...");
        tvRefresh.setVisibility(View.VISIBLE);
    }

    private void locateAndMatch() {
        // 优先使用地图当前的定位，没有时再单独定位
        Location location = aMap.getMyLocation();
        if (null != location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            requestMatch(latitude, longitude);
        } else {
            // A one-off locate tied to this fragment's lifecycle, used only when the map has no
            // fix yet.
            MyLocation myLocation = MyLocation.Factory.fromLifecycleHost(this);
            myLocation.setListener(new LocationListenerAdapter() {
                @Override
                public void onLocated(AMapLocation aMapLocation) {
                    // A fix that arrives after matching was stopped starts nothing.
                    if (!matchingActive) {
                        return;
                    }
                    double latitude = aMapLocation.getLatitude();
                    double longitude = aMapLocation.getLongitude();
                    requestMatch(latitude, longitude);
                }
            });
            myLocation.locate(false);
        }
    }

    /**
     * Returns early, leaving the tip rotation running, when the response or its user info is null.
     * Otherwise it draws the link between the two users and schedules the pan to the partner.
     */
    private void showMatchResult(MatchingSuccessResultBean result) {
        if (null == result) {
            return;
        }

        if (null == result.getUserInfoDTO()) {
            return;
        }

        removeTipMessages();

        MatchingSuccessBean user = result.getUserInfoDTO();

        if (null != result.getMatchMsg()) {
            tvTips.setText(result.getMatchMsg().getMatchMsg());
        }

        btnCancel.setVisibility(View.GONE);

        List<LatLng> points = new ArrayList<>();

        double myLatitude, myLongitude;

        // Falls back to the location stored in MyApplication when the map has no fix yet.
        if (null != aMap.getMyLocation()) {
            myLatitude = aMap.getMyLocation().getLatitude();
            myLongitude = aMap.getMyLocation().getLongitude();
        } else {
            myLatitude = MyApplication.getInstance().getAmapLocation().getLatitude();
            myLongitude = MyApplication.getInstance().getAmapLocation().getLongitude();
        }

        LatLng from = new LatLng(myLatitude, myLongitude);

        // Partner coordinates that fail to parse become 0, which places the end point at latitude
        // 0, longitude 0.
        LatLng to = new LatLng(NumberUtils.parseDoubleOrZero(user.getLatitude()),
                NumberUtils.parseDoubleOrZero(user.getLongitude())
        );

        // The zoom level comes from the straight-line distance and the map height in pixels; for
        // example, 1500.7 m is truncated to 1500 before MapUtils.getZoomLevel is called.
        float meters = AMapUtils.calculateLineDistance(from, to);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(MapUtils.getZoomLevel((int) meters, getMapView().getHeight())));

        points.add(from);
        points.add(to);

        // Draw route.
        int routeTransparentColor = Color.parseColor("#32C5FF");
        int routeColor = Color.parseColor("#32C5FF");
        List<Integer> colorList = new ArrayList<>();
        colorList.add(routeTransparentColor);
        colorList.add(routeColor);

        // A 10-pixel dotted line with square dashes and a gradient across the two listed colors.
        PolylineOptions mPolylineOptions = new PolylineOptions();
        mPolylineOptions
                .addAll(points)
                .width(10f)
                .colorValues(colorList)
                .useGradient(true);

        mPolylineOptions.setDottedLine(true)//设置是否为虚线
                .setDottedLineType(PolylineOptions.DOTTEDLINE_TYPE_SQUARE);
        routeLine = aMap.addPolyline(mPolylineOptions);


        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_route_points));
        markerOptions.setFlat(true);//设置marker平贴地图效果
        // The rotation is the bearing from my position to the partner plus 180 degrees; a bearing
        // of 90 gives 270.
        markerOptions.rotateAngle(180 + MapUtils.calculateBearing(from.latitude, from.longitude, to.latitude, to.longitude));
        markerOptions.anchor(0.5f, 0.5f);
        // setPositionByPixels below overrides this position and pins the marker at the centre
        // pixel of the map view.
        markerOptions.position(new LatLng(0.0d, 0.0d));
        partnerMarker = addMarkerAt(to);
        myMarker = aMap.addMarker(markerOptions);
        myMarker.showInfoWindow();
        myMarker.setPositionByPixels(getMapView().getWidth() / 2, getMapView().getHeight() / 2);

        // 一秒后移动镜头到对方位置并展示对方信息
        matchRunnable = () -> animateToMatch(to, result);
        messageHandler.removeCallbacks(matchRunnable);
        messageHandler.postDelayed(matchRunnable, 1000);
    }

    /**
     * Adds a walking icon centred on the given point; it is used for the partner's position.
     */
    private Marker addMarkerAt(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.amap_walk));
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(latLng);

        return aMap.addMarker(markerOptions);
    }


    /**
     * Keeps the callback in pendingCallback so cancelMatchRequest can cancel it. Note that
     * matchUsers takes longitude before latitude. Any error leads to the failure state.
     */
    private void requestMatch(double latitude, double longitude) {
        pendingCallback = new AbstractHttpRxCallback("matching") {
            @Override
            public void onSuccess(String response) {
                MatchingSuccessResultBean matchingSuccessResultBean = JsonUtils.parseObject(response, MatchingSuccessResultBean.class);
                showMatchResult(matchingSuccessResultBean);
            }

            @Override
            public void onError(String showError, String showMessage) {
                showMatchFailed();
            }
        };
        matchApi.matchUsers(pendingCallback, this, longitude, latitude);
    }

    private Runnable matchRunnable;

    /**
     * Delegates to animateThenShow with the partner's position and the match result.
     */
    private void animateToMatch(final LatLng latLng, final MatchingSuccessResultBean result) {
        animateThenShow(latLng, result);

    }

    /**
     * Does nothing until the map has a location fix; otherwise it animates there at zoom 13, the
     * same level setupMap starts with.
     */
    private void moveToMyLocation() {
        Location location = aMap.getMyLocation();
        if (null != location) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        }
    }

    /**
     * The null check covers calls after unbind has cleared the field. Radar shown means idle, so
     * the camera follows location changes; radar hidden means matching, so the match code controls
     * the camera.
     */
    private void setRadarVisible(boolean visible) {
        if (null == lottieRadar) {
            return;
        }

        if (visible) {
            lottieRadar.setVisibility(View.VISIBLE);
            lottieRadar.playAnimation();
            followLocation = true;
        } else {
            lottieRadar.cancelAnimation();
            lottieRadar.setVisibility(View.GONE);
            followLocation = false;
        }
    }

    /**
     * Runs when the pan to the partner finishes. It clears the route overlays, fills and animates
     * in the card and the message bubble, queues message 3 with the user to open the chat after
     * 4000 ms, and starts the weather lookup for the partner's position.
     */
    private void showMatchedUser(MatchingSuccessResultBean result, LatLng latLng) {
        tvTips.setVisibility(View.GONE);

        if (null != myMarker) {
            myMarker.remove();
        }

        if (null != partnerMarker) {
            partnerMarker.remove();
        }

        if (null != routeLine) {
            routeLine.remove();
        }

        MatchingSuccessBean user = result.getUserInfoDTO();

        // Gender 1 gets the male icon and title; any other value gets the female ones.
        if (1 == user.getGender()) {
            // 男的
            ImageLoader.loadResourceImage(getActivity(), R.drawable.icon_male, civHeadImage);
            tvName.setText(getString(R.string.male_title));
        } else {
            // 女的
            ImageLoader.loadResourceImage(getActivity(), R.drawable.icon_female, civHeadImage);
            tvName.setText(getString(R.string.female_title));
        }

        if (null != user.getJobTags()) {
            if (null != user.getJobTags().getJobList() && user.getJobTags().getJobList().size() > 0) {
                // Formatted as the profession tags, a bar, then the first job, for example
                // "Design|Illustrator". The line is hidden when there are no job tags or the job
                // list is empty.
                tvWork.setText(String.format("%s|%s", user.getJobTags().getProfessionTags(), user.getJobTags().getJobList().get(0)));
                tvWork.setVisibility(View.VISIBLE);
            } else {
                tvWork.setVisibility(View.GONE);
            }
        } else {
            tvWork.setVisibility(View.GONE);
        }
        if (null != result.getMatchMsg()) {
            tvMessageTips.setText(result.getMatchMsg().getBrokenIceMsg());
        }

        cvPersonal.setVisibility(View.VISIBLE);
        Animation showPersonalAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_show_bottom);
        cvPersonal.startAnimation(showPersonalAnim);

        llMessage.setVisibility(View.VISIBLE);
        Animation showMessageAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.message_show);
        llMessage.startAnimation(showMessageAnim);

        Message msg = messageHandler.obtainMessage();
        msg.what = 3;
        msg.obj = user;
        messageHandler.sendMessageDelayed(msg, 4000);

        // getCityName runs Geocoder on this thread before the weather query is sent.
        searchWeather(getCityName(latLng.latitude, latLng.longitude));
    }

    /**
     * Returns the locality of the first reverse-geocoded address, or an empty string when
     * geocoding throws IOException or finds no address.
     */
    private String getCityName(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(getActivity());
        List<Address> addressList = null;
        try {
            addressList = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null != addressList && addressList.size() > 0) {
            return addressList.get(0).getLocality();
        }
        return "";
    }

    /**
     * Pans over 1200 ms. showMatchedUser runs only when the animation finishes, so a pan that is
     * cancelled leaves the route drawn and the card hidden.
     */
    private void animateThenShow(LatLng latLng, MatchingSuccessResultBean result) {
        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), 1200, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                showMatchedUser(result, latLng);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with RESULT_OK calls clearStoredMatch. Code 2 is the chat screen started
        // by openChat, and any result from it returns the screen to idle.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            clearStoredMatch();
        } else if (requestCode == 2) {
            stopMatching();
        }
    }

    /**
     * Message 1 shows the first news item and chains to message 2. Message 2 shows and removes the
     * head of the paragraph list, then reschedules itself until the list is empty; for example,
     * with paragraphs A and B it shows A, waits B's seconds, shows B and stops. Message 3 opens
     * the chat for the user in obj.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (newsResult.getNewsList() != null && newsResult.getNewsList().size() > 0) {
                        tvTips.setText(newsResult.getNewsList().get(0).getName());
                        // The delay is the news item's own seconds times 1000.
                        messageHandler.sendEmptyMessageDelayed(2, newsResult.getNewsList().get(0).getSeconds() * 1000);
                    } else {
                        // With no news items, the paragraph rotation starts at once.
                        messageHandler.sendEmptyMessage(2);
                    }
                    break;
                case 2:
                    if (newsResult.getFashionParagraphList() != null && newsResult.getFashionParagraphList().size() > 0) {
                        tvTips.setText(newsResult.getFashionParagraphList().get(0).getName());
                        newsResult.getFashionParagraphList().remove(0);
                        // The wait before each paragraph is read from that paragraph, after the
                        // previous one has been removed.
                        if (newsResult.getFashionParagraphList().size() > 0) {
                            messageHandler.sendEmptyMessageDelayed(2, newsResult.getFashionParagraphList().get(0).getSeconds() * 1000);
                        }
                    }
                    break;
                case 3:
                    if (msg.obj != null) {
                        MatchingSuccessBean user = (MatchingSuccessBean) msg.obj;
                        openChat(user);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Hides the card and the message bubble before launching. Request code 2 sends the return
     * through onActivityResult to stopMatching.
     */
    private void openChat(MatchingSuccessBean user) {
        llMessage.setVisibility(View.GONE);
        cvPersonal.setVisibility(View.GONE);
        startActivityForResult(ShunluMatchingChatActivity.newIntent(getActivity(), user), 2);
    }

    /**
     * Recentres only while followLocation is true, that is, while the radar is showing; during a
     * match the camera is left to the match code.
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (followLocation) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    private MapView getMapView() {
        return mapView;
    }

    /**
     * Null until the first requestMatch, and replaced by each new request.
     */
    private AbstractHttpRxCallback pendingCallback;

    /**
     * Only a success code with a non-null live result updates the views, for example the text
     * "Sunny 25°C" and the icon picked by WeatherIconMapper.
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                LocalWeatherLive weatherlive = localWeatherLiveResult.getLiveResult();
                tvWeather.setText(String.format("%s %s°C", weatherlive.getWeather(), weatherlive.getTemperature()));
                ivWeather.setImageResource(WeatherIconMapper.getWeatherIconRes(weatherlive.getWeather()));
            }
        }
    }

    /**
     * searchWeather only issues live-weather queries, so forecast results are not handled.
     */
    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {

    }
}
