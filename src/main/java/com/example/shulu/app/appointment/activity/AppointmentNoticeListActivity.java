/*
 * Shows the user's appointment notices as a paged list with pull-to-refresh and load-more. init
 * creates the repository, reads the stored user, builds the list and hooks the refresh layout,
 * then loads page 1. Each reply goes from loadNotices to handleNoticeList to showNotices, which
 * either replaces or appends to the list the adapter displays. The shared page field records the
 * latest requested page, and the callbacks check it to discard stale replies or undo a failed
 * step. Tapping a notice first marks it read through checkApply, then routes through checkAnnounce
 * to the chat or the detail screen, or opens the detail screen directly.
 */
package com.example.shulu.app.appointment.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.appointment.adapter.AppointmentNoticeAdapter;
import com.example.shulu.app.appointment.bean.NoticesBean;
import com.example.shulu.app.appointment.bean.ResultAppointmenNoticetBean;
import com.example.shulu.app.appointment.bean.ResultAppointmentDetailBean;
import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.im.activity.AppointmentChatActivity;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.activity.PhotoActivity;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.ImageLoader;
import com.example.shulu.callback.PageActions;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.AppointmentRepository;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

public class AppointmentNoticeListActivity extends BaseFragmentActivity implements PageActions, ImageLoader {
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    AppointmentNoticeAdapter adapter;
    /**
     * The one list the adapter shows; showNotices clears or extends it and then passes it back
     * through setData.
     */
    List<NoticesBean> notices = new ArrayList<>();
    private PlaceholderView statusView;
    /**
     * One-based number of the most recently requested page; refreshNotices resets it to 1 and
     * loadNextPage raises it.
     */
    private int page = 1;
    private UserInfoBean userInfo;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    AppointmentRepository repository;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_notice_list;
    }

    @Override
    protected void initViews(){

    }

    /**
     * refresh is null once the bindings are cleared, so a network reply that arrives after that
     * skips the indicator calls.
     */
    private void finishRefreshing(){
        if (refresh!=null){
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    /**
     * Inflated without a parent because the placeholder takes it as its empty-state view; its text
     * says there are no applications.
     */
    private View createEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_list_view, null);
        TextView emptyDesc = emptyView.findViewById(R.id.empty_desc);
        emptyDesc.setText(getString(R.string.no_apply));
        return emptyView;
    }

    /**
     * Must run before the first load, because showNotices relies on both statusView and adapter
     * being set.
     */
    private void initRecyclerView() {
        PlaceholderView.Builder builder = new PlaceholderView.Builder(rvRecommend.getContext(),rvRecommend);
        builder.setCustomView(createEmptyView());
        statusView = builder.build();
        adapter = new AppointmentNoticeAdapter(this, notices,this);
        // Both taps carry the same ids; a sender tap continues as type 0 and an item tap as type 1
        // in checkApply.
        adapter.setSenderListener((uid, aid, applyId) -> {
            onLikeClick(uid, aid, applyId);
        });
        adapter.setItemListener((uid, aid, applyId) -> {
            onDetailClick(uid,aid,applyId);
        });
        rvRecommend.setLayoutManager(new LinearLayoutManager(this));
        rvRecommend.setAdapter(adapter);
    }


    private void onRefresh(RefreshLayout refreshLayout) {
        refreshNotices();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }


    private void onLikeClick(long uid, long aid, long applyId) {
        checkApply(uid, aid,applyId,0);

    }

    private void onDetailClick(long uid, long aid, long applyId) {
        checkApply(uid, aid,applyId,1);

    }

    /**
     * An empty later page never reaches showNotices, so the current list stays unchanged; an empty
     * page 1 clears it and shows the placeholder.
     */
    private void handleNoticeList(String result) {
        ResultAppointmenNoticetBean resultTopic = JsonUtils.parseObject(result, ResultAppointmenNoticetBean.class);
        if (resultTopic != null) {
            if (resultTopic.getMessage() != null) {
                List<NoticesBean> data = resultTopic.getMessage().getResult();
                if (!data.isEmpty() || page == 1) {
                    showNotices(data);
                }
            }
        }
    }

    private void showNotices(List<NoticesBean> notices) {
        // Page 1 replaces rather than appends: the old items are dropped, the list scrolls back to
        // the top and the placeholder shows only if this page is empty.
        if (page == 1) {
            this.notices.clear();
            if (rvRecommend != null){
                rvRecommend.scrollToPosition(0);
            }
            statusView.showEmptyView(notices == null || notices.isEmpty());
        }
        if (notices != null) {
            this.notices.addAll(notices);
            if (refresh != null) {
                // Twenty is taken as a full page: a reply of 12 items stops further load-more,
                // while 20 leaves it available for the next page.
                if (notices.size()<20){
                    refresh.finishLoadMoreWithNoMoreData();
                }else{
                    refresh.finishLoadMore();
                }
            }
        }

        adapter.setData(this.notices);

    }

    /**
     * Fetches the announcement for aid and picks a screen from it; if the reply is missing or
     * fails, the spinner just stops and nothing opens.
     */
    private void checkAnnounce(long uid, long aid) {
        showLoading(true);
        repository.queryAnnouncementDetail(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String json) {
                showLoading(false);
                LogUtil.logInfo(json);
            }

            @Override
            public void onSuccess(String json) {
                showLoading(false);
                ResultAppointmentDetailBean resultDetail = JsonUtils.parseObject(json, ResultAppointmentDetailBean.class);
                if (resultDetail != null) {
                    if (resultDetail.getAnnounce() != null) {
                        // For the announcement's owner, chat opens only at status 2; for anyone
                        // else it opens only at apply status 1; every other case falls back to the
                        // detail screen.
                        if (userInfo.getId()==resultDetail.getAnnounce().getUid()){
                            if (resultDetail.getAnnounce().getStatus() == 2){
                                startActivity(AppointmentChatActivity.createIntent(AppointmentNoticeListActivity.this,
                                        String.valueOf(uid), resultDetail.getAnnounce().getCurrUserApplyId(), resultDetail.getAnnounce()));
                            }else {
                                openDetail(aid);
                            }
                        }else{
                            if (resultDetail.getAnnounce().getApplyStatus() == 1){
                                startActivity(AppointmentChatActivity.createIntent(AppointmentNoticeListActivity.this,
                                        String.valueOf(uid), resultDetail.getAnnounce().getCurrUserApplyId(), resultDetail.getAnnounce()));

                            }else{
                                openDetail(aid);

                            }
                        }

                    }
                }
            }
        }, aid, this);
    }

    /**
     * The parameter hides the field on purpose: the callbacks compare this captured value against
     * the field, which may have changed by the time the reply arrives.
     */
    private void loadNotices(int page) {
        showLoading(true);
        repository.queryNotifyMessages(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String json) {
                showLoading(false);
                // Steps back from a failed next page, so the next load-more asks for it again.
                if (page > 1 && page == AppointmentNoticeListActivity.this.page) {
                    AppointmentNoticeListActivity.this.page--;
                }
                // Runs on failure too, so the pull-to-refresh or load-more indicator does not keep
                // spinning.
                finishRefreshing();
                LogUtil.logInfo(json);
            }

            @Override
            public void onSuccess(String json) {
                showLoading(false);
                // A page overtaken by a reload from page 1 is dropped.
                if (page != AppointmentNoticeListActivity.this.page) {
                    return;
                }
                handleNoticeList(json);
                finishRefreshing();
            }
        }, page, this);
    }


    @Override
    protected void initListeners() {
        titleBar.setTitle("约见通知", this);
    }

    @Override
    public void loadImages(int imageId, int index, String name, List<String> picList, ImageView imageView) {
        // Opens the photo viewer on the whole picture list, starting at the tapped index; imageId
        // and name are not used.
        startActivity(PhotoActivity.createIntent(this, picList, index, false));

    }

    @Override
    public void refresh() {
        // The PageActions refresh request closes this screen instead of reloading it.
        finish();
    }

    @Override
    protected void init() {
        // The repository and the user must exist before refreshNotices, because the request and
        // the owner check in checkAnnounce use them.
        repository = new AppointmentRepository();
        userInfo = AppPrefs.getUser().getUserInfoDTO();

        initRecyclerView();
        refresh.setRefreshHeader(new MaterialHeader(refresh.getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(refresh.getContext()));
        refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refresh.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        refreshNotices();
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig config = new TitleBarConfig();
        config.setLeftIconRes(2131558478);
        return config;
    }

    public void loadNextPage() {
        // The page is raised before the request, so if it fails, onError in loadNotices lowers it
        // back.
        page++;
        loadNotices(page);
    }

    public void refreshNotices() {
        page = 1;
        loadNotices(page);
    }

    @Override
    public void reset() {

    }

    // Marks the notice as read, then continues whether or not that request succeeded:
    // type 0 checks the announcement, any other type opens its detail page.
    private void checkApply(long uid, long aid, long applyId,int type) {
        // Both outcomes run the same branch, so a failed read mark never blocks navigation.
        repository.markNotifyRead(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String json) {
                if (type == 0){
                    checkAnnounce(uid,aid);
                }else{
                    openDetail(aid);
                }
            }

            @Override
            public void onSuccess(String json) {
                if (type == 0){
                    checkAnnounce(uid,aid);
                }else{
                    openDetail(aid);
                }
            }
        }, applyId, this);
    }

    private void openDetail(long aid ){
        // The detail screen receives the announcement id under the "id" extra as a long.
        Intent intent = new Intent(this, AppointmentDetailActivity.class);
        intent.putExtra("id", aid);
        startActivity(intent);
    }
}
