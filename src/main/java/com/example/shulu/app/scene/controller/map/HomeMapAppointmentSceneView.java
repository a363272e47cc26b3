package com.example.shulu.app.scene.controller.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.shulu.R;
import com.example.shulu.app.appointment.activity.AppointmentActivity;
import com.example.shulu.app.appointment.activity.AppointmentDetailActivity;
import com.example.shulu.app.appointment.activity.AppointmentPublishActivity;
import com.example.shulu.app.appointment.activity.ShunluAppointmentFilterActivity;
import com.example.shulu.app.appointment.adapter.AppoinHomeMsgAdapter;
import com.example.shulu.app.appointment.adapter.AppointmentAvatarAdapter;
import com.example.shulu.app.appointment.bean.AppointmentBean;
import com.example.shulu.app.appointment.bean.AppointmentMatchingFilterBean;
import com.example.shulu.app.appointment.bean.ResultAppointmentDetailBean;
import com.example.shulu.app.appointment.bean.ResultChatRoomBean;
import com.example.shulu.app.appointment.bean.ResultHomeAppointmentListBean;
import com.example.shulu.app.appointment.dialog.AppointmentListDialog;
import com.example.shulu.app.homemap.scene.appointment.bean.AppointmentStationBean;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.app.scene.contract.BackHandler;
import com.example.shulu.app.scene.contract.PageVisibility;
import com.example.shulu.app.scene.contract.SceneActivityHost;
import com.example.shulu.app.scene.contract.SceneState;
import com.example.shulu.callback.PermissionCallback;
import com.example.shulu.dialog.MapSearcher;
import com.example.shulu.eventbus.ApplyAppointmentStateEvent;
import com.example.shulu.eventbus.LocationPermissionStateEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MapStyleConfigurator;
import com.example.shulu.map.MyLocation;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.EditTextUtil;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.LogUtils;
import com.example.shulu.utils.MapUtils;
import com.example.shulu.utils.PermissionHelper;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * A scene that receives map, POI, bus line and chat callbacks itself, so it is passed as the
 * listener to the map, to the station searcher and to the chat manager.
 */
public class HomeMapAppointmentSceneView extends SceneState implements View.OnClickListener,AMap.OnMyLocationChangeListener,
        BackHandler,
        PageVisibility,
        EMMessageListener,
        PoiSearch.OnPoiSearchListener,
        BusLineSearch.OnBusLineSearchListener{
    /**
     * Used to inflate layouts, start activities, read system services and build location and
     * geocode helpers.
     */
    private Context context;
    private ViewGroup container;
    /**
     * Host that supplies the MapView and activity, receives map lifecycle calls, starts the filter
     * page for a result and dismisses the scene.
     */
    private SceneActivityHost sceneHost;
    MapView mapView;
    /**
     * Last position from a location fix; written by startLocating and onMyLocationChange,
     * including for a 0,0 fix.
     */
    private LatLng currentLatLng;
    /**
     * The user's position from the map's own location updates; null until the first non-null
     * update, and while it is null every finished camera move reloads the line.
     */
    private LatLonPoint myPoint;
    AppointmentAvatarAdapter avatarAdapter;
    //关闭区域内约会页面
    ImageView closeButton;
    //定位按钮
    QMUIAlphaImageButton locateButton;
    //头像列表
    RecyclerView avatarList;
    //聊天输入框
    EditText inputEdit;

    QMUIAlphaImageButton publishButton;
    QMUIAlphaLinearLayout filterEntry;
    //允许位置权限提示
    TextView permissionHint;
    /**
     * Half the distance from the camera target to the near-left corner of the visible region,
     * measured at the last zoom change; it stays 0 until then, so any camera move that is not
     * exactly on myPoint counts as beyond it.
     */
    private float searchRadius;
    /**
     * Last finished camera position; it is replayed by changeRelationFriendStatus and stays null
     * until the first camera change finishes, so events before that are ignored.
     */
    CameraPosition cameraPosition;
    /**
     * Integer part of the zoom at the last reload; it starts at 0, and since initMap sets the
     * minimum zoom to 10, the first finished camera change always counts as a zoom change.
     */
    private int lastZoom;
    //无晚约话题状态
    TextView noLateView;
    //输入框
    TextView searchBox;
    //输入框布局
    LinearLayout inputPanel;
    //输入完成
    TextView sendButton;
    //聊天列表
    RecyclerView chatList;
    //是否允许位置权限
    LinearLayout locationSwichLayout;
    View headerView;

    /**
     * Taken from the MapView in initMap; most map-touching methods assume initMap has already run.
     */
    private AMap aMap;
    /**
     * Built in the constructor with this scene as listener, so POI results come back through
     * onPoiSearched.
     */
    private MapSearcher stationSearcher;
    /**
     * Line shown last; loadLine sets it and returns at once on null, so camera moves reload
     * nothing until some line has been loaded.
     */
    private BusLineItem currentLine;
    /**
     * Number of bus line searches started by onStationsFound; onBusLineSearched compares the
     * collected result count against it.
     */
    private int pendingLineCount;
    /**
     * Bus line results collected from onBusLineSearched, merged by line id in onAllLinesLoaded.
     */
    private List<BusLineResult> lineResults = new LinkedList<>();
    /**
     * Set once onAllLinesLoaded has run; nothing shown resets it, so further bus line results are
     * only appended.
     */
    private boolean linesFinished = false;
    private Marker centerMarker;
    private ArrayList<Marker> stationMarkers = new ArrayList<>();

    /**
     * Keyed by marker id, holding both appointment markers (type 0) and the station marker (type
     * 1); onMarkerClick uses it to tell them apart.
     */
    private HashMap<String, MarkerInfo> markerInfoMap = new HashMap<>();
    /**
     * Last response that had appointments; getOtherAppointments reads its list when a marker is
     * tapped.
     */
    private ResultHomeAppointmentListBean appointmentList;
    /**
     * The same list instance handed to the avatar adapter, so it is cleared and refilled in place
     * and the adapter is then told the new count.
     */
    List<String> avatarUrls = new ArrayList<>();
    /**
     * The same list instance handed to the chat adapter; onMessageReceived appends to it and
     * loadChatRoom clears it.
     */
    List<EMMessage> chatMessages = new ArrayList<>();
    AppoinHomeMsgAdapter chatAdapter;
    private MapScenePresenter presenter;
    private Polyline routeLine;// 当前路线（一条）

    /**
     * At most one appointment list dialog is kept; an existing one is dismissed before a new one
     * replaces it.
     */
    private AppointmentListDialog appointmentDialog;
    /**
     * Zoom used by locateMe and animateToLatLng, while initMap first moves the camera to zoom 17.
     */
    private float zoomLevel = 16;
    private View rootView;
    private GeocodeSearch geocodeSearch;
    /**
     * The single station marker placed when a line has no appointments; replaced by
     * addStationMarker and removed by removeSelectedMarker.
     */
    private Marker stationMarker;
    /**
     * Checked by onMyLocationChange; animateToLatLng clears it, so the camera follows the location
     * only until the first animated move.
     */
    private boolean followLocation = true;
    TextView lineNameText;
    //当前显示的线路ID
    private String routeId;
    //线路筛选的参数
    private String filterLines;
    //是否初始次定位
    private boolean firstLocation = true;
    /**
     * Guards registerEventBus and unregisterEventBus so that onEnter, onReturn, onExit and
     * onDestroy can call them in any order.
     */
    private boolean eventBusRegistered = false;
    TextView userCountText;

    /**
     * Stays empty until the group info request succeeds; onMessageReceived keeps only messages
     * addressed to this id.
     */
    String chatRoomId = "";
    /**
     * City code of the line whose chat room was loaded last; it is sent along with chat messages.
     */
    String cityCode = "";
    /**
     * Flag derived from the current line by MapUtils.getSubwayFlag; it is sent with user, chat and
     * group requests.
     */
    String lineKey = "";
    ImageView backButton;
    /**
     * 聊天输入框字数监听
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Only logs a notice once the text reaches 40 characters; nothing here shortens the
            // text.
            if (charSequence.length() >= 40) {
                LogUtil.logInfo("最多40字");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

    };

    /**
     * Only stores collaborators and creates the station searcher; views and the map are set up
     * later in onEnter.
     */
    public HomeMapAppointmentSceneView(Context context, SceneActivityHost sceneHost, ViewGroup container, MapScenePresenter presenter) {
        this.context = context;
        this.sceneHost = sceneHost;
        this.mapView = sceneHost.getMapView();
        this.container = container;
        this.presenter = presenter;
        QMUIStatusBarHelper.getStatusbarHeight(this.context);
        stationSearcher = new MapSearcher(this.context,this);
    }

    /**
     * loadChatRoom must run before loadLine: its early return compares against routeId, which
     * still holds the previously shown line until requestLineUsers overwrites it.
     */
    private void applyFilterToLine(AppointmentMatchingFilterBean filter,BusLineItem busLineItem){
        loadChatRoom(busLineItem,busLineItem.getBusLineId(),filter.getLines());
        // The purpose codes come from the filter and the gender from getGenderCode, and the last
        // argument centers the camera on the line when users are found.
        loadLine(busLineItem,getGenderCode(),filter.getPurposeCode(),true);
        zoomToLine(busLineItem);
    }
    /**
     * Shows the location switch panel exactly when location permission is missing.
     */
    private void refreshLocationSwitch(){
        setPanelVisible(!PermissionHelper.INSTANCE.hasLocationPermission(context));
    }
    /**
     * Records the filter's line name in filterLines, which requestLineUsers and sendMessage send
     * on, and shows it in the header; a null filter leaves both unchanged.
     */
    private void showFilterLines(AppointmentMatchingFilterBean appointmentMatchingFilterBean){
        if(appointmentMatchingFilterBean==null){
            return;
        }
        filterLines = appointmentMatchingFilterBean.getLines();

        lineNameText.setText(appointmentMatchingFilterBean.getLines());
    }

    /**
     * Uses tilt 0 and bearing 0 at zoomLevel; clearing followLocation means later location updates
     * no longer move the camera.
     */
    private void animateToLatLng(LatLng targetLatLng) {
        followLocation = false;
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(targetLatLng, zoomLevel, 0, 0)));
    }


    /**
     * Prefers the map's last known location; when the map has none, it starts a one-off location
     * request and moves the camera when it answers.
     */
    private void locateMe(){
        Location location = aMap.getMyLocation();
        if(location==null){
            //重新定位
            MyLocation myLocation = MyLocation.Factory.fromContext(context);
            myLocation.setListener(new LocationListenerAdapter() {
                @Override
                public void onLocated(AMapLocation location) {
                    LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
                    aMap.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(target, zoomLevel)
                    );
                }
            });
            myLocation.locate(false);
        }else{
            LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
            aMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(target, zoomLevel)
            );
        }
    }


    private void openPublish(){
        Intent intent = new Intent(context, AppointmentPublishActivity.class);
        context.startActivity(intent);
    }

    /**
     * Reloads the line on every integer zoom change and recomputes the radius, e.g. zoom 16.7
     * after 15.2 gives 16 != 15; with the near-left corner 2000 m from the target, searchRadius
     * becomes 1000 m. Without a zoom change, it reloads only when the target is over searchRadius
     * from myPoint.
     */
    private void onCameraZoomed(CameraPosition cameraPosition){
        AppointmentMatchingFilterBean filterBean = AppPrefs.getAppointmentMatchingFilter();
        int newZoom = (int)cameraPosition.zoom;
        if (newZoom != lastZoom) {
            VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();

            lastZoom = newZoom;
            // Uses the saved filter's purpose codes, so the filter is assumed to be present here.
            loadLine(currentLine, getGenderCode(), filterBean.getPurposeCode(),false);
            // The corner is converted to a LatLonPoint and back before measuring.
            searchRadius = AMapUtils.calculateLineDistance(cameraPosition.target,
                    MapUtils.toLatLng(MapUtils.toLatLonPoint(visibleRegion.nearLeft)))/2f;

        } else {
            //只有移动距离超出搜索半径才触发重新搜索
            
            // Without a location fix yet the line is loaded again.
            if (myPoint == null || AMapUtils.calculateLineDistance(cameraPosition.target, MapUtils.toLatLng(myPoint)) > searchRadius) {
                loadLine(currentLine, getGenderCode(), filterBean.getPurposeCode(),false);
            }
        }
    }

    /**
     * Keeps exactly one route polyline: the previous one is removed before the new one is added,
     * and null or empty point lists leave the map unchanged.
     */
    private void drawRoute(List<LatLng> routePoints) {
        if (routePoints == null || routePoints.size() <= 0) {
            return;
        }
        if (routeLine != null) {
            routeLine.remove();
        }
        routeLine = aMap.addPolyline(new PolylineOptions()
                .addAll(routePoints)
                .width(18)
                .color(Color.parseColor("#1EB786")));

        // A route drawn while the scene is not resumed is added hidden.
        boolean visible = isResumed();
        setRouteVisible(visible);
    }
    private void registerEventBus(){
        // EventBus throws when the same subscriber registers twice. Both onEnter and onReturn
        // call this, so the flag makes repeat calls a no-op.
        if (!eventBusRegistered) {
            eventBusRegistered = true;
            EventBus.getDefault().register(this);
        }
    }


    /**
     * 添加约会标记
     * @param appointment 约会信息bean
     * @param routeId 添加标记时的线路ID
     */
    private void addAppointmentMarker(AppointmentBean appointment,String routeId) {
        // Appointments without an avatar URL get no marker, because the marker icon is built from
        // the loaded avatar.
        if (appointment == null) {
            return;
        }
        if (TextUtils.isEmpty(appointment.getAvatar())) {
            return;
        }

        // The marker view is inflated now but only becomes a marker after the avatar bitmap
        // arrives, since BitmapDescriptorFactory.fromView renders the view as it is at that
        // moment.
        View markerView = LayoutInflater.from(context).inflate(R.layout.shunlu_app_map_appointment_view, mapView, false);
        QMUIRadiusImageView imageView = markerView.findViewById(R.id.avatarView);
        ImageLoader.loadBitmap(context, appointment.getAvatar(), new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                super.onResourceReady(bitmap, transition);
                // The image loads asynchronously, so if another line has been requested meanwhile,
                // the marker for this old line is not added.
                if (!TextUtils.equals(HomeMapAppointmentSceneView.this.routeId,routeId)) {
                    LogUtils.logDebugWithTag("HomeMapAppointmentSceneView","addLineAppointmentMarker mNowShowRouteId:"+HomeMapAppointmentSceneView.this.routeId+",routeId:"+routeId);
                    return;
                }
                Marker appointmentMarker = addMarkerView(appointment.getLatitude(), appointment.getLongitude(), markerView);
                // The bounce only plays when the scene is resumed, and hidden markers are still
                // recorded so that clearAppointmentMarkers removes them.
                if (isResumed()) {
                    bounceMarker(appointmentMarker);
                }
                appointmentMarker.setVisible(isResumed());
                // Type 0 with the appointment attached lets onMarkerClick open the list for this
                // appointment.
                markerInfoMap.put(appointmentMarker.getId(), new MarkerInfo(0, appointmentMarker, appointment));
            }
        });
    }

    /**
     * Removes the polyline from the map but keeps the reference.
     */
    private void clearRoute() {
        if (routeLine != null) {
            routeLine.remove();
        }
    }


    /**
     * Scales the marker from half to full size over 1000 ms with a bounce.
     */
    private void bounceMarker(Marker marker) {
        Animation bounce = new ScaleAnimation(0.5f, 1f, 0.5f, 1f);
        bounce.setDuration(1000L);
        bounce.setInterpolator(new BounceInterpolator());
        marker.setAnimation(bounce);
        marker.startAnimation();
    }

    /**
     * Drops the station marker from both the map and the lookup map so taps on it are no longer
     * resolved.
     */
    private void removeSelectedMarker(){
        if(stationMarker!=null){
            markerInfoMap.remove(stationMarker.getId());
            stationMarker.remove();
        }
    }

    /**
     * Only one station marker exists at a time: any previous one is removed from the map before
     * the new one is added as type 1.
     */
    private  void addStationMarker(AppointmentStationBean station) {
        View stationMarkerView = LayoutInflater.from(context).inflate(R.layout.shunlu_app_map_select_lunch_view, mapView, false);
        if (stationMarker != null) {
            stationMarker.remove();
        }
        stationMarker = addMarkerView(station.getLatitude(), station.getLongitude(), stationMarkerView);
        stationMarker.setVisible(isResumed());
        markerInfoMap.put(stationMarker.getId(),new MarkerInfo(1, stationMarker,null));
    }

    /**
     * Picks the line after all pending bus line searches have answered, saves it as the filter and
     * loads it with no gender or purpose restriction.
     */
    private void onAllLinesLoaded() {
        linesFinished = true;
        List<BusLineItem> busLineItems = mergeLineItems(lineResults);
        if (busLineItems == null || busLineItems.size() == 0) {
            return;
        }

        // The list comes from HashMap values, so "first" follows hash order, not search order.
        BusLineItem busLineItem = busLineItems.get(0);
        if (busLineItem == null) {
            return;
        }
        // Saving the line as the filter here means the next locateAndSearch takes the filter path
        // instead of searching stations again.
        applyLineFilter(busLineItem.getBusLineName());
        loadLine(busLineItem, "", null,true);
    }

    /**
     * Applied to the panel that prompts for location permission.
     */
    private void setPanelVisible(boolean visible){
        locationSwichLayout.setVisibility(visible?View.VISIBLE: View.GONE);
    }

    /**
     * 设置公交和底部提示语的状态
     * @param gender 筛选的性别
     * @param lines 筛选的目的编码
     * @param subway 线路上的站点
     */
    private void requestLineUsers(BusLineItem busLineItem,LatLng leftLatLng,LatLng rightLatLng, String routeName, String lineId,
                                  String gender, List<Integer> lines, List<AppointmentStationBean> subway,boolean center) {
        // Stamped before the request so that responses for an earlier line can be recognized and
        // dropped.
        this.routeId = lineId;

        LogUtils.logDebugWithTag("HomeMapAppointmentSceneView","requestLineUserInfo routeName:"+routeName+",gender:"+gender+",stations:"+subway);
        // Sends the visible region's near-left and far-right corners with the line, filter and
        // station data; the callback carries lineId for the stale check below.
        presenter.searchNearby(leftLatLng,rightLatLng,filterLines,lineId,gender,lines,subway,busLineItem.getCityCode(),lineKey,new LineRouteCallback(lineId){
            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                LogUtil.logInfo(msg);
            }

            @Override
            public void onSuccess(String response) {
                // Compares the line shown now with the line this response was requested for.
                if (!TextUtils.equals(HomeMapAppointmentSceneView.this.routeId, getRouteId())) {
                    LogUtils.logDebugWithTag("HomeMapAppointmentSceneView","requestLineUserInfo diff line,mNowShowRouteId:"+HomeMapAppointmentSceneView.this.routeId+",lineId:"+getRouteId());
                    return;
                }
                // The "no late appointments" state is set before the resumed check, so a paused
                // scene still shows it.
                noLateView.setVisibility(View.VISIBLE);
                avatarList.setVisibility(View.GONE);
                if (!isResumed()) {
                    LogUtils.logDebugWithTag("HomeMapAppointmentSceneView","requestLineUserInfo not SceneResumed");
                    return;
                }
                ResultHomeAppointmentListBean result = JsonUtils.parseObject(response, ResultHomeAppointmentListBean.class);
                // The route is redrawn from the line's direction coordinates on every accepted
                // response, even when the result cannot be parsed.
                drawRoute(toLatLngList(busLineItem.getDirectionsCoordinates()));
                //查询当前线路约会数量
                if(result!=null){
                    // The label starts with five characters (four plus a space), so the span
                    // covers only the digits: for a count of 12 it runs from 5 to 7, and negative
                    // counts show as 0.
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00C584"));
                    String userCount = String.valueOf(Math.max(0,result.getUserCountOfCurrRoute()));
                    SpannableString spannableString = new SpannableString("当前线路 "+userCount+" 人");
                    spannableString.setSpan(colorSpan,5,5+userCount.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    userCountText.setVisibility(View.VISIBLE);
                    userCountText.setText(spannableString);
                    userCountText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(new Intent(context, AppointmentActivity.class));
                        }
                    });
                }else {
                    userCountText.setText("");
                    userCountText.setVisibility(View.GONE);
                }
                // The adapter is first given an empty list with the total count, then refilled
                // below when late appointments exist.
                avatarUrls.clear();
                if(result==null){
                    avatarAdapter.setItemsWithCount(avatarUrls,0);
                }else{
                    avatarAdapter.setItemsWithCount(avatarUrls,result.getTotalAppointmentCount());
                }
                // Avatars come from the late appointments, while the count passed alongside is the
                // total appointment count.
                if(result!=null&&result.getLateAppointments()!=null&&!result.getLateAppointments().isEmpty()){
                    for (AppointmentBean appointment : result.getLateAppointments()) {
                        avatarUrls.add(appointment.getAvatar());
                    }
                    avatarAdapter.setItemsWithCount(avatarUrls,result.getTotalAppointmentCount());
                    noLateView.setVisibility(View.GONE);
                    avatarList.setVisibility(View.VISIBLE);
                }else {
                    noLateView.setVisibility(View.VISIBLE);
                    avatarList.setVisibility(View.GONE);
                }

                // With no appointments, old markers are cleared and a station marker is placed at
                // the middle station, which opens the publish page when tapped.
                if (result == null || result.getAppointments() == null || result.getAppointments().isEmpty()) {
                    LogUtils.logDebugWithTag("HomeMapAppointmentSceneView","requestLineUserInfo not SceneResumed");
                    clearAppointmentMarkers();
                    AppointmentStationBean middleStation = pickMiddleStation(subway);
                    if (middleStation != null) {
                        addStationMarker(middleStation);
                    }
                    return;
                }

                // Only responses that have appointments are kept for getOtherAppointments.
                appointmentList = result;
                removeSelectedMarker();
                clearAppointmentMarkers();
                if (result.getAppointments() == null || result.getAppointments().isEmpty()) {
                    return;
                }
                // The camera is fitted to the line only for loads that asked to center and that
                // found appointments.
                if(center){
                    zoomToLine(busLineItem);
                }
                //添加约会
                for (AppointmentBean appointment : result.getAppointments()) {

                    // Each marker is added asynchronously once its avatar loads, with lineId for
                    // the staleness check.
                    addAppointmentMarker(appointment,lineId);
                }
            }
        });
    }

    /**
     * Puts the tapped appointment and every appointment after it first, then those before it: for
     * [A, B, C, D] with C tapped, the result is [C, D, A, B]. Null entries are skipped, and null
     * input or no stored list gives null.
     */
    private List<AppointmentBean> getOtherAppointments(AppointmentBean appointment) {
        if (appointmentList == null || appointmentList.getAppointments() == null || appointment == null) {
            return null;
        }

        List<AppointmentBean> appointments = new LinkedList<>();
        List<AppointmentBean> mineAppointments = new LinkedList<>();
        boolean differentName = true;
        for (AppointmentBean bean : appointmentList.getAppointments()) {
            if (bean == null) {
                continue;
            }
            if (appointment.getId() == bean.getId()) {
                differentName = false;
            }
            if (differentName) {
                appointments.add(bean);
            } else {
                mineAppointments.add(bean);
            }
        }

        List<AppointmentBean> sortedAppointments = new LinkedList<>();
        sortedAppointments.addAll(mineAppointments);
        sortedAppointments.addAll(appointments);
        return sortedAppointments;
    }


    /**
     * Makes this line current and turns its stations into beans, then queries users within the
     * current visible region; the map must already be set up.
     */
    private void loadLine(BusLineItem busLineItem,String gender, List<Integer> lines,boolean center) {
        if (busLineItem == null) {
            return;
        }
        currentLine = busLineItem;
        VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
        List<BusStationItem> busStationItems = busLineItem.getBusStations();
        List<AppointmentStationBean> subways = new LinkedList<>();
        // lineKey is updated here, so later chat messages carry the flag of the line loaded last.
        lineKey = MapUtils.getSubwayFlag(busLineItem);
        String lineName = busLineItem.getBusLineName();
        String lineId = busLineItem.getBusLineId();
        if (busStationItems != null && busStationItems.size() > 0 ) {
            for(BusStationItem item : busStationItems) {
                AppointmentStationBean subwayStation = new AppointmentStationBean();
                subwayStation.setLatitude(item.getLatLonPoint().getLatitude());
                subwayStation.setLongitude(item.getLatLonPoint().getLongitude());
                subwayStation.setStationName(item.getBusStationName());
                subways.add(subwayStation);
            }
        }
        // The near-left and far-right corners of the visible region bound the search area.
        requestLineUsers(busLineItem, visibleRegion.nearLeft,visibleRegion.farRight,lineName,lineId,gender,lines,subways,center);
    }

    /**
     * Hides the permission panel when permission is granted and shows it on any denial.
     */
    private void requestLocationPermission(){
        PermissionHelper.INSTANCE.requestLocation(sceneHost.getHostActivity(), new PermissionCallback() {
            @Override
            public void onSuccess() {
                setPanelVisible(false);
            }

            @Override
            public void onDenied(boolean isAlways) {
                setPanelVisible(true);
            }
        });
    }
    /**
     * Does nothing when no line is filtered or the filter is one of the two whole-area values;
     * otherwise it looks up the named line and then applies the filter to it.
     */
    private void searchByFilter(){
        AppointmentMatchingFilterBean appointmentMatchingFilterBean = AppPrefs.getAppointmentMatchingFilter();
        if(appointmentMatchingFilterBean==null||TextUtils.isEmpty(appointmentMatchingFilterBean.getLines())||"全国路友".equals(appointmentMatchingFilterBean.getLines())||"全城路友".equals(appointmentMatchingFilterBean.getLines())){
            return;
        }
        stationSearcher.searchBusLineDetail(appointmentMatchingFilterBean.getLines(), "", line -> applyFilterToLine(appointmentMatchingFilterBean,line));
    }
    /**
     * Removes every marker held in the lookup map, including the station marker, and empties the
     * map.
     */
    private void clearAppointmentMarkers(){
        for (MarkerInfo appointmentMarker : markerInfoMap.values()) {
            if(appointmentMarker!=null&&appointmentMarker.marker!=null){
                appointmentMarker.marker.remove();
            }
        }
        markerInfoMap.clear();
    }
    /**
     * Removes every overlay this scene tracks: markers, the route, station markers and the center
     * marker.
     */
    private void clearAllOverlays() {
        clearAppointmentMarkers();
        clearRoute();
        if(stationMarkers!=null&&stationMarkers.size()>0){
            for (Marker stationMarker : stationMarkers) {
                stationMarker.remove();
            }
            stationMarkers.clear();
        }
        if(centerMarker!=null){
            centerMarker.remove();
            centerMarker = null;
        }
    }

    /**
     * Acts only when the close button is visible, so repeated taps call the host once.
     */
    private void hideCloseButton(){
        if(closeButton.getVisibility()== View.VISIBLE){
            closeButton.setVisibility(View.GONE);

            sceneHost.onMapLowMemory();
        }
    }
    /**
     * Detaches every map listener set in initMap so callbacks stop reaching this scene after it is
     * released.
     */
    private void removeMapListeners() {
        aMap.setOnMyLocationChangeListener(null);
        aMap.setOnPOIClickListener(null);
        aMap.setOnCameraChangeListener(null);
        aMap.setOnMarkerClickListener(null);
    }

    /**
     * Returns null for null or empty input, which drawRoute treats as nothing to draw.
     */
    private List<LatLng> toLatLngList(List<LatLonPoint> latLonPoints) {
        if (latLonPoints == null || latLonPoints.size() == 0) {
            return null;
        }
        List<LatLng> latLngList = new LinkedList<>();
        for (LatLonPoint latLonPoint : latLonPoints) {
            latLngList.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
        }
        return latLngList;
    }
    /**
     * Overwrites the saved filter with just the line name and gender 2, clearing any purpose;
     * getGenderCode turns gender 2 into "". Empty names leave the filter unchanged.
     */
    private void applyLineFilter(String lineName) {
        if(TextUtils.isEmpty(lineName)){
            return;
        }
        AppointmentMatchingFilterBean filterBean = new AppointmentMatchingFilterBean();
        filterBean.setLines(lineName);
        filterBean.setGender(2);
        filterBean.setPurposeCode(null);
        filterBean.setPurposeDesc(null);

        AppPrefs.saveAppointmentMatchingFilter(filterBean);
        showFilterLines(filterBean);
    }
    /**
     * The view parameter is rendered into the marker icon and centered on the position by the 0.5
     * anchors.
     */
    private Marker addMarkerView(double latitude, double longitude, View mapView) {
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(latitude, longitude))
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromView(mapView));
        Marker marker = aMap.addMarker(options);
        marker.setClickable(true);
        return marker;
    }

    /**
     * Turns a nearby station search into bus line searches; empty or null results stop the flow.
     */
    private void onStationsFound(PoiResult result) {
        if (result == null || result.getPois() == null || result.getPois().size() == 0) {
            LogUtils.logDebugWithTag("HomeMapAppointmentSceneView","searchAllAroundLines empty poi result");
            return;
        }

        ArrayList<PoiItem> poiItems = result.getPois();
        // Sorts by ascending distance so the nearest station is considered first.
        Collections.sort(poiItems, new DistanceComparator());
        List<StationBean> stationBeans = MapUtils.toFilteredStationBeans(poiItems, new String[]{"在建", "规划", "(停运", "（停运", "停运"});
        HashSet<StationBean> stationSet = new HashSet<>();
        List<String> lineNames = new LinkedList<>();
        if (stationBeans != null && stationBeans.size() > 0) {
            for (StationBean stationBean : stationBeans) {
                // The loop stops as soon as one line name is collected, so at most the nearest
                // distinct station's lines are searched.
                if (stationSet.add(stationBean)) {
                    lineNames.add(stationBean.getLines());
                }
                if (lineNames.size() >= 1) {
                    break;
                }
            }
        }

        // Must be set before the searches start, since onBusLineSearched compares against it.
        pendingLineCount = lineNames.size();
        for (String lineName : lineNames) {
            stationSearcher.searchBusLineNearby(lineName, "all", this);
        }
    }

    /**
     * Tears the scene down in order: map listeners, overlays, the geocode listener and the root
     * view, then reports the result to the presenter.
     */
    private void releaseScene(boolean result) {
        removeMapListeners();
        clearAllOverlays();
        if (geocodeSearch != null) {
            geocodeSearch.setOnGeocodeSearchListener(null);
        }
        container.removeView(rootView);

        presenter.onSceneResult(result);
    }


    /**
     * Sends the text to the group for the current route along with the city code, filter and line
     * flag; empty text is refused. On success the input is cleared and the panel hidden.
     */
    private void sendMessage(String groupId,String messageContent) {
        if (TextUtils.isEmpty(messageContent)) {
            LogUtil.logInfo("内容不能为空");
            return;
        }
        //发送消息
        presenter.requestAppointments(groupId,messageContent,cityCode,filterLines,lineKey,new LineRouteCallback(groupId){
            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                LogUtil.logInfo(msg);
            }
            @Override
            public void onSuccess(String response) {
                if(inputEdit!=null){
                    inputEdit.setText("");
                }
                inputPanel.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Merges all results into one item per line id; a later item with the same id replaces an
     * earlier one, and items with an empty id are skipped.
     */
    private List<BusLineItem> mergeLineItems(List<BusLineResult> lineResults) {
        if (lineResults == null || lineResults.size() == 0) {
            return null;
        }
        HashMap<String, BusLineItem> lineItemMap = new HashMap<>();
        for (BusLineResult lineResult : lineResults) {
            if (lineResult == null || lineResult.getBusLines() == null || lineResult.getBusLines().size() == 0) {
                continue;
            }
            for (BusLineItem busLineItem : lineResult.getBusLines()) {
                if (busLineItem == null || TextUtils.isEmpty(busLineItem.getBusLineId())) {
                    continue;
                }
                lineItemMap.put(busLineItem.getBusLineId(), busLineItem);
            }
        }
        return new LinkedList<>(lineItemMap.values());
    }

    /**
     * Does nothing when no route has been drawn.
     */
    private void setRouteVisible(boolean visible) {
        if (routeLine != null) {
            routeLine.setVisible(visible);
        }
    }

    /**
     * Valid only after initViews has inflated rootView.
     */
    private View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Shows the input panel and opens the keyboard on the edit field.
     */
    private void showInputPanel(String messageContent){
        inputPanel.setVisibility(View.VISIBLE);
        EditTextUtil.showSoftInput(inputEdit);
    }

    /**
     * Maps filter gender 0 to "0" and 1 to "1"; any other value, such as the 2 saved by
     * applyLineFilter, or no filter gives "".
     */
    private  String getGenderCode(){
        AppointmentMatchingFilterBean filter = AppPrefs.getAppointmentMatchingFilter();
        if(filter!=null){
            if(filter.getGender()==0){
                return "0";
            }
            if(filter.getGender()==1){
                return "1";
            }
        }

        return "";
    }

    /**
     * Started once by the first valid location update; the fix decides whether to search stations
     * around the user or to use the saved line filter.
     */
    private void locateAndSearch(){
        //定位后按筛选线路搜索，未筛选线路时搜索附近站点
        MyLocation myLocation = MyLocation.Factory.fromContext(context);
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                AppointmentMatchingFilterBean filter = AppPrefs.getAppointmentMatchingFilter();
                //是否全城路友
                if(filter==null
                        ||TextUtils.equals(filter.getLines(),"全国路友")
                        ||TextUtils.equals(filter.getLines(),"全城路友")){
                    LogUtils.logDebugWithTag("HomeMapAppointmentSceneView","startSearchAroundStation onLocationSuccess searchLineUserLocation:"+latLonPoint);
                    searchAroundStation(latLonPoint);
                }else{
                    LogUtils.logDebugWithTag("HomeMapAppointmentSceneView","startSearchAroundStation onLocationSuccess call requestLineUserInfoByFilter");
                    searchByFilter();
                }

            }
            @Override
            public void onError(int errorCode) {
                LogUtils.logDebugWithTag("HomeMapAppointmentSceneView","startSearchAroundStation onLocationFailed errorCode："+errorCode);
                LogUtil.logInfo(context.getString(R.string.shunlu_appointment_short_location_fail));
            }
        });
        myLocation.locate(true);
    }

    /**
     * Builds bounds covering every point; its only caller passes a non-empty list.
     */
    private LatLngBounds boundsOf(List<LatLonPoint> points) {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (int i = 0; i < points.size(); i++) {
            boundsBuilder.include(new LatLng(points.get(i).getLatitude(), points.get(i).getLongitude()));
        }
        return boundsBuilder.build();
    }


    /**
     * A null point is logged and ignored; otherwise the searcher is given the POI type string, the
     * value 10 and the point, and results return through onPoiSearched.
     */
    private void searchAroundStation(LatLonPoint latLonPoint) {
        if(latLonPoint==null){
            LogUtils.logDebugWithTag("HomeMapAppointmentSceneView","startSearchAroundStation latLonPoint is null");
            return;
        }
        LogUtils.logDebugWithTag("HomeMapAppointmentSceneView","startSearchAroundStation latLonPoint:"+latLonPoint);
        stationSearcher.searchPoiAround("150700|150500",10,latLonPoint);
    }

    /**
     * Picks the station at index size / 2, e.g. index 2 of 5 or of 4, and index 0 of 1; null or
     * empty input gives null.
     */
    private AppointmentStationBean pickMiddleStation(List<AppointmentStationBean> subways) {
        if (subways == null || subways.isEmpty()) {
            return null;
        }

        int index = subways.size() / 2;
        if (index <= 0) {
            index = 0;
        }

        return subways.get(index);
    }

    /**
     * Request code 401 is the one onActivityResult checks to reload the filter.
     */
    private void openFilterPage(){
        Intent intent = new Intent(context, ShunluAppointmentFilterActivity.class);
        sceneHost.startActivityForResult(intent,401);
    }
    /**
     * Replaces any open dialog with one listing the tapped appointment first; returns false on
     * every path.
     */
    private boolean showMarkerInfo(Marker marker) {
        MarkerInfo info = markerInfoMap.get(marker.getId());
        if (info != null) {
            //弹窗展示约会信息
            List<AppointmentBean> appointments = getOtherAppointments(info.appointment);
            if (appointments == null || appointments.isEmpty()) {
                return false;
            }
            if (appointmentDialog != null) {
                appointmentDialog.dismiss();
            }
            appointmentDialog = new AppointmentListDialog(context, appointments);
            return false;
        }
        return false;
    }

    /**
     * Unregisters only when registered, so this can safely follow an earlier unregister.
     */
    private void unregisterEventBus() {
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
    }

    /**
     * Moves the camera to the first fix, which also clears followLocation.
     */
    private void startLocating(Bundle state) {
        MyLocation myLocation = MyLocation.Factory.fromContext(context);
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                animateToLatLng(currentLatLng);
            }
        });
        myLocation.locate(false);
    }



    /**
     * Reuses an existing map, applies the map style and gesture settings, limits zoom to 10
     * through 20, and routes finished camera moves and marker taps into this scene.
     */
    private void initMap(){
        if(aMap==null){
            aMap = mapView.getMap();
        }
        new MapStyleConfigurator().setupMap(aMap,this);
        aMap.setOnMyLocationChangeListener(this);

        UiSettings uiSettings = aMap.getUiSettings();
        //开启所有手势
        uiSettings.setAllGesturesEnabled(true);
        //是否展示地图比例尺
        uiSettings.setScaleControlsEnabled(false);
        //旋转手势失效
        uiSettings.setRotateGesturesEnabled(false);
        //在地图上方隐藏显示定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
        // 允许通过手势调整放大级别
        uiSettings.setZoomGesturesEnabled(true);
        //设置缩放按钮位置
        uiSettings.setZoomPosition(1);
        //地图缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        //设置地图缩放级别上限
        aMap.setMaxZoomLevel(20);
        //设置地图缩放级别下限
        aMap.setMinZoomLevel(10);
        // The location style's type value is passed as it stands.
        aMap.getMyLocationStyle().showMyLocation(true);
        aMap.getMyLocationStyle().myLocationType(1);
        //设置地图改变监听

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The position is stored first so that changeRelationFriendStatus can replay it.
                HomeMapAppointmentSceneView.this.cameraPosition = cameraPosition;
                onCameraZoomed(cameraPosition);
            }
        });
        aMap.setOnMarkerClickListener(marker -> onMarkerClick(marker));

        // The geocoder's listener methods are empty, so results are ignored.
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {}
        });
    }
    /**
     * The layout must be inflated before bindViews, since findView reads rootView.
     */
    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.shunlu_app_map_appointment_scene, null);
        bindViews();
        initMap();
    }
    /**
     * Finds every view in the scene layout and wires clicks, the avatar and chat lists, and the
     * input panel.
     */
    private void bindViews(){
        headerView =  findView(R.id.rl_common_top);

        locateButton = (QMUIAlphaImageButton) findView(R.id.locateButton);
        closeButton = (ImageView) findView(R.id.closeButton);
        locationSwichLayout = (LinearLayout)findView(R.id.locationSwichLayout);
        //去打开定位权限
        permissionHint = (TextView) findView(R.id.permissionHint);
        backButton = (ImageView) findView(R.id.btn_left_back);
        backButton.setOnClickListener(this);
        permissionHint.setOnClickListener(view -> {
            onLocationClick(view);
        });

        locateButton.setOnClickListener(this);
        //聊天内容布局
        RelativeLayout chatContent = (RelativeLayout) findView(R.id.rl_chat_content);
        closeButton.setOnClickListener(view -> onCloseClick(view));
        //打开筛选约会编辑页面
        filterEntry = (QMUIAlphaLinearLayout) findView(R.id.filterEntry);
        filterEntry.setOnClickListener(view -> onFilterClick(view));
        //发布约会
        publishButton = (QMUIAlphaImageButton)findView(R.id.publishButton);
        publishButton.setOnClickListener(view -> onPublishClick(view));
        lineNameText  = (TextView) findView(R.id.lineNameText);
        //地铁名称
        TextView subwayLinesText = (TextView)findView(R.id.subwayLinesText);
        //头像列表
        avatarList = (RecyclerView)findView(R.id.avatarList);
        avatarAdapter = new AppointmentAvatarAdapter(context, avatarUrls);
        avatarList.setAdapter(avatarAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        avatarList.setLayoutManager(linearLayoutManager);

        //无晚约话题
        noLateView = (TextView)findView(R.id.noLateView);
        noLateView.setOnClickListener(view -> onListClick(view));
        //提示文字布局
        searchBox = (TextView)findView(R.id.searchBox);
        // The search box is not focusable and only opens the input panel when tapped.
        searchBox.setFocusable(false);
        searchBox.setOnClickListener(view -> onSearchBoxClick(view));
        //聊天输入框
        inputEdit = (EditText)findView(R.id.inputEdit);
        inputEdit.addTextChangedListener(inputWatcher);
        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Enter on key-down hides the keyboard and sends the text to the current route;
                // returning false lets the edit field process the key too.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){

                    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    sendMessage(routeId,inputEdit.getText().toString());
                }

                return false;
            }
        });
        //发送按钮
        sendButton = (TextView)findView(R.id.sendButton);
        sendButton.setOnClickListener(view -> onSendClick(view));
        //聊天输入包容布局
        inputPanel = (LinearLayout)findView(R.id.inputPanel);
        inputPanel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //监听键盘close状态
                if((oldTop<top)&&oldTop>0){
                    // The panel moving down (oldTop < top) from a positive oldTop is taken as the
                    // keyboard closing, and the panel is hidden 100 ms later.
                    inputPanel.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inputPanel.setVisibility(View.GONE);
                        }
                    },100);
                }
            }
        });
        //聊天列表
        chatList = (RecyclerView)findView(R.id.msgList);
        chatAdapter = new AppoinHomeMsgAdapter(context, chatMessages);
        // The user is read once at bind time and captured for every later chat item tap.
        UserInfoBean userInfoDTO = AppPrefs.getUser().getUserInfoDTO();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        chatAdapter.setListener(appointmentId -> {
            openAppointmentOf(userInfoDTO,appointmentId);
        });
        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(chatAdapter);
        userCountText = (TextView)findView(R.id.userCountText);
    }
    /**
     * Skips everything when the line is already the current route; otherwise it clears the chat
     * list, then fetches the group for the line and joins it, setting chatRoomId for incoming
     * messages.
     */
    private void loadChatRoom(BusLineItem busLineItem,String lineId,String lineName){
        if(TextUtils.equals(routeId, busLineItem.getBusLineId())){
            return;
        }
        // cityCode and lineKey are set before the request, so they already describe this line if a
        // message is sent before the room answers.
        lineKey =  MapUtils.getSubwayFlag(busLineItem);
        cityCode = busLineItem.getCityCode();
        chatMessages.clear();
        presenter.requestGroupInfo(lineId,busLineItem.getCityCode(),lineName,lineKey,new LineRouteCallback(lineId){
            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                LogUtil.logInfo(msg);
            }

            @Override
            public void onSuccess(String response) {
                ResultChatRoomBean chatRoomBean = JsonUtils.parseObject(response, ResultChatRoomBean.class);
                if(chatRoomBean!=null){
                    chatRoomId = chatRoomBean.getId();
                    presenter.joinGroup(chatRoomBean.getId(),lineName);
                }
            }
        });

    }

    /**
     * Taps on markers not in the lookup map return true; appointment markers open the list and the
     * station marker opens the publish page, both returning false.
     */
    private boolean onMarkerClick(Marker marker){
        MarkerInfo markerInfo = markerInfoMap.get(marker.getId());
        if (markerInfo == null) {
            return true;
        } else {
            if (markerInfo.type == 0) {// 点击别人弹窗
                return showMarkerInfo(marker);
            } else if (markerInfo.type == 1) {//发布约会
                openPublish();
                return false;
            }
        }
        return true;
    }

    private void onLocationClick(View v){
        requestLocationPermission();
    }
    private void onCloseClick(View v){
        hideCloseButton();
    }
    private void onFilterClick(View v){
        openFilterPage();
    }
    private void onPublishClick(View v){
        openPublish();
    }
    private void onListClick(View v){
        context.startActivity(new Intent(context, AppointmentActivity.class));
    }
    private void onSearchBoxClick(View v){
        showInputPanel("");
    }
    private void onSendClick(View v){
        sendMessage(routeId, inputEdit.getText().toString());
    }

    /**
     * Loads the appointment's detail; if it is the user's own, it opens the detail page with its
     * appointment id, and otherwise it shows a one-item list dialog.
     */
    private void openAppointmentOf(UserInfoBean user,long appointmentId){
        presenter.requestDetail(appointmentId,new LineRouteCallback(""+appointmentId){
            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ResultAppointmentDetailBean dataBean = JsonUtils.parseObject(response, ResultAppointmentDetailBean.class);
                AppointmentBean announce = dataBean.getAnnounce();
                if(announce!=null){
                    if(announce.getUid() == user.getId()){//自己
                        Intent intent = new Intent(context, AppointmentDetailActivity.class);
                        intent.putExtra("id",announce.getAppointmentId());
                        context.startActivity(intent);
                    }else{
                        List<AppointmentBean> appointments = new ArrayList<>();
                        appointments.add(announce);
                        if (appointmentDialog != null) {
                            appointmentDialog.dismiss();
                        }
                        appointmentDialog = new AppointmentListDialog(context, appointments);
                    }
                }
            }
        });

    }



    /**
     * Passes the shared list to the adapter and scrolls to the last message when there is one.
     */
    private void scrollChatToBottom() {
        chatAdapter.setMessages(chatMessages);
        if (chatMessages.size() > 0) {
            chatList.smoothScrollToPosition(chatMessages.size() - 1);
        }
    }

    /**
     * Handles only request code 401 from openFilterPage, refreshing the header from the saved
     * filter and loading the filtered line.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==401){
            showFilterLines(AppPrefs.getAppointmentMatchingFilter());
            searchByFilter();
        }
    }

    /**
     * Links a map marker to what it stands for: type 0 holds an appointment, and type 1 marks the
     * station where a user may publish.
     */
    class MarkerInfo {
        public Marker marker;
        public int type;// 0朔友约会 1供地铁上选择
        public AppointmentBean appointment;// 当为0时有效

        public MarkerInfo(int type, Marker marker, AppointmentBean appointment) {
            this.marker = marker;
            this.appointment = appointment;
            this.type = type;
        }
    }
    /**
     * HTTP callback that carries the id a request was made for, so a response can be checked
     * against the line shown now; its own handlers do nothing.
     */
    static class LineRouteCallback extends AbstractHttpRxCallback {
        private String routeId;

        public LineRouteCallback(String routeId) {
            this.routeId = routeId;
        }

        public String getRouteId() {
            return routeId;
        }

        @Override
        public void onError(String code, String msg) {

        }

        @Override
        public void onSuccess(String response) {

        }
    }


    /**
     * Orders by ascending distance; a null first item sorts before the other.
     */
    class DistanceComparator implements Comparator<PoiItem> {
        @Override
        public int compare(PoiItem o1, PoiItem o2) {
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            return o1.getDistance() - o2.getDistance();
        }
    }


    //缩放地图显示整条线路
    public void zoomToLine(BusLineItem lineItem) {
        // Fits the camera to the line's direction points with 5 px padding; any exception is
        // printed and swallowed.
        try {
            if (lineItem == null) {
                return;
            }
            List<LatLonPoint> latLonPoints = lineItem.getDirectionsCoordinates();
            if (latLonPoints != null && latLonPoints.size() > 0) {
                LatLngBounds bounds = boundsOf(latLonPoints);
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 5));
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * Any appointment state change reloads the current line through the same path as a finished
     * camera move.
     */
    @Subscribe
    public void changeRelationFriendStatus(ApplyAppointmentStateEvent event){
        if(cameraPosition!=null){
            onCameraZoomed(cameraPosition);
        }
    }

    /**
     * Unregisters the event bus and chat listener and tells the host about the map before
     * releasing the scene with result false.
     */
    @Override
    public void onExit() {
        super.onExit();
        this.unregisterEventBus();
        EMClient.getInstance().chatManager().removeMessageListener((EMMessageListener) this);
        if(sceneHost!=null){
            sceneHost.onMapLowMemory();
        }
        releaseScene(false);
    }

    /**
     * Hides the root view without removing it from the container.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterEventBus();
        rootView.setVisibility(View.GONE);
    }

    /**
     * Loads a line as soon as the collected result count reaches the number of searches started;
     * once linesFinished is set, later results are only appended.
     */
    @Override
    public void onBusLineSearched(BusLineResult busLineResult, int rCode) {
        lineResults.add(busLineResult);
        if (lineResults.size() >= pendingLineCount && !linesFinished) {
            onAllLinesLoaded();
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // Posting runs the list update, adapter update and scroll on the UI thread, whichever
        // thread delivered the messages.
        chatList.post(() -> {
            for (EMMessage emMessage : list) {
                // Only messages addressed to the joined chat room are kept.
                if (chatRoomId.equals(emMessage.getTo())) {
                    chatMessages.add(emMessage);
                }
            }
            scrollChatToBottom();
        });
    }

    /**
     * Runs setup only when no root view exists yet; the views and map are built before the root
     * view is attached, then locating, the permission panel, event bus, chat listener and filter
     * header follow.
     */
    @Override
    public void onEnter(Bundle state) {
        super.onEnter(state);
        if (rootView != null) {
            return;
        }
        if (sceneHost != null) {
            sceneHost.onMapDestroy();
        }
        initViews();
        container.addView(rootView);
        startLocating(state);
        refreshLocationSwitch();
        this.registerEventBus();
        EMClient.getInstance().chatManager().addMessageListener(this);
        showFilterLines(AppPrefs.getAppointmentMatchingFilter());

    }


    /**
     * Expects onEnter to have built rootView; it shows the scene again and re-reads the filter,
     * which may have changed while away.
     */
    @Override
    public void onReturn() {
        super.onReturn();
        this.registerEventBus();
        rootView.setVisibility(View.VISIBLE);
        showFilterLines(AppPrefs.getAppointmentMatchingFilter());
    }
    /**
     * Handles the locate and back buttons; the other views use their own lambdas.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.locateButton://定位
                locateMe();
                break;
            case R.id.btn_left_back://返回按钮
                if(sceneHost!=null){
                    sceneHost.dismiss();
                }
                break;
        }
    }

    /**
     * Re-checks the location permission when its state is broadcast.
     */
    @Subscribe
    public void onLocationPermissionStateChanged(LocationPermissionStateEvent event) {
        refreshLocationSwitch();
    }

    /**
     * Records every non-null update; a 0,0 position is recorded but neither moves the camera nor
     * starts the search.
     */
    @Override
    public void onMyLocationChange(Location location) {

        if(location==null){
            LogUtils.logDebugWithTag("HomeMapAppointmentSceneView","onMyLocationChange invalidLocation:"+location);
            return;
        }
        myPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
        // A position of exactly 0,0 is treated as no fix yet.
        if (location.getLatitude() == 0 && location.getLongitude() == 0) {
            LogUtils.logDebugWithTag("HomeMapAppointmentSceneView","onMyLocationChange invalidLocation:"+location);
            new LatLonPoint(location.getLatitude(), location.getLongitude());
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            return;
        }

        LogUtils.logDebugWithTag("HomeMapAppointmentSceneView","onMyLocationChange location:"+location);
        new LatLonPoint(location.getLatitude(), location.getLongitude());
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Follows the location only until followLocation is cleared by the first animated move.
        if (followLocation) {
            animateToLatLng(currentLatLng);
        }
        // The station or filter search starts once per scene, on the first valid fix.
        if (firstLocation) {
            firstLocation = false;
            locateAndSearch();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        onStationsFound(poiResult);
    }

    /**
     * Single POI lookups are not used by this scene.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    /**
     * Reports a positive result to the presenter and returns true.
     */
    @Override
    public boolean canGoBack() {
        presenter.onSceneResult(true);
        return true;
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onPageShow(Bundle arguments) {
    }

    @Override
    public void onPageHide() {

    }


    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

}
