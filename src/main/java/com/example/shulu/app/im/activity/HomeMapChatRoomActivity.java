/*
 * Hosts the group chat for one line and lets the user switch to another line's group. Intent
 * extras carry the group id, names, city and an optional JSON station list, and init adds the
 * first ChatFragment. The title shows a member count that is fetched over HTTP and applied once
 * the SDK reloads the group. A switch starts from the popup menu and goes through a station
 * dialog, filled from the intent list or from two POI searches around the current location. It
 * then makes a server call that returns the new group, joins it through the SDK, and calls
 * setupChatRoom to swap the fragment; back and refresh return the current group as the activity
 * result.
 */
package com.example.shulu.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.shulu.R;
import com.example.shulu.app.appointment.bean.ResultChatRoomBean;
import com.example.shulu.app.im.bean.ChatRoomMemberResultBean;
import com.example.shulu.app.im.ui.ChatFragment;
import com.example.shulu.app.im.widget.chatrow.ChatRowProvider;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.app.matching.adapter.ShunluMatchFilterLineAdapter;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.PageActions;
import com.example.shulu.dialog.MapSearcher;
import com.example.shulu.eventbus.GroupChatEvent;
import com.example.shulu.eventbus.ResultChatRoomChangeBean;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.request.AppointmentRepository;
import com.example.shulu.request.FriendRequests;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.LogUtils;
import com.example.shulu.utils.MapUtils;
import com.example.shulu.utils.StringUtil;
import com.example.shulu.widget.CustomDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeMapChatRoomActivity extends BaseFragmentActivity implements PageActions, ChatFragment.ChatFragmentCallback {

    /**
     * Group on screen; handed to the fragment as "userId" and replaced after a line switch.
     */
    private String groupId;
    private String lineName;
    /**
     * Key of the current line, compared with a chosen station's lines so choosing the same line
     * does nothing.
     */
    private String lineKey;
    /**
     * Title text before the count bracket; replaced by the server's name when joinLine succeeds.
     */
    private String groupName;

    private PopupWindow popupWindow;


    private AppointmentRepository chatRoomApi;
    private ShunluMatchFilterLineAdapter lineAdapter;

    /**
     * Stations offered in the line dialog: the deduplicated intent list, or the POI results once
     * both searches have returned.
     */
    private List<StationBean> stations = new ArrayList<>();
    private String cityName;
    private LatLonPoint location;
    /**
     * Collects the results of both POI searches; refreshStations reads all of it.
     */
    private final ArrayList<PoiItem> poiResults = new ArrayList<>();
    /**
     * Tells the POI listener whether the search that just finished is the first of the two; it is
     * reset before each first search.
     */
    private boolean firstPoiPage = true;
    private MapSearcher searchHelper;
    private FriendRequests stationApi = new FriendRequests();
    ChatFragment chatFragment;

    /**
     * Stays true unless the intent lists more than one distinct station, in which case the dialog
     * uses that list instead of locating the user.
     */
    private boolean useLocationSearch = true;

    /** Members joining or leaving the group on screen recount its members. */
    private final EMGroupChangeListener groupListener = new EMGroupChangeListener() {
        @Override
        public void onMemberJoined(String groupId, String member) {
            if (groupId.equals(HomeMapChatRoomActivity.this.groupId)) refreshMemberCount();
        }

        @Override
        public void onMemberExited(String groupId, String member) {
            if (groupId.equals(HomeMapChatRoomActivity.this.groupId)) refreshMemberCount();
        }
    };

    /**
     * The tapped view is ignored; a tap on that backdrop view only closes the menu.
     */
    private void dismissPopupFromView(View view) {
        dismissPopup();
    }

    /**
     * The title shows the group name with the count in brackets, e.g. name "A" and 5 members gives
     * "A(5)". This runs from an SDK callback, so the title update is posted to the UI thread. If
     * the group is no longer known locally, the saved train group is cleared and the screen
     * closes.
     */
    private void updateMemberCount(int memberCount) {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        if (group != null) {
            String name = groupName + "(" + memberCount + ")";
            runOnUiThread(() -> showTitle(name));
        } else {
            //用户被移除聊天群
            AppPrefs.saveTrainGroupInfo(null);
            finish();
        }
    }

    /**
     * The group id is stored under "userId", the key initViews reads and setupChatRoom rewrites
     * for the fragment; the station list travels as JSON.
     */
    public static Intent newIntent(Context context, String groupId, String groupName, String lineName, List<StationBean> list, String cdName) {
        Intent intent = new Intent(context, HomeMapChatRoomActivity.class);
        intent.putExtra("userId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("lineName", lineName);
        intent.putExtra("list", JsonUtils.toJson(list));
        intent.putExtra("city", cdName);//城市名
        return intent;
    }

    /**
     * Setup runs after both success and error of the join, so the new group's chat is shown even
     * when the join fails.
     */
    private void joinGroup(String groupId, String roomName) {
        EMClient.getInstance().groupManager().asyncJoinGroup(groupId, new EMCallBack() {
            @Override
            public void onSuccess() {
                runChatRoomSetup(groupId, roomName);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String error) {
                runChatRoomSetup(groupId, roomName);
            }
        });
    }


    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Nothing here hides the loading view; loadStationRoute's callbacks do that once the lookup
     * delivers a line.
     */
    private void queryLinesForStation(StationBean station, String type) {
        showLoading(true);
        getSearchHelper().searchBusLineDetail(station.getLines(), station.getCdCode(),
                item -> onBusLineSelected(type, item));
    }


    /**
     * Counts members over HTTP, then hands the count to refreshGroupMemberCount. A missing body, a
     * missing member list or a request error all count as 1, so the title still gets a number.
     */
    private void refreshMemberCount() {
        stationApi.getGroupMembers(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String result) {
                showLoading(false);
                ChatRoomMemberResultBean response =
                        JsonUtils.parseObject(result, ChatRoomMemberResultBean.class);
                if (response != null && response.getMembers() != null) {
                    refreshGroupMemberCount(response.getMembers().size());
                } else {
                    refreshGroupMemberCount(1);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showLoading(false);
                LogUtil.logInfo(errorMessage);
                refreshGroupMemberCount(1);
            }
        }, groupId, this);
    }


    /**
     * SDK callbacks can arrive off the main thread, so the fragment transaction in setupChatRoom
     * is posted to the UI thread.
     */
    private void runChatRoomSetup(String groupId, String roomName) {
        runOnUiThread(() -> setupChatRoom(groupId, roomName));
    }

    /**
     * Needs searchHelper and location set first; onLocated in showLineFilterDialog sets location
     * before it calls initPoiSearch.
     */
    private void searchPois(String typeCode) {
        searchHelper.searchPoiAround(typeCode, 20, location);
    }

    /**
     * Runs two searches in a fixed order: the first type code, then the second from the first
     * one's callback. Stations are rebuilt only after the second callback. A null result adds
     * nothing but still moves the sequence on, so an empty first search does not stall it.
     * Assigning searchHelper here also makes getSearchHelper return this instance, which has the
     * listener.
     */
    private void initPoiSearch() {
        searchHelper = new MapSearcher(this, new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (poiResult != null) {
                    poiResults.addAll(poiResult.getPois());
                }
                if (firstPoiPage) {
                    firstPoiPage = false;
                    searchPois("150700");
                } else {
                    refreshStations();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {

            }
        });
        // Must be true before the first search, so that its callback starts the second search
        // instead of refreshing.
        firstPoiPage = true;
        searchPois("150500");

    }

    /**
     * Sends a welcome message for the group and line; both success and error are ignored.
     */
    private void loadChatRoomInfo(String groupId, String lineName) {
        if (null == chatRoomApi) {
            chatRoomApi = new AppointmentRepository();
        }
        chatRoomApi.sendWelcomeMessage(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {


            }
        }, groupId, lineName, this);


    }


    /**
     * Packs the group id, line name and group name as JSON under "data" with RESULT_OK, so the
     * caller learns which group is in use after any switch.
     */
    private void finishWithResult() {
        ResultChatRoomChangeBean helper =
                new ResultChatRoomChangeBean(groupId, lineName, groupName);
        Intent data = new Intent();
        data.putExtra("data", JsonUtils.toJson(helper));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Builds a new dialog and adapter on each call. With useLocationSearch on, the list is
     * refilled once location, both POI searches and refreshStations have finished. Otherwise the
     * intent's stations are shown at once, with lineKey passed along.
     */
    private void showLineFilterDialog() {
        CustomDialog customDialog = new CustomDialog(this, 2131427499);
        ImageView ivCancel = (ImageView) customDialog.findViewById(R.id.iv_cancel);
        RecyclerView mRecyclerView = (RecyclerView) customDialog.findViewById(R.id.mRecyclerView);
        TextView tvSure = (TextView) customDialog.findViewById(R.id.tv_sure);
        lineAdapter = new ShunluMatchFilterLineAdapter(this, stations);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(lineAdapter);

        if (useLocationSearch) {
            MyLocation myLocation = MyLocation.Factory.fromActivity(HomeMapChatRoomActivity.this);
            myLocation.setListener(new LocationListenerAdapter() {
                @Override
                public void onLocated(AMapLocation location) {
                    HomeMapChatRoomActivity.this.location =
                            new LatLonPoint(location.getLatitude(), location.getLongitude());
                    initPoiSearch();
                }
            });
            myLocation.locate(true);
        } else {
            lineAdapter.setStations(stations, lineKey);
        }

        ivCancel.setOnClickListener(new ClickDebounceListener() {

            @Override
            public void onDebouncedClick(View v) {
                customDialog.dismiss();
            }
        });

        tvSure.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                StationBean stationBean = lineAdapter.getSelectedStation();
                // No station of the shown list is selected: the current line is kept.
                if (stationBean == null) {
                    customDialog.dismiss();
                    return;
                }
                String type = stationBean.getType();
                String selectedLineKey = stationBean.getLines();
                LogUtils.logError("homeMap   StationBean= " + JsonUtils.toJson(stationBean));
                // Choosing the current line only closes the dialog. A station without a lines id
                // first has its bus line looked up; one with an id goes straight to joinLine.
                if (!selectedLineKey.equals(lineKey)) {
                    cityName = stationBean.getCdName();

                    if (TextUtils.isEmpty(stationBean.getLinesId())) {
                        queryLinesForStation(stationBean, type);
                    } else {
                        loadStationRoute(stationBean.getLines(), stationBean.getStartStation(),
                                stationBean.getEndStation(), stationBean.getType());
                        // lineKey is taken from the adapter at once, before joinLine answers, so
                        // the new line is marked current whatever the server replies.
                        lineKey = lineAdapter.getSelectedLine();
                    }
                }
                customDialog.dismiss();
            }
        });
    }

    /**
     * The popup is inflated once and reused; later calls only show it again below the title view.
     */
    private void showPopupMenu() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_chat_menu_layout, null);
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(view);

            popupWindow.setOutsideTouchable(true);
            LinearLayout llOne = view.findViewById(R.id.ll_one);
            LinearLayout llTwo = view.findViewById(R.id.ll_two);
            View view_view = view.findViewById(R.id.view_view);

            llOne.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showLineFilterDialog();
                    dismissPopup();
                }
            });
            llTwo.setOnClickListener(new ClickDebounceListener() {
                @Override
                public void onDebouncedClick(View v) {
                    openChatRoomMembers();
                    dismissPopup();
                }
            });
            view_view.setOnClickListener(v -> dismissPopupFromView(v));
        }
        popupWindow.showAsDropDown(titleBar.getTitleView());
    }

    private void openChatRoomMembers() {
        startActivity(ChatRoomMemberActivity.newIntent(this, groupId));
    }


    private void openPersonalData(long uid) {
        Intent intent = PersonalDataActivity.newIntentWithSource(this, uid, "chat");
        startActivity(intent);
    }


    /**
     * The count is applied only after the SDK has reloaded the group from the server, so the local
     * group check in updateMemberCount runs after that reload. On error the title stays as it is.
     */
    private void refreshGroupMemberCount(int memberCount) {
        EMClient.getInstance().groupManager().asyncGetGroupFromServer(groupId,
                new EMValueCallBack<EMGroup>() {
                    @Override
                    public void onSuccess(EMGroup emGroup) {
                        updateMemberCount(memberCount);
                    }

                    @Override
                    public void onError(int code, String error) {

                    }
                });
    }

    /**
     * Lazily creates a searcher without a POI listener for bus line lookups; if initPoiSearch ran
     * first, its instance is returned instead.
     */
    private MapSearcher getSearchHelper() {
        if (null == searchHelper) {
            searchHelper = new MapSearcher(HomeMapChatRoomActivity.this);
        }
        return searchHelper;
    }


    /**
     * Rebuilds from every POI collected so far, drops duplicates and flips the type. Any value
     * other than "0", null included, becomes "0", so types "0", "1", null become "1", "0", "0".
     * lineAdapter is created in showLineFilterDialog before the search starts, so it exists here.
     */
    private void refreshStations() {
        stations = MapUtils.toStationBeans(poiResults);
        stations = MapUtils.removeDuplicateStations(stations);
        //type为0的改为1，其余改为0
        for (StationBean bean : stations) {
            if (String.valueOf(0).equals(bean.getType())) {
                bean.setType("1");
            } else {
                bean.setType("0");
            }
        }
        lineAdapter.setStations(stations, lineKey);
    }

    /**
     * Asks the server to join the line from start to end with the given type. On success the
     * response name becomes the title text and its id becomes the group to join. lineKey goes
     * along as the room name, which setupChatRoom stores as lineName. A null parse result ends the
     * switch with only the loading view hidden.
     */
    private void loadStationRoute(String lineKey, String startStation, String endStation,
                                  String type) {
        if (null == stationApi) {
            stationApi = new FriendRequests();
        }
        stationApi.joinLine(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String result) {
                showLoading(false);
                ResultChatRoomBean response =
                        JsonUtils.parseObject(result, ResultChatRoomBean.class);
                if (response != null) {
                    groupName = response.getName();
                    joinGroup(response.getId(), lineKey);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtil.logInfo(errorMessage);
                showLoading(false);
            }
        }, startStation, endStation, lineKey, type, this);
    }

    private void showTitle(String title) {
        titleBar.setTitle(title, this);
    }

    /**
     * The bus line name is reduced by getStationName and split into its two ends; parseLineEnds
     * must return at least two items.
     */
    private void onBusLineSelected(String type, BusLineItem item) {
        String lineTemp = MapUtils.getStationName(item.getBusLineName());
        String[] ends = MapUtils.parseLineEnds(item.getBusLineName());
        loadStationRoute(lineTemp, ends[0], ends[1], type);
        lineKey = lineAdapter.getSelectedLine();
    }

    /**
     * Adopts the new group by reusing the intent extras with chatType 2 and the new id under
     * "userId", replacing the old fragment, then recounting members and sending the welcome
     * message. Null extras give a fragment without arguments.
     */
    private void setupChatRoom(String groupId, String lineName) {
        this.groupId = groupId;
        this.lineName = lineName;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.putInt("chatType", 2);
            extras.putString("userId", this.groupId);
        }
        chatFragment = new ChatFragment();
        chatFragment.setArguments(extras);
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_chat_container, chatFragment);
        fragmentTransaction.commit();
        chatFragment.setChatFragmentCallback(this);
        refreshMemberCount();
        loadChatRoomInfo(this.groupId, this.lineName);
    }

    @Override
    protected void initViews() {
        groupId = getIntent().getStringExtra("userId");
        lineName = getIntent().getStringExtra("lineName");
        String stationsJson = getIntent().getStringExtra("list");
        cityName = getIntent().getStringExtra("city");
        groupName = getIntent().getStringExtra("groupName");
        // lineKey and lineName start out equal, both reduced by getStationName.
        lineKey = MapUtils.getStationName(lineName);
        lineName = MapUtils.getStationName(lineName);
        if (!TextUtils.isEmpty(stationsJson)) {
            stations = JsonUtils.parseList(stationsJson, StationBean.class);
            stations = MapUtils.removeDuplicateStations(stations);
            // With one station or none, location search stays on; two or more distinct stations
            // are offered directly.
            if (stations.size() > 1) {
                useLocationSearch = false;
            }
            for (StationBean bean : stations) {
                // Each station is tagged with the intent's city, which the dialog later copies
                // into cityName.
                bean.setCdName(cityName);
            }
        }
    }


    @Subscribe
    public void changeRelationFriendStatus(GroupChatEvent event) {
        // An event naming a different group closes the screen; one for the current group leaves it
        // open.
        if (!event.getUid().equals(groupId)) {

            finish();

        }
    }


    @Override
    public void refresh() {
        // Leaves with the same result as the back key.
        finishWithResult();
    }

    @Override
    public void reset() {
        // Opens the menu that holds the line switch and the member list.
        showPopupMenu();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_chat_layout;
    }

    @Override
    protected void initListeners() {

    }

    /**
     * The first fragment is added with the intent's extras and chatType 2. Later line switches
     * replace it in setupChatRoom. Member joins and exits of the current group recount it.
     */
    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy, as is groupListener.
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.putInt("chatType", 2);
        }
        chatFragment = new ChatFragment();
        chatFragment.setArguments(extras);
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_chat_container, chatFragment);
        fragmentTransaction.commit();


        chatFragment.setChatFragmentCallback(this);

        EMClient.getInstance().groupManager().addGroupChangeListener(groupListener);

    }


    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig config = new TitleBarConfig();
        config.setLeftIconRes(R.mipmap.ic_back);
        config.setRightIconRes(R.mipmap.ic_head_menu);
        return config;
    }


    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().groupManager().removeGroupChangeListener(groupListener);
    }

    @Override
    protected boolean isOutsideEditText(View v, MotionEvent event) {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Updates the existing fragment's arguments from the new intent without replacing the
        // fragment.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            extras.putInt("chatType", 2);
        }
        if (null != chatFragment) {
            chatFragment.setArguments(extras);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts whenever the screen resumes, so joins or exits missed while away still reach
        // the title.
        refreshMemberCount();
    }

    @Override
    public void onAvatarClick(String username) {
        // The username "102" opens nothing; any other name is parsed as a long uid and its profile
        // opened.
        if (!"102".equals(username)) {
            openPersonalData(StringUtil.toLong(username));
        }
    }

    @Override
    public ChatRowProvider getChatRowProvider() {

        return null;
    }

    @Override
    public void onAvatarLongClick(String username) {

    }


    @Override
    public void onMessageLongClick(EMMessage message) {

    }

    @Override
    public void onMessageCreated(EMMessage message) {

    }

    @Override
    public boolean onMessageClick(EMMessage message) {
        return false;
    }
}
