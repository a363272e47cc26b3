/*
 * Hosts the home map screen, an AMap view. The first location fix leads to the nearest transit
 * station. One of that station's lines is drawn, the users and appointments along it appear as
 * avatar markers, and the line's chat group is joined with its latest message previewed. Page
 * numbers 0 to 4 choose the visible overlay: setPage passes them to applyPage, which drives the
 * SceneController, and to applyPageLayout, which toggles views. Searches go out through
 * MapSearcher and return through the RouteSearch and PoiSearch callbacks implemented here. The
 * drawing and show/hide code share the polylines, markerMap and markersVisible fields.
 */
package com.example.shulu.app.matching.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.appointment.activity.AppointmentDetailActivity;
import com.example.shulu.app.appointment.bean.AppointmentBean;
import com.example.shulu.app.appointment.bean.ResultAppointmentDetailBean;
import com.example.shulu.app.appointment.bean.ResultChatRoomBean;
import com.example.shulu.app.appointment.dialog.AppointmentListDialog;
import com.example.shulu.app.dynamic.DynamicDetailDialog;
import com.example.shulu.app.im.activity.HomeMapChatRoomActivity;
import com.example.shulu.app.im.utils.MessageUtils;
import com.example.shulu.app.im.utils.UserProfileHelper;
import com.example.shulu.app.line.activity.LineBusRouteNewActivity;
import com.example.shulu.app.line.bean.LineNearResultBean;
import com.example.shulu.app.line.bean.LineRouteChoiceBean;
import com.example.shulu.app.line.bean.LineRouteStepBean;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.app.matching.bean.HomeLineResultBean;
import com.example.shulu.app.matching.bean.HomeLineUserBean;
import com.example.shulu.app.matching.bean.MatchingFilterBean;
import com.example.shulu.app.scene.contract.ActiveScene;
import com.example.shulu.app.scene.contract.SceneActivityHost;
import com.example.shulu.app.scene.controller.SceneController;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.callback.PermissionCallback;
import com.example.shulu.dialog.MapSearcher;
import com.example.shulu.eventbus.LocationPermissionStateEvent;
import com.example.shulu.eventbus.ResultChatRoomChangeBean;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MapStyleConfigurator;
import com.example.shulu.map.MyLocation;
import com.example.shulu.request.AppointmentRepository;
import com.example.shulu.request.FriendRequests;
import com.example.shulu.request.WayLineRequests;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.ClickThrottleUtil;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.LogUtils;
import com.example.shulu.utils.MapUtils;
import com.example.shulu.utils.NumberUtils;
import com.example.shulu.utils.PermissionHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeMapCommonFragment extends BaseFragment implements AMap.OnMyLocationChangeListener, RouteSearch.OnRouteSearchListener,
        PoiSearch.OnPoiSearchListener, AMap.OnMarkerClickListener, View.OnClickListener, ActiveScene, SceneActivityHost, EMMessageListener {
    /**
     * Zoom level kept across scene exits: onExit stores the camera zoom here and onReturn passes
     * it to initMap. Being static, it is shared by every instance of this fragment.
     */
    private static float mapZoom = 17.0F;
    private Unbinder unbinder;

    @BindView(R.id.svga_match_top)
    SVGAImageView svgaMatchTop;
    @BindView(R.id.svga_match_bottom)
    SVGAImageView svgaMatchBottom;
    @BindView(R.id.tv_match_filter_line)
    TextView tvMatchFilterLine;
    @BindView(R.id.ibtn_location)
    QMUIAlphaImageButton ibtnLocation;
    @BindView(R.id.avf_chat_group)
    TextView avfChatGroup;
    @BindView(R.id.iv_chat_head)
    CircleImageView ivChatHead;
    @BindView(R.id.during_map_fragment)
    FrameLayout mMapFragment;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.card_trip_layout)
    LinearLayout cardTripLayout;
    @BindView(R.id.card_wall_layout)
    LinearLayout cardWallLayout;
    @BindView(R.id.mas_common_ui_layout)
    RelativeLayout mCommonUILayout;
    @BindView(R.id.mas_bottom_layer)
    LinearLayout mBottomLayer;
    @BindView(R.id.chird_scene_layout)
    RelativeLayout chirdSceneLayout;
    @BindView(R.id.back_img)
    ImageView backImgView;
    @BindView(R.id.location_layout)
    View location_layout;
    @BindView(R.id.common_bottom_layout)
    LinearLayout commonBottomLayout;
    @BindView(R.id.map_bottom_opt_layout)
    RelativeLayout mapBottomOptLayout;
    @BindView(R.id.line_user_hint_tv)
    TextView lineUserHintTv;
    @BindView(R.id.ll_chat_group_join)
    LinearLayout llChatGroupJoin;
    @BindView(R.id.ll_chat_group)
    LinearLayout llChatGroup;
    @BindView(R.id.ll_match)
    LinearLayout llMatch;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.ll_filter)
    QMUIAlphaLinearLayout llFilter;
    @BindView(R.id.location_permission_setting_tv)
    TextView locationPermissionSettingTv;
    @BindView(R.id.location_permission_layout)
    LinearLayout locationPermissionLayout;

    /**
     * Both launchers are registered while the fragment is being constructed, as the Activity
     * Result API requires registration before the fragment is created; results arrive in
     * onChatRoomResult and onRouteResult.
     */
    private final ActivityResultLauncher<Intent> chatRoomLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onChatRoomResult);
    private final ActivityResultLauncher<Intent> routeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onRouteResult);

    /**
     * Route id of the latest line-user request. User results and avatar loads that carry a
     * different route id are dropped, so a slow reply for an older line never draws markers over
     * the current one.
     */
    private String currentRouteId;
    // 当前页
    public int currentPage = 0;

    private MapSearcher searchHelper;
    private AMap aMap;
    private Marker userLocationMarker;
    /**
     * Created in onCreateView after initViews, and entered at its root there; applyPage and the
     * click paths that reach it assume it already exists.
     */
    private SceneController mapScene;

    /**
     * Start and end chosen on the route screen, parsed from its result in drawRouteResult and
     * handed back to that screen the next time openBusRoute launches it.
     */
    private LineRouteChoiceBean routeChoice;
    /**
     * Last reported position, stored even for a (0,0) fix. It stays null until the first location
     * callback; while null, searchAroundStation returns early and onCameraChanged treats the
     * distance as infinite.
     */
    private LatLonPoint myLocation;

    /**
     * An empty chatGroupId means no group has been joined yet, which openChatRoom checks.
     * routeColor colours the line drawn by drawPolyline and is replaced by a line's own colour
     * from a type 3 route result.
     */
    private String chatGroupId = "", chatGroupName = "", lineName, routeColor = "#1EB786";

    /**
     * Half the distance from the camera centre to the visible region's near-left corner,
     * recomputed whenever the integer zoom changes; it starts at 0.
     */
    private float searchRadius;
    /**
     * Integer part of the last zoom handled by onCameraChanged, so fractional zoom changes within
     * one level are not treated as a zoom change.
     */
    private int mapZoomLevel;
    /**
     * Cleared after the first valid fix, so only that fix recentres the camera and starts the
     * nearby station search.
     */
    private boolean firstLocate = true;
    /**
     * Set when a line from a search has been drawn. While true, searchBusLines does nothing, and
     * only a type 3 route result clears it again.
     */
    private boolean fromBusLine = false;

    /**
     * Stations of the lines last passed to showBusStations; openChatRoom hands this list to the
     * chat room screen.
     */
    private List<StationBean> stationList = new ArrayList<>();

    /**
     * Reuses the map once obtained, applies the shared style configurator, then sets gestures,
     * zoom limits and listeners at zoom 17.
     */
    private void setupMap() {
        if (aMap == null) {
            aMap = getMapView().getMap();
        }
        new MapStyleConfigurator().setupMap(aMap, this);
        initMap(17.0f);
    }

    /**
     * Must run after ButterKnife binding in onCreateView, since it sizes the status bar spacer and
     * wires every bound view.
     */
    private void initViews() {
        adjustStatusBarHeight();
        setupMap();
        
        ibtnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToMyLocation();
            }
        });
        location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToMyLocation();
            }
        });
        llFilter.setOnClickListener(this::onFilterClick);
        locationPermissionSettingTv.setOnClickListener(this::onLocationSettingClick);
        cardTripLayout.setOnClickListener(this);
        cardWallLayout.setOnClickListener(this);
        backImgView.setOnClickListener(this);
        llChatGroupJoin.setOnClickListener(this);
        llChatGroup.setOnClickListener(this);
        llMatch.setOnClickListener(this::onMatchClick);

        // The shake animation is only attached to the match button here, not started explicitly.
        Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_y);
        llMatch.setAnimation(shakeAnimation);

        // Each SVGA asset is decoded asynchronously and played on its view as soon as
        // parseCompletion receives it.
        new SVGAParser(getContext())
                .decodeFromAssets("home_map_match_bottom.svga", parseCompletion(svgaMatchBottom), null);
        new SVGAParser(getContext())
                .decodeFromAssets("home_map_match_top.svga", parseCompletion(svgaMatchTop), null);

        // Refreshes the chat preview every 60 seconds by reposting the same Runnable, using
        // whatever chatGroupId holds at each run. Unbinding sets avfChatGroup to null, so the
        // check then returns without reposting and the loop ends.
        avfChatGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (avfChatGroup == null)
                    return;
                delayRefreshChatGroup(chatGroupId);
                avfChatGroup.postDelayed(this, 60000);
            }
        }, 60000);
    }

    /**
     * The filter chip leads to the route planner through openBusRoute, which first checks ban
     * state and location permission.
     */
    private void onFilterClick(View view) {
        openBusRoute();
    }

    private void onLocationSettingClick(View view) {
        requestLocationPermission();
    }

    /**
     * The match button asks for page 2, which setPage gates on ban state and location permission.
     */
    private void onMatchClick(View view) {
        setPage(2);
    }

    /**
     * Opens the controller's map scene in the child container with an empty bundle.
     */
    private void showPunchScene() {
        Bundle sceneCache = new Bundle();
        mapScene.showMapScene(chirdSceneLayout, sceneCache);
    }

    // 显示打卡墙
    private void showWallScene(String wallType) {
        // The wall type travels in the bundle under extra_wall_type; the callers in this class
        // pass show_wall, punch_wall and punch_create.
        Bundle sceneCache = new Bundle();
        sceneCache.putString("extra_wall_type", wallType);
        mapScene.showListScene(chirdSceneLayout, sceneCache);
    }

    /**
     * The transition scene is shown only when location permission is already held; otherwise
     * permission is requested and the scene is left unchanged.
     */
    private void checkLocationAndShowScene() {
        if (!PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            requestLocationPermission();
            return;
        }
        mapScene.showTransitionScene(chirdSceneLayout, null);
    }

    /**
     * Hook called with the route name each time showFilterBean refreshes the label; it does
     * nothing in this class.
     */
    protected void onFilterLineChanged(String line) {
    }

    /**
     * Page 2 is ignored while showIfBanned() is true. Pages 1, 2 and 3 switch only after
     * runAfterPermission reports allow. Pages 0 and 4 switch at once.
     */
    protected void setPage(int page) {
        if (page == 2 && getHostActivity().showIfBanned()) {
            return;
        }
        
        // For pages 1 to 3, applyPage, applyPageLayout and currentPage are all deferred to the
        // permission callback. A denied request therefore leaves the current page and layout
        // exactly as they were.
        if (page == 2 || page == 3 || page == 1) {
            PermissionHelper.INSTANCE.requestLocation(this, new PermissionCallback() {
                @Override
                public void onSuccess() {
                    switchPageAfterPermission(page, true);
                }

                @Override
                public void onDenied(boolean permanently) {
                    switchPageAfterPermission(page, false);
                }
            });
        } else {
            applyPage(page);
            applyPageLayout(page);
            currentPage = page;
        }
    }

    /**
     * A false allow is ignored, so denial has no visible effect on the page.
     */
    private void switchPageAfterPermission(int page, boolean allow) {
        if (allow) {
            applyPage(page);
            applyPageLayout(page);
            currentPage = page;
        }
    }

    /**
     * Guards against the controller not having been created yet.
     */
    private void pauseScene() {
        if (mapScene != null) {
            mapScene.dispatchPageHide();
        }
    }

    /**
     * Pages 0 and 1 both pop the scene stack back to its root; values outside 0 to 4 do nothing.
     */
    private void applyPage(int page) {
        switch (page) {
            case 0:
            case 1:
                mapScene.returnToRoot();
                break;
            case 2:
                checkLocationAndShowScene();
                break;
            case 3:
                showWallScene("show_wall");
                break;
            case 4:
                showPunchScene();
                break;
            default:
                break;
        }
    }

    /**
     * Page 1 shows the map with a back button, page 2 shows the child scene over the map, pages 3
     * and 4 show it with the locate button hidden, and page 0 restores the home state with the
     * match button. Values outside 0 to 4 change nothing.
     */
    private void applyPageLayout(int page) {
        switch (page) {
            case 1:
                hideRouteLayout();
                setCommonUIVisible(true);
                updateLocationPermissionLayout();
                showFilterButton();
                showMarkers();
                clearLineState();
                hideMatchButton();
                showBackButton();
                chirdSceneLayout.setVisibility(View.GONE);
                location_layout.setVisibility(View.VISIBLE);
                break;
            case 2:
                // The common layer is hidden first and shown again by the last call in this case,
                // so page 2 ends with it visible.
                setCommonUIVisible(false);
                chirdSceneLayout.setVisibility(View.VISIBLE);
                location_layout.setVisibility(View.VISIBLE);
                hideFilterButton();
                setLocationPermissionVisible(false);
                hideRouteLayout();
                clearLineState();
                hideMatchButton();
                hideMarkers();
                setCommonUIVisible(true);
                break;
            case 3:
            case 4:
                chirdSceneLayout.setVisibility(View.VISIBLE);
                hideFilterButton();
                setLocationPermissionVisible(false);
                hideRouteLayout();
                clearLineState();
                hideMatchButton();
                hideMarkers();
                setCommonUIVisible(true);
                location_layout.setVisibility(View.GONE);
                break;
            // Page 0 re-evaluates the permission banner instead of hiding it, so users without
            // permission see the prompt again.
            case 0:
                chirdSceneLayout.setVisibility(View.GONE);
                showMatchButton();
                setCommonUIVisible(true);
                updateLocationPermissionLayout();
                showFilterButton();
                showMarkers();
                hideUserSceneViews();
                resetScene();
                location_layout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void setCommonUIVisible(boolean visible) {
        mCommonUILayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The banner is visible exactly when location permission is missing.
     */
    private void updateLocationPermissionLayout() {
        setLocationPermissionVisible(!PermissionHelper.INSTANCE.hasLocationPermission(this));
    }

    private void setLocationPermissionVisible(boolean visible) {
        locationPermissionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showMatchButton() {
        llMatch.setVisibility(View.VISIBLE);
    }

    private void hideMatchButton() {
        llMatch.setVisibility(View.GONE);
    }

    private void showBackButton() {
        backImgView.setVisibility(View.VISIBLE);
    }

    private void hideBackButton() {
        backImgView.setVisibility(View.GONE);
    }

    public void showFilterButton() {
        llFilter.setVisibility(View.VISIBLE);
    }

    public void hideFilterButton() {
        llFilter.setVisibility(View.GONE);
    }

    private void resetScene() {
    }

    /**
     * No-op in this class; protected so a subclass can supply behaviour.
     */
    protected void hideRouteLayout() {
        
    }
    
    private void loadAvatarFallback() {
        
    }
    
    private void clearLineState() {
        
    }
    
    /**
     * No-op in this class; called by the page 0 layout.
     */
    protected void hideUserSceneViews() {
        // Subclass should hide views
    }
    
    /**
     * Shows the punch wall and then hides the bottom layer through onMapPause.
     */
    public void showPunchWall() {
        showWallScene("punch_wall");
        onMapPause();
    }

    public void showPunchCreate() {
        showWallScene("punch_create");
    }

    /**
     * Public entry for switching pages; the page is logged before going through setPage and its
     * permission gates.
     */
    public void switchPage(int page) {
        LogUtils.logDebug("UmengPushHandler = page --" + page);
        setPage(page);
    }

    /**
     * Visibility set by the host. onResume reports page analytics and resumes the scene only while
     * this is true.
     */
    public void setShown(boolean shown) {
        isShown = shown;
    }

   /**
    * On grant the permission banner is hidden. On denial a preference flag is set and the banner
    * is shown.
    */
   private void requestLocationPermission() {
        PermissionHelper.INSTANCE.requestLocation(this, new PermissionCallback() {
            @Override
            public void onSuccess() {
                setLocationPermissionVisible(false);
            }
            
            @Override
            public void onDenied(boolean permanentlyDenied) {
                AppPrefs.setPermissionLocationMain(true);
                setLocationPermissionVisible(true);
            }
        });
    }

   /**
    * Sets the spacer view's height to the status bar height so the content below starts under the
    * bar.
    */
   private void adjustStatusBarHeight() {
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        ViewGroup.LayoutParams layoutParams = viewStatusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        viewStatusBar.setLayoutParams(layoutParams);
    }

   /**
    * Uses the map's own location when it has one. Otherwise it starts a one-off location request
    * tied to this fragment's lifecycle and animates to that result; both paths zoom to 17.
    */
   private void moveToMyLocation() {
        Location myLocation = aMap.getMyLocation();
        if (myLocation == null) {
            MyLocation location = MyLocation.Factory.fromLifecycleHost(this);
            location.setListener(new LocationListenerAdapter() {
                @Override
                public void onLocated(AMapLocation aMapLocation) {
                    LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                }
            });
            location.locate(false);
        } else {
            LatLng latLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());

            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        }
    }

    @Override
    public void showLoading(boolean show) {
        super.showLoading(show);
    }


    /**
     * Rotation, the scale bar and the built-in locate button are off, and zoom is clamped between
     * 10 and 20. onExit removes the marker, camera and map click listeners, so onReturn calls this
     * again to reinstall them.
     */
    private void initMap(float zoom) {
        UiSettings mUiSettings;
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setAllGesturesEnabled(true);
        mUiSettings.setScaleControlsEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setZoomGesturesEnabled(true);

        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        aMap.setMaxZoomLevel(20);
        aMap.setMinZoomLevel(10);
        aMap.setOnMarkerClickListener(this);
        aMap.getMyLocationStyle().showMyLocation(false);
        // Only the end of a camera move is handled: it is tracked for analytics and passed to
        // onCameraChanged.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                PageEvents.trackP0008D001();
                onCameraChanged(position);
            }
        });
        aMap.setOnMapClickListener(latLng -> {
            PageEvents.trackP0008D001();
        });
        aMap.setOnMyLocationChangeListener(this);
    }
    /**
     * Returns a MatchingListFragment instance, typed as this class.
     */
    public static HomeMapCommonFragment newInstance() {
        return new MatchingListFragment();
    }

    /**
     * Maps the saved filter's gender 0 or 1 to the strings "0" or "1"; any other value, or no
     * saved filter, yields an empty string.
     */
    private String getGenderFilter() {
        // 设置筛选条件
        String gender = "";
        MatchingFilterBean matchingFilter = AppPrefs.getMatchingFilter();
        if (matchingFilter != null) {
            if (matchingFilter.getGender() == 0) {
                gender = "0";
            } else if (matchingFilter.getGender() == 1) {
                gender = "1";
            }
        }
        return gender;
    }

    /** 处理周边 POI 搜索结果：按距离排序后取最近一条，查询其线路 */
    private void handleAroundPoiResult(PoiResult poiResult) {
        if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() != 0) {
            ArrayList<PoiItem> pois = poiResult.getPois();
            Collections.sort(pois, new PoiDistanceComparator());
            List<StationBean> stationList = MapUtils.toFilteredStationBeans(pois,
                new String[]{"(在建", "在建", "(规划", "规划", "(停运", "（停运", "停运"});
            // With no usable station, a search made under city code 150500 is repeated once under
            // 150700. The repeat stores 150700 in searchCityCode, so a second empty result stops
            // here instead of looping.
            if (stationList.size() == 0) {
                if ("150500".equals(searchCityCode)) {
                    searchAroundStation(myLocation, "150700");
                }
                return;
            }
            searchBusLines(stationList.get(0).getLines());
            return;
        }
        // A null or empty result takes the same single fallback.
        LogUtils.logDebugWithTag("HomeMapCommonFragment", "searchAllAroundLines empty poi result");
        if ("150500".equals(searchCityCode)) {
            searchAroundStation(myLocation, "150700");
        }
    }

    /**
     * Stores the city code before searching, so handleAroundPoiResult knows which code produced
     * the result it receives through onPoiSearched.
     */
    private void searchAroundStation(LatLonPoint latLonPoint, String searchCityCode) {
        if (latLonPoint == null) {
            LogUtils.logDebugWithTag("HomeMapCommonFragment", "startSearchAroundStation latLonPoint is null");
            return;
        }
        LogUtils.logDebugWithTag("HomeMapCommonFragment", "startSearchAroundStation latLonPoint:" + latLonPoint);
        this.searchCityCode = searchCityCode;
        searchHelper.searchPoiAround(searchCityCode, 10, latLonPoint);
    }

    /**
     * Results come back asynchronously through onBusRouteSearched.
     */
    private void requestRoute(LatLonPoint start, LatLonPoint end) {
        searchHelper.searchBusRoute(start, end);
    }


    /** 查询线路，结果交给 onBusLineClick 绘制 */
    private void searchBusLines(String keywords) {
        // Skipped while a line from an earlier search is shown, so later station searches do not
        // replace it.
        if (fromBusLine) {
            return;
        }
        searchHelper.searchBusLineDetail(keywords, "", this::onBusLineClick);
    }

    @Override
    public void onExit() {
        // The zoom is kept in a static field and restored by onReturn through initMap, which also
        // reinstalls the listeners removed here.
        mapZoom = aMap.getCameraPosition().zoom;
        aMap.setOnMarkerClickListener(null);
        aMap.setOnCameraChangeListener(null);
        aMap.setOnMapClickListener(null);
        LogUtils.logDebugWithTag("HomeMapCommonFragment", "onSceneHide mMapLevel:" + mapZoom);
        hideMarkers();
        // The message listener is re-added in onReturn.
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    /**
     * Expects the chat room screen's JSON under data. The returned group id, name and line replace
     * the current ones, and the preview refreshes 300 ms later.
     */
    private void onChatRoomResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        ResultChatRoomChangeBean data = JsonUtils
                .parseObject(result.getData().getStringExtra("data"), ResultChatRoomChangeBean.class);
        chatGroupId = data.getChatGroupId();
        chatGroupName = data.getGroupName();
        lineName = data.getLineName();
        delayRefreshChatGroup(chatGroupId);
    }

    /**
     * Runs refreshChatGroupLast on the main thread 300 ms later, using the id captured at call
     * time.
     */
    private void delayRefreshChatGroup(String chatGroupId) {
        avfChatGroup.postDelayed(() -> {
            refreshChatGroupLast(chatGroupId);
        }, 300);
    }

    /**
     * A LineRouteType of 3 carries one line as JSON in data. Its colour, if present, becomes
     * routeColor, fromBusLine is cleared so the search is allowed, and that line is searched. Any
     * other type, including a missing extra, which defaults to 1, is a multi-step route handled by
     * drawRouteResult.
     */
    private void onRouteResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        if (result.getData().getIntExtra("LineRouteType", 1) == 3) {
            String json = result.getData().getStringExtra("data");
            LineNearResultBean stations = JsonUtils.parseObject(json, LineNearResultBean.class);
            fromBusLine = false;
            if (!TextUtils.isEmpty(stations.getColorCode())) {
                routeColor = stations.getColorCode();
            }
            searchBusLines(stations.getLineNo());
        } else {
            drawRouteResult(result);
        }
    }

    /**
     * Stops for banned users and when permission is missing; otherwise the route screen opens with
     * type 1 and the last routeChoice.
     */
    protected void openBusRoute() {
        if (getHostActivity().showIfBanned()) {
            return;
        }
        if (!PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            requestLocationPermission();
            return;
        }
        
        Intent targetIntent = LineBusRouteNewActivity.Launcher.createIntent(getContext(),
                1, routeChoice);
        routeLauncher.launch(targetIntent);
        PageEvents.trackP0025D001();
    }

    /**
     * With no group yet this only asks for location permission; otherwise the chat room opens with
     * the current group, line and stations.
     */
    protected void openChatRoom() {
        if (TextUtils.isEmpty(chatGroupId)) {
            requestLocationPermission();
            return;
        }
        Intent intent = HomeMapChatRoomActivity.newIntent(getActivity(), chatGroupId, chatGroupName, lineName, stationList, "");
        chatRoomLauncher.launch(intent);
    }

    private void openPersonalData(long uid, String pageSource) {
        startActivity(PersonalDataActivity.newIntentWithSource(getContext(), uid, pageSource));
    }

    /**
     * The group row and join button open the chat, the trip card goes to page 4, the wall card to
     * page 3, and the back arrow to the back handling.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_chat_group || id == R.id.ll_chat_group_join) {
            openChatRoom();
        } else if (id == R.id.card_trip_layout) {
            setPage(4);
        } else if (id == R.id.card_wall_layout) {
            setPage(3);
        } else if (id == R.id.back_img) {
            onBackPressedHandled();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters. Views are bound first, and EventBus registration enables
     * onLocationPermissionStateChanged. The request and search helpers exist before initViews
     * installs map listeners that can reach them. The scene controller is created last and entered
     * at its root with this fragment as the root scene.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hmap_common, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // The label is marked selected so a marquee on it can scroll.
        tvMatchFilterLine.setSelected(true);
        lineUserRequest = new WayLineRequests();
        searchHelper = new MapSearcher(getContext(), this, this);
        // MapView needs the host's lifecycle calls forwarded; this is the first, and onResume,
        // onPause and onSaveInstanceState forward the rest.
        getMapView().onCreate(savedInstanceState);
        initViews();
        mapScene = new SceneController(getContext(), this, this);
        mapScene.enterRootScene(this, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Unregisters from EventBus and unbinds views; unbinding sets the bound fields to null, which
     * ends the chat preview refresh loop.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();

        LogUtils.logDebug("HomeMapCommon onDestroyView");
    }

    /**
     * When shown, this resumes the map, reloads the filter label, reports page analytics and tells
     * the scene it is visible. When hidden, it pauses the map, makes it invisible and pauses the
     * scene.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isShown = !hidden;
        if (!hidden) {
            getMapView().onResume();
            getMapView().setVisibility(View.VISIBLE);
            showFilterBean(AppPrefs.getMatchingFilter());
            applyPageScene();
            resumeScene();
        } else {
            getMapView().onPause();
            getMapView().setVisibility(View.INVISIBLE);
            pauseScene();
        }
    }

    /**
     * Any LocationPermissionStateEvent on the default bus refreshes the banner.
     */
    @Subscribe
    public void onLocationPermissionStateChanged(LocationPermissionStateEvent event) {
        updateLocationPermissionLayout();
    }

    /**
     * Reports an analytics page view for pages 0 to 3; page 4 reports nothing.
     */
    private void applyPageScene() {
        switch (currentPage) {
            case 0:
                PageEvents.trackRoadNearListPage();
                break;
            case 1:
                PageEvents.trackRidingPage();
                break;
            case 2:
                PageEvents.trackRoadNearPage();
                break;
            case 3:
                PageEvents.trackWallPage();
                break;
            default:
                break;
        }
    }

    private void resumeScene() {
        if (mapScene != null) {
            mapScene.dispatchPageShow();
        }
    }

    /**
     * The map is always resumed and the banner and label refreshed. Page analytics and scene
     * resume happen only while isShown is true.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMapView().onResume();
        getMapView().setVisibility(View.VISIBLE);
        updateLocationPermissionLayout();
        showFilterBean(AppPrefs.getMatchingFilter());
        if (isShown) {
            applyPageScene();
            resumeScene();
        }
    }

    /**
     * A null filter leaves the label and the hook untouched.
     */
    private void showFilterBean(MatchingFilterBean matchingFilterBean) {
        if (matchingFilterBean == null) {
            return;
        }
        tvMatchFilterLine.setText(matchingFilterBean.getRouteName());
        onFilterLineChanged(matchingFilterBean.getRouteName());
    }

    /**
     * Forwarded so the MapView can save its own state into the bundle.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        getMapView().onSaveInstanceState(outState);
    }

    /**
     * Undoes onExit. It re-adds the message listener, reinstalls the map listeners at the saved
     * zoom, recentres and shows markers. It then resets the layout to page 0 without changing
     * currentPage.
     */
    @Override
    public void onReturn() {
        EMClient.getInstance().chatManager().addMessageListener(this);
        initMap(mapZoom);
        moveToMyLocation();
        showMarkers();
        applyPageLayout(0);
        showFilterBean(AppPrefs.getMatchingFilter());
    }

    /**
     * Sends the welcome message for the group; only on success is the preview refreshed, and
     * failures are just logged.
     */
    public void refreshAfterJoin(String groupId, String groupName) {
        getHomeRequest().sendWelcomeMessage(new AbstractHttpRxCallback<String>() {
            @Override
            public void onError(String code, String message) {
                LogUtils.logDebugWithTag("HomeMapCommonFragment", "homeMap=:" + code + message);
            }

            @Override
            public void onSuccess(String result) {
                refreshChatGroupLast(groupId);
            }
        }, groupId, groupName, this);

    }

    @Override
    public void onPause() {
        super.onPause();
        getMapView().onPause();
    }

    /**
     * Clears isShown, so a later onResume skips analytics and scene resume until setShown or an
     * unhide sets it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        isShown = false;
        pauseScene();
    }

    /**
     * Always returns false after resetting pages 1 to 3 to page 0, so the host still handles the
     * back press itself.
     */
    @Override
    public boolean canGoBack() {
        return onBackPressedHandled();
    }

    public boolean isSceneActive() {
        return mapScene.canGoBack();
    }

    private boolean onBackPressedHandled() {
        hideBackButton();
        if (currentPage == 1 || currentPage == 2 || currentPage == 3) {
            setPage(0);
        }
        return false;
    }

    @Override
    public void dismiss() {
        setPage(0);
    }

    /**
     * Both map callbacks cast the host to MainActivity: destroy hides the navigation and low
     * memory shows it.
     */
    @Override
    public void onMapDestroy() {
        ((MainActivity) getActivity()).setNavigationVisible(false);
    }

    @Override
    public void onMapLowMemory() {
        ((MainActivity) getActivity()).setNavigationVisible(true);
    }

    /**
     * Forwarded so scenes shown through the controller receive their results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mapScene.dispatchActivityResult(requestCode, resultCode, data);
    }

    /**
     * 绘制公交线路
     */
    private void drawPolyline(List<LatLng> latLngs) {
        // Nothing is drawn for a null or empty list, such as a line without coordinates passed
        // through toLatLngList. Existing lines are removed from the map first. The new line uses
        // routeColor and follows markersVisible.
        if (latLngs == null || latLngs.size() <= 0) {
            return;
        }
        List<Polyline> polylines = this.polylines;
        if (polylines != null) {
            for (Polyline polyline : polylines) {
                polyline.remove();
            }
        }

        Polyline polyline = aMap.addPolyline(new PolylineOptions()
                .addAll(latLngs)
                .width(18.0F)
                .color(Color.parseColor(routeColor)));
        polyline.setVisible(markersVisible);
        this.polylines.add(polyline);

    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Only the first message of the batch from the current chat group is shown, on the main
        // thread. The body has its leading txt:" removed and
        // its last character dropped, so txt:"hi" becomes hi.
        EMMessage message = null;
        for (EMMessage item : messages) {
            if (TextUtils.equals(item.conversationId(), chatGroupId)) {
                message = item;
                break;
            }
        }
        if (message == null) {
            return;
        }
        String body = message.getBody().toString();
        String newStr = body.replace("txt:\"", "");
        String text;
        if (!TextUtils.isEmpty(newStr)) {
            text = newStr.substring(0, newStr.length() - 1);
        } else {
            text = newStr;
        }
        avfChatGroup.post(() -> avfChatGroup.setText(text));
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> message) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    /**
     * The conversation is fetched with the SDK's create-if-missing flag set. Its last message's
     * digest and the sender's avatar fill the preview; with no messages the preview is left as it
     * was.
     */
    private void refreshChatGroupLast(String chatGroupId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatGroupId, MessageUtils.toConversationType(2), true);
        if (conversation != null) {
            EMMessage lastMessage = conversation.getLastMessage();
            if (lastMessage != null) {
                String messageDigest = MessageUtils.getMessageDigest(lastMessage, getHostActivity());
                avfChatGroup.setText(messageDigest);

                UserProfileHelper.loadAvatar(getHostActivity(), lastMessage.getFrom(), ivChatHead, lastMessage);
            }
        }
    }

    /**
     * Reads the step list from data and the route choice from data1, then starts a bus route
     * search between the choice's end points. The step names are saved as the filter, every old
     * polyline is removed and the list cleared, and each step is drawn in its own colour.
     */
    private void drawRouteResult(ActivityResult result) {
        String stepsJson = result.getData().getStringExtra("data");

        String routeChoiceJson = result.getData().getStringExtra("data1");
        routeChoice = JsonUtils.parseObject(routeChoiceJson, LineRouteChoiceBean.class);
        requestRoute(routeChoice.getLatLonPointStart(), routeChoice.getLatLonPointEnd());
        List<LineRouteStepBean> lineRouteStepBeans = JsonUtils.parseList(stepsJson, LineRouteStepBean.class);
        StringBuilder filterLines = new StringBuilder();
        StringBuilder filterLineNames = new StringBuilder();
        // Example: steps named A and B give the filter lines A,B and the label A ▶ B.
        for (LineRouteStepBean lineRouteStepBean : lineRouteStepBeans) {
            if (filterLines.length() != 0) {
                filterLines.append(",");
                filterLineNames.append(" ▶ ");
            }
            filterLines.append(lineRouteStepBean.getName());
            filterLineNames.append(lineRouteStepBean.getName());
        }
        saveFilter(filterLines.toString(), filterLineNames.toString());
        if (polylines != null) {
            for (Polyline polyline : polylines) {
                polyline.remove();
            }
            polylines.clear();
        }
        LatLng lastLatLng = null;

        for (int i = 0; i < lineRouteStepBeans.size(); i++) {
            List<LatLng> latLngs = new ArrayList<>();
            LineRouteStepBean lineRouteBean = lineRouteStepBeans.get(i);
            // Each step's polyline is lon,lat pairs joined by semicolons. From the second step on,
            // a dotted segment joins the previous step's last point to this step's first point.
            String[] polylines = lineRouteBean.getPolyline().split(";");
            if (lastLatLng != null && polylines.length > 0) { // 第一个不做处理
                drawDottedLine(lastLatLng, parseLatLng(polylines[0].split(",")));
            }
            for (String polyline : polylines) {
                LatLng latLng = parseLatLng(polyline.split(","));
                latLngs.add(latLng);
            }
            // Kept so the next step's dotted connector starts at this step's end.
            lastLatLng = latLngs.get(latLngs.size() - 1);
            Polyline polylineView = aMap.addPolyline(new PolylineOptions()
                    .addAll(latLngs)
                    .width(18.0F)
                    .color(Color.parseColor(lineRouteBean.getColorCode())));
            // Route step lines are shown regardless of markersVisible.
            polylineView.setVisible(true);
            this.polylines.add(polylineView);
        }

    }

    /**
     * Points arrive longitude first, so "120.0,30.0" becomes LatLng(30.0, 120.0); the array needs
     * at least two entries.
     */
    private LatLng parseLatLng(String[] pointStr) {
        double lon = NumberUtils.parseDoubleOrZero(pointStr[0]);
        double lat = NumberUtils.parseDoubleOrZero(pointStr[1]);
        return new LatLng(lat, lon);
    }

    /**
     * 画虚线
     */
    private void drawDottedLine(LatLng latLng1, LatLng latLng2) {
        // Dotted connector in a fixed colour, added to polylines so the next redraw or show/hide
        // also covers it.
        List<Polyline> polylines = this.polylines;
        Polyline polyline = aMap.addPolyline(new PolylineOptions().setDottedLine(true)
                .add(latLng1, latLng2)
                .width(18.0F)
                .color(Color.parseColor("#00C584")));
        polyline.setVisible(true);
        polylines.add(polyline);
    }

    private String searchCityCode;

    private List<Polyline> polylines = new ArrayList<>();
    private Marker selectedMarker;

    private HashMap<String, MarkerHolder> markerMap = new HashMap<>();
    private List<BusLineItem> busLines = new ArrayList<>();

    private DynamicDetailDialog userInfoPopup;

    // 当前页面是否可见
    private boolean isShown = false;


    /**
     * A change of the integer zoom re-queries stations and recomputes the radius: 17.4 to 16.9
     * counts, while 17.2 to 17.8 does not. Otherwise stations are re-queried only when the camera
     * centre is farther from myLocation than searchRadius. Because the radius starts at 0, any
     * nonzero distance triggers a re-query before the first zoom change.
     */
    private void onCameraChanged(CameraPosition position) {
        if ((int) position.zoom != mapZoomLevel) {
            VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
            mapZoomLevel = (int) position.zoom;

            // Reuses the stored lines with the saved gender filter and without zooming, so users
            // are fetched again for the new visible region.
            showBusStations(busLines, getGenderFilter(), false);
            // 更新当前查询半径
            searchRadius = AMapUtils.calculateLineDistance(position.target, MapUtils.toLatLng(MapUtils.toLatLonPoint(visibleRegion.nearLeft))) / 2;
        } else {
            // Without a location fix yet the stations are queried again.
            double dis = myLocation == null ? Double.MAX_VALUE : AMapUtils.calculateLineDistance(position.target, MapUtils.toLatLng(myLocation));
            // 位移超过查询半径搜索
            if (dis > searchRadius) {
                showBusStations(busLines, getGenderFilter(), false);
            }
        }
    }

    /**
     * 对marker标注点点击响应事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return onMarkerTapped(marker);
    }

    /**
     * Looks the tapped marker up by id; markers absent from markerMap, such as the location
     * marker, do nothing. Returning true consumes the tap, so the map's default marker handling
     * does not run.
     */
    private boolean onMarkerTapped(Marker marker) {
        MarkerHolder holder = markerMap.get(marker.getId());
        if (holder != null) {
            onMarkerBeanClick(holder.userBean);
        }
        return true;
    }

    /**
     * Type 1 opens the user popup, type 2 the profile page, and type 3 the appointment detail
     * unless the tap is a rapid repeat. Other types are ignored.
     */
    private void onMarkerBeanClick(HomeLineUserBean userBean) {
        if (userBean == null) {
            return;
        }
        switch (userBean.getType()) {
            case 1:
                showUserPopup(userBean);
                break;
            case 2:
                openPersonalData(userBean.getUid(), "homeMap_marker_click");
                break;
            case 3:
                if (!ClickThrottleUtil.isFastClick()) {
                    loadAppointmentDetail(userBean.getId());
                }
                break;
        }
    }

    private void loadAppointmentDetail(int id) {
        // This is paired with showLoading(false) in both callbacks.
        showLoading(true);
        getHomeRequest().queryAnnouncementDetail(new AbstractHttpRxCallback<String>() {
            @Override
            public void onError(String code, String message) {
                showLoading(false);
                LogUtil.logInfo(message);
            }
            @Override
            public void onSuccess(String result) {
                // A null announce skips opening anything but still hides the loading state.
                ResultAppointmentDetailBean resultAppointmentDetailBean = JsonUtils.parseObject(result, ResultAppointmentDetailBean.class);
                AppointmentBean bean = resultAppointmentDetailBean.getAnnounce();
                if (bean != null) {
                    openAppointment(bean);
                }
                showLoading(false);
            }
        }, id, this);
    }
    /**
     * Created lazily on first use and then reused, as is chatRequest below.
     */
    private AppointmentRepository homeRequest;

    private AppointmentRepository getHomeRequest() {
        if (homeRequest == null) {
            homeRequest = new AppointmentRepository();
        }
        return homeRequest;
    }

    private FriendRequests chatRequest;

    private FriendRequests getChatRequest() {
        if (chatRequest == null) {
            chatRequest = new FriendRequests();
        }
        return chatRequest;
    }

    /**
     * Appointments owned by the signed-in user open the detail screen by id; others are wrapped in
     * a one-item list for AppointmentListDialog.
     */
    private void openAppointment(AppointmentBean data) {
        UserInfoBean userInfoBean = AppPrefs.getUser().getUserInfoDTO();
        if (data.getUid() == userInfoBean.getId()) {
            Intent intent = new Intent(getContext(), AppointmentDetailActivity.class);
            intent.putExtra("id", data.getId());
            startActivity(intent);
        } else {
            List<AppointmentBean> dataList = new ArrayList<>();
            dataList.add(data);
            AppointmentListDialog dialog = new AppointmentListDialog(getContext(), dataList);
        }
    }

    private void hideAllPopup() {
        if (userInfoPopup != null)
            userInfoPopup.dismiss();
    }

    /**
     * Any open popup is dismissed before a new one is built for this user's id.
     */
    private void showUserPopup(HomeLineUserBean userBean) {
        hideAllPopup();
        userInfoPopup = new DynamicDetailDialog(getContext(), this, userBean.getId());
    }

    /**
     * Current show/hide state for markers and lines; newly added markers and polylines read it so
     * they match.
     */
    private boolean markersVisible = true;

    private void hideMarkers() {
        setMarkersVisible(false);
    }

    private void showMarkers() {
        setMarkersVisible(true);
    }

    /**
     * Applies to every polyline and user marker. The hint shows only when visible and non-empty.
     * The location marker follows the hint's visibility, so it stays hidden until a line user
     * count has been displayed.
     */
    private void setMarkersVisible(boolean isVisible) {
        markersVisible = isVisible;
        if (polylines != null) {
            for (Polyline polyline : polylines) {
                polyline.setVisible(isVisible);
            }
        }
        for (MarkerHolder marker : markerMap.values()) {
            if (marker != null)
                if (marker.marker != null) {
                    marker.marker.setVisible(isVisible);
                }
        }
        lineUserHintTv.setVisibility(isVisible && !TextUtils.isEmpty(lineUserHintTv.getText()) ? View.VISIBLE : View.GONE);
        if (userLocationMarker != null) {
            userLocationMarker.setVisible(lineUserHintTv.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Removes every user marker from the map and forgets it; the location marker is not in
     * markerMap and stays.
     */
    private void clearMarkers() {
        for (MarkerHolder marker : markerMap.values()) {
            if (marker != null)
                if (marker.marker != null)
                    marker.marker.remove();
        }
        markerMap.clear();
    }

    /**
     * Orders POIs by ascending distance, with a null left item sorting first. Example: distances
     * 120 and 80 give 40, so the item at 80 comes first.
     */
    class PoiDistanceComparator implements Comparator<PoiItem> {

        @Override
        public int compare(PoiItem lhs, PoiItem rhs) {
            if (lhs == null) {
                return -1;
            } else if (rhs == null) {
                return 1;
            }
            int left = lhs.getDistance();
            int right = rhs.getDistance();

            return left - right;
        }
    }

    /**
     * Carries the route id of its own request, so onSuccess can compare it with currentRouteId
     * after the reply arrives.
     */
    abstract static class LineUserCallback extends AbstractHttpRxCallback {

        public LineUserCallback(String routeId) {
            this.routeId = routeId;
        }

        public String getRouteId() {
            return routeId;
        }

        private String routeId;
    }

    private WayLineRequests lineUserRequest;

    /**
     * Records routeId as current, then asks for users inside the rectangle spanned by the two
     * corners, passing their longitudes and then their latitudes. A reply for another route is
     * dropped. Otherwise markers are replaced, and the first reply for this route sets the hint.
     */
    private void requestLineUsers(LatLng latLngUR, LatLng latLngLL, String routeName, String routeId, String gender,
                                  List<StationBean> stationList) {
        currentRouteId = routeId;
        LogUtils.logDebugWithTag("HomeMapCommonFragment", "requestLineUserInfo routeName:" + routeName + ",gender:" + gender + ",stations:" + stationList);
        lineUserRequest.getCornerPoints(new LineUserCallback(routeId) {
            @Override
            public void onError(String code, String message) {
                LogUtils.logDebugWithTag("HomeMapCommonFragment", "requestLineUserInfo code:" + code + ",message:" + message);
            }

            @Override
            public void onSuccess(String resultStr) {
                if (!TextUtils.equals(currentRouteId, getRouteId())) {
                    LogUtils.logDebugWithTag("HomeMapCommonFragment", "requestLineUserInfo diff line,mNowShowRouteId:" + currentRouteId + ",lineId:" + getRouteId());
                    return;
                }
                if (!markersVisible) {
                    LogUtils.logDebugWithTag("HomeMapCommonFragment", "requestLineUserInfo canShowHomeMarkers:" + markersVisible + ",page:" + currentPage);
                }
                LogUtils.logDebugWithTag("HomeMapCommonFragment", "requestLineUserInfo onSuccess:" + resultStr);
                HomeLineResultBean homeLineResultBean = JsonUtils.parseObject(resultStr, HomeLineResultBean.class);
                if (homeLineResultBean == null) {
                    return;
                }
                // 清除旧marker后再绘制
                clearMarkers();
                drawLineUsers(homeLineResultBean, routeId, routeName);
                String tagStr = "";
                if (lineUserHintTv.getTag() instanceof String) {
                    tagStr = (String) lineUserHintTv.getTag();
                }
                // 首次才显示
                if (!TextUtils.equals(routeId, tagStr)) {
                    // The prefix 当前线路 plus a space is five characters, so the count starts at
                    // index 5; for 12 users the colour covers indexes 5 to 7. A negative count is
                    // shown as 0.
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#00BC7E"));
                    int userNum = Math.max(0, homeLineResultBean.getNum());
                    int userNumLen = String.valueOf(userNum).length();
                    SpannableString spannableString = new SpannableString("当前线路 " + userNum + " 人");
                    spannableString.setSpan(blueSpan, 5, 5 + userNumLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    lineUserHintTv.setTag(routeId);
                    lineUserHintTv.setVisibility(markersVisible ? View.VISIBLE : View.GONE);
                    lineUserHintTv.setText(spannableString);
                    onLineUsersLoaded(routeId, routeName, userNum);
                }
            }
        }, this, latLngUR.longitude, latLngLL.longitude, latLngUR.latitude, latLngLL.latitude, routeName, routeId, gender, stationList);
    }

    /**
     * Called once per new route with its user count; it does nothing in this class.
     */
    protected void onLineUsersLoaded(String routeId, String routeName, int userNum) {
        
    }

    /**
     * The item whose position plus one equals half the list size is flagged as the chat group
     * marker. With six items that is the third one, index 2; with a single item none is flagged.
     */
    private void drawLineUsers(HomeLineResultBean homeLineResultBean, String routeId, String routeName) {
        if (homeLineResultBean == null) {
            return;
        }
        List<HomeLineUserBean> list = homeLineResultBean.getDynamicHomeResultDTOList();
        if (list != null && list.size() > 0) {
            for (HomeLineUserBean userBean : list) {
                boolean isChatGroup = list.indexOf(userBean) + 1 == list.size() / 2;
                drawLineUserMarker(userBean, routeId, isChatGroup);
            }
        }

    }

    /**
     * Entries without an avatar are skipped. The marker view is inflated detached, styled by
     * gender and type, and only turned into a marker after the avatar loads, so the icon snapshot
     * includes it.
     */
    private void drawLineUserMarker(HomeLineUserBean userBean, String routeId, boolean isChatGroup) {
        if (userBean == null || TextUtils.isEmpty(userBean.getAvatar())) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View markerView = inflater.inflate(R.layout.marker_item, getMapView(), false);
        QMUIRadiusImageView imageView = markerView.findViewById(R.id.aivc_item_icon);
        ImageView imageViewState = markerView.findViewById(R.id.aivc_item_state);
        RelativeLayout relativeLayout = markerView.findViewById(R.id.mi_sex);
        LinearLayout ll_appointment_time = markerView.findViewById(R.id.ll_appointment_time);
        TextView tv_appointment_time = markerView.findViewById(R.id.tv_appointment_time);
        if (1 == userBean.getGender()) {
            relativeLayout.setBackgroundResource(R.drawable.boy_checkbox_shape);
        } else relativeLayout.setBackgroundResource(R.drawable.girl_checkbox_shape);
        switch (userBean.getType()) {
            case 1:
                imageViewState.setVisibility(View.VISIBLE);
                ll_appointment_time.setVisibility(View.GONE);
                break;
            case 2:
                imageViewState.setVisibility(View.GONE);
                ll_appointment_time.setVisibility(View.GONE);
                break;
            case 3:
                imageViewState.setVisibility(View.GONE);
                ll_appointment_time.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(userBean.getAppointTime())) {
                    // The appointment time arrives as yyyy-MM-dd HH:mm:ss and is shown as MM月dd日
                    // followed by 约见.
                    tv_appointment_time.setText(String.format("%s 约见", DateUtil.formatMillisString(DateUtil.dateStringToMillis(userBean.getAppointTime(), "yyyy-MM-dd HH:mm:ss"), "MM月dd日")));
                }
                break;
        }
        // 加载头像
        if (!TextUtils.isEmpty(userBean.getAvatar())) {
            ImageLoader.loadBitmap(getContext(), userBean.getAvatar(), new BitmapImageViewTarget(imageView) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    // A load that finishes after the route changed adds no marker.
                    if (!TextUtils.equals(currentRouteId, routeId)) {
                        LogUtils.logDebugWithTag("HomeMapCommonFragment", "drawLineUser canShowHomeMarkers:" + markersVisible + ",page:" + currentPage + ",mNowShowRouteId:" + currentRouteId + ",routeId:" + routeId);
                        return;
                    }
                    Marker marker = addViewMarker(userBean.getLat(), userBean.getLon(), markerView);
                    marker.setVisible(markersVisible);
                    // Keyed by marker id so onMarkerTapped can find the bean.
                    markerMap.put(marker.getId(), new MarkerHolder(marker, userBean));
                    if (isChatGroup) {
                        // The flagged marker is remembered, and the fallback check runs 100 ms
                        // later on the main thread.
                        selectedMarker = marker;
                        avfChatGroup.postDelayed(() -> {
                            checkAvatarFallback();
                        }, 100);
                    }
                }
                
                // Runs the fallback at most once per fragment instance, and only while the
                // new-user guide flag is false.
                private void checkAvatarFallback() {
                    if (!AppPrefs.isHomeMapNewUserGuide() && !avatarRetried) {
                        avatarRetried = true;
                        loadAvatarFallback();
                    }
                }
            });
        }
    }

    private boolean avatarRetried = false;

    /**
     * Anchored at bottom centre, so the marker's tip sits on the point; fromView renders the view
     * to a bitmap at this moment.
     */
    private Marker addViewMarker(double lat, double lng, View view) {
        MarkerOptions options = new MarkerOptions();
        options
                .position(new LatLng(lat, lng))
                .anchor(0.5f, 1)
                .icon(BitmapDescriptorFactory.fromView(view));
        Marker marker = aMap.addMarker(options);
        marker.setClickable(true);
        return marker;
    }

    /**
     * A null or (0,0) fix is logged and not drawn, though a (0,0) fix is still stored in
     * myLocation. A valid fix moves the location marker, and the first one also centres the camera
     * and starts the station search under city code 150500.
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (location == null || (location.getLatitude() == 0 && location.getLongitude() == 0)) {
            LogUtils.logDebugWithTag("HomeMapCommonFragment", "onMyLocationChange invalidLocation:" + location);
            if (location != null) {
                myLocation = new LatLonPoint(location.getLatitude(), location.getLongitude());
            }
            return;
        }
        myLocation = new LatLonPoint(location.getLatitude(), location.getLongitude());
        LogUtils.logDebugWithTag("HomeMapCommonFragment", "onMyLocationChange onMyLocationChange:" + location);
        LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
        updateUserLocationMarker(loc);

        if (firstLocate) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(loc));
            firstLocate = false;
            searchAroundStation(myLocation, "150500");
        }
    }
    // 绘制公交路线点击
    private void onBusLineClick(BusLineItem busLineItem) {
        // fromBusLine is set before drawing, so later station searches cannot replace this line.
        fromBusLine = true;
        showBusLine(busLineItem);
    }

    /**
     * The marker is created on first use; its visibility follows markersVisible and it moves with
     * each valid fix.
     */
    private void updateUserLocationMarker(LatLng loc) {
        if (userLocationMarker == null) {
            userLocationMarker = createLocationMarker();
        }
        userLocationMarker.setVisible(markersVisible);
        userLocationMarker.setPosition(loc);
    }

    /**
     * Created without a position; updateUserLocationMarker sets one right after.
     */
    private Marker createLocationMarker() {
        MarkerOptions options = new MarkerOptions();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View markerView = inflater.inflate(R.layout.marker_location_author, getMapView(), false);
        options.icon(BitmapDescriptorFactory.fromView(markerView));
        return aMap.addMarker(options);
    }

    @Override
    public MainActivity getHostActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    /**
     * Draws the line's coordinates and saves its name as the filter. It then fetches the line's
     * users with no gender filter, zooming to it as an explicit selection, and finally asks for
     * the line's chat room.
     */
    private void showBusLine(BusLineItem it) {
        List<LatLonPoint> pts = it.getDirectionsCoordinates();
        drawPolyline(toLatLngList(pts));
        saveFilter(it.getBusLineName(), it.getBusLineName());
        // 只显示这一条线路
        List<BusLineItem> list = new ArrayList<>();
        list.add(it);
        showBusStations(list, "", true);
        String type = MapUtils.getSubwayFlag(it);
        lineName = it.getBusLineName();
        requestChatRoom(lineName, type);
    }

    /** 保存当前筛选条件并显示 */
    private void saveFilter(String lines, String lineNames) {
        // An empty line string leaves the saved filter untouched. Otherwise the saved filter is
        // updated in place, so one must already exist in AppPrefs.
        if (TextUtils.isEmpty(lines)) {
            return;
        }
        String shortLineNames = MapUtils.getStationName(lineNames);
        MatchingFilterBean matchingFilterBean = AppPrefs.getMatchingFilter();
        matchingFilterBean.setLines(lines);
        matchingFilterBean.setRouteName(shortLineNames);
        AppPrefs.saveMatchingFilter(matchingFilterBean);
        showFilterBean(matchingFilterBean);
    }

    /**
     * Returns null, not an empty list, when there are no points; drawPolyline treats null as
     * nothing to draw.
     */
    private List<LatLng> toLatLngList(List<LatLonPoint> pts) {
        if (pts == null || pts.size() == 0) {
            return null;
        }
        List<LatLng> latLngs = new LinkedList<>();
        for (LatLonPoint pt : pts) {
            latLngs.add(new LatLng(pt.getLatitude(), pt.getLongitude()));
        }
        return latLngs;
    }

    /**
     * The line name is split into its two ends for the request. On success the returned id and
     * name become the current group, and the group is joined under the end station name.
     */
    private void requestChatRoom(String lineName, String type) {
        String[] startEnd = MapUtils.parseLineEnds(lineName);
        String endStation = MapUtils.getStationName(lineName);
        getChatRequest().joinLine(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String result) {
                ResultChatRoomBean chatRoomBean = JsonUtils.parseObject(result, ResultChatRoomBean.class);
                if (chatRoomBean != null) {
                    HomeMapCommonFragment.this.chatGroupId = chatRoomBean.getId();
                    HomeMapCommonFragment.this.chatGroupName = chatRoomBean.getName();
                    joinChatGroup(chatRoomBean.getId(), endStation);
                }
            }
        }, startEnd[0], startEnd[1], endStation, type, this);
    }

    /**
     * Either outcome of the join leads to refreshAfterJoin, so the welcome message and preview
     * refresh follow in both cases.
     */
    private void joinChatGroup(String chatGroupId, String chatGroupName) {
        EMClient.getInstance().groupManager().asyncJoinGroup(chatGroupId, new EMCallBack() {
            @Override
            public void onSuccess() {
                refreshAfterJoin(chatGroupId, chatGroupName);
            }

            @Override
            public void onError(int code, String error) {
                refreshAfterJoin(chatGroupId, chatGroupName);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    // 收集线路站点并请求线路上的用户
    private void showBusStations(List<BusLineItem> lineItems, String gender,
                                boolean isClick) {
        // Stores the lines for later camera-driven re-queries and zooms to them only for explicit
        // selections while markers are visible. It then builds one StationBean per stop. The route
        // id sent is the comma-joined line ids, so ids 1 and 2 give 1,2, and the route name comes
        // from the last line. The new station list replaces the field after the request is sent.
        if (lineItems == null) {
            return;
        }
        busLines = lineItems;
        if (markersVisible && isClick) {
            zoomToBusLines(lineItems);
        }
        VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();

        List<StationBean> stationList = new LinkedList<>();
        StringBuilder stringBuilder = new StringBuilder();
        String startStation = "";

        for (BusLineItem item : lineItems) {
            if (!TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append(",");
            }
            stringBuilder.append(item.getBusLineId());

            List<BusStationItem> busStations = item.getBusStations();
            String type = MapUtils.getSubwayFlag(item);
            String lines = MapUtils.getStationName(item.getBusLineName());
            startStation = lines;
            String[] split = MapUtils.parseLineEnds(item.getBusLineName());
            if (!busStations.isEmpty()) {
                for (BusStationItem station : busStations) {
                    StationBean stationBean = new StationBean();
                    stationBean.setType(type);
                    stationBean.setLines(lines);
                    // Start and end stations are set only when the line name splits into at least
                    // two parts.
                    if (split.length > 1) {
                        stationBean.setStartStation(split[0]);
                        stationBean.setEndStation(split[1]);
                    }
                    stationBean.setLinesId(item.getBusLineId());
                    stationBean.setCdCode(item.getCityCode());
                    stationBean.setStation(station.getBusStationName());
                    stationBean.setLatitude(station.getLatLonPoint().getLatitude());
                    stationBean.setLongitude(station.getLatLonPoint().getLongitude());
                    stationList.add(stationBean);

                }
            }
        }

        // The near-left and far-right corners of the current view bound the user query.
        requestLineUsers(visibleRegion.nearLeft, visibleRegion.farRight, startStation, stringBuilder.toString(), gender, stationList);

        this.stationList = stationList;
        LogUtils.logError("homeMap -------------- listLines = " + JsonUtils.toJson(this.stationList));
    }


    /**
     * Fits the camera around every coordinate of the lines with 5 pixels of padding. Nothing
     * happens for null or no points, and any error is printed and otherwise ignored.
     */
    public void zoomToBusLines(List<BusLineItem> busLineItems) {
        if (busLineItems == null) {
            return;
        }
        try {
            List<LatLonPoint> latLonPoints = new ArrayList<LatLonPoint>();
            for (BusLineItem item : busLineItems) {
                latLonPoints.addAll(item.getDirectionsCoordinates());
            }
            if (latLonPoints.size() > 0) {
                LatLngBounds bounds = buildBounds(latLonPoints);
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 5));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Includes every point in the bounds; the list must hold at least one point, which
     * zoomToBusLines checks.
     */
    private LatLngBounds buildBounds(List<LatLonPoint> latLonPoints) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < latLonPoints.size(); i++) {
            builder.include(new LatLng(latLonPoints.get(i).getLatitude(), latLonPoints.get(i).getLongitude()));
        }
        return builder.build();
    }

    /**
     * Pairs a map marker with the bean it was drawn from, so taps can be resolved to a user or
     * appointment.
     */
    class MarkerHolder {
        public Marker marker;

        public HomeLineUserBean userBean;

        public MarkerHolder(Marker marker, HomeLineUserBean userBean) {
            this.marker = marker;
            this.userBean = userBean;
        }
    }

    @Override
    public void onEnter(Bundle params) {
        
    }

    /**
     * The bottom layer hides while another map scene covers this one and comes back in
     * onMapResume.
     */
    @Override
    public void onMapPause() {
        if (mBottomLayer != null) {
            mBottomLayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapResume() {
        if (mBottomLayer != null) {
            mBottomLayer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
        // Matches route paths against the saved filter lines, which are comma-separated, in order.
        // Walking steps have no bus line and decrement removeNum, so index + removeNum counts
        // transit steps only.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || busRouteResult == null) {
            return;
        }
        MatchingFilterBean matchingFilterBean = AppPrefs.getMatchingFilter();
        // With no saved lines there is nothing to match against.
        if (matchingFilterBean.getLines() == null) {
            return;
        }
        String[] mlines = {matchingFilterBean.getLines()};
        if (matchingFilterBean.getLines().contains(",")) {
            mlines = matchingFilterBean.getLines().split(",");
        }
        LogUtils.logError("homeMap---" + JsonUtils.toJson(mlines));
        List<BusLineItem> listLines = new ArrayList<>();
        outloop:
        for (BusPath busPath : busRouteResult.getPaths()) {
            listLines.clear();
            LogUtils.logError("homeMap ------------- busPath.size = " + busRouteResult.getPaths().size());
            LogUtils.logError("homeMap --- busStep.size = " + busPath.getSteps().size());
            int removeNum = 0;  // 有几个游走段，就要减多少
            for (BusStep busStep : busPath.getSteps()) {
                int index = busPath.getSteps().indexOf(busStep);
                if (busStep.getBusLines().size() > 0) {
                    RouteBusLineItem item = busStep.getBusLines().get(0);
                    String mLineName = item.getBusLineName();
                    LogUtils.logError("homeMap ---getBusLineName = " + item.getBusLineName());
                    String _lineName = MapUtils.getStationName(mLineName);
                    if (index + removeNum < mlines.length && _lineName.equals(mlines[index + removeNum])) {
                        LogUtils.logError("homeMap ---处理后的mLineName = " + _lineName + "   lines = " + mlines[index + removeNum] +
                                "    lineId = " + item.getBusLineId() + "    cityCode = " + item.getCityCode());
                        // Stations run departure, passed stops, arrival, and the step polyline
                        // becomes the direction coordinates, so showBusStations and zoomToBusLines
                        // can treat it like a searched line.
                        List<BusStationItem> stations = new ArrayList<>();
                        stations.add(item.getDepartureBusStation());
                        stations.addAll(item.getPassStations());
                        stations.add(item.getArrivalBusStation());
                        item.setBusStations(stations);
                        item.setDirectionsCoordinates(item.getPolyline());
                        listLines.add(item);
                    }
                } else {
                    removeNum--;
                }
                // At a path's last step, the path is accepted only when every filter line matched.
                // Users and the chat room then follow for the first line, and the remaining paths
                // are skipped; otherwise the next path starts with a cleared list.
                if (index == busPath.getSteps().size() - 1) {
                    if (listLines.size() == mlines.length) {
                        showBusStations(listLines, "", true);
                        if (listLines.size() > 0) {
                            BusLineItem busLineItem = listLines.get(0);
                            lineName = busLineItem.getBusLineName();
                            String type = MapUtils.getSubwayFlag(busLineItem);
                            requestChatRoom(lineName, type);
                        }
                        break outloop;
                    }
                }
            }
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Every POI result, whatever its rCode, goes to handleAroundPoiResult, which handles null
        // and empty data itself.
        handleAroundPoiResult(poiResult);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    /**
     * Plays the decoded animation on the given view; decode errors are ignored and leave the view
     * empty.
     */
    private SVGAParser.ParseCompletion parseCompletion(SVGAImageView svgaImageView) {
        return new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {

            }
        };
    }


}
