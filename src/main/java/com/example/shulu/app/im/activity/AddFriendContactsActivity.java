/*
 * Turns the phone book into two lists: people to add and people to invite. init creates
 * FriendRequests and checks READ_CONTACTS. Once permission is granted, either already or after the
 * prompt, loadContacts reads every phone entry and keeps the numbers that begin with 1 after
 * removing +86 and spaces. uploadContacts sends them to the server. classifyFriends splits the
 * server's list by type into friendList and inviteList and sorts the invite list by initial
 * letter, then showLists fills the counts and the two RecyclerViews. Tapping add on an entry opens
 * ApplyFriendActivity for that user.
 */
package com.example.shulu.app.im.activity;

import android.Manifest;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.im.adapter.ContactsAddAdapter;
import com.example.shulu.app.im.adapter.ContactsInviteAdapter;
import com.example.shulu.app.im.bean.ContactsBean;
import com.example.shulu.app.im.bean.ContactsFriendBean;
import com.example.shulu.app.im.bean.ContactsFriendResultBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PermissionCallback;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.FriendRequests;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddFriendContactsActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_permission_open)
    TextView tvPermissionOpen;
    @BindView(R.id.ll_permission)
    LinearLayout llPermission;
    @BindView(R.id.tv_contacts_friend_number)
    TextView tvContactsFriendNumber;
    @BindView(R.id.rv_contacts_friend)
    RecyclerView rvContactsFriend;
    @BindView(R.id.ll_contacts_friend)
    LinearLayout llContactsFriend;
    @BindView(R.id.tv_invite_number)
    TextView tvInviteNumber;
    @BindView(R.id.rv_invite)
    RecyclerView rvInvite;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    private FriendRequests friendApi;

    /**
     * classifyFriends only ever appends to both lists, and showLists hands them to the adapters by
     * reference.
     */
    private List<ContactsFriendBean> friendList = new ArrayList<>();
    private List<ContactsFriendBean> inviteList = new ArrayList<>();
    private ContactsAddAdapter addAdapter;
    private ContactsInviteAdapter inviteAdapter;

    @Override
    protected int getLayoutId() {
        return 2131427401;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(2131755219));
    }

    @Override
    protected void init() {
        friendApi = new FriendRequests();
        checkPermission();
    }

    /**
     * 检测读取通讯录权限
     */
    private void checkPermission() {
        // If permission is already held, the prompt is hidden and loading starts at once;
        // otherwise the prompt stays and the button below must be tapped.
        if (PermissionHelper.INSTANCE.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            llPermission.setVisibility(View.GONE);
            loadContacts();
        }
        tvPermissionOpen.setOnClickListener(view -> requestPermission(view));
    }

    /**
     * 加载通讯录
     */
    private void loadContacts() {
        List<ContactsBean> contacts = new ArrayList<>();

        try {
            Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String[] projections = {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.NUMBER};
            // Rows come sorted by SORT_KEY_PRIMARY, with one row per phone number, so a contact
            // with several mobiles is uploaded once per number.
            Cursor cursor = getContentResolver().query(
                    phoneUri, projections, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Example: "+86 138 0000 0000" loses the +86 prefix and then all spaces,
                    // giving "13800000000", which starts with 1 and is kept. "010 1234 5678"
                    // becomes "01012345678" and is dropped. Only spaces are removed, so hyphens
                    // stay in the mobile string.
                    if (phone.startsWith("+86")) {
                        phone = phone.substring(3);
                    }
                    String mobile = phone.replaceAll(" ", "");
                    if (mobile.startsWith("1")) {
                        ContactsBean bean = new ContactsBean();
                        bean.setMobile(mobile);
                        bean.setName(name);
                        contacts.add(bean);
                    }

                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when nothing was read, so an empty list still goes to the server.
        uploadContacts(contacts);
    }

    /**
     * 展示通讯录好友和邀请列表
     */
    private void showLists() {
        // An empty friend list hides its whole section, but an empty invite list hides only its
        // count label and leaves rvInvite in place.
        if (0 == friendList.size()) {
            llContactsFriend.setVisibility(View.GONE);
        } else {
            llContactsFriend.setVisibility(View.VISIBLE);
            tvContactsFriendNumber.setText(getString(2131755220, friendList.size()));
        }

        if (0 == inviteList.size()) {
            tvInviteNumber.setVisibility(View.GONE);
        } else {
            tvInviteNumber.setVisibility(View.VISIBLE);
            tvInviteNumber.setText(getString(2131755222, inviteList.size()));
        }

        // Each call makes new adapters and layout managers, replacing whatever the RecyclerViews
        // held before.
        addAdapter = new ContactsAddAdapter(this, friendList);
        rvContactsFriend.setLayoutManager(new LinearLayoutManager(this));
        rvContactsFriend.setAdapter(addAdapter);

        inviteAdapter = new ContactsInviteAdapter(this, inviteList);
        rvInvite.setLayoutManager(new LinearLayoutManager(this));
        rvInvite.setAdapter(inviteAdapter);

        addAdapter.setOnAddFriendListener(bean -> {
            openApply(bean);
        });

        inviteAdapter.setOnInviteListener(bean -> {

        });
    }

    private void requestPermission(View view) {
        PermissionHelper.INSTANCE.requestContacts(this, new PermissionCallback() {
            @Override
            public void onSuccess() {
                // Follows the same path as the already-granted branch of checkPermission: hide the
                // prompt, then read contacts.
                llPermission.setVisibility(View.GONE);
                loadContacts();
            }

            @Override
            public void onDenied(boolean hasAsked) {

            }
        });
    }

    /**
     * 筛选分类
     */
    private void classifyFriends(List<ContactsFriendBean> friends) {
        for (ContactsFriendBean friend : friends) {
            // Type 0 goes to friendList and the add adapter; every other value, unknown ones
            // included, goes to inviteList.
            if (0 == friend.getType()) {
                friendList.add(friend);
            } else {
                inviteList.add(friend);
            }
        }

        // Only the invite list is sorted; friendList keeps the order the server returned.
        sortByInitialLetter(inviteList);

        showLists();
    }

    /**
     * 上传通讯录
     */
    private void uploadContacts(List<ContactsBean> contacts) {
        // The loading indicator is shown here, and each callback hides it before doing anything
        // else.
        showLoading(true);

        AbstractHttpRxCallback callback = new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                showLoading(false);
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String object) {
                showLoading(false);
                // The raw JSON body is parsed into ContactsFriendResultBean and its list is handed
                // on, so classification and display both happen inside this callback.
                ContactsFriendResultBean result = JsonUtils.parseObject(object, ContactsFriendResultBean.class);
                classifyFriends(result.getList());
            }
        };

        friendApi.recommendAddressBookFriends(callback, contacts, this);
    }

    /**
     * 按首字母进行排序，首字母相同时按名字排序，“#”排在最后
     */
    private void sortByInitialLetter(List<ContactsFriendBean> list) {
        // Equal letters fall back to name order; otherwise "#" goes last and the other letters
        // compare as strings. Example: the pairs (B, Bo), (#, 9), (A, Amy), (A, Al) sort to Al,
        // Amy, Bo, 9.
        Collections.sort(list, (o1, o2) -> {
            if (o1.getInitialLetter().equals(o2.getInitialLetter())) {
                return o1.getName().compareTo(o2.getName());
            } else {
                if ("#".equals(o1.getInitialLetter())) {
                    return 1;
                } else if ("#".equals(o2.getInitialLetter())) {
                    return -1;
                }
                return o1.getInitialLetter().compareTo(o2.getInitialLetter());
            }
        });
    }

    /**
     * 申请添加好友
     */
    private void openApply(ContactsFriendBean contact) {
        // Passes the contact's uid and name, which ApplyFriendActivity reads back from the toUid
        // and toName extras.
        startActivity(ApplyFriendActivity.newIntent(this, contact.getUid(), contact.getName()));
    }

}
