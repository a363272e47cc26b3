/*
 * Lists the appointments returned by AppointmentRepository.queryMyPublished in pages, with
 * pull-to-refresh, load-more, delete after confirmation and a share panel per row. init wires the
 * list and the refresh layout, then loads page 1. Every load goes through loadPage, whose
 * callbacks compare the page they asked for with the pageIndex field, so only the newest request
 * updates the screen. The appointments list is shared with the adapter, changed in place, then
 * pushed again with setItems. Posted publish or delete events reload page 1 while the activity is
 * registered on EventBus, from init until onDestroy.
 */
package com.example.shulu.app.appointment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.appointment.adapter.AppointmentAdapter;
import com.example.shulu.app.appointment.bean.AppointmentBean;
import com.example.shulu.app.appointment.bean.ResultAppointmentBean;
import com.example.shulu.app.main.activity.PhotoActivity;
import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.appointment.dialog.AppointmentSharePanel;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.ImageLoader;
import com.example.shulu.callback.PageActions;
import com.example.shulu.eventbus.AppointmentPublishEvent;
import com.example.shulu.eventbus.EventAppointmentDelete;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.AppointmentRepository;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.ListDividerDecoration;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.widget.ConfirmDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyPublishAppointmentActivity extends BaseFragmentActivity
        implements PageActions, ImageLoader {
    AppointmentRepository appointmentRepository;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Owned here and handed to the adapter; every change is made in place and followed by
     * adapter.setItems.
     */
    List<AppointmentBean> appointments = new ArrayList<>();
    AppointmentAdapter adapter;
    private PlaceholderView statusHelper;
    private AppointmentSharePanel inviteDialog;
    /**
     * Page of the newest request, starting at 1; loadNextPage raises it before asking, and a
     * failed later page lowers it again.
     */
    private int pageIndex = 1;

    private void onRefresh(RefreshLayout refreshLayout) {
        refreshFirstPage();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    /**
     * index comes from indexOf in confirmDelete, so it is -1 when the row is no longer in the
     * list.
     */
    private void onDeleteConfirmed(int index, long id, QMUIDialog dialog, int which) {
        deleteAppointment(index, id);
    }

    /**
     * Null-checked because unbind clears the field; both calls run so whichever of refresh or
     * load-more is active stops.
     */
    private void finishRefresh() {
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    /**
     * index is the adapter position captured at click time. The row's current position is
     * looked up again and passed to deleteAppointment once the user confirms.
     */
    private void confirmDelete(int index, long id) {
        AppointmentBean bean = appointments.get(index);
        // If no equal element remains after a reload, indexOf gives -1, which deleteAppointment
        // turns into a null target.
        new ConfirmDialog(this, getString(R.string.see_delete_appointment),
                (dialog, which) -> onDeleteConfirmed(appointments.indexOf(bean), id, dialog, which));
    }

    /**
     * One panel is created lazily and reused; each tap rebinds it to the tapped bean with the same
     * fixed string.
     */
    private void showInviteDialog(AppointmentBean bean) {
        if (inviteDialog == null) {
            inviteDialog = new AppointmentSharePanel(this, DefaultPublishOptionListener.INSTANCE);
        }
        inviteDialog.bindAppointment(bean, "yuejian");
    }

    private View createEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_appointment_empty, null);
        TextView tvEmptyHint = view.findViewById(R.id.tv_empty_hint);
        tvEmptyHint.setText(getString(R.string.empty_publish_appointment));
        return view;
    }

    private void setupRecyclerView() {
        // The placeholder wraps rvRecommend and swaps in the custom empty view when
        // showAppointments calls showEmptyView(true).
        PlaceholderView.Builder builder = new PlaceholderView.Builder(rvRecommend.getContext(), rvRecommend);
        builder.setCustomView(createEmptyView());
        statusHelper = builder.build();
        // The adapter shares the appointments list; this activity also serves as its ImageLoader,
        // see loadImages.
        adapter = new AppointmentAdapter(this, appointments, 1, this);
        rvRecommend.setLayoutManager(new LinearLayoutManager(this));
        int spaceSize = DensityUtil.dpToPx(6.0F);
        rvRecommend.addItemDecoration(new ListDividerDecoration(this,
                LinearLayoutManager.VERTICAL,
                spaceSize,
                ContextCompat.getColor(rvRecommend.getContext(), R.color.transparent)));
        rvRecommend.setAdapter(adapter);
        adapter.setOnDeleteListener(this::confirmDelete);
        adapter.setAppointmentCallback(this::showInviteDialog);
    }

    /**
     * The parameter shadows the field: it is the page this call asked for, while the field is the
     * newest page asked for.
     */
    private void loadPage(int pageIndex) {
        showLoading(true);
        appointmentRepository.queryMyPublished(
                new AbstractHttpRxCallback() {
                    @Override
                    public void onError(String code, String msg) {
                        showLoading(false);
                        // Example: load-more raised the field from 2 to 3 and page 3 fails, so it
                        // drops back to 2 and the next load-more asks for 3 again; page 1 and
                        // stale requests change nothing.
                        if (pageIndex > 1 && pageIndex == MyPublishAppointmentActivity.this.pageIndex) {
                            MyPublishAppointmentActivity.this.pageIndex--;
                        }
                        finishRefresh();
                        LogUtil.logInfo(msg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        showLoading(false);
                        // A stale reply, say for page 3 after a pull-to-refresh reset the field to
                        // 1, is dropped so it cannot append onto the new page 1.
                        if (pageIndex != MyPublishAppointmentActivity.this.pageIndex) {
                            return;
                        }
                        handleListResponse(result);
                        finishRefresh();
                    }
                }, pageIndex, this);
    }

    /**
     * Unwraps the list nested in announceList; showAppointments then reads the pageIndex field to
     * choose between replacing and appending.
     */
    private void handleListResponse(String result) {
        ResultAppointmentBean data = JsonUtils.parseObject(result, ResultAppointmentBean.class);
        final List<AppointmentBean> datas = data.getAnnounceList().getResult();
        showAppointments(datas);
    }

    private void showAppointments(List<AppointmentBean> datas) {
        // Page 1 clears the list and scrolls to the top. The empty view is decided only here, and
        // a null or empty page 1 shows it.
        if (pageIndex == 1) {
            appointments.clear();
            if (rvRecommend != null) {
                rvRecommend.scrollToPosition(0);
            }
            statusHelper.showEmptyView(datas == null || datas.isEmpty());
        }
        // A null page adds nothing and leaves the footer state to finishRefresh.
        if (datas != null) {
            appointments.addAll(datas);
            if (refresh != null) {
                // Fewer than 20 rows marks the end: 7 rows shows no-more-data, while exactly 20
                // keeps load-more enabled.
                if (datas.size() < 20) {
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    refresh.finishLoadMore();
                }
            }
        }
        adapter.setItems(appointments);
    }

    /**
     * Removes by object rather than by index because the list may change while the request is out;
     * index -1 makes target null.
     */
    private void deleteAppointment(int index, long id) {
        final AppointmentBean target = index < 0 ? null : appointments.get(index);
        appointmentRepository.deleteAnnouncement(
                new AbstractHttpRxCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtil.logInfo(getString(R.string.see_my_deleted_ok));
                        // Removes the first element equal to target, which is nothing for a null
                        // target unless the list holds a null; the rest shift up.
                        appointments.remove(target);
                        adapter.setItems(appointments);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        LogUtil.logInfo(msg);
                    }
                },
                id, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_my_publish;
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        titleBar.setTitle("我的发布", this);
    }

    @Override
    protected void init() {
        // Paired with unregister in onDestroy; while registered, the two @Subscribe methods reload
        // page 1.
        EventBus.getDefault().register(this);
        appointmentRepository = new AppointmentRepository();
        setupRecyclerView();
        // 初始化刷新控件
        refresh.setRefreshHeader(new MaterialHeader(refresh.getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(refresh.getContext()));
        refresh.setOnRefreshListener(this::onRefresh);
        refresh.setOnLoadMoreListener(this::onLoadMore);
        // First load runs only after statusHelper and adapter exist, since showAppointments uses
        // both.
        refreshFirstPage();
    }

    public void loadNextPage() {
        // Pre-increment, so the field already equals the requested page when the callbacks compare
        // them.
        loadPage(++pageIndex);
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig config = new TitleBarConfig();
        config.setLeftIconRes(R.mipmap.back_black);
        config.setSubtitle("发布");
        config.setRightTextColor(Color.WHITE);
        config.setSubtitleBg(R.drawable.icon_add);
        return config;
    }

    @Override
    public void refresh() {
        finish();
    }

    @Override
    public void reset() {
        // Opens AppointmentPublishActivity; a later AppointmentPublishEvent, if posted, reloads
        // page 1 here.
        Intent intent = new Intent();
        intent.setClass(this, AppointmentPublishActivity.class);
        startActivity(intent);
    }

    public void refreshFirstPage() {
        // Reset before loading so the reply counts as page 1: list cleared, scroll to top, empty
        // view decided.
        pageIndex = 1;
        loadPage(pageIndex);
    }

    @Subscribe
    public void appointmentPublish(AppointmentPublishEvent e) {
        refreshFirstPage();
    }

    @Subscribe
    public void doAppointmentDelete(EventAppointmentDelete e) {
        refreshFirstPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadImages(int itemIndex, int imageIndex, String model, List<String> photos, ImageView imageView) {
        // Opens the photo viewer at the tapped image within that item's photo list.
        startActivity(PhotoActivity.createIntent(this, photos, imageIndex, false));
    }
}
