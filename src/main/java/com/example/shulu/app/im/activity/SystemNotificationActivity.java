/*
 * Shows a paged list of interaction notifications with pull-to-refresh and load-more. init wires
 * the adapter, click handlers and refresh listeners, then fetches the first page. Refresh resets
 * currentPage to 1 and load-more increments it before loadNotifications asks for that page. The
 * callback clears the shared list for page 1 and appends the parsed results, then hands the list
 * to the adapter. Taps on a row or its avatar read the bean at that position from the same list
 * and start the comment or profile screen.
 */
package com.example.shulu.app.im.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.im.adapter.SystemNotificationAdapter;
import com.example.shulu.app.im.bean.SystemNotificationBean;
import com.example.shulu.app.im.bean.SystemNotificationResultBean;
import com.example.shulu.app.main.activity.DynamicCommentActivity;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.FriendRequests;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class SystemNotificationActivity extends BaseFragmentActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private FriendRequests repository;
    private SystemNotificationAdapter adapter;
    /**
     * The one list shared with the adapter, passed at construction and again on every update, so
     * click positions index the same rows the adapter shows.
     */
    private List<SystemNotificationBean> notifications = new ArrayList<>();
    /**
     * One-based page to request next; it is changed before each request, rolled back on a failed
     * load-more and overwritten by the server's page on success.
     */
    private int currentPage = 1;

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.system_notification_title));
    }

    @Override
    protected void init() {
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new BallPulseFooter(this));
        repository = new FriendRequests();
        adapter = new SystemNotificationAdapter(this, notifications);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> onItemClick(position));
        adapter.setOnUserClickListener(position -> onItemAvatarClick(position));
        refresh.setOnRefreshListener(this::onRefresh);
        refresh.setOnLoadMoreListener(this::onLoadMore);
        loadNotifications();
    }

    /**
     * Ends whichever indicator is running: a Refreshing state means pull-to-refresh started the
     * request, and any other state is treated as load-more; the null check covers a call after the
     * view field was cleared.
     */
    private void stopRefreshing() {
        if (refresh == null) {
            return;
        }
        if (refresh.getState() == RefreshState.Refreshing) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
    }

    private void loadNotifications() {
        // The loading indicator is shown for every request, including pull-to-refresh and
        // load-more, and both callbacks hide it again.
        showLoading(true);
        repository.getInteractionNotifications(currentPage, new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                showLoading(false);
                LogUtil.logInfo(message);
                stopRefreshing();
                // Roll back the page that failed to load
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onSuccess(String json) {
                showLoading(false);
                stopRefreshing();
                SystemNotificationResultBean resultBean = JsonUtils.parseObject(json, SystemNotificationResultBean.class);
                // This check runs before currentPage is replaced from the response, so a refresh
                // replaces the rows while later pages append; if parsing fails on page 1, the list
                // stays empty.
                if (currentPage == 1) {
                    notifications.clear();
                }
                if (resultBean != null) {
                    // The server's page number replaces the local counter, so the next load-more
                    // continues from it; for example, if the server reports page 3, the next
                    // load-more requests page 4.
                    currentPage = resultBean.getInteractiveMessageDTOS().getCurrentPage();
                    notifications.addAll(resultBean.getInteractiveMessageDTOS().getResult());
                }
                // Pushes the same list object back to the adapter, so the adapter always reflects
                // the activity's current rows.
                adapter.updateData(notifications);
            }
        }, this);
    }

    private void onItemClick(int position) {
        // The position maps straight into notifications because the adapter renders that same
        // list.
        openDynamicComment(notifications.get(position));
    }

    private void onItemAvatarClick(int position) {
        openUserProfile(notifications.get(position));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        loadNotifications();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; on error it is decremented again, so a failed load from
        // page 2 to 3 leaves currentPage at 2 and the next pull asks for 3 again.
        currentPage++;
        loadNotifications();
    }

    private void openDynamicComment(SystemNotificationBean bean) {
        // Items whose type is 0 do nothing on tap; any other type opens the comment screen with
        // the dynamic id and type, content id and comment id.
        if (0 != bean.getType()) {
            startActivity(DynamicCommentActivity.createIntentWithContent(this, bean.getDynamicId(),
                    bean.getDynamicType(), bean.getContentId(), bean.getCommentId()));
        }
    }

    private void openUserProfile(SystemNotificationBean bean) {
        // The profile opens only when hide is 0; any other value makes the avatar tap a no-op.
        if (0 == bean.getHide()) {
            startActivity(PersonalDataActivity.newIntent(this, bean.getUid()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_notification;
    }

    @Override
    protected void initListeners() {
    }
}
