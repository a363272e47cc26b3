/*
 * init sets up the list and requests page 1. Each load-more raises page and requests again, and a
 * failed request moves page back. The shared blacklist list is both what the adapter displays and
 * what item positions index into. The remove and click callbacks registered in init act on entries
 * of that same list.
 */
package com.example.shulu.app.me.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.me.adapter.MyBlackListAdapter;
import com.example.shulu.app.me.bean.MyBlacklistBean;
import com.example.shulu.app.me.bean.MyBlacklistResult;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.t.FriendManager;
import com.example.shulu.request.SocialApi;
import com.example.shulu.request.UserSettingsRequests;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.BallPulseFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists blacklisted users from the server, page by page, and keeps them in the FriendManager
 * cache. Removing a user asks the server first, then updates the cache and the list.
 */
public class MyBlacklistActivity extends BaseFragmentActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private MyBlackListAdapter adapter;
    /**
     * One-based number of the last page requested. It rises before each load-more and falls on
     * failure, so a retry asks for the same page again: if page 3 fails, page returns to 2, and
     * the next load-more requests 3.
     */
    private int page = 1;
    /**
     * Accumulates every page loaded; the adapter receives this same list, so onItemClick positions
     * match it.
     */
    private List<MyBlacklistBean> blacklist = new ArrayList<>();

    private SocialApi blacklistRequest;
    private UserSettingsRequests settingsRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_blacklist;
    }

    @Override
    protected void initViews() {
        settingsRequest = new UserSettingsRequests();
        blacklistRequest = new SocialApi();
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.my_blacklist));
    }

    @Override
    protected void init() {
        adapter = new MyBlackListAdapter(this, blacklist);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);

        loadBlacklist();

        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new BallPulseFooter(this));
        refresh.setOnLoadMoreListener(this::onLoadMore);

        adapter.setOnRemoveListener(this::removeFromBlacklist);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Appends the server's page to the list; the cache then holds every row loaded so far.
     */
    private void loadBlacklist() {
        settingsRequest.getBlackList(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                // Stops the load-more footer before parsing, so the footer stops even when a page
                // is empty.
                refresh.finishLoadMore();
                List<MyBlacklistBean> tempBlacklist = JsonUtils.parseObject(data, MyBlacklistResult.class).getUserListShowDTOList();
                // An empty or null page leaves the list as it was, but page is not moved back in
                // that case.
                if (tempBlacklist != null && tempBlacklist.size() > 0) {
                    blacklist.addAll(tempBlacklist);
                    adapter.setBlacklist(blacklist);
                }
                // Passes a copy, so later removals from blacklist do not change the list handed to
                // the cache.
                FriendManager.getInstance().saveBlacklistAll(new ArrayList<>(blacklist));
            }

            @Override
            public void onError(String code, String msg) {
                // The page > 1 guard keeps the counter from dropping below the first page.
                if (page > 1) {
                    page--;
                }
                refresh.finishLoadMore();
            }
        }, page, this);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadBlacklist();
    }

    private void onItemClick(int pos) {
        openPersonalData(blacklist.get(pos));
    }

    private void removeFromBlacklist(final MyBlacklistBean bean) {
        // The cache and the list change only after the server confirms. On error both stay as they
        // were.
        blacklistRequest.unblockUser(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onSuccess(String content) {
                FriendManager.getInstance().removeBlacklistUser(bean.getUid());
                // Removes the first element that equals bean.
                blacklist.remove(bean);
                adapter.setBlacklist(blacklist);
                LogUtil.logInfo(getString(R.string.blacklist_removed_successfully, bean.getName()));
            }
        }, bean.getUid(), this);
    }

    private void openPersonalData(MyBlacklistBean bean) {
        startActivity(PersonalDataActivity.newIntent(this, bean.getUid()));
    }
}
