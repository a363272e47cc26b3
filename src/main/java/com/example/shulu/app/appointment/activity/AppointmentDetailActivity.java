/*
 * Shows one appointment, loaded by the "id" intent extra, and shapes the screen by whether the
 * signed-in user published it. init sets up the pull-to-refresh layout, the applicant list adapter
 * and a location lookup, then loadAppointmentDetail fetches the appointment and bindAppointment
 * fills the views. For the publisher, bindAppointment also starts paged applicant loading through
 * refreshAppointment and loadApplyList. For anyone else, tvChat becomes an apply, chat, review or
 * disabled button according to the apply status. Agree, reject, score, apply and delete requests
 * all go through AppointmentRepository, and each success either reloads the applicant list from
 * page 1, reloads the whole detail, or closes the screen.
 */
package com.example.shulu.app.appointment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.example.shulu.R;
import com.example.shulu.app.appointment.adapter.AppointmentApplyAdapter;
import com.example.shulu.app.appointment.adapter.AppointmentAvatarAdapter;
import com.example.shulu.app.appointment.bean.ApplyIdBean;
import com.example.shulu.app.appointment.bean.AppointmentApplyBean;
import com.example.shulu.app.appointment.bean.AppointmentBean;
import com.example.shulu.app.appointment.bean.AppointmentScoreBean;
import com.example.shulu.app.appointment.bean.ResultAppointmentApplyBean;
import com.example.shulu.app.appointment.bean.ResultAppointmentDetailBean;
import com.example.shulu.app.appointment.dialog.AppointmentScoreDialog;
import com.example.shulu.app.appointment.dialog.AppointmentSharePanel;
import com.example.shulu.app.appointment.dialog.AppointmentSuccessDialog;
import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.im.activity.AppointmentChatActivity;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.adapter.PhotoGridAdapter;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PageActions;
import com.example.shulu.eventbus.EventAppointmentDelete;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.request.AppointmentRepository;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.NumberUtils;
import com.example.shulu.widget.ConfirmDialog;
import com.example.shulu.widget.ExpandableTextView;
import com.example.shulu.widget.ninegrid.ImageInfo;
import com.example.shulu.widget.ninegrid.NineGridView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AppointmentDetailActivity extends BaseFragmentActivity implements PageActions {

    @BindView(R.id.civ_head_image)
    CircleImageView civHeadImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    ExpandableTextView tvContent;
    @BindView(R.id.layout_images)
    NineGridView layoutImages;
    @BindView(R.id.tv_address)
    QMUIAlphaTextView tvAddress;
    @BindView(R.id.tv_button)
    QMUIAlphaTextView tvButton;
    @BindView(R.id.tv_appoint_time)
    QMUIAlphaTextView tvAppointTime;
    @BindView(R.id.tv_purposes)
    TextView tvPurposes;
    @BindView(R.id.ll_my_publish)
    LinearLayout llMyPublish;
    @BindView(R.id.ll_my_appointment)
    LinearLayout llMyAppointment;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.rv_people)
    RecyclerView rvPeople;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_share)
    TextView tvShare;

    /**
     * Last appointment bound by bindAppointment. It is null until the detail request succeeds, so
     * the share, delete and applicant-refresh paths check it before use.
     */
    AppointmentBean appointment;
    AppointmentApplyAdapter applyAdapter;
    /**
     * Backing list shared with applyAdapter. bindApplyList clears it on page 1 and appends later
     * pages, and the chat and evaluate callbacks index into it by adapter position.
     */
    List<AppointmentApplyBean> applyList = new ArrayList<>();
    private PlaceholderView emptyViewHelper;

    private UserInfoBean currentUser;

    /**
     * Not assigned in this class, so bindAppointment passes its default of 0 to
     * tvContent.setContent.
     */
    private int maxLines;

    /**
     * One-based page of the applicant list. refreshAppointment resets it to 1, loadNextPage
     * increments it, and a failed request steps it back. loadApplyList compares it against the
     * page a response was requested for.
     */
    private int pageIndex = 1;

    /**
     * Read from the "id" extra, with 0 when the extra is absent. It is used for the detail,
     * applicant-list, agree and self-score requests.
     */
    long appointmentId;

    /**
     * Device coordinates, written asynchronously by the location listener. They stay 0 until a fix
     * arrives, and while latitude is 0 getDistanceText returns an empty string.
     */
    private double longitude, latitude;

    AppointmentRepository appointmentApi;

    /**
     * The page is advanced before the request is sent. If that request fails, its onError steps
     * the page back, so a failed page 3 leaves pageIndex at 2 and the next load-more asks for page
     * 3 again.
     */
    public void loadNextPage() {
        pageIndex++;
        loadApplyList(pageIndex);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // The activity passes itself as the title bar's PageActions callback target.
        titleBar.setTitle("约见详情", this);
    }

    @Override
    protected int getLayoutId() {
        return 2131427375;
    }

    /**
     * Only the publisher's view loads applicants. The method returns without effect while the user
     * or appointment is unknown, or when the user ids differ. Resetting to page 1 makes
     * bindApplyList clear the list before adding the new rows.
     */
    public void refreshAppointment() {
        if (currentUser == null || appointment == null) {
            return;
        }
        if (currentUser.getId() != appointment.getUid()) {
            return;
        }
        pageIndex = 1;
        loadApplyList(pageIndex);
    }

    /**
     * This PageActions callback closes the screen. Reloading applicants is done by
     * refreshAppointment instead.
     */
    @Override
    public void refresh() {
        finish();
    }

    /**
     * Opens the publish screen.
     */
    @Override
    public void reset() {
        Intent intent = new Intent();
        intent.setClass(this, AppointmentPublishActivity.class);
        startActivity(intent);
    }

    /**
     * appointmentId must be read before loadAppointmentDetail runs. The location callback only
     * stores coordinates. The distance label is computed inside bindAppointment from whatever
     * coordinates exist at that moment, and nothing rebinds when a fix arrives later.
     */
    @Override
    protected void init() {
        appointmentApi = new AppointmentRepository();
        // Read once. bindAppointment compares this user's id with the appointment's uid to pick
        // the publisher or visitor layout.
        currentUser = AppPrefs.getUser().getUserInfoDTO();
        tvButton.setVisibility(View.GONE);
        llMyPublish.setVisibility(View.VISIBLE);
        initAdapters();
        refresh.setRefreshHeader(new MaterialHeader(refresh.getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(refresh.getContext()));
        refresh.setOnRefreshListener((@NonNull RefreshLayout refreshLayout) -> onRefresh(refreshLayout));
        refresh.setOnLoadMoreListener((@NonNull RefreshLayout refreshLayout) -> onLoadMore(refreshLayout));
        appointmentId = getIntent().getLongExtra("id", 0);
        MyLocation myLocation = MyLocation.Factory.fromActivity(this);
        myLocation.setListener(
                new LocationListenerAdapter() {
                    @Override
                    public void onLocated(AMapLocation location) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
        );
        myLocation.locate(false);
        loadAppointmentDetail();
        tvShare.setOnClickListener(this::onShareClick);
        tvDelete.setOnClickListener(this::onDeleteClick);
    }


    /**
     * Title bar setup: a left icon, a subtitle text on the publish background, and white
     * right-side text.
     */
    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig group = new TitleBarConfig();
        group.setLeftIconRes(2131558478);
        group.setSubtitleInfo("发布");
        group.setRightTextColor(Color.WHITE);
        group.setSubtitleBg(R.drawable.bg_title_publish);
        return group;
    }


    private void onShareClick(View v) {
        showShareDialog();
    }

    private void onDeleteClick(View v) {
        // Taps are ignored until the detail has loaded.
        if (appointment != null)
            showDeleteDialog(appointment.getId());
    }

    /**
     * 初始化适配器
     *
     */
    private void initAdapters() {
        // The placeholder wraps recyclerView with a custom view that has its own share button.
        // bindApplyList shows or hides it only when page 1 arrives.
        PlaceholderView.Builder emptyViewBuilder = new PlaceholderView.Builder(recyclerView.getContext(), recyclerView);
        emptyViewBuilder.setCustomView(createFooterView());
        emptyViewHelper = emptyViewBuilder.build();
        applyAdapter = new AppointmentApplyAdapter(this, applyList, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(applyAdapter);
        // The agree callback goes to deleteApply, which sends the agree request.
        applyAdapter.setAgreeListener((index, id) -> {
            deleteApply(index, id);
        });
        applyAdapter.setCancelListener((index, id, isSelf) -> {
            showRejectDialog(index, id, isSelf);
        });
        applyAdapter.setChatListener((index, uid) -> {
            onApplicantChatClick(index, uid);
        });
        applyAdapter.setEvaluateListener(new AppointmentApplyAdapter.EvaluateListener() {
            @Override
            public void onEvaluate(int position, long applyId) {
                // Copies the tapped applicant's avatar onto the shared appointment, which the
                // score dialog is built from. Rows exist only after refreshAppointment has seen a
                // non-null appointment.
                appointment.setOtherAvatar(applyList.get(position).getAvatar());
                showScoreDialog(true);
            }
        });

    }

    /**
     * Inflated without a parent. Its share button opens the same share panel as tvShare.
     */
    private View createFooterView() {
        View emptyListFooterView = LayoutInflater.from(this).inflate(R.layout.empty_list_footer, null);
        QMUIAlphaTextView tvShare = emptyListFooterView.findViewById(R.id.tv_share);
        tvShare.setOnClickListener(this::onFooterShareClick);
        return emptyListFooterView;
    }

    private void onFooterShareClick(View view) {
        showShareDialog();
    }


    /**
     * 刷新
     * @param refreshLayout
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        refreshAppointment();
    }

    /**
     * 加载
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    private void onApplicantChatClick(int position, long uid) {
        openApplicantChat(position, uid);
    }


    /**
     * 显示转发对话框
     */
    private void showShareDialog() {
        if (appointment == null) {
            return;
        }
        // Builds the share panel and binds the current appointment to it with a fixed
        // activity-type string.
        AppointmentSharePanel dialog = new AppointmentSharePanel(this,
                DefaultFilterOptionListener.INSTANCE);
        String act_type = "yuejian";
        dialog.bindAppointment(appointment, act_type);
    }

    /**
     * 显示删除对话框
     *
     */
    private void showDeleteDialog(long id) {
        // The confirm callback forwards to onDeleteConfirmed, which ignores the dialog and button
        // arguments.
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.str_is_delete), (dialogInterface, i) -> {
            onDeleteConfirmed(id, dialogInterface, i);
        });
    }


    private void openApplicantChat(int position, long uid) {
        // Reads the tapped applicant's apply id and copies that applicant's status onto the shared
        // appointment before it goes into the chat intent. As a result, the chat screen receives
        // that applicant's status.
        long applyId = applyList.get(position).getApplyId();
        appointment.setApplyStatus(applyList.get(position).getStatus());
        startActivity(AppointmentChatActivity.createIntent(this, String.valueOf(uid), applyId, appointment));
    }

    /**
     * 打开聊天
     */
    private void openChat() {
        // Visitor path: opens a chat with the publisher's uid, using the current user's own apply
        // id.
        startActivity(AppointmentChatActivity.createIntent(this, String.valueOf(appointment.getUid()), appointment.getCurrUserApplyId(), appointment));
    }

    /**
     * 评分弹出框
     */
    private void showScoreDialog(boolean isSelfScore) {
        // isSelfScore is true on the publisher's evaluate path and false on the visitor's review
        // button. onScoreSubmitted uses this flag to pick the request and the reload.
        AppointmentScoreDialog dialog = new AppointmentScoreDialog(this,
                appointment, isSelfScore, appointment.getCurrUserApplyId());
        dialog.setListener((long appointmentId, List<AppointmentScoreBean> list, boolean selfScore) -> {
            onScoreSubmitted(appointmentId, list, selfScore);
        });
    }

    /**
     * 拒绝申请
     */
    private void rejectApply(long applyId, QMUIDialog dialogInterface, int which) {
        // Errors are only logged. On success, the applicant list reloads from page 1 so the
        // rejected row shows its new state.
        appointmentApi.refuseApply(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errCode, String message) {
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String json) {
                LogUtil.logInfo("拒绝成功");
                refreshAppointment();
            }
        }, applyId, this);
    }

    /**
     * 同意申请
     */
    private void deleteApply(int position, long apply) {
        // Sends agreeApply with appointmentId and the applicant's apply id. position is not used.
        // On success, the applicant list reloads from page 1.
        appointmentApi.agreeApply(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errCode, String message) {
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String json) {
                LogUtil.logInfo("成功");
                refreshAppointment();
            }
        }, appointmentId, apply, this);
    }

    /**
     * 拒绝申请
     */
    private void showRejectDialog(int position, long applyId, boolean isSelfScore) {
        // Only applyId reaches the request. position and isSelfScore are not used.
        ConfirmDialog dialog = new ConfirmDialog(this, "是否要拒绝他的申请！", (dialogInterface, i) -> {
            rejectApply(applyId, dialogInterface, i);
        });
    }

    /**
     * 约见申请
     */
    private void requestApplyId() {
        // On success, the new apply id is stored on the appointment, a success dialog is shown,
        // and the detail is reloaded. The reload replaces appointment and rebinds tvChat for the
        // new status.
        appointmentApi.applyAppointment(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errCode, String message) {
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String json) {
                ApplyIdBean applyIdBean = JsonUtils.parseObject(json, ApplyIdBean.class);
                appointment.setCurrUserApplyId(applyIdBean.getApplyId());
                new AppointmentSuccessDialog(AppointmentDetailActivity.this, appointment);
                loadAppointmentDetail();
            }
        }, appointment.getId(), this);
    }

    /**
     * 提交评分
     */
    private void submitScores(long appointmentId, List<AppointmentScoreBean> list) {
        // Publisher-side score. On success it reloads the applicant list rather than the detail.
        showLoading(true);
        appointmentApi.scoreAppointment(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errCode, String message) {
                showLoading(false);
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String json) {
                showLoading(false);
                refreshAppointment();
            }
        }, appointmentId, list, this);
    }

    /**
     * 提交评分并刷新详情
     */
    private void submitScoresAndReload(long appointmentId, List<AppointmentScoreBean> list) {
        // Visitor-side score. On success it reloads the detail so tvChat moves to its reviewed
        // state.
        showLoading(true);
        appointmentApi.scoreApply(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errCode, String message) {
                showLoading(false);
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String json) {
                showLoading(false);
                loadAppointmentDetail();
            }
        }, appointmentId, list, this);
    }

    /**
     * 删除
     */
    private void deleteAppointment(long id) {
        // On success, EventAppointmentDelete carrying the id is posted to the default EventBus and
        // the screen closes. On error, the screen stays open.
        appointmentApi.deleteAnnouncement(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errCode, String message) {
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String json) {
                LogUtil.logInfo(getString(R.string.str_delete_success));
                EventBus.getDefault().post(new EventAppointmentDelete(id));
                finish();
            }
        }, id, this);
    }

    /**
     * A null parse or a missing announce leaves the current views untouched after the loading
     * indicator is hidden.
     */
    private void loadAppointmentDetail() {
        showLoading(true);
        appointmentApi.queryAnnouncementDetail(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errCode, String message) {
                showLoading(false);
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String json) {
                showLoading(false);
                ResultAppointmentDetailBean detailBean = JsonUtils.parseObject(json, ResultAppointmentDetailBean.class);
                if (detailBean == null || detailBean.getAnnounce() == null)
                    return;
                bindAppointment(detailBean.getAnnounce());
            }
        }, appointmentId, this);
    }

    private void onChatClick(View v) {
        openChat();
    }

    private void onApplyClick(View v) {
        requestApplyId();
    }

    private void onReviewClick(View v) {
        showScoreDialog(false);
    }

    /**
     * 绑定数据
     */
    private void bindAppointment(AppointmentBean appointment) {
        // Stored before the ownership check so that refreshAppointment, called in the publisher
        // branch, finds a non-null appointment.
        this.appointment = appointment;
        if (currentUser.getId() == appointment.getUid()) {
            tvDelete.setVisibility(View.VISIBLE);
            refreshAppointment();
            recyclerView.setVisibility(View.VISIBLE);
            llMyAppointment.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvDelete.setVisibility(View.INVISIBLE);
            llMyAppointment.setVisibility(View.VISIBLE);
            // Status mapping: -1 means apply, 0 or 1 chat, 3 review, and 2, 4, 5, 6 and 8 give
            // disabled labels. Any other value leaves tvChat as it was. Disabled cases set no
            // listener, so they rely on setEnabled(false) to block an earlier listener.
            switch (appointment.getApplyStatus()) {
                // 待申请
                case -1:
                    tvChat.setEnabled(true);
                    tvChat.setText("约见");
                    tvChat.setOnClickListener(this::onApplyClick);
                    tvChat.setBackgroundResource(R.drawable.bg_ff00c584_corner_8);
                    tvChat.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 0:
                case 1:
                    tvChat.setEnabled(true);
                    tvChat.setText("聊天");
                    tvChat.setTextColor(Color.parseColor("#FFFFFF"));
                    tvChat.setBackgroundResource(R.drawable.bg_ff00c584_corner_8);
                    tvChat.setOnClickListener(this::onChatClick);
                    break;
                // 被拒绝
                case 2:
                    tvChat.setEnabled(false);
                    tvChat.setText("已拒绝");
                    tvChat.setTextColor(Color.parseColor("#808080"));
                    tvChat.setBackgroundResource(R.drawable.bg_f5f5f5_corner_8);
                    break;
                case 3:
                    tvChat.setEnabled(true);
                    tvChat.setText("评价");
                    tvChat.setTextColor(Color.parseColor("#00C584"));
                    tvChat.setBackgroundResource(R.drawable.bg_ffffff_corner_8_ff00c584);
                    tvChat.setOnClickListener(this::onReviewClick);
                    break;
                case 4:
                case 5:
                    tvChat.setEnabled(false);
                    tvChat.setText("已过期");
                    tvChat.setTextColor(Color.parseColor("#FF4949"));
                    tvChat.setBackgroundResource(R.drawable.bg_fff5f5_corner_8);
                    break;
                case 6:
                case 8:
                    tvChat.setEnabled(false);
                    tvChat.setText("已评价");
                    tvChat.setTextColor(Color.parseColor("#FFFFFF"));
                    tvChat.setBackgroundResource(R.drawable.bg_ff00c584_corner_8);
                    break;
                default:
                    break;
            }
        }
        tvNumber.setText(String.valueOf(appointment.getApplyCount()));
        // A new avatar adapter is built on every bind. setItemsWithCount receives both the avatar
        // list and the total apply count.
        AppointmentAvatarAdapter mAdapter = new AppointmentAvatarAdapter(this, appointment.getApplicantAvatars());
        rvPeople.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        rvPeople.setLayoutManager(layoutManager);
        mAdapter.setItemsWithCount(appointment.getApplicantAvatars(), appointment.getApplyCount());
        if (TextUtils.isEmpty(appointment.getDescription())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setContent(appointment.getDescription(), maxLines, 1);
        }
        // The appointment's coordinates are compared with the device fix. For example, an
        // appointment with longitude 0 gets an empty distance.
        String distance = getDistanceText(appointment.getLongitude(), appointment.getLatitude());
        if (!TextUtils.isEmpty(appointment.getCreateTime())) {
            // createTime must match the shown pattern. The label becomes distance, a dot, then the
            // relative time, so an empty distance leaves the text starting with the dot.
            long publishMillis = DateUtil.parseToMillis(appointment.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            String timeLabel = DateUtil.formatRelativeTime(publishMillis);
            tvDate.setText(distance + "·" + timeLabel);
        } else {
            tvDate.setText(distance);
        }
        tvAddress.setText("地点：" + appointment.getRouteName() + " " + appointment.getStationName() + " " + appointment.getAddressDetail());
        tvAppointTime.setText("时间：" + appointment.getAppointmentTime());
        if (appointment.getPurposes() != null && appointment.getPurposes().size() > 0) {
            tvPurposes.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            // Each purpose becomes "# " plus the purpose plus a space, so ["a", "b"] renders as "#
            // a # b ".
            for (String s : appointment.getPurposes()) {
                builder.append(("# " + s + " "));
            }
            tvPurposes.setText(builder.toString());
        } else {
            tvPurposes.setVisibility(View.GONE);
        }
        tvName.setText(appointment.getName());
        ImageLoader.loadImageWithPlaceholder(this, appointment.getAvatar(), civHeadImage);
        //设置数据
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // Each URL serves as both the thumbnail and the full image. A null list gives the grid an
        // empty adapter.
        List<String> urlList = appointment.getPictureUrls();
        if (urlList != null) {
            for (String url : urlList) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
        }
        PhotoGridAdapter adapter = new PhotoGridAdapter(this, imageInfo);
        layoutImages.setAdapter(adapter);
    }


    /**
     * 距离文本，缺少坐标时为空
     */
    private String getDistanceText(double lng, double lat) {
        if (lng == 0 || latitude == 0) {
            return "";
        }
        return NumberUtils.getDistanceText(lng, lat, longitude, latitude);
    }

    private void onDeleteConfirmed(long id, QMUIDialog dialog, int which) {
        deleteAppointment(id);
    }

    /**
     * false sends scoreApply with the dialog's appointment id and reloads the detail. true sends
     * scoreAppointment with this activity's appointmentId field instead of the argument, then
     * reloads applicants.
     */
    private void onScoreSubmitted(long appointmentId, List<AppointmentScoreBean> scores, boolean isSelfScore) {
        if (!isSelfScore) {
            submitScoresAndReload(appointmentId, scores);
        } else {
            submitScores(this.appointmentId, scores);
        }
    }

    /**
     * Stops both the refresh and load-more animations. The null check covers calls made after the
     * views were unbound.
     */
    private void finishRefresh() {
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    /**
     * A page of fewer than 20 rows marks the end of the data. For example, 12 rows stop load-more,
     * while 20 leave it enabled. A null page appends nothing and leaves the footer state
     * unchanged. The adapter always receives the whole accumulated list.
     */
    private void bindApplyList(List<AppointmentApplyBean> apply) {
        if (pageIndex == 1) {
            applyList.clear();
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            // A null or empty page shows the empty view.
            emptyViewHelper.showEmptyView(apply == null || apply.isEmpty());
        }
        if (apply != null) {
            applyList.addAll(apply);
            if (refresh != null) {
                if (apply.size() < 20) {
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    refresh.finishLoadMore();
                }
            }
        }
        applyAdapter.setData(applyList);
    }

    /**
     * The rows come from the result list inside announceList.
     */
    private void parseApplyList(String json) {
        ResultAppointmentApplyBean resultAppointmentBean = JsonUtils.parseObject(json, ResultAppointmentApplyBean.class);
        bindApplyList(resultAppointmentBean.getAnnounceList().getResult());
    }

    /**
     * 获取申请列表
     */
    private void loadApplyList(int pageIndex) {
        // The parameter shadows the field. Each callback captures the page it requested, and the
        // field is updated only through the outer this.
        showLoading(true);
        appointmentApi.queryApplyRecords(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errCode, String message) {
                showLoading(false);
                LogUtil.logInfo(message);
                if (pageIndex > 1) {
                    AppointmentDetailActivity.this.pageIndex = pageIndex - 1;
                }
                finishRefresh();
            }

            // Example: load-more requests page 2, then a pull-to-refresh resets the field to 1.
            // When page 2 returns, 2 does not equal 1, so it is skipped, yet both animations still
            // stop.
            @Override
            public void onSuccess(String json) {
                showLoading(false);
                // A page overtaken by a reload from page 1 is dropped.
                if (pageIndex == AppointmentDetailActivity.this.pageIndex) {
                    parseApplyList(json);
                }
                finishRefresh();
            }
        }, appointmentId, pageIndex, this);
    }


}
