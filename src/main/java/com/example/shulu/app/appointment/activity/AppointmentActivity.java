/*
 * Shows a paged list of appointment announcements filtered by gender, purpose codes and a bus
 * line, plus two entry points to the user's own published and applied appointments. The saved
 * matching filter is shown in the header, then its line name is searched nearby. The search
 * callback turns the filter into the gender, purposeCodes and routeId fields and reloads page one.
 * loadAppointments sends those fields with a page number, and only a response whose page still
 * equals pageIndex is parsed into appointments, the list the adapter displays. Pull-to-refresh,
 * publish events, a successful application and a changed filter all restart from page one.
 */
package com.example.shulu.app.appointment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.shulu.R;
import com.example.shulu.app.appointment.adapter.AppointmentAdapter;
import com.example.shulu.app.appointment.bean.ApplyIdBean;
import com.example.shulu.app.appointment.bean.AppointmentBean;
import com.example.shulu.app.appointment.bean.AppointmentMatchingFilterBean;
import com.example.shulu.app.appointment.bean.ResultApplyAppointmentBean;
import com.example.shulu.app.appointment.bean.ResultAppointmentBean;
import com.example.shulu.app.appointment.dialog.AppointmentSuccessDialog;
import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.im.activity.AppointmentChatActivity;
import com.example.shulu.app.main.activity.PhotoActivity;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.ImageLoader;
import com.example.shulu.callback.PageActions;
import com.example.shulu.dialog.MapSearcher;
import com.example.shulu.eventbus.AppointmentPublishEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.AppointmentRepository;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.ListDividerDecoration;
import com.example.shulu.utils.LogUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppointmentActivity extends BaseFragmentActivity implements PageActions, ImageLoader, PoiSearch.OnPoiSearchListener {
    @BindView(R.id.iv_appointment_my)
    QMUIRadiusImageView ivAppointmentMy;
    @BindView(R.id.iv_appointment_my_pub)
    QMUIRadiusImageView ivAppointmentMyPub;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.tv_lineName)
    TextView tvLineName;
    @BindView(R.id.tv_purpose)
    TextView tvPurpose;
    @BindView(R.id.iv_my_pub_avatar)
    ImageView ivMyPubAvatar;
    @BindView(R.id.iv_my_avatar)
    ImageView ivMyAvatar;
    AppointmentAdapter adapter;
    /**
     * Backing list shared with the adapter: appendAppointments changes it in place and hands the
     * same list back through setItems, and the item callbacks look items up in it by position.
     */
    List<AppointmentBean> appointments = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private MapSearcher busLineService;
    /**
     * Page most recently requested, starting at 1; each response's own page is compared against it
     * so replies that are no longer current are dropped.
     */
    private int pageIndex = 1;
    /**
     * Purpose codes, gender and routeId are set from the saved filter in onBusLinesLoaded and sent
     * with every announcement query.
     */
    private List<Integer> purposeCodes = new ArrayList<>();
    private String gender = "";
    /**
     * The filter line's id, from the bus line search; empty for no line restriction.
     */
    private String routeId = "";
    AppointmentRepository repository;
    private PlaceholderView placeholderManager;
    @BindView(R.id.tv_my_avatar)
    TextView tvMyHint;
    @BindView(R.id.tv_my_Pub_avatar)
    TextView tvMyPubHint;

    @Override
    protected void initListeners() {
        titleBar.setTitle("约见",this);
    }

    /**
     * EventBus subscriber, active between the register call in init and the unregister call in
     * onDestroy; a newly published appointment restarts the list at page one and refreshes the two
     * hint views.
     */
    @Subscribe
    public void appointmentPublish(AppointmentPublishEvent e) {
        reload();
    }

    @Override
    public void loadImages(int pkey, int position, String dkey, List<String> urls, ImageView imageView) {
        startActivity(PhotoActivity.createIntent(this, urls, position, false));
    }

    @Override
    public void refresh() {
        finish();
    }

    @Override
    public void reset() {
        openPublish();
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        // The repository and MapSearcher are created before initRecommendList and loadBusLines,
        // whose callbacks and calls use them.
        repository = new AppointmentRepository();
        busLineService = new MapSearcher(context, this);
        initRecommendList();
        ivAppointmentMyPub.setOnClickListener(this::onMyPublishClick);
        ivAppointmentMy.setOnClickListener(this::onMyAppointmentClick);
        refresh.setRefreshHeader(new MaterialHeader(refresh.getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(refresh.getContext()));
        refresh.setOnRefreshListener(this::onRefresh);
        refresh.setOnLoadMoreListener(this::onLoadMore);
        llFilter.setOnClickListener(this::onFilterClick);
        showFilter(AppPrefs.getAppointmentMatchingFilter());
        // The list is first loaded only when the bus line search answers, because onBusLinesLoaded
        // ends in reload.
        loadBusLines();
        refreshHints();
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig titleBarConfig = new TitleBarConfig();
        titleBarConfig.setLeftIconRes(2131558478);
        titleBarConfig.setSubtitle("发布");
        titleBarConfig.setRightTextColor(Color.WHITE);
        titleBarConfig.setSubtitleBg(R.drawable.title_bar_right_icon_bg);
        return titleBarConfig;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 401 is the request code openFilter uses; whatever the result code, the saved filter is
        // re-read, redisplayed and searched again, which reloads the list.
        if (requestCode == 401) {
            showFilter(AppPrefs.getAppointmentMatchingFilter());
            loadBusLines();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void loadNextPage() {
        // The counter is advanced before the request. A failed page steps it back, so the next
        // load-more asks for that page again.
        loadAppointments(++pageIndex);
    }

    public void reload() {
        // Resetting to page one first means appendAppointments clears the old items, and a later
        // page still in flight is discarded when it returns.
        pageIndex = 1;
        loadAppointments(this.pageIndex);
        refreshHints();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment;
    }

    @Override
    protected void initViews() {
    }

    private void refreshHints() {
        loadMyPublishHint();
        loadMyApplyHint();
    }

    private void loadBusLines() {
        AppointmentMatchingFilterBean filter = AppPrefs.getAppointmentMatchingFilter();
        // Without a saved filter or line name no search starts, so the query fields keep their
        // current values and no reload is triggered from here.
        if (filter == null || TextUtils.isEmpty(filter.getLines())) {
            return;
        }
        // The filter is captured in the lambda, so the callback applies the same filter whose line
        // name was searched.
        busLineService.searchBusLineNearby(filter.getLines(), "all", (result, rCode) -> onBusLinesLoaded(filter, result, rCode));
    }

    private void openChat(int position, long id) {
        // position indexes the shared appointments list, so it must be a current adapter position.
        AppointmentBean appointmentBean = appointments.get(position);
        startActivity(AppointmentChatActivity.createIntent(this, String.valueOf(appointmentBean.getUid()), appointmentBean.getCurrUserApplyId(), appointmentBean));
    }

    private void openFilter() {
        // Request code 401 is matched in onActivityResult to re-apply the filter.
        startActivityForResult(new Intent(context, ShunluAppointmentFilterActivity.class), 401);
    }

    private void openMyAppointments() {
        startActivity(new Intent(this, MyAppoinementActivity.class));
    }

    private void openMyPublish() {
        startActivity(new Intent(this, MyPublishAppointmentActivity.class));
    }

    private void openPublish() {
        Intent intent = new Intent();
        intent.setClass(this, AppointmentPublishActivity.class);
        startActivity(intent);
    }

    private void applyForAppointment(int position, long appointmentId) {
        // Errors are only logged; on success the item at position records the returned apply id,
        // then reload fetches page one again.
        repository.applyAppointment(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String response) {

                ApplyIdBean applyIdBean = JsonUtils.parseObject(response, ApplyIdBean.class);
                AppointmentBean appointmentBean = appointments.get(position);
                appointmentBean.setCurrUserApplyId(applyIdBean.getApplyId());
                AppointmentSuccessDialog appointmentSuccessDialog = new AppointmentSuccessDialog(AppointmentActivity.this,appointmentBean);
                reload();

            }
        }, appointmentId, this);
    }

    private void finishRefresh() {
        // refresh is null once the view bindings are cleared, so a late network callback must not
        // touch it. Both the refresh and load-more animations are stopped because either one may
        // have started the request.
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    private View createEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_placeholder_view, null);
        TextView tvEmptyPlaceholder = emptyView.findViewById(R.id.tvEmptyPlaceholder);
        tvEmptyPlaceholder.setText("暂无约见消息，点击发布一条吧");
        // Tapping the empty-state text opens the publish screen.
        tvEmptyPlaceholder.setOnClickListener(this::onEmptyViewClick);
        return emptyView;
    }

    private void initRecommendList() {
        // The placeholder pairs rvRecommend with the custom empty view; appendAppointments
        // switches it on or off for each page-one response.
        PlaceholderView.Builder builder = new PlaceholderView.Builder(rvRecommend.getContext(), rvRecommend);
        builder.setCustomView(createEmptyView());
        placeholderManager = builder.build();
        adapter = new AppointmentAdapter(this, appointments, 0, this);
        layoutManager = new LinearLayoutManager(this);
        rvRecommend.setLayoutManager(layoutManager);
        // The 6 dp gap between cards is converted to pixels for the divider decoration.
        rvRecommend.addItemDecoration(new ListDividerDecoration(this, RecyclerView.VERTICAL,
                DensityUtil.dpToPx(6.0F), ContextCompat.getColor(rvRecommend.getContext(), R.color.c_F6F6F6)));
        rvRecommend.setAdapter(adapter);
        // Adapter callbacks report (position, id); applying and chatting both look the item up by
        // position in appointments.
        adapter.setOnAppointListener(this::applyForAppointment);
        adapter.setOnChatListener(this::onChatItemClick);
        adapter.setOnCommentListener((position, id) -> LogUtil.logInfo("评价"));
    }

    private void onEmptyViewClick(View view) {
        openPublish();
    }

    private void onMyPublishClick(View view) {
        openMyPublish();
    }

    private void onMyAppointmentClick(View view) {
        openMyAppointments();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        reload();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    private void onFilterClick(View view) {
        openFilter();
    }

    private void onChatItemClick(int position, long id) {
        openChat(position, id);
    }

    private void onBusLinesLoaded(AppointmentMatchingFilterBean filterBean, BusLineResult result, int rCode) {
        // A null result leaves busLineItems null and routeId empty, so the query runs without a
        // line restriction.
        List<BusLineItem> busLineItems = null;
        if (result != null) {
            busLineItems = result.getBusLines();
        }

        // a gender of "2" means no restriction and is sent as empty
        gender = "2".equals(String.valueOf(filterBean.getGender())) ? "" : String.valueOf(filterBean.getGender());

        routeId = "";
        // The two catch-all line names never restrict by line. Otherwise the first search hit
        // supplies the id; for example, three matching lines use the id of the first.
        if (!"全国路友".equals(filterBean.getLines()) && !"全城路友".equals(filterBean.getLines())
                && busLineItems != null && busLineItems.size() != 0) {
            routeId = busLineItems.get(0).getBusLineId();
        }

        // A null purpose list (不限) clears the previously used codes.
        purposeCodes.clear();
        if (filterBean.getPurposeCode() != null) {
            purposeCodes.addAll(filterBean.getPurposeCode());
        }

        // All three query fields are set before reload reads them.
        reload();
    }

    private void parseAppointments(String data) {
        ResultAppointmentBean resultAppointmentBean = JsonUtils.parseObject(data, ResultAppointmentBean.class);
        // The inner result list is passed on as it is; appendAppointments handles a null list.
        appendAppointments(resultAppointmentBean.getAnnounceList().getResult());
    }

    private void appendAppointments(List<AppointmentBean> newData) {
        // The field is checked here; loadAppointments drops a response whose requested page no
        // longer matches it.
        if (pageIndex == 1) {
            appointments.clear();
            if (rvRecommend != null) {
                rvRecommend.scrollToPosition(0);
            }
            // A null or empty result shows the empty view.
            placeholderManager.showEmptyView(newData == null || newData.isEmpty());
        }

        // A null list adds nothing and leaves ending the footer animation to finishRefresh in the
        // caller.
        if (newData != null) {
            appointments.addAll(newData);
            if (refresh != null) {
                // A full page is taken to be 20 items. If 20 come back, load-more stays enabled;
                // if 13 come back, the footer is marked as having no more data.
                if (newData.size() < 20) {
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    refresh.finishLoadMore();
                }
            }
        }

        adapter.setItems(appointments);
    }

    private void showFilter(AppointmentMatchingFilterBean filterBean) {
        if (filterBean == null) {
            return;
        }
        tvLineName.setText(filterBean.getLines());
        // Descriptions are joined with a full-width comma, so [A, B, C] becomes "A，B，C"; a null or
        // empty list shows 不限.
        if (filterBean.getPurposeDesc() != null && filterBean.getPurposeDesc().size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < filterBean.getPurposeDesc().size(); i++) {
                sb.append(filterBean.getPurposeDesc().get(i));
                if (i != filterBean.getPurposeDesc().size() - 1) {
                    sb.append("，");
                }
            }
            tvPurpose.setText(sb.toString());
        } else {
            tvPurpose.setText("不限");
        }

    }

    private void loadAppointments(int pageIndex) {
        // The pageIndex parameter is captured by the callbacks, while
        // AppointmentActivity.this.pageIndex is the field, which may have moved on by the time the
        // response arrives.
        showLoading(true);
        repository.queryAnnouncements(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                showLoading(false);
                // Only a later page that is still the current one steps back: page 3 failing while
                // the field is 3 sets it to 2. A failed page 1 or a page that is no longer current
                // leaves the field alone.
                if (pageIndex > 1 && pageIndex == AppointmentActivity.this.pageIndex) {
                    AppointmentActivity.this.pageIndex--;
                }

                LogUtil.logInfo(message);
                finishRefresh();
            }

            @Override
            public void onSuccess(String response) {
                showLoading(false);
                // Responses for pages that are no longer current are dropped. If load-more asked
                // for page 2 and a pull-to-refresh then reset the field to 1, the page 2 response
                // is ignored, but the loading indicator and refresh animations still end.
                if (pageIndex == AppointmentActivity.this.pageIndex) {
                    parseAppointments(response);
                }
                finishRefresh();
            }
        }, gender, purposeCodes, routeId, pageIndex, this);
    }

    private void loadMyApplyHint() {
        // Shows the avatar image when the user has at least one application and the hint text
        // otherwise; errors leave both views as they are.
        repository.queryMyApplied(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onSuccess(String response) {
                ResultApplyAppointmentBean resultAppointmentBean = JsonUtils.parseObject(response, ResultApplyAppointmentBean.class);

                if (resultAppointmentBean != null && resultAppointmentBean.getAnnounceList() != null &&
                        resultAppointmentBean.getAnnounceList().getResult() != null && !resultAppointmentBean.getAnnounceList().getResult().isEmpty()) {
                    tvMyHint.setVisibility(View.GONE);
                    ivMyAvatar.setVisibility(View.VISIBLE);
                } else {
                    tvMyHint.setVisibility(View.VISIBLE);
                    ivMyAvatar.setVisibility(View.GONE);
                }

            }
        }, 1, 0, this);
    }

    private void loadMyPublishHint() {
        // Same visibility rule as loadMyApplyHint, applied to the user's published announcements.
        repository.queryMyPublished(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onSuccess(String response) {
                ResultAppointmentBean resultAppointmentBean = JsonUtils.parseObject(response, ResultAppointmentBean.class);

                if (resultAppointmentBean != null && resultAppointmentBean.getAnnounceList() != null &&
                        resultAppointmentBean.getAnnounceList().getResult() != null && !resultAppointmentBean.getAnnounceList().getResult().isEmpty()) {
                    tvMyPubHint.setVisibility(View.GONE);
                    ivMyPubAvatar.setVisibility(View.VISIBLE);
                } else {
                    tvMyPubHint.setVisibility(View.VISIBLE);
                    ivMyPubAvatar.setVisibility(View.GONE);
                }

            }
        }, 1, this);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }
}
