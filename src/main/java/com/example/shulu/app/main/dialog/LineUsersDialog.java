/*
 * Shows a dialog of users travelling the same route, with a colored header, up to four progress
 * bars, and a button to save the route as one of the user's common lines. The constructor builds
 * everything in initView and registers on EventBus, and the dialog's dismiss listener unregisters
 * it. initView starts a location lookup that feeds loadProgressStats and, when a route is set, a
 * second one in loadWayLineUsers that fetches users. The fetched result is kept in wayLineUsers,
 * which the header, the common-line button, the list and the RefreshLineViewEvent subscriber all
 * read. Saving a common line runs from onCommonLineClick through pickBusLine and onBusLinePicked
 * to uploadCommonLine, which also updates the user cached in AppPrefs.
 */
package com.example.shulu.app.main.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.busline.BusLineItem;
import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.line.bean.LineBean;
import com.example.shulu.app.login.bean.LineDetailPostBean;
import com.example.shulu.app.login.bean.LinePostBean;
import com.example.shulu.app.login.bean.PersonalDataBean;
import com.example.shulu.app.login.bean.ProgressBean;
import com.example.shulu.app.matching.adapter.MatchFilterUserAdapter;
import com.example.shulu.app.matching.bean.WayLineUsersResultBean;
import com.example.shulu.app.me.activity.MyLineActivity;
import com.example.shulu.dialog.MapSearcher;
import com.example.shulu.eventbus.RefreshLineViewEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListener;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.request.UserApi;
import com.example.shulu.request.WayLineRequests;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.LogUtils;
import com.example.shulu.utils.NumberUtils;
import com.example.shulu.widget.CustomDialog;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 同路线用户弹窗
 */
public class LineUsersDialog implements View.OnClickListener, InviteDialog.ResultCallback {

    View closeButton;
    RelativeLayout headerLayout;
    RecyclerView userList;
    TextView routeNameText;
    TextView shareButton;
    TextView commonLineButton;
    /**
     * usersContainer, emptyView and placeholderView are toggled as alternatives. showUsers and
     * showPlaceholder set all three, while refreshUserList sets only the first two.
     */
    View usersContainer;
    View emptyView;
    TextView unlockText;
    View placeholderView;
    TextView shareText;
    ViewGroup progressPanelLeft;
    ViewGroup progressPanelRight;
    private CustomDialog dialog;
    private UserApi commonLineApi;
    private WayLineRequests lineApi;
    private Activity activity;
    private LifecycleProvider lifecycle;
    private QMUIProgressBar progressBar1;
    private QMUIProgressBar progressBar2;
    private QMUIProgressBar progressBar3;
    private QMUIProgressBar progressBar4;
    private TextView progressLabel1;
    private TextView progressLabel2;
    private TextView progressLabel3;
    private TextView progressLabel4;
    /**
     * progressLabels and progressBars each hold four views, filled in the same order, so index i
     * of one pairs with index i of the other. loadProgressStats fills them by position.
     */
    private List<TextView> progressLabels;
    private List<QMUIProgressBar> progressBars;
    protected QMUITipDialog loadingDialog;
    /**
     * Rebuilt by onCommonLineClick from every cached line, extended with the picked line by
     * onBusLinePicked, then sent whole by uploadCommonLine. The list is cleared rather than
     * replaced because the field is final.
     */
    private final List<LineDetailPostBean> userPaths = new ArrayList<>();
    /**
     * Set to true only when uploadCommonLine finds a cached group whose tool type matches.
     */
    private boolean commonLineApplied = false;
    private String route;
    private WayLineUsersResultBean wayLineUsers;
    private MatchFilterUserAdapter lineUsersAdapter;

    /**
     * route may be empty; then no users are fetched and the common-line button is never made
     * visible. Registration happens after initView and is undone only on dismiss, so an instance
     * that is never dismissed stays subscribed.
     */
    public LineUsersDialog(Activity activity, LifecycleProvider lifecycle, String route) {
        this.activity = activity;
        this.lifecycle = lifecycle;
        this.route = route;

        initView();

        //注册事件订阅者
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * onlyCommonLIne is sent as 1 or 0, and sex as given. initView uses false and 0, while
     * onResult uses true and the chosen sex. The loading tip appears only after a location fix,
     * and a location error just logs.
     */
    private void loadWayLineUsers(String route, boolean onlyCommonLIne, int sex) {
        //定位
        MyLocation myLocation = MyLocation.Factory.fromContext(activity);
        myLocation.setListener(new LocationListenerAdapter() {

                    @Override
                    public void onLocated(AMapLocation location) {
                        showLoading(true);
                        lineApi.getLineUsers(new AbstractHttpRxCallback<String>() {
                            @Override
                            public void onError(String code, String message) {
                                showLoading(false);
                                LogUtil.logInfo(message);
                            }

                            @Override
                            public void onSuccess(String response) {
                                showLoading(false);
                                WayLineUsersResultBean resultBean = JsonUtils.parseObject(response, WayLineUsersResultBean.class);
                                // If parsing yields null, the previous wayLineUsers is kept, but
                                // refreshCommonState still redraws from it.
                                if (resultBean != null) {
                                    LineUsersDialog.this.wayLineUsers = resultBean;
                                }
                                LineUsersDialog.this.refreshCommonState();
                            }
                        }, lifecycle, route, location.getCity(), location.getLongitude(), location.getLatitude(), onlyCommonLIne ? 1 : 0,sex);
                    }

                    @Override
                    public void onError(int errorCode) {
                        LogUtil.logInfo(activity.getString(R.string.location_failed));
                    }
                });
        myLocation.locate(false);
    }

    /**
     * The generator ignores the bar's own value and always returns the given text plus "%". So
     * after loadProgressStats a value of "66.7" shows "66.7%" on a bar whose progress is 66. The
     * text size is 15dp converted to pixels.
     */
    private void setProgressText(QMUIProgressBar progressBar, String progressText) {
        //设置当前进度的文字，包括颜色、大小、显示样式等
        progressBar.setQMUIProgressBarTextGenerator((bar, value, maxValue) -> progressText + "%");
        progressBar.setTextColor(Color.WHITE);
        progressBar.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, activity.getResources().getDisplayMetrics()));//显示文字的大小
        progressBar.postInvalidate();//立即刷新一次进度信息
    }

    private void setHeaderColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // GradientDrawable takes x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so only the top two corners are rounded by 16dp.
        drawable.setCornerRadii(new float[]{
                DensityUtil.dpToPx(16.f), DensityUtil.dpToPx(16.f),
                DensityUtil.dpToPx(16.f), DensityUtil.dpToPx(16.f),
                0, 0, 0, 0});
        headerLayout.setBackground(drawable);
    }

    /**
     * Posts all of userPaths with the city ad code and name from this fix. On success the button
     * tag becomes true, so further taps return early. The cached user is then updated. The route
     * is added to the first cached group whose first entry has the same tool type. If no group
     * matches, a new group with this route is added. If there are no groups at all, a new group
     * list is created with this route.
     */
    private void uploadCommonLine(AMapLocation amapLocation) {

        LinePostBean bean = new LinePostBean();
        bean.setUserPathDTOS(userPaths);
        bean.setCityCode(amapLocation.getAdCode());
        bean.setCityName(amapLocation.getCity());
        showLoading(true);

        commonLineApi.saveLine(new AbstractHttpRxCallback<String>() {
            @Override
            public void onError(String code, String message) {
                showLoading(false);
                LogUtil.logInfo(message);
                LogUtils.logDebugWithTag("LineUsersDialog", "updateUserPathCommonUsing onError code:" + code + ",message:" + message);
            }

            @Override
            public void onSuccess(String response) {
                showLoading(false);
                commonLineButton.setTag(true);
                commonLineButton.setText("已设常坐路线");

                PersonalDataBean personalDataBean = AppPrefs.getUser();
                List<List<LineBean>> lists = personalDataBean.getLists();
                if (lists != null) {
                    for (List<LineBean> list : lists) {
                        if (list != null && list.size() > 0) {
                            // The cached tool type is an int and the server's is a String, so the
                            // int is turned into a string before comparing; for example, 2 becomes
                            // "2" and matches "2".
                            if (String.valueOf(list.get(0).getToolType()).equals(wayLineUsers.getToolType())) {
                                updateLocalCommonLine(personalDataBean, lists, list);
                                commonLineApplied = true;
                                break;
                            }
                        }
                    }

                    if (!commonLineApplied) {
                        List<LineBean> list = new ArrayList<>();
                        updateLocalCommonLine(personalDataBean, lists, list);
                        commonLineApplied = false;
                    }
                } else {
                    //不存在常坐路线
                    lists = new ArrayList<>();
                    List<LineBean> list = new ArrayList<>();
                    updateLocalCommonLine(personalDataBean, lists, list);
                    commonLineApplied = false;
                }
            }
        }, bean, lifecycle);
    }

    /**
     * The group is removed and then added back, so the updated group moves to the end of lists;
     * for a new group the remove does nothing. The new LineBean carries this dialog's route and
     * the server's tool type. The result is saved back to AppPrefs.
     */
    private void updateLocalCommonLine(PersonalDataBean personalDataBean, List<List<LineBean>> lists, List<LineBean> list) {
        lists.remove(list);
        LineBean lineBean = new LineBean();
        lineBean.setRoute(route);
        lineBean.setToolType(Integer.parseInt(wayLineUsers.getToolType()));
        list.add(lineBean);
        lists.add(list);
        personalDataBean.setLists(lists);
        AppPrefs.saveUser(personalDataBean);
    }

    /**
     * Returns at once when the tag says the line is already set, or when no tool type has been
     * fetched yet. userPaths receives every cached line of every tool type, but sum counts only
     * the lines whose tool type matches. With three or more such lines, MyLineActivity opens
     * instead of adding one. For example, two matching lines give sum 2, so it goes on to the
     * bus-line pick.
     */
    private void onCommonLineClick() {

        PageEvents.trackP0009D004();
        Object tag = commonLineButton.getTag();
        // The tag is always a Boolean here, because only refreshCommonState and uploadCommonLine
        // set it.
        if (tag != null && ((Boolean) tag).booleanValue()) {
            return;
        }
        if (wayLineUsers == null || TextUtils.isEmpty(wayLineUsers.getToolType())) {
            LogUtil.logInfo("未查到线路信息，请稍后重试");
            return;
        }

        PersonalDataBean personalDataBean = AppPrefs.getUser();
        userPaths.clear();
        int sum = 0;
        List<List<LineBean>> lists = personalDataBean.getLists();
        if (lists != null) {
            for (List<LineBean> list : lists) {
                if (list != null && list.size() > 0) {
                    if (wayLineUsers.getToolType().equals(String.valueOf(list.get(0).getToolType()))) {
                        sum += list.size();
                    }
                    for (LineBean line : list) {
                        userPaths.add(LineDetailPostBean.parse(line));
                    }
                }
            }
        }

        if (sum >= 3) {
            Intent lineIntent = new Intent(activity, MyLineActivity.class);
            activity.startActivity(lineIntent);
            return;
        }

        if (TextUtils.isEmpty(route)) {
            LogUtil.logInfo("无线路信息");
            return;
        }

        //地图拾取
        LineDetailPostBean bean = new LineDetailPostBean();
        bean.setRoute(route);
        bean.setToolType(NumberUtils.parseIntOrZero(wayLineUsers.getToolType()));

        pickBusLine(bean);
    }

    private void initView() {
        dialog = new CustomDialog(activity, 2131427521);
        // Pairs with the register call in the constructor, so closing the dialog in any way stops
        // event delivery.
        dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                unregisterEventBus();
            }
        });
        dialog.findViewById(R.id.dialog_action_close_textview).setOnClickListener(this);

        headerLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_header_view);
        userList = (RecyclerView) dialog.findViewById(R.id.recycler_real_com_content);
        routeNameText = (TextView) dialog.findViewById(R.id.color_text_view);
        shareButton = (TextView) dialog.findViewById(R.id.btn_qq);
        closeButton = dialog.findViewById(R.id.seek_alpha_text_view);
        commonLineButton = (TextView) dialog.findViewById(R.id.activity_personalCenter);
        usersContainer = dialog.findViewById(2131231468);
        emptyView = dialog.findViewById(R.id.dialog_line_lock_layout);
        unlockText = (TextView) dialog.findViewById(R.id.dialog_line_lock_textview);
        placeholderView = dialog.findViewById(R.id.msg_text_view);
        shareText = (TextView) dialog.findViewById(R.id.dialog_line_share_text_view);


        /*进度条*/
        progressPanelLeft = (LinearLayout) dialog.findViewById(R.id.real_commitment_password);
        progressPanelRight = (LinearLayout) dialog.findViewById(R.id.layout_input_real_name);

        progressBars = new ArrayList<>();
        progressLabels = new ArrayList<>();
        progressLabel1 = (TextView) dialog.findViewById(R.id.text1);
        progressLabel2 = (TextView) dialog.findViewById(R.id.text2);
        progressLabel3 = (TextView) dialog.findViewById(R.id.text3);
        progressLabel4 = (TextView) dialog.findViewById(R.id.text4);
        progressLabels.add(progressLabel1);
        progressLabels.add(progressLabel2);
        progressLabels.add(progressLabel3);
        progressLabels.add(progressLabel4);

        progressBar1 = (QMUIProgressBar) dialog.findViewById(R.id.qmui_progress_bar_1);
        progressBar2 = (QMUIProgressBar) dialog.findViewById(R.id.qmui_progress_bar_2);
        progressBar3 = (QMUIProgressBar) dialog.findViewById(R.id.qmui_progress_bar_3);
        progressBar4 = (QMUIProgressBar) dialog.findViewById(R.id.qmui_progress_bar_4);
        progressBars.add(progressBar1);
        progressBars.add(progressBar2);
        progressBars.add(progressBar3);
        progressBars.add(progressBar4);

        // Each bar starts out showing "0%". A failure on one bar is swallowed so the rest of
        // initView still runs.
        for (int i = 0; i < progressBars.size(); i++) {

            QMUIProgressBar bar = progressBars.get(i);
            try {
                setProgressText(bar, "0");
            } catch (Exception e) {
            }
        }
        /* End */

        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        commonLineButton.setOnClickListener(this);
        unlockText.setOnClickListener(this);
        shareText.setOnClickListener(this);

        lineApi = new WayLineRequests();
        commonLineApi = new UserApi();

        //定位
        MyLocation myLocation = MyLocation.Factory.fromContext(activity);
        // Only onLocated is overridden, so a failed fix never calls loadProgressStats and the bars
        // keep their initial text.
        myLocation.setListener(new LocationListenerAdapter() {

                    @Override
                    public void onLocated(AMapLocation location) {

                        loadProgressStats(location.getCity());
                    }
                });
        myLocation.locate(false);

        //设置dialog的背景色
        setHeaderColor(Color.parseColor("#ff00C584"));
        lineUsersAdapter = new MatchFilterUserAdapter(activity, lifecycle);
        // The filter mode depends only on whether route is empty, and the route is passed in
        // either case.
        lineUsersAdapter.setFilter(TextUtils.isEmpty(route) ? 1 : 2, route);
        userList.setLayoutManager(new GridLayoutManager(activity, 2));
        userList.setAdapter(lineUsersAdapter);
        // onChanged fires only on whole-data change notifications, not item-range ones. It
        // switches between the placeholder and the list by item count.
        lineUsersAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                LogUtils.logDebugWithTag("LineUsersDialog", "onChanged size:" + lineUsersAdapter.getItemCount());
                if (lineUsersAdapter.getItemCount() == 0) {
                    showPlaceholder();
                } else {
                    showUsers();
                }
            }
        });
        routeNameText.setText(this.route);

        if (!TextUtils.isEmpty(route)) {
            loadWayLineUsers(route, false, 0);
        }

        PageEvents.trackRoadNearLinePage();
    }

    private void showPlaceholder() {
        emptyView.setVisibility(View.GONE);
        usersContainer.setVisibility(View.GONE);

        placeholderView.setVisibility(View.VISIBLE);
    }

    private void showUsers() {
        emptyView.setVisibility(View.GONE);
        usersContainer.setVisibility(View.VISIBLE);

        placeholderView.setVisibility(View.GONE);
    }

    /**
     * Unlike the other lookups in this class, this locator is set to auto-destroy. A location
     * error does nothing, and since the loading tip is shown only after a fix, no tip is left
     * open. onBusLinePicked hides the tip again.
     */
    private void pickBusLine(LineDetailPostBean detailPostBean) {

        MyLocation myLocation = MyLocation.Factory.fromContext(activity);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocated(AMapLocation amapLocation) {
                showLoading(true);
                MapSearcher searcher = new MapSearcher(activity);
                searcher.searchBusLineDetail(detailPostBean.getRoute(), amapLocation.getCityCode(), busLineItem -> onBusLinePicked(detailPostBean, amapLocation, busLineItem));
            }

            @Override
            public void onError(int errorCode) {

            }
        };
        myLocation.setListener(listener);
        myLocation.setAutoDestroy(true);
        myLocation.locate(false);
    }

    /**
     * The route id comes from the search result. The picked line is appended after the cached
     * lines already in userPaths, then the whole list is uploaded.
     */
    private void onBusLinePicked(LineDetailPostBean bean, AMapLocation amapLocation, BusLineItem busLineItem) {
        showLoading(false);
        bean.setRouteId(busLineItem.getBusLineId());
        userPaths.add(bean);
        uploadCommonLine(amapLocation);
    }

    private void refreshUserList() {

        // The list is shown only when wayLineUsers and its user list are non-null and non-empty
        // and the adapter exists; otherwise the empty view is shown. placeholderView is not
        // touched here.
        if (wayLineUsers != null && wayLineUsers.getUserNearInfoShowRespVos() != null && wayLineUsers.getUserNearInfoShowRespVos().size() > 0 && lineUsersAdapter != null) {
            usersContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            lineUsersAdapter.setWayLineUsers(wayLineUsers);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            usersContainer.setVisibility(View.GONE);
        }
    }

    /**
     * isCommonUsingLine equal to 1 marks the route as already set, and this Boolean tag is what
     * onCommonLineClick checks. If the color code fails to parse, the exception is swallowed and
     * the header keeps its previous color, which starts as the green set in initView. The user
     * list is refreshed even when wayLineUsers is null.
     */
    private void refreshCommonState() {
        boolean initialized = false;
        if (wayLineUsers != null) {
            initialized = wayLineUsers.getIsCommonUsingLine() == 1;

            if (!TextUtils.isEmpty(route)) {
                commonLineButton.setVisibility(View.VISIBLE);
            }
            commonLineButton.setTag(initialized);
            commonLineButton.setText(initialized ? "已设常坐路线" : "+设置常坐线路");

            if (!TextUtils.isEmpty(wayLineUsers.getColorCode())) {
                try {
                    int color = Color.parseColor(wayLineUsers.getColorCode());
                    setHeaderColor(color);
                } catch (Exception e) {
                }
            }
        }

        refreshUserList();
    }

    /**
     * The response is parsed inside a runnable posted to commonLineButton, so it runs on the UI
     * thread. Entries fill bars and labels by position. Each value is parsed as a float and
     * truncated for the bar, so "66.7" gives progress 66. An empty list, or any exception while
     * filling, hides both panels.
     */
    private void loadProgressStats(String city) {

        lineApi.getLineProgress(new AbstractHttpRxCallback<String>() {
            @Override
            public void onError(String code, String message) {
                showLoading(false);
                progressPanelLeft.setVisibility(View.GONE);
                progressPanelRight.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) {
                showLoading(false);
                commonLineButton.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ArrayList<ProgressBean> list = JsonUtils.parseArray(response, ProgressBean.class);
                            if (null == list || list.size() == 0) {
                                progressPanelLeft.setVisibility(View.GONE);
                                progressPanelRight.setVisibility(View.GONE);
                            } else {
                                for (int i = 0; i < list.size(); i++) {
                                    ProgressBean progressBean = list.get(i);
                                    TextView label = progressLabels.get(i);
                                    label.setText(progressBean.getName());
                                    progressBars.get(i).setProgress((int) Float.parseFloat(progressBean.getValue()));
                                    setProgressText(progressBars.get(i), progressBean.getValue() + "");
                                }
                            }
                        } catch (Exception e) {
                            progressPanelLeft.setVisibility(View.GONE);
                            progressPanelRight.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }, lifecycle, route, city);
    }

    /**
     * A single tip dialog is created only when first asked to show, so a hide request before that
     * is a no-op. Because all requests in this class share it, whichever request finishes first
     * hides it.
     */
    public void showLoading(boolean isShow) {

        if (loadingDialog == null) {
            if (!isShow)
                return;
            QMUITipDialog.Builder builder = new QMUITipDialog.Builder(activity);
            builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载");
            loadingDialog = builder.create();
        }
        if (isShow) {
            loadingDialog.show();
        } else {
            loadingDialog.cancel();
        }
    }

    /**
     * Only code 0 is acted on, and only when a route is set. It reloads the users restricted to
     * common lines with the chosen sex.
     */
    @Override
    public void onResult(int code, int sex) {
        if (code != 0)
            return;
        if (!TextUtils.isEmpty(route)) {
            loadWayLineUsers(route, true, sex);
        }
    }

    @Override
    public void onClick(View view) {
        // Both close views dismiss the dialog, which also unregisters from EventBus. The share
        // button and both unlock or share texts open InviteDialog with this object as its
        // callback.
        int id = view.getId();

        switch (id) {
            case R.id.seek_alpha_text_view:
            case R.id.dialog_action_close_textview:
                dialog.dismiss();
                break;
            case R.id.activity_personalCenter:
                onCommonLineClick();
                break;

            case R.id.btn_qq:
            case R.id.dialog_line_lock_textview:
            case R.id.dialog_line_share_text_view:
                new InviteDialog(activity, route, this, InviteDialog.ShareType.SHARE_TYPE_UNLOCK);
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread. It replaces wayLineUsers and redraws the list only; the
     * common-line button and header color are left as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLineView(RefreshLineViewEvent mRefreshLineViewEvent) {

        LogUtils.logDebugWithTag("LineUsersDialog", "onRefreshLineView");
        if (mRefreshLineViewEvent != null && mRefreshLineViewEvent.getmWayLineUsersResultBean() != null) {
            wayLineUsers = mRefreshLineViewEvent.getmWayLineUsersResultBean();

            refreshUserList();
        }
    }

}
