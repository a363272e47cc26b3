/*
 * Hosts a ContactListFragment in the container and routes title bar and contact taps: refresh
 * closes the screen and reset opens the add-friend page. init seeds the fragment with the contacts
 * map, then starts a friend load through the utils FriendManager. Each onResume, including the one
 * a finished load fires, reseeds the fragment and redraws it. onResume uses the fragment without a
 * null check, so init must have created it first.
 */
package com.example.shulu.app.im.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.example.shulu.R;
import com.example.shulu.app.im.bean.FriendResultBean;
import com.example.shulu.app.im.domain.EaseUser;
import com.example.shulu.app.im.ui.ContactListFragment;
import com.example.shulu.app.im.utils.FriendManager;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PageActions;
import com.example.shulu.request.FriendRequests;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.StringUtil;

import java.util.Map;

/**
 * Shows the friend list held in t/FriendManager. A fresh friend load redraws the list when it
 * finishes.
 */
public class ContactsActivity extends BaseFragmentActivity implements PageActions {

    private ContactListFragment contactListFragment;

    private Map<String, EaseUser> getContactsMap() {
        // Read anew on each call, so every onResume gets whatever map t/FriendManager holds at
        // that moment.
        return com.example.shulu.t.FriendManager.getInstance().getFriendUsers();
    }

    private void registerFriendListener() {
        FriendManager.getInstance().loadFriends(new FriendManager.FriendListener() {
            @Override
            public void onSuccess(FriendResultBean friendResultBean) {
                // Calls onResume directly to pull the updated map from t/FriendManager and redraw the
                // list.
                ContactsActivity.this.onResume();
            }

            @Override
            public void onError() {
            }
        });
    }

    private void openAddFriend() {
        startActivity(new Intent(this, AddFriendActivity.class));
    }

    private void onContactClick(EaseUser easeUser) {
        // A username of "0" opens the say-hello page instead of a profile; any other username is
        // taken as a numeric user id.
        if ("0".equals(easeUser.getUsername())) {
            openSayHello();
        } else {
            startActivity(PersonalDataActivity.newIntent(this, StringUtil.toLong(easeUser.getUsername())));
        }
    }

    private void openSayHello() {
        startActivity(new Intent(this, SayHelloActivity.class));
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.friend_list), this);
    }

    @Override
    protected int getLayoutId() {
        return 2131427403;
    }

    @Override
    public void refresh() {
        finish();
    }

    @Override
    public void reset() {
        openAddFriend();
    }

    @Override
    protected void init() {
        new FriendRequests();
        this.contactListFragment = new ContactListFragment();
        this.contactListFragment.setContacts(getContactsMap());
        this.contactListFragment.setOnContactClickListener(easeUser -> onContactClick(easeUser));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, this.contactListFragment);
        transaction.commit();
        // Started after the fragment is added, since a finished load calls onResume, which uses
        // the fragment.
        registerFriendListener();
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig titleBarConfig = new TitleBarConfig();
        titleBarConfig.setLeftIconRes(2131558474);
        titleBarConfig.setRightIconRes(2131558446);
        return titleBarConfig;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to this screen and after a friend load, reseeding the fragment
        // before asking it to redraw.
        this.contactListFragment.setContacts(getContactsMap());
        this.contactListFragment.refreshList();
    }
}
