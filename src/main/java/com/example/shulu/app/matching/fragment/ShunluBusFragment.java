/*
 * Runs a matching screen on a map. The start button, or refresh after a timeout, hides the radar
 * and stops the camera following the user. It then sends the user's coordinates to the matching
 * request and also fetches tip messages that rotate in tvTips. A successful match draws a gradient
 * dotted line from the user to the matched user with a rotated bus marker, pans there after one
 * second, shows the matched user's card, message and live weather, and opens the chat four seconds
 * later. Cancel, opening the chat and onDestroy go through resetState or cancelRequest, which
 * cancel the pending match callback and tell the server to stop matching.
 */
package com.example.shulu.app.matching.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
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
import com.example.shulu.app.matching.activity.ShunluMatchFilterActivity;
import com.example.shulu.app.matching.activity.ShunluMatchingChatActivity;
import com.example.shulu.app.matching.bean.MatchNewsResultBean;
import com.example.shulu.app.matching.bean.MatchingFilterBean;
import com.example.shulu.app.matching.bean.MatchingSuccessBean;
import com.example.shulu.app.matching.bean.MatchingSuccessResultBean;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.MapStyleConfigurator;
import com.example.shulu.request.MatchCountRequests;
import com.example.shulu.request.MatchingRequests;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.MapUtils;
import com.example.shulu.utils.NumberUtils;
import com.example.shulu.utils.StringUtils;
import com.example.shulu.utils.WeatherIconMapper;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShunluBusFragment
        extends BaseFragment
        implements AMap.OnMyLocationChangeListener, WeatherSearch.OnWeatherSearchListener {

    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.tv_match_filter_line)
    TextView tvMatchFilterLine;
    @BindView(R.id.tv_match_sex)
    TextView tvMatchSex;
    @BindView(R.id.ll_filter)
    QMUIAlphaLinearLayout llFilter;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_refresh)
    QMUIAlphaTextView tvRefresh;
    @BindView(R.id.btn_cancel)
    QMUIAlphaImageButton btnCancel;
    @BindView(R.id.civ_head_image)
    CircleImageView civHeadImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.cv_personal)
    CardView cvPersonal;
    @BindView(R.id.tv_message_tips)
    TextView tvMessageTips;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.iv_weather)
    ImageView ivWeather;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.lottie_radar)
    LottieAnimationView lottieRadar;
    @BindView(R.id.ibtn_start)
    QMUIAlphaTextView ibtnStart;
    /**
     * Callback of the match request in flight, replaced on each requestMatch call; kept so
     * cancelRequest can cancel it before sending the interrupt request.
     */
    private AbstractHttpRxCallback pendingCallback;
    /**
     * Filter last read from AppPrefs by refreshFilter; only its lines and gender are shown on this
     * screen.
     */
    private MatchingFilterBean matchFilter;
    private AMap aMap;
    /**
     * Added by handleMatchSuccess together with routePolyline; showMatchedUser removes both once
     * the camera has reached the matched user.
     */
    private Marker busMarker;
    private Polyline routePolyline;
    private MatchCountRequests newsRequest;
    /**
     * Tips response from the last getMatchNews call. nextNewsRunnable consumes its fashion
     * paragraph list by removing shown entries, and each new startMatching replaces the whole
     * object.
     */
    private MatchNewsResultBean newsResult;
    /**
     * When true, onMyLocationChange pans the camera to every new fix; setRadarVisible sets it
     * false while matching runs and true again when the screen is idle.
     */
    private boolean followLocation = true;
    /**
     * These two delayed tasks are posted on tvRefresh and llMessage, and resetState removes them
     * from those same views, so a post and its removal must use the same view.
     */
    private Runnable showResultRunnable;
    private Runnable openChatRunnable;
    private MatchingRequests matchRequest;
    private Unbinder unbinder;
    /**
     * Runs once the start info has been shown for its seconds. It shows the first news item and
     * schedules nextNewsRunnable after that item's seconds (5 gives 5000 ms). With no news list it
     * runs nextNewsRunnable at once. The news list itself is never consumed.
     */
    private Runnable showNewsRunnable = new Runnable() {
        @Override
        public void run() {
            if (newsResult.getNewsList() != null && newsResult.getNewsList().size() > 0) {
                tvTips.setText(newsResult.getNewsList().get(0).getName());
                tvTips.postDelayed(nextNewsRunnable, (newsResult.getNewsList().get(0).getSeconds() * 1000));
            } else {
                tvTips.postDelayed(nextNewsRunnable, 0);
            }
        }
    };
    /**
     * Shows the head of the fashion paragraph list, removes it, and reschedules itself after the
     * seconds of the new head. The chain stops when the list is empty and leaves the last text on
     * screen. With A (3 s) and B (5 s), A is shown for 5 s, then B stays.
     */
    private Runnable nextNewsRunnable = new Runnable() {
        @Override
        public void run() {
            if (newsResult.getFashionParagraphList() != null && newsResult.getFashionParagraphList().size() > 0) {
                tvTips.setText(newsResult.getFashionParagraphList().get(0).getName());
                newsResult.getFashionParagraphList().remove(0);
                if (newsResult.getFashionParagraphList().size() > 0) {
                    tvTips.postDelayed(nextNewsRunnable, (newsResult.getFashionParagraphList().get(0).getSeconds() * 1000));
                }
            }
        }
    };

    public ShunluBusFragment() {
    }

    /**
     * Does nothing until the map has a location fix, so an early start leaves the camera where it
     * is.
     */
    private void moveCameraToMyLocation() {
        Location myLocation = aMap.getMyLocation();
        if (myLocation == null) {
            return;
        }
        LatLng latLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
    }

    /**
     * The map's fix, or before the first one the last location the app kept.
     */
    private LatLng myLatLng() {
        Location location = aMap.getMyLocation();
        if (location != null) {
            return new LatLng(location.getLatitude(), location.getLongitude());
        }
        return new LatLng(MyApplication.getInstance().getAmapLocation().getLatitude(),
                MyApplication.getInstance().getAmapLocation().getLongitude());
    }

    /**
     * The null check covers calls after unbind has cleared the view fields. Radar visible goes
     * with an idle screen and camera following; hidden goes with a running match.
     */
    private void setRadarVisible(boolean flag) {
        if (null == lottieRadar) {
            return;
        }
        if (flag) {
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
     * Cancels the local match callback, then always sends an interrupt request whose result is
     * ignored. It is sent even when no match is pending. matchRequest is created in
     * onActivityCreated, so this must not run before it.
     */
    private void cancelRequest() {
        if (null != pendingCallback) {
            pendingCallback.cancel();
        }
        matchRequest.interruptMatching(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(String code, String message) {

            }
        }, this);
    }


    private void removeNewsCallbacks() {
        tvTips.removeCallbacks(showNewsRunnable);
        tvTips.removeCallbacks(nextNewsRunnable);
    }

    /**
     * Returns the screen to idle. Removing the result and chat tasks keeps a cancelled match from
     * later panning the camera or opening the chat. The matched-user card and message are left as
     * they are; openChat hides them itself.
     */
    private void resetState() {
        setRadarVisible(true);
        removeNewsCallbacks();
        tvRefresh.removeCallbacks(showResultRunnable);
        llMessage.removeCallbacks(openChatRunnable);
        llFilter.setVisibility(View.VISIBLE);
        llFilter.setClickable(true);
        btnCancel.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
        tvRefresh.setVisibility(View.GONE);
        ibtnStart.setVisibility(View.VISIBLE);
        moveCameraToMyLocation();
        // The interrupt is sent after the UI has been reset, also when the match already
        // succeeded, as in openChat.
        cancelRequest();
        getMainActivity().setNavigationVisible(true);
    }

    /**
     * Reverse-geocodes at most one result and returns its locality. An I/O error or an empty
     * result gives an empty string, and searchWeather then skips the query. The lookup blocks the
     * calling thread while it runs.
     */
    private String getCityName(double lat, double lng) {
        Geocoder geoCoder = new Geocoder(getActivity());
        List<Address> list = null;
        try {
            list = geoCoder.getFromLocation(lat, lng, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            return list.get(0).getLocality();
        }
        return "";
    }

    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * Keeps an existing AMap, and passes this fragment, which implements the location-change
     * listener, to the style configurator.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = map.getMap();
        }
        MapStyleConfigurator configurator = new MapStyleConfigurator();
        configurator.setupMap(aMap, this);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
    }

    private void showMatchResult(LatLng location, MatchingSuccessResultBean data) {
        //移动过去
        animateToMatch(location, data);
    }

    /**
     * Asynchronous live-weather query by city name; the answer arrives in onWeatherLiveSearched on
     * this fragment.
     */
    private void searchWeather(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        WeatherSearchQuery query = new WeatherSearchQuery(cityName, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch weatherSearch = new WeatherSearch(getActivity());
        weatherSearch.setOnWeatherSearchListener(this);
        weatherSearch.setQuery(query);
        weatherSearch.searchWeatherAsyn();
    }

    /**
     * Runs when the camera reaches the matched user. It clears the route overlay, fills and
     * animates the card, schedules the chat 4000 ms later, and looks up the weather at the matched
     * coordinates.
     */
    private void showMatchedUser(MatchingSuccessResultBean data, LatLng latLng) {
        tvTips.setVisibility(View.GONE);
        if (null != busMarker) {
            busMarker.remove();
        }
        if (null != routePolyline) {
            routePolyline.remove();
        }
        MatchingSuccessBean userInfo = data.getUserInfoDTO();
        // Gender 1 gets the man's default head and label; every other value, including unknown
        // ones, gets the woman's.
        if (1 == userInfo.getGender()) {
            ImageLoader.loadResourceImage(getActivity(), R.drawable.img_default_head_man, civHeadImage);
            tvName.setText(getString(R.string.matching_man));
        } else {
            ImageLoader.loadResourceImage(getActivity(), R.drawable.img_default_head_woman, civHeadImage);
            tvName.setText(getString(R.string.matching_woman));
        }
        if (null != userInfo.getJobTags()) {
            // The work line reads "profession|first job" and is shown only when the job list has
            // an entry: tags X and list [Y, Z] give X|Y.
            if (userInfo.getJobTags().getJobList() != null
                    && userInfo.getJobTags().getJobList().size() > 0) {
                tvWork.setText(String.format("%s|%s", userInfo.getJobTags().getProfessionTags()
                        , userInfo.getJobTags().getJobList().get(0)));
                tvWork.setVisibility(View.VISIBLE);
            } else {
                tvWork.setVisibility(View.GONE);
            }
        } else {
            tvWork.setVisibility(View.GONE);
        }
        if (data.getMatchMsg() != null) {
            tvMessageTips.setText(data.getMatchMsg().getBrokenIceMsg());
        }
        cvPersonal.setVisibility(View.VISIBLE);
        Animation animationZoomIn = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_zoom_in);
        cvPersonal.startAnimation(animationZoomIn);
        llMessage.setVisibility(View.VISIBLE);
        Animation animationRotate = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate_slight);
        llMessage.startAnimation(animationRotate);
        // Stored in a field so resetState can remove it from llMessage before it fires.
        openChatRunnable = () -> openChat(userInfo);
        llMessage.postDelayed(openChatRunnable, 4000);
        searchWeather(getCityName(latLng.latitude, latLng.longitude));
    }


    /**
     * Pans over 1200 ms. Only onFinish shows the user, so if the animation is cancelled the card
     * stays hidden.
     */
    private void animateToMatch(LatLng latLng, MatchingSuccessResultBean data) {
        aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), 1200, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                showMatchedUser(data, latLng);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Request code 1 must match the check in onActivityResult.
     */
    private void openFilter() {
        Intent intent = new Intent(getContext(), ShunluMatchFilterActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * resetState runs first and sends the interrupt request. The card and message are then hidden
     * here, because resetState does not touch them.
     */
    private void openChat(MatchingSuccessBean userInfo) {
        resetState();
        llMessage.setVisibility(View.GONE);
        cvPersonal.setVisibility(View.GONE);
        Intent intent = ShunluMatchingChatActivity.newIntent(getActivity(), userInfo);
        startActivity(intent);
    }

    private void refreshFilter() {
        matchFilter = AppPrefs.getMatchingFilter();
        tvMatchFilterLine.setText(matchFilter.getLines());
        tvMatchSex.setText(StringUtils.getGenderText(matchFilter.getGender()));
    }

    /**
     * Skipped when the start button is visible, which means matching was cancelled before the tips
     * arrived. The start info stays for the response's seconds, then showNewsRunnable takes over.
     */
    private void showNews(MatchNewsResultBean newsResultBean) {
        if (null == newsResultBean) {
            return;
        }
        if (ibtnStart.getVisibility() == View.VISIBLE) {
            return;
        }
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(newsResultBean.getStartInfo());
        tvTips.postDelayed(showNewsRunnable, (newsResultBean.getSeconds() * 1000));
    }

    /**
     * Every match error lands here. It stops the tips, shows a fixed message and the refresh
     * button, which calls startMatching again.
     */
    private void showMatchTimeout() {
        removeNewsCallbacks();
        tvTips.setText("车头动力不足，几秒后我们再试试...");
        tvRefresh.setVisibility(View.VISIBLE);
    }

    private void handleMatchSuccess(MatchingSuccessResultBean data) {
        // A null result or missing user info is ignored, leaving the screen in its matching state.
        if (null == data || data.getUserInfoDTO() == null) {
            return;
        }
        removeNewsCallbacks();
        if (data.getMatchMsg() != null) {
            tvTips.setText(data.getMatchMsg().getMatchMsg());
        }
        btnCancel.setVisibility(View.GONE);
        ibtnStart.setVisibility(View.GONE);
        llFilter.setVisibility(View.GONE);
        //构建经纬度坐标点
        List<LatLng> points = new ArrayList<>();
        LatLng latLngStart = myLatLng();
        // Unparsable coordinates become 0, so the end point can fall to latitude 0, longitude 0.
        LatLng latLngEnd = new LatLng(
                NumberUtils.parseDoubleOrZero(data.getUserInfoDTO().getLatitude())
                , NumberUtils.parseDoubleOrZero(data.getUserInfoDTO().getLongitude())
        );
        float lineDistance = AMapUtils.calculateLineDistance(latLngStart, latLngEnd);
        // Zoom comes from the straight-line distance in metres, truncated to int, and the map's
        // pixel height.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(MapUtils.getZoomLevel((int) lineDistance, map.getHeight())));
        points.add(latLngStart);
        points.add(latLngEnd);
        //渐变色颜色配置
        int startCyan = Color.parseColor("#00E4DA");
        int endPink = Color.parseColor("#FD00A0");
        List<Integer> colorList = new ArrayList<>();
        colorList.add(startCyan);
        colorList.add(endPink);
        PolylineOptions options = new PolylineOptions();
        options.addAll(points)
                .width(10f).colorValues(colorList).useGradient(true);
        options.setDottedLine(true);
        routePolyline = aMap.addPolyline(options);
        //添加公交Marker
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_bus));
        markerOptions.setFlat(true);
        //旋转
        float bearing = MapUtils.calculateBearing(latLngStart.latitude, latLngStart.longitude, latLngEnd.latitude, latLngEnd.longitude);
        markerOptions.rotateAngle(bearing - 30);
        markerOptions.anchor(0.5f, 0.5f);
        // The geographic position is overwritten by setPositionByPixels below, which pins the
        // marker to the centre of the map view, e.g. 540,900 for a 1080x1800 view.
        markerOptions.position(new LatLng(0d, 0d));
        busMarker = aMap.addMarker(markerOptions);
        busMarker.showInfoWindow();
        busMarker.setPositionByPixels(map.getWidth() / 2, map.getHeight() / 2);
        // After 1000 ms the camera pans to the match; stored so resetState can remove it.
        showResultRunnable = () -> showMatchResult(latLngEnd, data);
        tvRefresh.postDelayed(showResultRunnable, 1000);
    }

    private void requestMatch() {
        LatLng myLocation = myLatLng();
        // Errors go to the timeout UI, success is parsed and passed to handleMatchSuccess; the
        // callback is kept so cancelRequest can cancel it.
        pendingCallback = new AbstractHttpRxCallback("matching") {
            @Override
            public void onError(String code, String message) {
                showMatchTimeout();
            }

            @Override
            public void onSuccess(String data) {
                //匹配成功
                MatchingSuccessResultBean result = JsonUtils.parseObject(data, MatchingSuccessResultBean.class);
                handleMatchSuccess(result);
            }
        };
        // Passes longitude before latitude.
        matchRequest.matchUsers(pendingCallback, this
                , myLocation.longitude
                , myLocation.latitude
        );
    }

    private void onFilterClick(View view) {
        openFilter();
    }


    private void onCancelClick(View view) {
        resetState();
    }

    private void onRefreshClick(View view) {
        startMatching();
    }

    private void onStartClick(View view) {
        startMatching();
    }


    /**
     * Entry point for the start and refresh buttons, and public for callers outside. The camera
     * centres on the user, then the match and tips requests both go out; tips that arrive after a
     * cancel are dropped by showNews.
     */
    public void startMatching() {
        setRadarVisible(false);
        getMainActivity().setNavigationVisible(false);
        moveCameraToMyLocation();
        llFilter.setClickable(false);
        btnCancel.setVisibility(View.VISIBLE);
        ibtnStart.setVisibility(View.GONE);
        tvRefresh.setVisibility(View.GONE);
        requestMatch();
        newsRequest.getMatchNews(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                newsResult = JsonUtils.parseObject(data, MatchNewsResultBean.class);
                showNews(newsResult);
            }

            @Override
            public void onError(String code, String message) {

            }
        }, this);
    }

    /**
     * The request objects are created here, after onCreateView, so the click handlers and
     * cancelRequest rely on this having run.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        newsRequest = new MatchCountRequests();
        matchRequest = new MatchingRequests();
        llFilter.setOnClickListener(this::onFilterClick);
        refreshFilter();
        btnCancel.setOnClickListener(this::onCancelClick);
        tvRefresh.setOnClickListener(this::onRefreshClick);
        ibtnStart.setOnClickListener(this::onStartClick);
    }

    /**
     * Only an OK result from the filter screen rereads the filter from preferences.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshFilter();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shunlu_bus, container, false);
        unbinder = ButterKnife.bind(this, view);
        map.onCreate(savedInstanceState);
        initMap();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map must be destroyed before unbinding, which clears the view fields
        if (null != map) {
            map.onDestroy();
            map = null;
        }
        unbinder.unbind();
        // Runs after unbind and uses only pendingCallback and matchRequest, which unbind does not
        // clear.
        cancelRequest();
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Camera follows fixes only while idle; during matching followLocation is false so the
        // route view is not moved.
        if (followLocation) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    /**
     * MapView needs the fragment's pause, resume and save calls forwarded to it.
     */
    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    /**
     * Only a success code with a live result updates the label: temperature 26 shows 26°C, and the
     * icon comes from the weather text.
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int code) {
        if (code == AMapException.CODE_AMAP_SUCCESS && localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
            LocalWeatherLive liveResult = localWeatherLiveResult.getLiveResult();
            tvWeather.setText(String.format("%s°C", liveResult.getTemperature()));
            ivWeather.setImageResource(WeatherIconMapper.getWeatherIconRes(liveResult.getWeather()));
        }
    }

    /**
     * searchWeather only asks for live weather, so forecast results are not requested by this
     * fragment.
     */
    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {

    }
}
