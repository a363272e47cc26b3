/*
 * Shows card walls on a map around the user's location and lets the user start creating a wall at
 * a tapped point of interest. Walls are fetched near a point when zoomed in, or inside the visible
 * bounds when zoomed out. Each wall becomes a marker whose icon is a rendered view with its cover
 * image, and its title is its index in walls. lastLocationPoint, zoomLevel and waitingForWalls
 * carry state between camera moves, fetch results and image loads. onCreateView must bind views
 * and create the map before onActivityCreated wires listeners, and onDestroyView tears everything
 * down.
 */
package com.example.shulu.app.matching.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.shulu.MainActivity;
import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.scene.contract.SceneLifecycle;
import com.example.shulu.app.cardwall.activity.CardWallDetailNewActivity;
import com.example.shulu.app.cardwall.bean.CardWallNoticeBean;
import com.example.shulu.app.cardwall.bean.CardWallResultBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.app.cardwall.map.CardWallMapController;
import com.example.shulu.app.cardwall.map.CreateLocationDialog;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.PermissionCallback;
import com.example.shulu.eventbus.LocationPermissionStateEvent;
import com.example.shulu.eventbus.PhotosChanged;
import com.example.shulu.eventbus.WallCreateEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MapStyleConfigurator;
import com.example.shulu.map.MyLocation;
import com.example.shulu.request.WallApi;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.LogUtils;
import com.example.shulu.utils.MapUtils;
import com.example.shulu.utils.NumberUtils;
import com.example.shulu.utils.PermissionHelper;
import com.example.shulu.utils.StringUtils;
import com.example.shulu.widget.CustomDialog;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 卡片墙地图
 */
public class HomeMapCardWallFragment extends BaseFragment
        implements AMap.OnMyLocationChangeListener, View.OnClickListener {

    /**
     * 地图
     */
    @BindView(R.id.map)
    MapView map;

    /**
     * 中心点
     */
    @BindView(R.id.view_center)
    View viewCenter;
    /**
     * 关闭公告
     */
    @BindView(R.id.ibtn_close)
    QMUIAlphaImageButton ibtnClose;
    /**
     * 中间创建Tip容器
     */
    @BindView(R.id.tv_center)
    TextView tvCenter;
    /**
     * 公告列表
     */
    @BindView(R.id.vf_notice)
    ViewFlipper vfNotice;
    /**
     * 公告容器
     */
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    /**
     * 返回
     */
    @BindView(R.id.back_img_wall)
    ImageView backImgView;
    /**
     * 公告详情
     */
    @BindView(R.id.rbtn_detail)
    QMUIRoundButton rbtnDetail;
    /**
     * Button that recenters the camera on the current fix by calling onCreateWallEvent with a null
     * event, which shows no create tip.
     */
    @BindView(R.id.ibtn_location)
    QMUIAlphaImageButton ibtnLocation;
    /**
     * Pin image shown while a tapped point of interest is being checked. It is hidden again when
     * reverse geocoding fails or the create dialog is dismissed, and its bottom edge sets the
     * camera offset in createWallAtPoi.
     */
    @BindView(R.id.iv_create_location)
    ImageView ivCreateLocation;
    /**
     * 定位权限提示布局
     */
    @BindView(R.id.ll_location_permission)
    LinearLayout locationPermissionLayout;
    /**
     * 打开定位权限
     */
    @BindView(R.id.location_permission_setting_tv)
    TextView locationPermissionSettingTv;
    /**
     * Map Instance
     */
    private AMap aMap;
    /**
     * 页面ButterKnife Instance
     */
    private Unbinder unbinder;
    /**
     * 创建卡片墙Dialog
     */
    private CreateLocationDialog createDialog;
    /**
     * 当前定位生成的LatLng
     */
    private LatLng currentLatLng;
    /**
     * POI兴趣点逆地理编码对象
     */
    private GeocodeSearch geocodeSearch;
    /**
     * 兴趣点
     */
    private Poi selectedPoi;
    /**
     * 附近Marker
     */
    private ArrayList<Marker> wallMarkers = new ArrayList<>();
    /**
     * 当前缩放级别
     */
    private int zoomLevel;
    /**
     * 上一次请求时的定位对象
     */
    private LatLonPoint lastLocationPoint;
    /**
     * 重新请求距离
     */
    private float searchRadius;
    /**
     * 卡片墙列表
     */
    private CardWallMapController wallListDialog;
    /**
     * 预览图标
     */
    private Marker previewMarker;
    /**
     * 当前选中图标
     */
    private Marker selectedMarker;
    /**
     * 网络请求接口
     */
    private WallApi cardWallPresenter;
    /**
     * 卡片墙列表
     */
    private List<CardWallsBean> walls = new ArrayList<>();
    /**
     * 公告列表
     */
    private List<CardWallsBean> noticeWalls;
    /**
     * 地图回调
     */
    private SceneLifecycle dialogCallback;
    /**
     * 默认级别
     */
    private float defaultZoom = 16.0F;
    /**
     * 是否等待
     */
    private boolean waitingForWalls = false;

    /**
     * Read only by handlePendingAction: "punch_create" starts creation, "punch_wall" refreshes
     * walls, and any other value, null included, does nothing.
     */
    private String pendingAction;

    /**
     * True once the map has finished loading. initMap resets it for each new view, and
     * onMyLocationChange uses it to decide between moving now and waiting for the load callback.
     */
    private boolean mapLoaded;

    /**
     * Makes the automatic move to the user's fix happen at most once per view while the map is
     * already loaded, so later fixes do not pull the camera back.
     */
    private boolean movedToLocation;

    /**
     * 移动地图到当前位置
     */
    private void moveCameraToLocation() {
        // Requires currentLatLng to be non-null. Zoom 16 is above the 14 threshold of isZoomedIn,
        // so the camera-finish handler then takes the nearby-fetch branch.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, defaultZoom));
    }

    /**
     * Shows the permission banner exactly when location permission is missing. It runs at setup
     * and again on each LocationPermissionStateEvent.
     */
    private void updateLocationPermissionView() {
        boolean hasLocationPermission = PermissionHelper.INSTANCE.hasLocationPermission(this);
        setLocationPermissionVisible(!hasLocationPermission);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cardWallPresenter = new WallApi();
        AppPrefs.getUser().getUserInfoDTO();
        // This fix only fills currentLatLng; it neither moves the camera nor fetches walls. Camera
        // moves come from onMyLocationChange or user actions.
        MyLocation location = MyLocation.Factory.fromLifecycleHost(this);
        location.setListener(
                new LocationListenerAdapter() {
                    @Override
                    public void onLocated(AMapLocation location) {
                        currentLatLng =
                                new LatLng(location.getLatitude(), location.getLongitude());
                    }
                });
        location.locate(false);

        updateLocationPermissionView();
        locationPermissionSettingTv.setOnClickListener(this::onPermissionSettingClick);

        ibtnLocation.setOnClickListener(
                new ClickDebounceListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        // A null event recenters at zoom 19 without the create tip.
                        onCreateWallEvent(null);
                    }
                });

        rbtnDetail.setOnClickListener(
                new ClickDebounceListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        // showNoticeFlipper adds one child per notice in list order, so the
                        // displayed child index also indexes noticeWalls.
                        if (noticeWalls != null && !noticeWalls.isEmpty()) {
                            int displayedChild = vfNotice.getDisplayedChild();
                            CardWallsBean item = noticeWalls.get(displayedChild);
                            openWallDetail(item);
                        }
                    }
                });

        ibtnClose.setOnClickListener(
                new ClickDebounceListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        // Clears the flipper and hides the banner. noticeWalls keeps its items.
                        vfNotice.stopFlipping();
                        vfNotice.removeAllViews();
                        llNotice.setVisibility(View.GONE);
                    }
                });
        // Runs after all listeners are wired, so a pending action such as refreshWalls starts with
        // a fully set up view.
        loadNotices();
        handlePendingAction();
    }

    @Override
    public void onClick(View view) {
        // Only the back image is registered to this listener, in setupClickListeners, and it asks
        // the scene callback to refresh.
        if (view.getId() == R.id.back_img_wall && dialogCallback != null) {
            dialogCallback.onRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before map.onCreate, because map is a bound field. initMap calls
        // map.getMap, so it has to follow onCreate.
        View view = inflater.inflate(R.layout.fragment_home_map_card_wall, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        map.onCreate(savedInstanceState);
        initMap();
        setupClickListeners();
        return view;
    }

    @Subscribe
    public void onCreateWallEvent(WallCreateEvent wallCreateEvent) {
        // This uses tilt and bearing 0 at zoom 19. A null event, as sent by the location button,
        // only recenters; a real event also shows the create tip 500 ms later.
        // Without a location fix there is no target, so the camera stays.
        if (currentLatLng != null) {
            aMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                            new CameraPosition(currentLatLng, 19.0F, 0.0F, 0.0F)));
        }
        if (wallCreateEvent != null) {
            tvCenter.postDelayed(() -> showCreateLocationTip(), 500);
        }
    }

    /**
     * Show Tip
     */
    private void showCreateLocationTip() {
        // Sends the page-tracking event, then shows an arrowed popup anchored at tvCenter with the
        // background dimmed by half.
        PageEvents.trackP0028D004();
        TextView tipView = new TextView(getMainActivity());
        tipView.setText("点击附近坐标创建卡墙");
        tipView.setPadding(DensityUtil.dpToPx(15.0F), DensityUtil.dpToPx(6.0F),
                DensityUtil.dpToPx(15.0F), DensityUtil.dpToPx(6.0F));
        QMUIPopups.popup(getMainActivity())
                .view(tipView).preferredDirection(0).arrow(true).dimAmount(0.5F).show(tvCenter);
    }

    @Override
    public void onDestroyView() {
        // Dismisses the create dialog, destroys and nulls the map, unbinds views, then stops event
        // delivery. Nulling map makes onSaveInstanceState skip it afterwards.
        super.onDestroyView();
        if (createDialog != null) {
            createDialog.dismiss();
        }
        if (map != null) {
            map.onDestroy();
            map = null;
        }
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLocationPermissionStateChanged(LocationPermissionStateEvent event) {
        // Rechecks permission whenever another screen reports a change, so the banner tracks the
        // current grant.
        updateLocationPermissionView();
    }

    @Override
    public void onMyLocationChange(Location location) {
        String tag = "HomeMapCardWallFragment";
        // A null fix is logged and ignored; stored positions stay as they were.
        if (location == null) {
            LogUtils.logDebugWithTag(tag, "onMyLocationChange invalidLocation:" + location);
            return;
        }
        // An exact (0,0) fix is logged as invalid, but its position is still stored. It returns
        // before any camera move.
        if (location.getLatitude() == 0.0d && location.getLongitude() == 0.0d) {
            LogUtils.logDebugWithTag(tag, "onMyLocationChange invalidLocation:" + location);
            lastLocationPoint =
                    new LatLonPoint(location.getLatitude(), location.getLongitude());
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            return;
        }
        LogUtils.logDebugWithTag(tag, "onMyLocationChange location:" + location);
        lastLocationPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Before the map has loaded, the move waits for the map-loaded callback. Each fix replaces
        // the listener, and moveCameraToLocation reads currentLatLng when it runs, so the latest
        // fix is used. If the map has already loaded, the first fix moves the camera at once.
        if (mapLoaded && !movedToLocation) {
            movedToLocation = true;
            moveCameraToLocation();
        } else {
            aMap.setOnMapLoadedListener(() -> {
                mapLoaded = true;
                movedToLocation = true;
                moveCameraToLocation();
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The MapView needs the host's lifecycle calls forwarded to it.
        map.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes map rendering together with the fragment.
        map.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // map is null after onDestroyView, so the null check skips saving then.
        if (map != null) {
            map.onSaveInstanceState(outState);
        }
    }

    /**
     * 显示创建卡片墙弹框
     */
    public void showCreateWallDialog() {
        // Builds the prompt shown when an awaited fetch returns no walls. Close only dismisses it.
        // Create zooms to 19 on the fix and shows the tip, then dismisses. Any dismissal calls
        // notifyDialogDismissed, which undoes the notifyDialogShown at the end.
        CustomDialog customDialog = new CustomDialog(getContext(), R.layout.layout_dialog, true);
        ImageButton ibtnClose =
                (QMUIAlphaImageButton) customDialog.findViewById(R.id.ibtn_close);
        ImageButton btnCreate = (QMUIAlphaImageButton) customDialog.findViewById(R.id.btn_create);
        ibtnClose.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialog.dismiss();
                    }
                });
        // Trigger create card wall
        btnCreate.setOnClickListener(
                new ClickDebounceListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        onCreateWallEvent(new WallCreateEvent());
                        customDialog.dismiss();
                    }
                });
        customDialog
                .getDialog()
                .setOnDismissListener(
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                notifyDialogDismissed();
                            }
                        });
        notifyDialogShown();
    }

    /**
     * 显示预览地图图标
     *
     * @param index PositionIndex
     * @param wall  Wall Info
     */
    public void showPreviewMarker(final int index, final CardWallsBean wall) {
        // The regular marker at this index is first taken off the map as the selected marker. Once
        // the cover image loads, the preview view is drawn at the wall's position. If the image
        // fails to load, this target draws no preview.
        selectMarkerByIndex(index);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_map_marker_preview, map, false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_cover);
        ((TextView) view.findViewById(R.id.tv_wall_name)).setText(wall.getName());
        String firstPictureUrl = StringUtils.getFirstPicture(wall.getPictures());
        Glide.with(this)
                .load(firstPictureUrl)
                .into(
                        new SimpleTarget<Drawable>() {
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                imageView.setImageDrawable(drawable);
                                // Keeps only one preview marker on the map at a time.
                                if (previewMarker != null) {
                                    previewMarker.remove();
                                }
                                previewMarker = createWallMarker(wall, view, index);
                            }
                        });
    }

    @Subscribe
    public void getPhotosChanged(PhotosChanged photosChanged) {
        // Photos arrive as a JSON array string. They are passed on only if the create dialog has
        // already been built by getCreateWallDialog.
        ArrayList<String> list = JsonUtils.parseArray(photosChanged.getPhotos(), String.class);
        if (createDialog != null) {
            createDialog.setPhotos(list);
        }
    }

    /**
     * 刷新当前位置附近的卡片墙
     */
    public void refreshWalls() {
        // Zoomed in at the last request point: the list opens at once without a request. At 3000 m
        // away it fetches directly. At 6000 m it animates first, and the camera-finish handler
        // fetches once the move passes 5000 m. Zoomed out, e.g. at 12, it animates to 16 and the
        // handler fetches nearby because zoomLevel 12 is not 14. waitingForWalls makes the result
        // open the list or the create prompt.
        if (isZoomedIn()) {
            LatLng lastCamera = MapUtils.toLatLng(lastLocationPoint);
            // 当前定位点与上次请求的定位点一致时，直接显示列表
            if (currentLatLng.equals(lastCamera)) {
                showWallListDialog(0);
            } else {
                waitingForWalls = true;
                // 相差太远则移动地图，由地图移动结束后请求
                // 否则直接按当前定位点请求
                float distance = AMapUtils.calculateLineDistance(currentLatLng,
                        MapUtils.toLatLng(lastLocationPoint));
                if (distance > 5000) {
                    animateToLatLng(currentLatLng);
                } else {
                    fetchWallsNearby(currentLatLng);
                }
            }
        } else {
            waitingForWalls = true;
            animateToLatLng(currentLatLng);
        }
    }

    /**
     * Returns the screen position of the top-left corner of viewCenter.
     */
    public Point getViewCenterPoint() {
        int[] centerLocation = new int[2];
        viewCenter.getLocationOnScreen(centerLocation);
        return new Point(centerLocation[0], centerLocation[1]);
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * 计算纬度偏移
     */
    public double calculateLatitudeOffset(View view) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        Point bottomViewPoint = new Point(viewLocation[0], viewLocation[1] + view.getHeight());
        Point centerViewPoint = getViewCenterPoint();

        LatLng bottomLatLng = aMap.getProjection().fromScreenLocation(bottomViewPoint);
        LatLng centerLatLng = aMap.getProjection().fromScreenLocation(centerViewPoint);
        return bottomLatLng.latitude - centerLatLng.latitude;
    }

    /**
     * Same path as a posted WallCreateEvent: zoom 19 on the fix, then the tip after 500 ms.
     */
    public void startCreateWall() {
        onCreateWallEvent(new WallCreateEvent());
    }

    /**
     * Strictly above 14, so exactly 14.0 counts as zoomed out and uses bounds fetching.
     */
    public boolean isZoomedIn() {
        return aMap.getCameraPosition().zoom > 14.0F;
    }

    /**
     * Tilt and bearing are reset to 0. The animation's finish reaches onCameraChangeFinished, and
     * the fetch comes from there.
     */
    private void animateToLatLng(LatLng latLng) {
        aMap.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(latLng, defaultZoom, 0.0F, 0.0F)));
    }

    private void fetchWallsNearby(LatLng target) {
        // Set before the request, so distance checks measure from this center even if the request
        // fails.
        lastLocationPoint = MapUtils.toLatLonPoint(target);
        cardWallPresenter.getNearbyWalls(
                new AbstractHttpRxCallback() {
                    @Override
                    public void onError(String errCode, String errMsg) {
                        LogUtil.logInfo(errMsg);
                    }

                    @Override
                    public void onSuccess(String resultData) {
                        // A parsed result replaces walls and redraws all markers. A null result
                        // keeps the old list. On error only a log is written, and waitingForWalls
                        // stays as it was.
                        CardWallResultBean bean =
                                JsonUtils.parseObject(resultData, CardWallResultBean.class);
                        if (bean != null) {
                            walls = bean.getWalls();
                            showWallMarkers(walls);
                        }
                    }
                },
                target.longitude,
                target.latitude,
                this);
    }

    /**
     * nearLeft and farRight are the visible region's bottom-left and top-right corners, giving the
     * longitude and latitude ranges of the request. Unlike fetchWallsNearby, this does not move
     * lastLocationPoint.
     */
    private void fetchWallsInBounds(LatLng nearLeft, LatLng farRight) {
        cardWallPresenter.getWallsInCorner(
                nearLeft.longitude,
                farRight.longitude,
                nearLeft.latitude,
                farRight.latitude,
                new AbstractHttpRxCallback() {
                    @Override
                    public void onError(String errCode, String errMsg) {
                        LogUtil.logInfo(errMsg);
                    }

                    @Override
                    public void onSuccess(String resultData) {
                        CardWallResultBean bean =
                                JsonUtils.parseObject(resultData, CardWallResultBean.class);
                        if (bean != null) {
                            walls = bean.getWalls();
                            showWallMarkers(walls);
                        }
                    }
                },
                this);
    }

    /**
     * Asks for the address within 20 m of the target. The answer comes asynchronously to
     * onRegeocodeSearched, set up in initMap.
     */
    private void reverseGeocode(LatLng target) {
        LatLonPoint center = MapUtils.toLatLonPoint(target);
        RegeocodeQuery query = new RegeocodeQuery(center, 20.0F, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Zoom is compared by its whole part, so 12.3 and 12.9 count as the same level. Zoomed out, a
     * new whole level refetches the bounds; at the same level, the bounds are refetched only when
     * the center is more than searchRadius from lastLocationPoint. Zoomed in, zoomLevel is set to
     * 14 and the first stop fetches nearby. Later stops fetch only beyond 5000 m. A showing wall
     * list blocks both distance-based refetches, so its data does not change under it.
     */
    private void onCameraChangeFinished(CameraPosition cameraPosition) {
        if (!isZoomedIn()) {
            VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
            if ((int) cameraPosition.zoom != zoomLevel) {
                zoomLevel = (int) cameraPosition.zoom;
                fetchWallsInBounds(visibleRegion.nearLeft, visibleRegion.farRight);
                // Half the distance from the center to the bottom-left corner. With a corner 8000
                // m away, a later move has to pass 4000 m from lastLocationPoint to refetch.
                searchRadius =
                        AMapUtils.calculateLineDistance(
                                cameraPosition.target,
                                MapUtils.toLatLng(
                                        MapUtils.toLatLonPoint(visibleRegion.nearLeft)))
                                / 2.0F;
            } else {
                float distance = AMapUtils.calculateLineDistance(
                        cameraPosition.target, MapUtils.toLatLng(lastLocationPoint));
                if (distance > searchRadius
                        && (wallListDialog == null || !wallListDialog.isShowing())) {
                    fetchWallsInBounds(visibleRegion.nearLeft, visibleRegion.farRight);
                }
            }
        } else if (14 != zoomLevel) {
            // 14 acts as the zoomed-in marker, since isZoomedIn is true only above 14.
            zoomLevel = 14;
            fetchWallsNearby(cameraPosition.target);
        } else {
            float distance =
                    AMapUtils.calculateLineDistance(
                            cameraPosition.target,
                            MapUtils.toLatLng(lastLocationPoint));
            if (distance > 5000.0F
                    && (wallListDialog == null || !wallListDialog.isShowing())) {
                fetchWallsNearby(cameraPosition.target);
            }
        }
    }

    /**
     * Errors are ignored and the banner stays empty. A result with null walls is skipped. A
     * non-null list fills noticeWalls and the flipper with the same items in the same order.
     */
    private void loadNotices() {
        cardWallPresenter.getTopWalls(
                new AbstractHttpRxCallback() {
                    @Override
                    public void onError(String errCode, String errMsg) {
                    }

                    @Override
                    public void onSuccess(String resultData) {
                        CardWallNoticeBean noticeBean =
                                JsonUtils.parseObject(resultData, CardWallNoticeBean.class);
                        if (noticeBean != null && noticeBean.getWalls() != null) {
                            noticeWalls = noticeBean.getWalls();
                            showNoticeFlipper(noticeBean.getWalls());
                        }
                    }
                },
                this);
    }

    /**
     * The snippet holds the wall id. If the previously selected marker belongs to a different
     * wall, it is redrawn from its options and returned to wallMarkers. Then the marker whose
     * title equals index is taken off the map and out of the list. With selected id 42 and the new
     * index pointing at id 57, 42 is restored and marker "5" is removed. The loop returns right
     * after removing, so iteration never continues over the changed list. index must be valid in
     * walls.
     */
    private void selectMarkerByIndex(int index) {
        if (selectedMarker != null && selectedMarker.getOptions() != null) {
            long currentId = walls.get(index).getId();
            long selectedId = Long.parseLong(selectedMarker.getOptions().getSnippet());
            if (currentId != selectedId) {
                Marker oldMarker = aMap.addMarker(selectedMarker.getOptions());
                wallMarkers.add(oldMarker);
            }
        }

        if (wallMarkers != null && wallMarkers.size() > 0) {
            for (Marker marker : wallMarkers) {
                if (marker.getTitle().equals(String.valueOf(index))) {
                    selectedMarker = marker;
                    selectedMarker.remove();
                    wallMarkers.remove(marker);
                    return;
                }
            }
        }
    }

    /**
     * Removes every drawn marker. selectedMarker is nulled so selectMarkerByIndex will not redraw
     * a marker from an old result.
     */
    private void clearMarkers() {
        if (wallMarkers != null && wallMarkers.size() > 0) {
            for (Marker marker : wallMarkers) {
                marker.remove();
            }
            wallMarkers.clear();
        }
        if (previewMarker != null) {
            previewMarker.remove();
        }
        if (selectedMarker != null) {
            selectedMarker.remove();
            selectedMarker = null;
        }
    }

    /**
     * The controller is built once per fragment and reused. Its dismissal calls
     * dialogCallback.onShow. Each call hides the host chrome, then shows the current walls focused
     * at index.
     */
    private void showWallListDialog(int index) {
        if (wallListDialog == null) {
            wallListDialog = new CardWallMapController(this, aMap);
            wallListDialog.setOnDismissListener(
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (dialogCallback != null) {
                                dialogCallback.onShow();
                            }
                        }
                    });
        }
        notifyDialogShown();
        wallListDialog.show(walls, index);
    }

    /**
     * The scene is told to hide its own UI while a dialog covers the map.
     */
    private void notifyDialogShown() {
        if (dialogCallback != null) {
            dialogCallback.onHide();
        }
    }

    /**
     * Counterpart of notifyDialogShown, called from dialog dismiss listeners.
     */
    private void notifyDialogDismissed() {
        if (dialogCallback != null) {
            dialogCallback.onShow();
        }
    }

    /**
     * Markers appear asynchronously as each cover image arrives. An awaited empty result opens the
     * create prompt at once. For a non-empty result, addWallMarker clears the wait when the first
     * wall's image arrives.
     */
    private void showWallMarkers(List<CardWallsBean> list) {
        clearMarkers();
        for (int index = 0; index < list.size(); index++) {
            CardWallsBean wall = list.get(index);
            addWallMarker(index, wall);
        }
        if (waitingForWalls && list.size() == 0) {
            waitingForWalls = false;
            showCreateWallDialog();
        }
    }

    private void addWallMarker(final int index, final CardWallsBean wall) {
        // With no context, e.g. after detaching, no marker is built.
        if (getContext() == null) {
            return;
        }

        final View view = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_map_marker, this.map, false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_cover);
        ((TextView) view.findViewById(R.id.tv_wall_name)).setText(wall.getName());

        String firstPictureUrl = StringUtils.getFirstPicture(wall.getPictures());
        Glide.with(this)
                .load(firstPictureUrl)
                .into(
                        new SimpleTarget<Drawable>() {
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                // The image may arrive after the fragment has left its activity,
                                // in which case nothing is drawn, as it is for a wall no longer in
                                // the latest list.
                                if (!(isDetached() || isRemoving())
                                        && index < walls.size() && walls.get(index) == wall) {
                                    imageView.setImageDrawable(drawable);
                                    Marker marker = createWallMarker(wall, view, index);
                                    wallMarkers.add(marker);
                                    startMarkerBounce(marker);
                                    // Only the first wall's arrival opens the list, so a result
                                    // opens it at most once, even when images arrive out of order.
                                    if (waitingForWalls && index == 0) {
                                        showWallListDialog(0);
                                        waitingForWalls = false;
                                    }
                                }
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                // A failed image still produces a marker, using the error
                                // drawable, so each wall in the result gets a marker.
                                onResourceReady(errorDrawable, null);
                            }
                        });
    }

    /**
     * Anchored at bottom center, so the icon's lower edge sits on the wall's coordinate. The title
     * is the wall's index in walls, used by onMarkerClicked and selectMarkerByIndex. The snippet
     * is the wall id. A click does not open an info window.
     */
    private Marker createWallMarker(CardWallsBean wall, View view, int index) {
        LatLng latLng = new LatLng(wall.getLat(), wall.getLon());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng)
                .anchor(0.5F, 1.0F)

                .icon(BitmapDescriptorFactory.fromView(view))

                .infoWindowEnable(false)
                .title(String.valueOf(index))
                .snippet(String.valueOf(wall.getId()));
        return aMap.addMarker(markerOptions);
    }

    private void setupClickListeners() {
        backImgView.setOnClickListener(this);
    }

    private void startMarkerBounce(Marker marker) {
        // Grows the marker from half to full size on both axes over one second, with a bounce at
        // the end.
        Animation animation = new ScaleAnimation(0.5F, 1.0F, 0.5F, 1.0F);
        animation.setDuration(1000);
        animation.setInterpolator(new BounceInterpolator());
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    private void openWallDetail(CardWallsBean wall) {
        // The detail screen receives only the wall id, as a string.
        Intent intent = new Intent(getMainActivity(), CardWallDetailNewActivity.class);
        CardWallDetailNewActivity.Companion.setWallId(intent, String.valueOf(wall.getId()));
        startActivity(intent);
    }

    /**
     * Views are appended to whatever the flipper holds, one per notice in list order, and it flips
     * every 4 seconds.
     */
    private void showNoticeFlipper(List<CardWallsBean> notices) {
        if (getActivity() == null) {
            return;
        }

        for (CardWallsBean notice : notices) {
            View viewFlipper = LayoutInflater.from(getActivity())
                    .inflate(R.layout.include_notice_common_item, null);
            ((TextView) viewFlipper.findViewById(R.id.tv_notice_title)).setText(notice.getName());
            this.vfNotice.addView(viewFlipper);
        }
        this.vfNotice.setFlipInterval(4000);
        this.vfNotice.startFlipping();
    }

    /**
     * Resets the load flags for this view. onMyLocationChange can replace this load listener
     * later. Gestures stay on except rotation, and the built-in location button is hidden. Only
     * the finish of camera moves is handled, so dragging does not trigger requests. A failed
     * reverse geocode hides the pin; a success opens the create dialog with the address.
     */
    private void initMap() {
        aMap = map.getMap();
        mapLoaded = false;
        movedToLocation = false;
        aMap.setOnMapLoadedListener(() -> mapLoaded = true);

        new MapStyleConfigurator().setupMap(aMap, this);

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomPosition(1);
        aMap.getMyLocationStyle().myLocationType(1);

        aMap.setOnPOIClickListener(this::onPoiClicked);
        aMap.setOnCameraChangeListener(
                new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition cameraPosition) {
                        onCameraChangeFinished(cameraPosition);
                    }
                });
        aMap.setOnMarkerClickListener(marker -> onMarkerClicked(marker));
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            }

            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // A non-success code or a null result hides the pin without any dialog.
                if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null) {
                    if (ivCreateLocation != null) {
                        ivCreateLocation.setVisibility(View.GONE);
                    }
                    return;
                }
                notifyDialogShown();
                // Passes the user's current fix and the tapped point of interest, with the
                // resolved address.
                getCreateWallDialog()
                        .showWithAddress(currentLatLng, selectedPoi,
                                regeocodeResult.getRegeocodeAddress());
            }
        });
    }

    /**
     * A non-numeric title falls back to index 0. Returning true consumes the click, so the map's
     * default marker handling does not run.
     */
    private boolean onMarkerClicked(Marker marker) {
        int index = NumberUtils.parseIntOrZero(marker.getTitle());
        CardWallsBean wall = this.walls.get(index);
        onWallMarkerSelected(index, new LatLng(wall.getLat(), wall.getLon()));
        return true;
    }

    /**
     * The point is stored for onRegeocodeSearched, which opens the dialog once the server check
     * and geocoding have succeeded.
     */
    private void onPoiClicked(Poi poi) {
        selectedPoi = poi;
        createWallAtPoi(poi.getCoordinate(), poi.getName());
    }

    /**
     * Zoomed in, the list opens at this wall. Zoomed out, the camera moves to the wall at zoom 16,
     * and the next nearby result opens the list at index 0.
     */
    private void onWallMarkerSelected(int index, LatLng latLng) {
        if (isZoomedIn()) {
            showWallListDialog(index);
        } else {
            waitingForWalls = true;
            animateToLatLng(latLng);
        }
    }

    /**
     * Shows the pin, moves the camera so the point of interest sits as far from the camera target
     * as the pin's bottom is from viewCenter, then asks the server whether a wall may be created
     * there. With the bottom 0.005 below center and the target at 39.910, the camera moves to
     * 39.915. A refusal opens the dialog with the server message; approval continues with reverse
     * geocoding.
     */
    private void createWallAtPoi(final LatLng target, final String name) {
        ivCreateLocation.setVisibility(View.VISIBLE);
        LatLng offsetTarget = new LatLng(target.latitude - calculateLatitudeOffset(ivCreateLocation),
                target.longitude);
        aMap.animateCamera(CameraUpdateFactory.newLatLng(offsetTarget));
        showLoading(true);
        cardWallPresenter.checkFitCondition(
                new AbstractHttpRxCallback() {
                    @Override
                    public void onError(String errCode, String errMsg) {
                        showLoading(false);
                        notifyDialogShown();
                        getCreateWallDialog().showWithMessage(name, errMsg);
                    }

                    @Override
                    public void onSuccess(String resultData) {
                        showLoading(false);
                        reverseGeocode(target);
                    }
                },
                target,
                currentLatLng,
                name,
                this);
    }

    /**
     * Built once and reused. Any dialog action refetches walls around the fix, and dismissal hides
     * the pin and restores the host UI.
     */
    private CreateLocationDialog getCreateWallDialog() {
        if (createDialog == null) {
            createDialog =
                    new CreateLocationDialog(
                            getMainActivity(), text -> onCreateDialogAction(text));
            createDialog.setOnDismissListener(
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (ivCreateLocation != null) {
                                ivCreateLocation.setVisibility(View.GONE);
                            }
                            notifyDialogDismissed();
                        }
                    });
        }
        return createDialog;
    }

    private void onCreateDialogAction(String actionType) {
        // The action type is ignored; every action reloads walls around the current fix.
        fetchWallsNearby(currentLatLng);
    }

    private void onPermissionSettingClick(View view) {
        requestLocationPermission();
    }

    /**
     * Any denial, permanent or not, keeps the banner visible, and a grant hides it.
     */
    private void requestLocationPermission() {
        PermissionHelper.INSTANCE.requestLocation(
                this,
                new PermissionCallback() {
                    @Override
                    public void onDenied(boolean permanentlyDenied) {
                        setLocationPermissionVisible(true);
                    }

                    @Override
                    public void onSuccess() {
                        setLocationPermissionVisible(false);
                    }
                });
    }

    /**
     * GONE rather than INVISIBLE, so the banner takes no layout space when hidden.
     */
    private void setLocationPermissionVisible(boolean visible) {
        locationPermissionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs once, from onActivityCreated, after the view is set up.
     */
    private void handlePendingAction() {
        if ("punch_create".equals(pendingAction)) {
            startCreateWall();
        } else if ("punch_wall".equals(pendingAction)) {
            refreshWalls();
        }
    }
}
