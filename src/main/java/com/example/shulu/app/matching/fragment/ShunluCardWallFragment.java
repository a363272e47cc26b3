/*
 * Shows card walls as markers on an AMap map, reloads them from WallApi each time the camera
 * settles, and runs a flow for creating a wall at a tapped point of interest. Each settle goes to
 * onCameraSettled, which runs a bounding-box query at zoom 14 or below and a nearby query above
 * it; both replace walls and redraw through showWallMarkers. Each marker's title holds its index
 * in walls and its snippet holds the wall id, which is how clicks and selection map back to walls.
 * pendingCameraMove ties a camera move to the next marker load, which then opens the wall pager
 * or, on an empty result, the create prompt. Creation runs checkFitCondition, then reverse
 * geocoding, then CreateLocationDialog.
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
import android.view.animation.Interpolator;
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
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.VisibleRegion;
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
import com.example.shulu.app.cardwall.activity.CardWallDetailNewActivity;
import com.example.shulu.app.cardwall.activity.CardWallRecordActivity;
import com.example.shulu.app.cardwall.bean.CardWallNoticeBean;
import com.example.shulu.app.cardwall.bean.CardWallResultBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.app.cardwall.map.CardWallPagerController;
import com.example.shulu.app.cardwall.map.CreateLocationDialog;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.eventbus.PhotosChanged;
import com.example.shulu.eventbus.WallCreateEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MapStyleConfigurator;
import com.example.shulu.map.MyLocation;
import com.example.shulu.request.WallApi;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.MapUtils;
import com.example.shulu.utils.NumberUtils;
import com.example.shulu.utils.StringUtils;
import com.example.shulu.widget.CustomDialog;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.popup.QMUINormalPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 卡墙地图
 */
public class ShunluCardWallFragment extends BaseFragment implements AMap.OnMyLocationChangeListener {

    /**
     * MapView whose lifecycle is forwarded by hand in onCreateView, onPause, onResume,
     * onSaveInstanceState and onDestroyView.
     */
    @BindView(R.id.map)
    MapView map;

    /**
     * Map controller taken from map.getMap() in initMap; all camera, marker and projection calls
     * go through it.
     */
    private AMap aMap;
    private Unbinder binding;

    @BindView(R.id.ivWallRecord)
    QMUIAlphaImageButton ivWallRecord;
    //地图中心位置坐标
    private LatLonPoint centerPoint;
    /**
     * Created on first use by showWallInfo; onCameraSettled asks it whether its dialog is showing
     * and skips reloads while it is.
     */
    private CardWallPagerController markerManager;

    /**
     * Walls from the latest query; marker titles index into this list, so each new result replaces
     * it and all markers are redrawn.
     */
    private List<CardWallsBean> walls = new ArrayList<>();
    /**
     * Notice walls; showNotices adds one flipper child per wall in list order, so vfNotice's
     * displayed child index is also an index into this list.
     */
    private List<CardWallsBean> noticeWalls;
    /**
     * Starts at 0; holds the integer zoom level when zoomed out, or 14 as the marker for nearby
     * mode.
     */
    private int currentZoom;
    //查找半径
    private float searchRadius;
    private GeocodeSearch geocodeSearch;
    /**
     * Latest device position, written by the MyLocation callback and by onMyLocationChange; null
     * until the first fix.
     */
    private LatLng currentLatLng;
    /**
     * 16 is above 14, so any camera move made at this zoom settles in nearby mode.
     */
    private float defaultZoom = 16;
    /**
     * Together with movedToLocation, makes the camera jump to the first location fix once the map
     * has finished loading.
     */
    private boolean mapLoaded;
    private boolean movedToLocation;

    @BindView(R.id.rbtnDetail)
    QMUIRoundButton rbtnDetail;
    @BindView(R.id.tvCenter)
    TextView tvCenter;
    private WallApi wallRepository;
    @BindView(R.id.llNotice)
    LinearLayout llNotice;
    @BindView(R.id.vfNotice)
    ViewFlipper vfNotice;
    @BindView(R.id.ibtnClose)
    QMUIAlphaImageButton ibtnClose;
    @BindView(R.id.ibtnLocation)
    QMUIAlphaImageButton ibtnLocation;
    @BindView(R.id.viewCenter)
    View viewCenter;
    @BindView(R.id.ibtnCreate)
    QMUIAlphaTextView ibtnCreate;
    @BindView(R.id.ivCreateLocation)
    ImageView ivCreateLocation;
    /**
     * Set before a camera move that should end by showing walls; cleared when marker 0 is drawn
     * and the pager opens, or when the load returns no walls and the create prompt opens.
     */
    private boolean pendingCameraMove = false;

    private CreateLocationDialog createDialog;
    /**
     * Normal markers on the map; the marker of the selected wall is taken out of this list and
     * kept in selectedMarker.
     */
    private ArrayList<Marker> wallMarkers = new ArrayList<>();
    private Marker focusMarker;
    /**
     * Normal marker hidden while its wall is focused; selectWallMarker re-adds it from its options
     * when another wall is selected.
     */
    private Marker selectedMarker;

    /**
     * Zoom 16 with no tilt or bearing, so the settle that follows takes the nearby branch of
     * onCameraSettled.
     */
    private void animateCameraTo(LatLng latLng) {
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, defaultZoom, 0, 0)));
    }

    /**
     * Records the query center before the request, so later settles measure their distance from
     * it; on success walls and markers are replaced, and errors are only logged, leaving the
     * current markers in place.
     */
    private void loadWallsNear(LatLng latLng) {
        centerPoint = MapUtils.toLatLonPoint(latLng);
        wallRepository.getNearbyWalls(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String msg) {
                LogUtil.logInfo(msg);
            }

            @Override
            public void onSuccess(String response) {
                CardWallResultBean resultBean = JsonUtils.parseObject(response, CardWallResultBean.class);
                if (resultBean != null) {
                    walls = resultBean.getWalls();
                    showWallMarkers(walls);
                }
            }
        }, latLng.longitude, latLng.latitude, this);
    }


    /**
     * Passes min/max longitude, then min/max latitude, taken from the near-left and far-right
     * corners; unlike loadWallsNear it leaves centerPoint unchanged.
     */
    private void loadWallsInBounds(LatLng nearLeft, LatLng farRight) {
        wallRepository.getWallsInCorner(nearLeft.longitude, farRight.longitude, nearLeft.latitude, farRight.latitude, new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String response) {
                CardWallResultBean resultBean = JsonUtils.parseObject(response, CardWallResultBean.class);
                if (resultBean != null) {
                    walls = resultBean.getWalls();
                    showWallMarkers(walls);
                }
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.logInfo(msg);
            }
        }, this);
    }

    /**
     * The result arrives in the onRegeocodeSearched listener set up in initMap.
     */
    private void reverseGeocodeAt(LatLng latLng) {
        LatLonPoint latLonPoint = MapUtils.toLatLonPoint(latLng);
        RegeocodeQuery longPoint = new RegeocodeQuery(latLonPoint, 20.0f, GeocodeSearch.AMAP);//第一个参数表示坐标点，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(longPoint);
    }

    /**
     * Example: settling at zoom 12.7 after level 11 gives currLevel 12, so the bounds reload and
     * the radius is recomputed; a later pan at zoom 12.3 reloads only if the target is farther
     * than that radius from centerPoint and no pager dialog is open.
     */
    private void onCameraSettled(CameraPosition cameraPosition) {
        if (!isZoomedIn()) {
            VisibleRegion region = aMap.getProjection().getVisibleRegion();
            //未放大
            float level = cameraPosition.zoom;
            int currLevel = (int) level;
            if (currLevel != currentZoom) {
                //放大级别变化
                currentZoom = currLevel;
                loadWallsInBounds(region.nearLeft, region.farRight);
                //设置当前查找范围
                searchRadius = AMapUtils.calculateLineDistance(cameraPosition.target, MapUtils.toLatLng(MapUtils.toLatLonPoint(region.nearLeft))) / 2;
            } else {
                //同一缩放级别
                // Without a center yet the walls are reloaded for the new bounds.
                float distance = centerPoint == null ? Float.MAX_VALUE : AMapUtils.calculateLineDistance(cameraPosition.target, MapUtils.toLatLng(centerPoint));
                if (distance > searchRadius) {
                    //超出之前查找半径范围,且不显示弹出框
                    if (markerManager == null || !markerManager.isDialogShowing()) {
                        loadWallsInBounds(region.nearLeft, region.farRight);
                    }
                }
            }
        } else {
            //已放大
            if (14 != currentZoom) {
                currentZoom = 14;
                loadWallsNear(cameraPosition.target);
            } else {
                float distance = AMapUtils.calculateLineDistance(cameraPosition.target, MapUtils.toLatLng(centerPoint));
                if (distance > 5000) {
                    //超出之前查找半径范围,且不显示弹出框
                    if (markerManager == null || !markerManager.isDialogShowing()) {
                        loadWallsNear(cameraPosition.target);
                    }
                }
            }
        }
    }


    /**
     * Errors are ignored, so the notice flipper stays empty.
     */
    private void loadNotices() {
        wallRepository.getTopWalls(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String response) {
                CardWallNoticeBean noticeBean = JsonUtils.parseObject(response, CardWallNoticeBean.class);
                if (noticeBean != null && noticeBean.getWalls() != null) {
                    noticeWalls = noticeBean.getWalls();
                    showNotices(noticeBean.getWalls());
                }
            }

            @Override
            public void onError(String code, String msg) {

            }
        }, this);
    }

    /**
     * The snippet holds the wall id and the title holds the index; if the hidden marker belongs to
     * a different wall, it is re-added from its stored options, then the marker titled with
     * position is hidden in its place.
     */
    private void selectWallMarker(int position) {
        if (selectedMarker != null && selectedMarker.getOptions() != null) {
            if (walls.get(position).getId() != Long.parseLong(selectedMarker.getOptions().getSnippet())) {
                Marker addMarker = aMap.addMarker(selectedMarker.getOptions());
                wallMarkers.add(addMarker);
            }
        }
        if (wallMarkers != null && wallMarkers.size() > 0) {
            for (Marker marker : wallMarkers) {
                // The loop breaks right after removing from wallMarkers, because continuing a
                // for-each over a list modified during iteration would throw
                // ConcurrentModificationException.
                if (marker.getTitle().equals(String.valueOf(position))) {
                    selectedMarker = marker;
                    marker.remove();
                    wallMarkers.remove(marker);
                    break;
                }
            }
        }

    }


    /**
     * selectedMarker is nulled so that selectWallMarker does not re-add a marker left over from
     * the previous list.
     */
    private void clearWallMarkers() {
        if (wallMarkers != null && wallMarkers.size() > 0) {
            for (Marker wallMarker : wallMarkers) {
                wallMarker.remove();
            }
            wallMarkers.clear();
        }
        if (focusMarker != null) {
            focusMarker.remove();
        }
        if (selectedMarker != null) {
            selectedMarker.remove();
            selectedMarker = null;
        }
    }

    /**
     * One controller is reused and handed the current walls and the start position each time.
     */
    private void showWallInfo(int position) {
        if (markerManager == null) {
            markerManager = new CardWallPagerController(this, aMap);
        }
        markerManager.showWalls(walls, position);
    }

    /**
     * The popup is anchored to tvCenter, with an arrow and the background dimmed to 0.5.
     */
    private void showCreateTip() {
        TextView tipView = new TextView(getMainActivity());
        tipView.setText("点击附近坐标创建卡墙");
        tipView.setPadding(DensityUtil.dpToPx(15), DensityUtil.dpToPx(6), DensityUtil.dpToPx(15), DensityUtil.dpToPx(6));
        QMUINormalPopup tipPopup = QMUIPopups.popup(getMainActivity());
        tipPopup.view(tipView);
        ((QMUIPopup) tipPopup).preferredDirection(0);
        ((QMUIPopup) tipPopup).arrow(true);
        ((QMUIPopup) tipPopup).dimAmount(0.5f);
        ((QMUIPopup) tipPopup).show(tvCenter);
    }

    /**
     * When zoomed in the pager opens at once; otherwise it flies to the wall, and the nearby load
     * after the settle opens the pager at index 0 of the reloaded list once that marker is drawn.
     */
    private void focusWall(int position, LatLng wallLatLng) {
        if (isZoomedIn()) {
            showWallInfo(position);
        } else {
            pendingCameraMove = true;
            animateCameraTo(wallLatLng);
        }
    }

    /**
     * The detail screen gets only the wall id, as a string, through its companion helper.
     */
    private void openWallDetail(CardWallsBean wallsBean) {
        Intent intent = new Intent(getMainActivity(), CardWallDetailNewActivity.class);
        CardWallDetailNewActivity.Companion.setWallId(intent, String.valueOf(wallsBean.getId()));
        startActivity(intent);
    }

    /**
     * Scales the marker from half size to full size over 1000 ms with a bounce.
     */
    private void bounceMarker(Marker marker) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1);
        scaleAnimation.setDuration(1000);
        Interpolator interpolator = new BounceInterpolator();
        scaleAnimation.setInterpolator(interpolator);
        marker.setAnimation(scaleAnimation);
        marker.startAnimation();
    }

    /**
     * Markers are added asynchronously as their images load, so they appear in load-completion
     * order rather than list order.
     */
    private void showWallMarkers(List<CardWallsBean> walls) {
        clearWallMarkers();
        for (int i = 0; i < walls.size(); i++) {
            CardWallsBean wall = walls.get(i);
            addWallMarker(i, wall);
        }

        // An empty result draws no marker 0 to clear the flag, so it is cleared here and the
        // create prompt is shown instead.
        if (pendingCameraMove && walls.size() == 0) {
            pendingCameraMove = false;
            showCreateWallConfirm();
        }
    }

    /**
     * Returns early when the fragment has no context, so no marker is built after it is detached.
     */
    private void addWallMarker(int index, CardWallsBean wall) {
        if (getContext() == null) {
            return;
        }

        View markerContentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_map_pager_location, map, false);
        ImageView ivMarker = markerContentView.findViewById(R.id.ivMarker);
        TextView tvName = markerContentView.findViewById(R.id.tvName);
        tvName.setText(wall.getName());
        //显示墙面图片
        String imageUrl = StringUtils.getFirstPicture(wall.getPictures());
        // The marker is built once the image is ready. If Glide fails, it is built without the
        // image.
        Glide.with(this).load(imageUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Drops late image loads: if a newer query has replaced walls, index may be out of
                // range or point at a different bean.
                if (index >= walls.size() || walls.get(index) != wall) {
                    return;
                }
                ivMarker.setImageDrawable(resource);
                //显示自定义标记图层
                Marker marker = createWallMarker(wall, markerContentView, index);
                wallMarkers.add(marker);
                bounceMarker(marker);

                // Only index 0 opens the pager, so it opens once per load even though images
                // finish in any order.
                if (pendingCameraMove) {
                    if (index == 0) {
                        showWallInfo(0);
                        pendingCameraMove = false;
                    }
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                onResourceReady(errorDrawable, null);
            }
        });
    }

    /**
     * Moves the camera south by the pin's latitude offset so the tapped point lands at the bottom
     * tip of ivCreateLocation; on success reverse geocoding opens the dialog, and on error the
     * dialog shows the server message.
     */
    private void createWallAt(LatLng latLng, String address) {
        ivCreateLocation.setVisibility(View.VISIBLE);
        LatLng cameraTarget = new LatLng(latLng.latitude - getLatOffset(ivCreateLocation), latLng.longitude);
        aMap.animateCamera(CameraUpdateFactory.newLatLng(cameraTarget));
        showLoading(true);
        wallRepository.checkFitCondition(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String response) {
                showLoading(false);
                reverseGeocodeAt(latLng);
            }

            @Override
            public void onError(String code, String msg) {
                showLoading(false);
                getCreateDialog().showWithMessage(address, msg);
            }
        }, latLng, currentLatLng, address, this);
    }

    /**
     * Built on first use; confirming reloads nearby walls around the device, and dismissing hides
     * the pin again.
     */
    private CreateLocationDialog getCreateDialog() {
        if (createDialog == null) {
            createDialog = new CreateLocationDialog(getMainActivity(), (name) -> {
                reloadWallsAtCurrent(name);
            });
            createDialog.setOnDismissListener((dialog) -> {
                onCreateDialogDismissed(dialog);
            });
        }
        return createDialog;
    }

    /**
     * Anchored at bottom-center so the pin's tip sits on the coordinate; the title and snippet
     * carry the index and id that clicks and selection read back.
     */
    private Marker createWallMarker(CardWallsBean wall, View contentView, int index) {
        LatLng mLatLng = new LatLng(wall.getLat(), wall.getLon());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(mLatLng).anchor(0.5f, 1).icon(BitmapDescriptorFactory.fromView(contentView)).infoWindowEnable(false)
                .title(String.valueOf(index)).snippet(String.valueOf(wall.getId()));
        return aMap.addMarker(markerOptions);
    }

    /**
     * The flags are reset because a recreated view gives a new map that has not loaded yet.
     */
    private void initMap() {
        aMap = map.getMap();
        mapLoaded = false;
        movedToLocation = false;
        // onMyLocationChange may replace this listener before the map loads.
        aMap.setOnMapLoadedListener(() -> mapLoaded = true);
        MapStyleConfigurator mapConfig = new MapStyleConfigurator();
        mapConfig.setupMap(aMap, this);

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomPosition(1);
        //定位蓝点样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);

        // A POI tap is the only entry into the creation flow.
        aMap.setOnPOIClickListener((poi) -> {
            onPoiClicked(poi);
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                onCameraSettled(cameraPosition);
            }
        });

        // onMarkerClicked returns true, telling AMap the click is handled.
        aMap.setOnMarkerClickListener(marker -> {
            return onMarkerClicked(marker);
        });

        //初始化逆地理编码搜索
        geocodeSearch = new GeocodeSearch(getContext());
        //添加搜索监听器
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // A failed or empty reverse geocode shows no dialog; the loading indicator is
                // already hidden.
                if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null) {
                    return;
                }
                // The dialog gets the device position, the tapped POI saved in selectedPoi, and
                // the geocoded address.
                getCreateDialog().showWithAddress(currentLatLng, selectedPoi, regeocodeResult.getRegeocodeAddress());

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });
    }


    /**
     * Views are appended without clearing, and each flips every 4000 ms.
     */
    private void showNotices(List<CardWallsBean> list) {
        for (CardWallsBean wall : list) {
            View itemView = getLayoutInflater().inflate(R.layout.layout_notice_flipper_item, null);
            TextView tvNotice = itemView.findViewById(R.id.tvNotice);
            tvNotice.setText(wall.getName());
            vfNotice.addView(itemView);
        }
        vfNotice.setFlipInterval(4 * 1000);
        vfNotice.startFlipping();
    }

    private void reloadWallsAtCurrent(String address) {
        loadWallsNear(currentLatLng);
    }

    private void onCreateDialogDismissed(DialogInterface dialog) {
        ivCreateLocation.setVisibility(View.GONE);
    }

    private Poi selectedPoi;

    /**
     * Stored here because the reverse geocode callback reads it later.
     */
    private void onPoiClicked(Poi poi) {
        selectedPoi = poi;
        createWallAt(poi.getCoordinate(), poi.getName());
    }

    /**
     * The title holds the list index set in createWallMarker.
     */
    private boolean onMarkerClicked(Marker marker) {
        int index = NumberUtils.parseIntOrZero(marker.getTitle());
        CardWallsBean wallsBean = walls.get(index);
        focusWall(index, new LatLng(wallsBean.getLat(), wallsBean.getLon()));
        return true;
    }

    private void onWallRecordClicked(View view) {
        startActivity(new Intent(getContext(), CardWallRecordActivity.class));
    }

    private void onCreateClicked(View view) {
        relocate();
    }

    /**
     * Jumps without animation at zoom 16.
     */
    private void moveToCurrentLocation() {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, defaultZoom));
    }

    /**
     * 创建卡墙确认弹窗
     */
    public void showCreateWallConfirm() {
        CustomDialog dialog = new CustomDialog(getContext(), R.layout.dialog_create_wall_confirm, true);
        ImageButton ibtnClose = (QMUIAlphaImageButton) dialog.findViewById(R.id.ibtnClose);
        ImageButton ibtnCreate = (QMUIAlphaImageButton) dialog.findViewById(R.id.tvCreate);
        ibtnClose.setOnClickListener(v -> {
            dialog.dismiss();
        });
        ibtnCreate.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                onCreateWallEvent(new WallCreateEvent());
                dialog.dismiss();
            }
        });
    }

    /**
     * 卡墙选中
     */
    public void selectedWall(int position, CardWallsBean wall) {
        selectWallMarker(position);
        //显示自定义标记图层
        View markerContentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_map_pager_location_selected, map, false);
        ImageView ivMarker = markerContentView.findViewById(R.id.ivMarker);
        TextView tvName = markerContentView.findViewById(R.id.tvName);
        tvName.setText(wall.getName());
        String imageUrl = StringUtils.getFirstPicture(wall.getPictures());
        //显示墙面图片
        Glide.with(this).load(imageUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                ivMarker.setImageDrawable(resource);
                if (focusMarker != null) {
                    focusMarker.remove();
                }
                focusMarker = createWallMarker(wall, markerContentView, position);
            }
        });
    }

    /**
     * Example, when zoomed in: at 3000 m from centerPoint the walls reload at once around the
     * device; at 8000 m the camera flies there and the settle's 5000 m check triggers the reload.
     * Either way pendingCameraMove opens the pager on marker 0, and if the device is at
     * centerPoint the pager opens directly.
     */
    public void relocate() {
        if (isZoomedIn()) {
            LatLng centerLatLng = MapUtils.toLatLng(centerPoint);
            if (currentLatLng.equals(centerLatLng)) {
                showWallInfo(0);
            } else {
                //离开屏幕中心
                pendingCameraMove = true;
                float distance = AMapUtils.calculateLineDistance(currentLatLng, MapUtils.toLatLng(centerPoint));
                if (distance > 5000) {
                    animateCameraTo(currentLatLng);
                } else {
                    loadWallsNear(currentLatLng);
                }

            }
        } else {
            pendingCameraMove = true;
            animateCameraTo(currentLatLng);
        }

    }


    //拿到中心View在屏幕中的坐标
    public Point getViewCenterPoint() {
        int[] location = new int[2];
        viewCenter.getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    //获取中心点与view底部之间的纬度差
    public double getLatOffset(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Point bottom = new Point(location[0], location[1] + view.getHeight());
        Point center = getViewCenterPoint();
        LatLng bottomLatLng = aMap.getProjection().fromScreenLocation(bottom);
        LatLng centerLatLng = aMap.getProjection().fromScreenLocation(center);
        return bottomLatLng.latitude - centerLatLng.latitude;
    }


    /**
     * Photo JSON from the event is parsed and sent to the create dialog; it is dropped if the
     * dialog has not been built.
     */
    @Subscribe
    public void getPhotosChanged(PhotosChanged photosChanged) {
        ArrayList<String> photos = JsonUtils.parseArray(photosChanged.getPhotos(), String.class);
        CreateLocationDialog createDialog = this.createDialog;
        if (createDialog != null) {
            createDialog.setPhotos(photos);
        }
    }

    /**
     * Strictly greater, so zoom 14.0 counts as zoomed out.
     */
    public boolean isZoomedIn() {
        return aMap.getCameraPosition().zoom > 14;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wallRepository = new WallApi();
        AppPrefs.getUser().getUserInfoDTO();
        ivWallRecord.setOnClickListener((v) -> {
            onWallRecordClicked(v);
        });

        ibtnLocation.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                onCreateWallEvent(null);
            }
        });

        rbtnDetail.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (noticeWalls != null && !noticeWalls.isEmpty()) {
                    // The displayed child index matches noticeWalls because showNotices adds
                    // children in list order.
                    int position = vfNotice.getDisplayedChild();
                    CardWallsBean selectedWall = noticeWalls.get(position);
                    openWallDetail(selectedWall);

                }
            }
        });

        ibtnClose.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                vfNotice.stopFlipping();
                vfNotice.removeAllViews();
                llNotice.setVisibility(View.GONE);
            }
        });

        ibtnCreate.setOnClickListener((v) -> {
            onCreateClicked(v);
        });

        loadNotices();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLocation location = MyLocation.Factory.fromLifecycleHost(this);
        location.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation location) {
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
        });
        location.locate(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matching_card_wall, container, false);
        binding = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        map.onCreate(savedInstanceState);
        initMap();
        return view;
    }

    @Subscribe
    public void onCreateWallEvent(WallCreateEvent event) {
        // Zoom 19 is above 14, so the settle that follows uses the nearby query. Without a
        // location fix there is no target, so the camera stays.
        if (currentLatLng != null) {
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(currentLatLng, 19, 0, 0)));
        }
        // The tip is posted 500 ms later on tvCenter, the view the popup is anchored to.
        if (event != null) {
            tvCenter.postDelayed(() -> {
                showCreateTip();
            }, 500);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (map != null) {
            map.onDestroy();
            map = null;
        }
        binding.unbind();
    }

    @Override
    public void onMyLocationChange(Location location) {
        centerPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Before the map has loaded, this replaces any earlier listener, so only the latest fix is
        // used once it loads. If the map has already loaded, the first fix moves the camera at once.
        if (mapLoaded && !movedToLocation) {
            movedToLocation = true;
            moveToCurrentLocation();
        } else {
            aMap.setOnMapLoadedListener(() -> {
                mapLoaded = true;
                movedToLocation = true;
                moveToCurrentLocation();
            });
        }

    }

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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (map != null) {
            map.onSaveInstanceState(outState);
        }
    }

}
