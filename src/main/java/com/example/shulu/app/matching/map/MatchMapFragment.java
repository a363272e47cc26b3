/*
 * Drives a full-screen map overlay for the matching flow, using a MapView and a MatchPresenter
 * handed in by the caller. The caller calls createView to inflate and attach the layout, bind
 * widgets and set up the map, and calls destroyView to take it down. During a match,
 * showMatchRoute draws a dotted line from the user to the matched user, pins a car marker at
 * screen centre and, after a delay, pans the camera to the target. When the pan finishes,
 * showMatchResult shows the matched user's card and asks the presenter for weather. The shared
 * presenter Handler carries the delayed steps, and isFollowLocation decides whether location
 * updates move the camera.
 */
package com.example.shulu.app.matching.map;

import android.content.Context;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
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
import com.amap.api.services.weather.LocalWeatherLive;
import com.example.shulu.MyApplication;
import com.example.shulu.R;
import com.example.shulu.app.matching.bean.MatchNewsResultBean;
import com.example.shulu.app.matching.bean.MatchingSuccessBean;
import com.example.shulu.app.matching.bean.MatchingSuccessResultBean;
import com.example.shulu.utils.ImageLoader;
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
 * A plain object rather than a Fragment subclass; its only map callback is the my-location
 * listener that initMap registers.
 */
public class MatchMapFragment implements AMap.OnMyLocationChangeListener {

    private Context context;
    private View rootView;
    private AMap aMap;
    private MapView mapView;
    private ViewGroup container;
    private MatchPresenter presenter;
    private Marker arrowMarker,targetMarker;
    private Polyline routeLine;
    /**
     * Starts true so the camera tracks the user before any match; setLoading(true) sets it and
     * setLoading(false) clears it.
     */
    private boolean isFollowLocation = true;
    TextView tipsView;
    QMUIAlphaTextView retryButton;
    QMUIAlphaImageButton closeButton;
    CircleImageView avatarImageView;
    CardView matchLayout;
    TextView genderTextView;
    TextView jobTextView;
    TextView brokenIceTextView;
    ImageView backButton;
    LottieAnimationView loadingView;
    /**
     * Holds the delayed step that starts the camera pan toward the matched user, posted on the
     * presenter's Handler.
     */
    private Runnable routeRunnable;
    LinearLayout bottomLayout;
    ImageView weatherImageView;
    TextView weatherTextView;
    /**
     * Only stores references; every view field and aMap stay null until createView runs, so other
     * methods must not be called before it.
     */
    public MatchMapFragment(Context context, MapView mapView, MatchPresenter presenter) {
        this.context = context;
        this.mapView = mapView;
        this.presenter = presenter;
    }


    /**
     * Inflates with attachToRoot false and then adds the root by hand, so the root is attached
     * exactly once; bindViews must run before initMap and any show method, because they read the
     * bound fields.
     */
    public View createView(ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_match_map, container, false);
        container.addView(rootView);
        bindViews();
        initMap();
        return rootView;
    }

    /**
     * Removes any route overlays and unhooks the location listener before detaching the root; if
     * no container was stored, it removes the root from its current parent instead.
     */
    public void destroyView() {
        clearRoute();
        aMap.setOnMyLocationChangeListener(null);
        ViewGroup parent = container;
        if (parent == null) parent = (ViewGroup) rootView.getParent();
        parent.removeView(rootView);
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (isFollowLocation) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    /**
     * A null bean changes nothing; otherwise the tips line is made visible and shows the start
     * text.
     */
    public void showStartInfo(MatchNewsResultBean bean) {
        if (bean == null) {
            return;
        }
        tipsView.setVisibility(View.VISIBLE);
        String tip = bean.getStartInfo();
        tipsView.setText(tip);
    }

    /**
     * Changes only the text and the retry button, so the tips line shows only if an earlier call
     * already made it visible.
     */
    public void showRetryTip() {
        tipsView.setText("车头动力不足，几秒后我们再试试...");
        retryButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early without a bean or user info. Start is the map's own fix, falling back to the
     * application's stored location; end comes from the matched user's coordinate strings.
     */
    public void showMatchRoute(MatchingSuccessResultBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getUserInfoDTO() == null) {
            return;
        }
        if (bean.getMatchMsg() != null) {
            tipsView.setText(bean.getMatchMsg().getMatchMsg());
        }
        closeButton.setVisibility(View.GONE);
        List<LatLng> pointList = new ArrayList<>();
        double lat, lng;
        if (aMap.getMyLocation() != null) {
            lat = aMap.getMyLocation().getLatitude();
            lng = aMap.getMyLocation().getLongitude();
        }else {
            lat = MyApplication.getInstance().getAmapLocation().getLatitude();
            lng = MyApplication.getInstance().getAmapLocation().getLongitude();
        }
        LatLng startLatLng = new LatLng(lat, lng);
        LatLng endLatLng = new LatLng(NumberUtils.parseDoubleOrZero(bean.getUserInfoDTO().getLatitude()),
                NumberUtils.parseDoubleOrZero(bean.getUserInfoDTO().getLongitude()));
        float distance = AMapUtils.calculateLineDistance(startLatLng, endLatLng);

        //可以通过距离得到相应的地图缩放级
        float zoom = MapUtils.getZoomLevel((int) distance, mapView.getHeight());
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));

        pointList.add(startLatLng);
        pointList.add(endLatLng);
        //分段颜色值List对象
        int startColor = Color.parseColor("#32C5FF");
        // Both ends use the same colour, so the gradient line appears as one solid colour.
        int endColor = Color.parseColor("#32C5FF");
        List<Integer> colorList = new ArrayList<>();
        colorList.add(startColor);
        colorList.add(endColor);
        //创建折线构建类对象
        PolylineOptions mOverlayOptions = new PolylineOptions();
        mOverlayOptions
                .addAll(pointList)
                .width(10)  //设置线段宽度
                .colorValues(colorList) //分段颜色值，控制线段的渐变色
                .useGradient(true) //使用渐变色
        ;
        // The line is also drawn dotted, on top of the width and gradient settings above.
        mOverlayOptions
                .setDottedLine(true)
                .setDottedLineType(0);
        //将折线添加到地图
        routeLine = aMap.addPolyline(mOverlayOptions);
        MarkerOptions carOptions = new MarkerOptions();
        carOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car));
        carOptions.setFlat(true);
        float angle = MapUtils.calculateBearing(startLatLng.latitude, startLatLng.longitude,
                endLatLng.latitude, endLatLng.longitude);
        // Turns the car by the bearing from start to end plus half a turn; a bearing of 90 gives
        // 270.
        carOptions.rotateAngle(180 + angle);

        carOptions.anchor(0.5f, 0.5f);
        // A placeholder position; setPositionByPixels below replaces it.
        carOptions.position(new LatLng(0, 0));


        targetMarker = addTargetMarker(endLatLng);
        arrowMarker = aMap.addMarker(carOptions);
        arrowMarker.showInfoWindow();

        // Pins the car to the centre pixel of the map view, so it stays mid-screen while the
        // camera moves and seems to travel toward the target.
        arrowMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);

        routeRunnable = new Runnable() {
            @Override
            public void run() {
                scheduleMatchAnimation(endLatLng, bean);
            }
        };
        presenter.getHandler().removeCallbacks(routeRunnable);
        // After one second, scheduleMatchAnimation starts the camera pan to the matched user.
        presenter.getHandler().postDelayed(routeRunnable, 1000);
    }

    /**
     * Hides every match overlay and recentres on the user, leaving the loading state and following
     * flag as they were.
     */
    public void hideMatchViews() {
        matchLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        tipsView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        moveToMyLocation();
    }

    /**
     * Stopping the loading animation also turns off location following, then the camera recentres
     * once.
     */
    public void showIdleState() {
        setLoading(false);
        moveToMyLocation();
        closeButton.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
    }

    public void showCity(String city) {
        tipsView.setText(city);
    }

    /**
     * Shows, for example, "Sunny 25°C" by joining the weather text and temperature; the icon is
     * looked up from the same weather text.
     */
    public void showWeather(LocalWeatherLive weatherlive) {
        weatherTextView.setText(String.format("%s %s°C", weatherlive.getWeather(), weatherlive.getTemperature()));
        int iconRes = WeatherIconMapper.getWeatherIconRes(weatherlive.getWeather());
        weatherImageView.setImageResource(iconRes);
    }

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Clears the route overlays, fills the match card and shows it with fade and slide-up
     * animations. It then queues a message with what 3, carrying the user info, to the presenter
     * Handler 4000 ms later.
     */
    private void showMatchResult(MatchingSuccessResultBean bean, LatLng matchLatLng) {
        tipsView.setVisibility(View.GONE);
        if (arrowMarker != null) {
            arrowMarker.remove();
        }
        if (targetMarker != null) {
            targetMarker.remove();
        }
        if (routeLine != null) {
            routeLine.remove();
        }
        MatchingSuccessBean beanInfo = bean.getUserInfoDTO();
        // A gender value of 1 picks the male image and label; any other value falls to the female
        // branch.
        if (1 == beanInfo.getGender()) {
            ImageLoader.loadResourceImage(context, R.drawable.sex_man, avatarImageView);
            genderTextView.setText(context.getString(R.string.male));
        } else {
            ImageLoader.loadResourceImage(context, R.drawable.sex_woman, avatarImageView);
            genderTextView.setText(context.getString(R.string.female));
        }
        if (beanInfo.getJobTags() != null) {
            if (beanInfo.getJobTags().getJobList() != null && beanInfo.getJobTags().getJobList().size() > 0) {
                // Joins the profession tags and the first job with a bar, for example "tags|job";
                // with no job list or an empty one, the job line is hidden.
                String jobText = String.format("%s|%s", beanInfo.getJobTags().getProfessionTags(), beanInfo.getJobTags().getJobList().get(0));
                jobTextView.setText(jobText);
                jobTextView.setVisibility(View.VISIBLE);
            } else {
                jobTextView.setVisibility(View.GONE);
            }
        } else {
            jobTextView.setVisibility(View.GONE);
        }
        if (bean.getMatchMsg() != null) {
            brokenIceTextView.setText(bean.getMatchMsg().getBrokenIceMsg());
        }
        matchLayout.setVisibility(View.VISIBLE);
        Animation animAlpha = AnimationUtils.loadAnimation(context, R.anim.anim_alpha);
        matchLayout.startAnimation(animAlpha);

        bottomLayout.setVisibility(View.VISIBLE);
        Animation animUp = AnimationUtils.loadAnimation(context, R.anim.anim_bottom_up);
        bottomLayout.startAnimation(animUp);
        Message msg = presenter.getHandler().obtainMessage();
        msg.what = 3;
        msg.obj = beanInfo;
        presenter.getHandler().sendMessageDelayed(msg, 4000L);

        // The city comes from reverse-geocoding the match point, and it is an empty string when
        // the lookup gives nothing.
        presenter.searchWeather(getCityName(matchLatLng.latitude, matchLatLng.longitude));
    }

    /**
     * Does nothing if the loading view is missing, and in that case the following flag is left
     * unchanged too.
     */
    private void setLoading(boolean isLoading) {
        if (loadingView == null) {
            return;
        }
        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.playAnimation();
            isFollowLocation = true;
        } else {
            loadingView.cancelAnimation();
            loadingView.setVisibility(View.GONE);
            isFollowLocation = false;
        }
    }

    /**
     * Looks up every widget from the inflated root and wires the three buttons; the back and close
     * buttons share one reset path.
     */
    private void bindViews() {
        tipsView = (TextView) findView(R.id.match_tips_text);
        retryButton = (QMUIAlphaTextView) findView(R.id.retry_button);
        closeButton = (QMUIAlphaImageButton) findView(R.id.close_button);
        closeButton = (QMUIAlphaImageButton) findView(R.id.close_button);
        avatarImageView = (CircleImageView) findView(R.id.avatar_image);
        genderTextView = (TextView) findView(R.id.gender_text);
        jobTextView = (TextView) findView(R.id.job_text);
        matchLayout = (CardView) findView(R.id.match_layout);
        brokenIceTextView = (TextView) findView(R.id.bro_ice_text);
        TextView cityTextView = (TextView) findView(R.id.city_text);
        bottomLayout = (LinearLayout) findView(R.id.bottom_layout);
        weatherImageView = (ImageView) findView(R.id.weather_image);
        weatherTextView = (TextView) findView(R.id.weather_text);
        loadingView = (LottieAnimationView) findView(R.id.loading_view);

        backButton = (ImageView) findView(R.id.back_button);
        backButton.setOnClickListener(v -> onBackClick(v));
        closeButton.setOnClickListener(v -> onCloseClick(v));
        retryButton.setOnClickListener(v -> onRetryClick(v));
    }

    private void onBackClick(View v) {
        resetView();
    }

    private void onCloseClick(View v) {
        resetView();
    }

    /**
     * Hides the prompt controls, recentres, then asks the presenter to cancel the match with true.
     */
    private void resetView() {
        closeButton.setVisibility(View.GONE);
        tipsView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        moveToMyLocation();
        presenter.cancelMatch(true);
    }

    private void onRetryClick(View v) {
        presenter.startWithLocation();
    }

    /**
     * 开始动画
     */
    private void scheduleMatchAnimation(LatLng endLatLng, MatchingSuccessResultBean bean) {
        animateToMatch(endLatLng, bean);
    }

    /**
     * Pans to the target over 1200 ms; the result card appears only from onFinish, so a cancelled
     * pan leaves the card hidden.
     */
    private void animateToMatch(LatLng taregt, MatchingSuccessResultBean bean) {
        // Cancelable camera animation to the target, then show the match result
        aMap.animateCamera(CameraUpdateFactory.newLatLng(taregt), 1200, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                showMatchResult(bean, taregt);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Recentres at zoom 13 on the map's own fix, and does nothing while the map has no fix yet.
     */
    private void moveToMyLocation() {
        Location location = aMap.getMyLocation();
        if (location != null) {
            LatLng myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 13));
        }
    }

    /**
     * Turns all gestures off and then turns zoom back on, so the later call wins and only zooming
     * stays; the starting zoom of 13 lies inside the 10 to 20 limits set next.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setOnMyLocationChangeListener(this);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        aMap.setMaxZoomLevel(20);
        aMap.setMinZoomLevel(10);

        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setAllGesturesEnabled(false);
        mUiSettings.setScaleControlsEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setZoomGesturesEnabled(true);

    }

    /**
     * 获取位置所在的城市名
     */
    private String getCityName(double latitude, double longitude) {
        Geocoder gc = new Geocoder(context);
        List<Address> addressList = null;
        try {
            addressList = gc.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addressList != null && addressList.size() > 0) {
            return addressList.get(0).getLocality();
        }
        return "";

    }

    /**
     * Puts the target icon centred on the matched user's point and returns the marker so it can be
     * removed later.
     */
    private Marker addTargetMarker(LatLng latLng) {
        MarkerOptions carOptions = new MarkerOptions();
        carOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_target));
        carOptions.anchor(0.5f, 0.5f);
        carOptions.position(latLng);
        return aMap.addMarker(carOptions);
    }

    /**
     * Removes whichever of the line, car and target overlays exist; the fields keep their
     * references afterwards.
     */
    private void clearRoute() {
        if (routeLine != null) {
            routeLine.remove();
        }
        if (arrowMarker != null) {
            arrowMarker.remove();
        }
        if (targetMarker != null) {
            targetMarker.remove();
        }
    }
}
