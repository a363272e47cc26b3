/*
 * Shows card walls on a map inside a host scene and keeps them in step with the camera and the
 * user's location. Camera moves feed onCameraChanged, which asks the presenter for walls either
 * inside the visible bounds or near a point. The presenter answers through showCardWalls, which
 * rebuilds the markers; a tap on a marker or on the bottom sheet opens the wall list dialog, and a
 * tapped map point starts creating a wall. The lifecycle runs onEnter once to build the view, then
 * onExit, onDestroy and onReturn, with event-bus registration kept paired by a flag. Dialogs call
 * host.onMapDestroy before they open and host.onMapLowMemory when they close.
 */
package com.example.shulu.app.cardwall.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMyLocationChangeListener;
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
import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.cardwall.activity.CardWallDetailNewActivity;
import com.example.shulu.app.cardwall.bean.CardWallTopicsBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.app.cardwall.fragment.CardWallListFragment;
import com.example.shulu.app.cardwall.fragment.CardWallTopicListFragment;
import com.example.shulu.app.cardwall.map.CardWallMapPresenter;
import com.example.shulu.app.cardwall.map.CreateLocationDialog;
import com.example.shulu.app.scene.contract.BackHandler;
import com.example.shulu.app.scene.contract.PageVisibility;
import com.example.shulu.app.scene.contract.SceneActivityHost;
import com.example.shulu.app.scene.contract.SceneState;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.base.FragmentTabAdapter;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.PermissionCallback;
import com.example.shulu.eventbus.LocationPermissionStateEvent;
import com.example.shulu.eventbus.PhotosChanged;
import com.example.shulu.eventbus.WallClockEvent;
import com.example.shulu.eventbus.WallCreateEvent;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MapStyleConfigurator;
import com.example.shulu.map.MyLocation;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.LogUtils;
import com.example.shulu.utils.MapUtils;
import com.example.shulu.utils.NumberUtils;
import com.example.shulu.utils.PermissionHelper;
import com.example.shulu.utils.StringUtils;
import com.example.shulu.widget.CustomDialog;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 首页地图 View
 */
public class HomeMapCardWallSceneView extends SceneState implements OnClickListener,
        OnMyLocationChangeListener, BackHandler, PageVisibility {

    // -------------------- 依赖 --------------------
    private Context context;
    /**
     * Parent that onEnter adds rootView to and release removes it from.
     */
    private ViewGroup container;
    private SceneActivityHost host;
    /**
     * Receives every data query from this view and sends results back through the public show
     * methods.
     */
    private CardWallPresenter presenter;
    MapView mapView;
    private AMap map;
    private CreateLocationDialog locationDialog;
    /**
     * Created on the first openWallList call; while it is showing, onCameraChanged does not reload
     * walls.
     */
    private CardWallMapPresenter cardWallListDialog;

    // -------------------- 视图 --------------------
    private View rootView;
    ViewFlipper noticeFlipper;
    TextView tipView;
    ImageView createButton, hintView;
    ImageView backButton;
    View anchorView;
    QMUIAlphaImageButton locateButton;
    LinearLayout bottomBar;
    TextView permissionHint;
    private RelativeLayout bottomSheet;
    private TextView countText;

    // -------------------- 状态 --------------------
    private List<Fragment> pages = new ArrayList<>();
    /**
     * Becomes true after the first non-null result reaches showCardWalls, so only that first
     * result is passed to the first list page.
     */
    private boolean hasLoaded = false;
    /**
     * Normal-style markers now on the map; each marker's title holds its wall's index in
     * cardWalls.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    /**
     * The last list given to showCardWalls; marker titles index into this list.
     */
    private List<CardWallsBean> cardWalls = new ArrayList<>();
    /**
     * Above the isZoomedIn threshold of 14, so moveCamera and moveToMyLocation always end in
     * zoomed-in mode.
     */
    private float defaultZoom = 16;
    /**
     * Status bar height in pixels; half of it is subtracted in getAnchorPoint.
     */
    private int topOffset;
    /**
     * Set when a wall list should open after the next result arrives; refreshMarkers or
     * placeWallMarker clears it.
     */
    private boolean pendingCardWallOpen = false;
    /**
     * Cleared by moveCamera, so once the view moves the camera itself, later location fixes no
     * longer recenter it.
     */
    private boolean followLocation = true;
    /**
     * Makes onMyLocationChange send the recommendation query only for the first valid fix.
     */
    private boolean firstLocation = true;
    private boolean registeredEvents = false;
    /**
     * Read from the enter bundle; decides in handleWallType whether to start creating a wall or
     * open the nearby list.
     */
    private String wallType;
    private int pagerSeed = 0;
    /**
     * Integer zoom of the last bounds query, or 14 while zoomed in; onCameraChanged compares it to
     * spot a change of mode.
     */
    private int zoomLevel;
    /**
     * Half the distance from the camera target to the near-left corner of the view when bounds
     * were last queried; a pan farther than this from lastLocationPoint reloads the walls.
     */
    private float searchRadius;
    private GeocodeSearch geocodeSearch;
    /**
     * Selected-style marker from addMarkerForWall; each new one replaces the previous one.
     */
    private Marker cardWallMarker;

    // -------------------- 位置信息 --------------------
    private Marker selectedMarker;
    /**
     * Point of the last nearby query or location fix, which onCameraChanged and openNearbyWall
     * measure distances from.
     */
    private LatLonPoint lastLocationPoint;
    /**
     * Latest valid location of the user, or (0, 0) if that is what was reported; null until the
     * first fix.
     */
    private LatLng currentLatLng;
    /**
     * Set by onPoiClick and handed to the location dialog once a reverse-geocode result comes
     * back.
     */
    private Poi selectedPoi;

    /**
     * Takes the MapView from the host, so map and markers live on the host's map; nothing is
     * inflated until onEnter.
     */
    public HomeMapCardWallSceneView(Context context, SceneActivityHost host, ViewGroup container, CardWallPresenter presenter) {
        this.context = context;
        this.host = host;
        this.mapView = host.getMapView();
        this.container = container;
        this.presenter = presenter;
        topOffset = QMUIStatusBarHelper.getStatusbarHeight(this.context);
    }

    /**
     * Grows the marker from half size to full size over one second with a bounce.
     */
    private void animateMarker(final Marker marker) {
        final ScaleAnimation animation = new ScaleAnimation(0.5F, 1.0F, 0.5F, 1.0F);
        animation.setDuration(1000);
        animation.setInterpolator(new BounceInterpolator());
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    /**
     * Clears every marker and adds one per wall. An empty list with an open pending turns into the
     * no-wall dialog, since no marker with index 0 will ever be placed.
     */
    private void refreshMarkers(List<CardWallsBean> list) {
        removeAllMarkers();
        for (int i = 0; i < list.size(); i++) addWallMarker(i, list.get(i));
        if (pendingCardWallOpen && list.size() == 0) {
            pendingCardWallOpen = false;
            showNoWallDialog();
        }
    }

    /**
     * The dialog is created once and reused. Its dismiss brings the host back after onMapDestroy
     * below.
     */
    private void openWallList(int index) {
        if (cardWallListDialog == null) {
            cardWallListDialog = new CardWallMapPresenter(context, this, map);
            cardWallListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (host != null) {
                        host.onMapLowMemory();
                    }
                }
            });
        }
        // Called before the dialog is shown; the dismiss listener above makes the matching
        // onMapLowMemory call.
        host.onMapDestroy();
        // Passes the full current list and the index to start on.
        cardWallListDialog.show(cardWalls, index);
    }

    /**
     * The marker is added once its picture has loaded, or failed to (then with the placeholder).
     * The order of markers therefore follows load completion, not index.
     */
    private void addWallMarker(final int index, final CardWallsBean wall) {
        if (context == null) return;
        // The map view is given as parent only for layout parameters (attach is false); the view
        // is rendered into the marker icon later.
        final View markerView = LayoutInflater.from(context).inflate(R.layout.item_map_card_wall_marker, mapView, false);
        final ImageView image = markerView.findViewById(R.id.cardImage);
        final TextView text = markerView.findViewById(R.id.cardName);
        text.setText(wall.getName());
        String url = StringUtils.getFirstPicture(wall.getPictures());
        // Both callbacks place the marker, so a wall whose picture fails to load still shows, just
        // without its image.
        Glide.with(context).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> t) {
                image.setImageDrawable(resource);
                placeWallMarker(index, wall, markerView);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                placeWallMarker(index, wall, markerView);
            }
        });
    }

    private void placeWallMarker(int index, CardWallsBean wall, View markerView) {
        // Drops the marker unless getState() is 1 at that moment.
        if (getState() != 1) return;
        Marker marker = createMarker(wall, markerView, index);
        markers.add(marker);
        animateMarker(marker);
        // A pending open waits for the marker with index 0, not for the whole list, so the dialog
        // can open before other markers finish loading.
        if (pendingCardWallOpen && index == 0) {
            openWallList(index);
            pendingCardWallOpen = false;
        }
    }

    private void showCreateTip() {
        // Shows a dimmed popup with an arrow, anchored at tipView, that tells the user to tap a
        // nearby point to create a wall.
        PageEvents.trackP0028D004();
        TextView view = new TextView(context);
        view.setText("点击附近坐标创建卡墙");
        view.setPadding(DensityUtil.dpToPx(15), DensityUtil.dpToPx(6), DensityUtil.dpToPx(15), DensityUtil.dpToPx(6));
        QMUIPopup popup = QMUIPopups.popup(context);
        popup.view(view);
        popup.preferredDirection(0);
        popup.arrow(true);
        popup.dimAmount(0.5F);
        popup.show(tipView);
    }

    /**
     * Shows the bottom bar, which holds the location permission hint, when visible is true.
     */
    private void setHintVisible(boolean visible) {
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Ignored when the host activity's showIfBanned() returns true.
     */
    private void selectPoi(LatLng location, String name) {
        if (host.getHostActivity().showIfBanned()) return;
        createButton.setVisibility(View.VISIBLE);
        // Offsets the camera target by the latitude gap between the create button's bottom edge
        // and the anchor (see getLatOffset), so the chosen point is not left at the plain map
        // center.
        LatLng center = new LatLng(location.latitude - getLatOffset(createButton), location.longitude);
        map.animateCamera(CameraUpdateFactory.newLatLng(center));
        // Passes both the chosen point and the user's location to the presenter.
        presenter.publish(location, currentLatLng, name);
    }

    private void requestLocationPermission() {
        // On grant the permission bar is hidden; on any denial, permanent or not, it stays
        // visible.
        PermissionHelper.INSTANCE.requestLocation(host.getHostActivity(), new PermissionCallback() {
            @Override
            public void onSuccess() {
                setHintVisible(false);
            }

            @Override
            public void onDenied(boolean permanent) {
                setHintVisible(true);
            }
        });
    }

    /**
     * Zoomed in, the list opens at once; zoomed out, the camera moves to the wall at zoom 16 and
     * the resulting nearby query finishes the open through pendingCardWallOpen.
     */
    private void openWallAt(int index, LatLng location) {
        if (isZoomedIn()) {
            openWallList(index);
        } else {
            pendingCardWallOpen = true;
            moveCamera(location);
        }
    }

    /**
     * Hides the hint if it is showing.
     */
    private void hideHint() {
        if (hintView.getVisibility() == View.VISIBLE) {
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the detail screen with the wall id passed as a string.
     */
    private void openWallDetail(CardWallsBean wall) {
        Intent intent = new Intent(context, CardWallDetailNewActivity.class);
        CardWallDetailNewActivity.Companion.setWallId(intent, String.valueOf(wall.getId()));
        context.startActivity(intent);
    }

    private void unregisterEvents() {
        if (registeredEvents) {
            EventBus.getDefault().unregister(this);
            registeredEvents = false;
        }
    }

    /**
     * Other values, including the default "show_wall" and null, do nothing.
     */
    private void handleWallType() {
        if ("punch_create".equals(wallType)) {
            createCardWall();
        } else if ("punch_wall".equals(wallType)) {
            openNearbyWall();
        }
    }

    /**
     * Shared teardown: drops map and geocode listeners, clears markers, closes the location dialog
     * and detaches rootView; force is passed straight to presenter.setActive.
     */
    private void release(boolean force) {
        detachMapListeners();
        if (geocodeSearch != null) {
            geocodeSearch.setOnGeocodeSearchListener(null);
        }
        if (locationDialog != null) {
            locationDialog.dismiss();
        }
        container.removeView(rootView);
        presenter.setActive(force);
    }

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Built on first use with the host activity. Its dismiss hides the create button and makes the
     * onMapLowMemory call that matches the onMapDestroy made before it opened.
     */
    private CreateLocationDialog getLocationDialog() {
        if (locationDialog == null) {
            // Any keyword change reloads the walls near the user; the keyword itself is not used.
            locationDialog = new CreateLocationDialog(host.getHostActivity(), (keyword) -> onKeywordChanged(keyword));
            locationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (createButton != null) {
                        createButton.setVisibility(View.GONE);
                    }
                    host.onMapLowMemory();
                }
            });
        }
        return locationDialog;
    }

    /**
     * The title stores the list index and the snippet the wall id; onMarkerClick and
     * removeMarkerAt read them back. Anchor (0.5, 1) puts the bottom center of the icon on the
     * wall's position.
     */
    private Marker createMarker(CardWallsBean wall, View markerView, final int index) {
        LatLng pos = new LatLng(wall.getLat(), wall.getLon());
        MarkerOptions options = new MarkerOptions();
        options.position(pos)
                .anchor(0.5F, 1.0F)
                .icon(BitmapDescriptorFactory.fromView(markerView))
                .infoWindowEnable(false)
                .title(String.valueOf(index))
                .snippet(String.valueOf(wall.getId()));
        return map.addMarker(options);
    }

    private void clearMarkers() {
        removeAllMarkers();
    }

    /**
     * With a null bundle wallType stays null. The one-time locate moves the camera to the fix,
     * which turns off followLocation.
     */
    private void initLocation(Bundle data) {
        if (data != null) wallType = data.getString("extra_wall_type", "show_wall");
        MyLocation location = MyLocation.Factory.fromContext(context);
        location.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation mapLocation) {
                currentLatLng = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
                moveCamera(currentLatLng);
            }
        });
        location.locate(false);
        // Notices are queried here, in parallel with the location request.
        presenter.queryNotices();
    }

    private void initMap() {
        // Only fetched when null, so a second call reuses the same map object.
        if (map == null) {
            map = mapView.getMap();
        }
        MapStyleConfigurator configurator = new MapStyleConfigurator();
        configurator.setupMap(map, this);
        map.setOnMyLocationChangeListener(this);
        UiSettings settings = map.getUiSettings();
        settings.setAllGesturesEnabled(true);
        settings.setScaleControlsEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        // Sets the zoom position and location style through the SDK's plain int arguments.
        settings.setZoomPosition(1);
        map.getMyLocationStyle().myLocationType(1);
        map.setOnPOIClickListener((poi) -> onPoiClick(poi));
        // Only the finished camera change is handled, so wall queries run once per gesture or
        // animation rather than on every frame.
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                onCameraChanged(cameraPosition);
            }
        });
        map.setOnMarkerClickListener((marker) -> onMarkerClick(marker));
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Failed codes, null results or a missing address are ignored, so no dialog opens.
                if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
                    return;
                }
                // The dialog gets currentLatLng and selectedPoi, not the point that was sent to
                // requestAddress.
                host.onMapDestroy();
                getLocationDialog().showWithAddress(currentLatLng, selectedPoi, result.getRegeocodeAddress());
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
    }

    /**
     * rootView is inflated with no parent; onEnter adds it to the container afterwards.
     */
    private void createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_card_wall_home, null);
        bindViews();
        initMap();
    }

    /**
     * Builds four tabs: three list fragments, taking 1, 2 and 3, and one topic list for all
     * topics. The title order must match the order of pages.
     */
    private void initPager() {
        pages.clear();
        TabLayout tabLayout = (TabLayout) findView(R.id.tabs);
        ViewPager viewPager = (ViewPager) findView(R.id.viewPager);
        List<String> titles = new ArrayList();
        titles.add("推荐卡墙");
        titles.add("我参与的");
        titles.add("我创建的");
        titles.add("相关话题");
        CardWallListFragment recommendedPage = new CardWallListFragment(1);
        CardWallListFragment joinedPage = new CardWallListFragment(2);
        CardWallListFragment createdPage = new CardWallListFragment(3);
        CardWallTopicListFragment topicsPage = CardWallTopicListFragment.newInstance(CardWallTopicsBean.TYPE_ALL, "");
        pages.add(recommendedPage);
        pages.add(joinedPage);
        pages.add(createdPage);
        pages.add(topicsPage);
        FragmentManager fragmentManager = ((BaseFragmentActivity) context).getSupportFragmentManager();
        FragmentTabAdapter adapter = new FragmentTabAdapter(fragmentManager, pages, titles);
        // A new random value on every build goes to shiftItemIds, so the adapter's item ids differ
        // from any earlier pager's.
        pagerSeed = (new Random()).nextInt();
        adapter.shiftItemIds(pagerSeed);
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 4 keeps all four pages alive when switching tabs.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Must run after rootView is inflated, and before anything that uses bottomSheet, countText or
     * hintView.
     */
    private void bindViews() {
        anchorView = findView(R.id.anchor);
        noticeFlipper = (ViewFlipper) findView(R.id.noticeFlipper);
        tipView = (TextView) findView(R.id.createTag);
        LinearLayout layout = (LinearLayout) findView(R.id.layoutSheet);
        locateButton = (QMUIAlphaImageButton) findView(R.id.locateButton);
        createButton = (ImageView) findView(R.id.createButton);
        hintView = (ImageView) findView(R.id.hint);
        bottomBar = (LinearLayout) findView(R.id.bottomBar);
        permissionHint = (TextView) findView(R.id.permissionHint);
        backButton = (ImageView) findView(R.id.backButton);
        backButton.setOnClickListener(this);
        permissionHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onPermissionHintClick(view);
            }
        });
        createButton.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                // A null event zooms to the user's location without showing the create tip.
                onCreateWallEvent(null);
            }
        });
        locateButton.setOnClickListener(this);
        bottomSheet = (RelativeLayout) findView(R.id.bottomSheet);
        countText = (TextView) findView(R.id.text);
        bottomSheet.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The bottom sheet always opens the list at its first wall.
                openWallList(0);
            }
        });
        hintView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onHintCloseClick(view);
            }
        });
        initPager();
    }

    /**
     * The dialog's keyword triggers a nearby reload at the user's location, not a keyword search.
     */
    private void onKeywordChanged(String keyword) {
        loadCardWallsAt(currentLatLng);
    }

    private void onPoiClick(Poi poi) {
        selectedPoi = poi;
        selectPoi(poi.getCoordinate(), poi.getName());
    }

    /**
     * The title is read as an index into cardWalls; returning true marks the click as handled.
     */
    private boolean onMarkerClick(Marker marker) {
        int index = NumberUtils.parseIntOrZero(marker.getTitle());
        CardWallsBean wall = cardWalls.get(index);
        openWallAt(index, new LatLng(wall.getLat(), wall.getLon()));
        return true;
    }

    private void onPermissionHintClick(View view) {
        requestLocationPermission();
    }

    private void onHintCloseClick(View view) {
        hideHint();
    }

    /**
     * The bar is shown exactly when location permission is missing.
     */
    private void updatePermissionHint() {
        setHintVisible(!PermissionHelper.INSTANCE.hasLocationPermission(context));
    }

    /**
     * Keeps the current zoom only if it is 16, because it always animates to defaultZoom with no
     * tilt and no bearing.
     */
    private void moveCamera(LatLng location) {
        followLocation = false;
        CameraPosition position = new CameraPosition(location, defaultZoom, 0.0F, 0.0F);
        map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
    }

    /**
     * Uses the map's own last location if it has one, otherwise asks for a single fix. Unlike
     * moveCamera, this leaves followLocation as it is.
     */
    private void moveToMyLocation() {
        Location myLocation = map.getMyLocation();
        if (myLocation == null) {
            MyLocation location = MyLocation.Factory.fromContext(context);
            location.setListener(new LocationListenerAdapter() {
                @Override
                public void onLocated(AMapLocation mapLocation) {
                    LatLng latLng = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom));
                }
            });
            location.locate(false);
        } else {
            LatLng latLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom));
        }
    }

    /**
     * Every refresh goes to queryClockNums; the walls themselves are reloaded by camera changes.
     */
    private void refreshCardWalls() {
        presenter.queryClockNums();
    }

    private void loadCardWallsAt(LatLng location) {
        // Storing the query point here is what later distance checks in onCameraChanged and
        // openNearbyWall are measured from.
        lastLocationPoint = MapUtils.toLatLonPoint(location);
        presenter.queryNearbyWalls(location);
    }

    /**
     * Bounds queries leave lastLocationPoint unchanged.
     */
    private void loadCardWallsInBounds(LatLng topLeft, LatLng bottomRight) {
        presenter.queryWallsInArea(topLeft, bottomRight);
    }

    /**
     * Zoomed out, walls are fetched by visible bounds; zoomed in (above 14), by distance around
     * the target. Example: zooming from 13.6 to 15.2 finds 14 != 13, sets zoomLevel to 14 and
     * queries near the target; later pans query again only beyond 5000 m from the last query
     * point.
     */
    private void onCameraChanged(CameraPosition cameraPosition) {
        if (!isZoomedIn()) {
            VisibleRegion region = map.getProjection().getVisibleRegion();
            // The cast drops the fraction, so 12.2 and 12.9 count as one level and only
            // whole-level changes query again.
            if ((int) cameraPosition.zoom != zoomLevel) {
                zoomLevel = (int) cameraPosition.zoom;
                loadCardWallsInBounds(region.nearLeft, region.farRight);
                // Example: a target 3000 m from the near-left corner gives a radius of 1500 m, so
                // panning more than 1500 m from lastLocationPoint queries again.
                searchRadius = AMapUtils.calculateLineDistance(cameraPosition.target,
                        MapUtils.toLatLng(MapUtils.toLatLonPoint(region.nearLeft))) / 2.0F;
            } else {
                // lastLocationPoint is set by nearby queries and location fixes, not by bounds
                // queries. The distance is measured from the last of those; without one yet the
                // walls are reloaded for the new bounds.
                float distance = lastLocationPoint == null ? Float.MAX_VALUE : AMapUtils.calculateLineDistance(cameraPosition.target, MapUtils.toLatLng(lastLocationPoint));
                // No reload while the list dialog is showing, so the list it shows matches
                // cardWalls.
                if (distance > searchRadius && (cardWallListDialog == null || !cardWallListDialog.isShowing())) {
                    loadCardWallsInBounds(region.nearLeft, region.farRight);
                }
            }
        } else if (14 != zoomLevel) {
            // 14 marks zoomed-in mode; zoomed-out integer zooms are at most 14, so going back out
            // to 13 or below counts as a change and queries bounds.
            zoomLevel = 14;
            loadCardWallsAt(cameraPosition.target);
        } else {
            float distance = AMapUtils.calculateLineDistance(cameraPosition.target, MapUtils.toLatLng(lastLocationPoint));
            if (distance > 5000.0F && (cardWallListDialog == null || !cardWallListDialog.isShowing())) {
                loadCardWallsAt(cameraPosition.target);
            }
        }
    }

    /**
     * The flag keeps registration and unregistration paired, so repeated onEnter and onReturn
     * calls register only once.
     */
    private void registerEvents() {
        if (!registeredEvents) {
            registeredEvents = true;
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 把上一次选中的标记放回普通标记中，并把 index 对应的普通标记移除（由选中样式的标记替代）
     */
    private void removeMarkerAt(int index) {
        // The marker put back is rebuilt from the saved options, so it keeps the index title and
        // id snippet.
        if (selectedMarker != null && selectedMarker.getOptions() != null) {
            CardWallsBean wall = cardWalls.get(index);
            long id = Long.parseLong(selectedMarker.getOptions().getSnippet());
            if (wall.getId() != id) {
                Marker marker = map.addMarker(selectedMarker.getOptions());
                markers.add(marker);
            }
        }
        // Returning right after the removal keeps the for-each from going on over the changed
        // list; only the first matching marker is taken.
        if (markers != null && markers.size() > 0) {
            for (Marker marker : markers) {
                if (marker.getTitle().equals(String.valueOf(index))) {
                    selectedMarker = marker;
                    selectedMarker.remove();
                    markers.remove(marker);
                    return;
                }
            }
        }
    }

    /**
     * Longitude goes first, then latitude.
     */
    private void notifyLocation(LatLng location) {
        presenter.queryRecommend(location.longitude, location.latitude);
    }

    /**
     * selectedMarker is nulled, but cardWallMarker keeps its reference after removal.
     */
    private void removeAllMarkers() {
        if (markers != null && markers.size() > 0) {
            for (Marker m : markers) {
                m.remove();
            }
            markers.clear();
        }
        if (cardWallMarker != null) {
            cardWallMarker.remove();
        }
        if (selectedMarker != null) {
            selectedMarker.remove();
            selectedMarker = null;
        }
    }

    /**
     * Clearing the four listeners stops callbacks into this view once it has been removed.
     */
    private void detachMapListeners() {
        map.setOnMyLocationChangeListener(null);
        map.setOnPOIClickListener(null);
        map.setOnCameraChangeListener(null);
        map.setOnMarkerClickListener(null);
        clearMarkers();
    }

    @SuppressLint("SetTextI18n")
    public void showCardWalls(List<CardWallsBean> wallsBeans) {
        // A null list leaves the current markers and count as they are; an empty list clears them.
        if (wallsBeans == null) return;
        cardWalls = wallsBeans;
        refreshMarkers(cardWalls);
        bottomSheet.setVisibility(View.VISIBLE);
        // The count is the size of the list just received.
        countText.setText("附近有" + cardWalls.size() + "个卡墙");
        if (!hasLoaded && pages.size() > 0) {
            CardWallListFragment fragment = (CardWallListFragment) pages.get(0);
            fragment.setWalls(cardWalls);
        }
        hasLoaded = true;
    }

    /**
     * Uses the same lazily built location dialog as the create flow.
     */
    public void showPunchResult(String title, String data) {
        getLocationDialog().showWithMessage(title, data);
    }

    /**
     * The selected-style marker is created after its picture loads (or fails to), replacing any
     * earlier cardWallMarker.
     */
    public void addMarkerForWall(final int index, final CardWallsBean wall) {
        // Runs before the selected marker is created, so the normal marker for this index is gone
        // by the time the selected one appears.
        removeMarkerAt(index);
        final View view = LayoutInflater.from(context).inflate(R.layout.item_map_selected_card_wall_marker, mapView, false);
        final ImageView image = view.findViewById(R.id.cardImage);
        final TextView text = view.findViewById(R.id.cardName);
        text.setText(wall.getName());
        String imageUrl = StringUtils.getFirstPicture(wall.getPictures());
        Glide.with(context).load(imageUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> t) {
                image.setImageDrawable(resource);
                // Shares the placement code of the failure path once the image is set.
                onLoadFailed(null);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (cardWallMarker != null) {
                    cardWallMarker.remove();
                }
                cardWallMarker = createMarker(wall, view, index);
            }
        });
    }

    /**
     * Cancel only dismisses; create runs the create flow with a non-null event, so the tip is
     * shown, then dismisses.
     */
    public void showNoWallDialog() {
        final CustomDialog dialog = new CustomDialog(context, R.layout.dialog_no_card_wall, true);
        ImageButton cancel = (QMUIAlphaImageButton) dialog.findViewById(R.id.cancelCreate);
        ImageButton create = (QMUIAlphaImageButton) dialog.findViewById(R.id.confirmCreate);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        create.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                onCreateWallEvent(new WallCreateEvent());
                dialog.dismiss();
            }
        });
        dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                host.onMapLowMemory();
            }
        });
        // Paired with the onMapLowMemory in the dismiss listener.
        host.onMapDestroy();
    }

    public void onWallIndexChanged(int index) {
    }

    public void onRecommendLoaded(CardWallsBean recommendBean) {
    }

    /**
     * Each call adds its notices to the flipper after any already there, flipping every 4 seconds;
     * tapping one opens that wall's detail.
     */
    public void showNoticeList(List<CardWallsBean> notices) {
        if (notices == null || notices.isEmpty()) return;
        if (context == null) return;
        for (final CardWallsBean wall : notices) {
            View view = LayoutInflater.from(context).inflate(R.layout.card_wall_notice, null);
            TextView content = view.findViewById(R.id.content);
            content.setText(wall.getName());
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openWallDetail(wall);
                }
            });
            noticeFlipper.addView(view);
        }
        noticeFlipper.setFlipInterval(4000);
        noticeFlipper.startFlipping();
    }

    /**
     * When shown, the hint hides itself after 5 seconds unless it was already hidden.
     */
    public void showHint(boolean visible) {
        if (visible) {
            hintView.setVisibility(View.VISIBLE);
            hintView.postDelayed(() -> hideHint(), 5000);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs both a fix and a query point; without them it only logs. Zoomed in at the same point
     * as the last query, the list opens at once. Otherwise the open is left pending and either the
     * camera moves (more than 5000 m away, which makes onCameraChanged query) or a nearby query is
     * sent directly.
     */
    public void openNearbyWall() {
        if (lastLocationPoint == null || currentLatLng == null) {
            LogUtil.logInfo("未获取附近位置，请稍后重试");
            return;
        }
        if (isZoomedIn()) {
            LatLng lastLatLng = MapUtils.toLatLng(lastLocationPoint);
            if (currentLatLng.equals(lastLatLng)) {
                openWallList(0);
                return;
            }
            pendingCardWallOpen = true;
            float distance = AMapUtils.calculateLineDistance(currentLatLng, MapUtils.toLatLng(lastLocationPoint));
            if (distance > 5000.0F) {
                moveCamera(currentLatLng);
            } else {
                loadCardWallsAt(currentLatLng);
            }
        } else {
            pendingCardWallOpen = true;
            moveCamera(currentLatLng);
        }
    }

    /**
     * Same as the no-wall dialog's create button: zooms to the user and shows the tip.
     */
    public void createCardWall() {
        onCreateWallEvent(new WallCreateEvent());
    }

    /* ---------- SceneState ---------- */

    /**
     * 离开场景：注销事件并释放地图相关资源。
     */
    @Override
    public void onExit() {
        super.onExit();
        unregisterEvents();
        // Brings back the navigation that onEnter hid, as the map scene's onExit does.
        host.onMapLowMemory();
        // Passes false, unlike canGoBack, which sets the presenter active with true.
        release(false);
    }

    @Subscribe
    public void getPhotosChanged(PhotosChanged event) {
        // The event's photos are parsed as a JSON array of strings and only reach an existing
        // location dialog.
        ArrayList<String> imageList = JsonUtils.parseArray(event.getPhotos(), String.class);
        if (locationDialog != null) {
            locationDialog.setPhotos(imageList);
        }
    }

    @Override
    public void onPageShow(Bundle data) {
        // Called when the page shows; only refreshes the counts query.
        refreshCardWalls();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEvents();
        // Only hidden here; onReturn shows it again and re-registers events.
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void onEnter(Bundle data) {
        super.onEnter(data);
        // Later calls return here, so the view, listeners and first queries are set up once.
        if (rootView != null) return;
        // The view is built before location is requested, because the location callback moves the
        // camera on map.
        createView();
        container.addView(rootView);
        initLocation(data);
        updatePermissionHint();
        registerEvents();
        // Runs after registration; with "punch_wall" this usually returns early, since no location
        // fix has arrived yet.
        handleWallType();
        refreshCardWalls();
        presenter.queryCardWallList();
        if (host != null) {
            host.onMapDestroy();
        }
    }

    @Override
    public void onReturn() {
        // Needs rootView from an earlier onEnter; it is not rebuilt here.
        super.onReturn();
        registerEvents();
        refreshCardWalls();
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back and locate buttons route here; other views have their own listeners.
        if (id == R.id.backButton) {
            if (host != null) {
                host.dismiss();
            }
        } else if (id == R.id.locateButton) {
            moveToMyLocation();
        }
    }

    @Subscribe
    public void onClockWall(WallClockEvent event) {
        refreshCardWalls();
    }

    @Subscribe
    public void onCreateWallEvent(WallCreateEvent event) {
        if (currentLatLng != null) {
            // Zooms to 19, which is above 14, so the next camera change runs the zoomed-in nearby
            // query.
            map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(currentLatLng, 19, 0.0f, 0.0f)));
        }
        if (event != null) {
            // The half-second delay lets the popup appear after the zoom has started.
            tipView.postDelayed(() -> showCreateTip(), 500);
        }
    }

    @Subscribe
    public void onLocationPermissionStateChanged(LocationPermissionStateEvent event) {
        updatePermissionHint();
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location == null) {
            LogUtils.logDebugWithTag("HomeMapCardWallSceneView", "onMyLocationChange invalidLocation:" + location);
            return;
        }
        // A (0, 0) fix is stored but neither moves the camera nor uses up the first-location
        // query.
        if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) {
            LogUtils.logDebugWithTag("HomeMapCardWallSceneView", "onMyLocationChange invalidLocation:" + location);
            lastLocationPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            return;
        }
        LogUtils.logDebugWithTag("HomeMapCardWallSceneView", "onMyLocationChange location:" + location);
        lastLocationPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Stops following once moveCamera has been called by anything in this view.
        if (followLocation) {
            moveCamera(currentLatLng);
        }
        if (firstLocation) {
            firstLocation = false;
            notifyLocation(currentLatLng);
        }
    }

    /**
     * 请求根据经纬度回调地址
     */
    public void requestAddress(LatLng location) {
        LatLonPoint point = MapUtils.toLatLonPoint(location);
        // Asks for the address within 20 m of the point, in the "autonavi" coordinate system; the
        // result arrives in the listener set in initMap.
        RegeocodeQuery query = new RegeocodeQuery(point, 20.0F, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    public CardWallPresenter getPresenter() {
        return presenter;
    }

    /**
     * 获取地图上当前锚点的位置，用于进行经纬度的换算
     *
     * @return Point
     */
    public Point getAnchorPoint() {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1] - topOffset / 2;
        return new Point(x, y);
    }

    /**
     * 获取 view 的下边缘经纬度与锚点的距离
     *
     * @param view View
     * @return double
     */
    public double getLatOffset(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1] + view.getHeight();
        Point bottomPoint = new Point(x, y);
        Point anchorPoint = getAnchorPoint();
        LatLng bottomLatLng = map.getProjection().fromScreenLocation(bottomPoint);
        LatLng anchorLatLng = map.getProjection().fromScreenLocation(anchorPoint);
        return bottomLatLng.latitude - anchorLatLng.latitude;
    }

    /**
     * 当前是否可以显示卡墙信息
     *
     * @return boolean
     */
    public boolean isZoomedIn() {
        CameraPosition cameraPosition = map.getCameraPosition();
        return cameraPosition.zoom > 14;
    }

    /**
     * 回退键时，将 presenter 置为可激活状态
     */
    @Override
    public boolean canGoBack() {
        presenter.setActive(true);
        return true;
    }

    @Override
    public void onPageHide() {
    }
}
