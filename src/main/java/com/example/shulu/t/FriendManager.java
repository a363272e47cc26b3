/*
 * Keeps the local DBFlow store of friends, chat users, blacklist entries, greetings, feed items
 * and line destinations in step with the app's lists. Single-row saves delete any row with the
 * same uid or name and then save, so writes through these methods leave one row per key. Bulk
 * replacements clear the table synchronously and write the new rows in an asynchronous AppDatabase
 * transaction, so a read right afterwards may see the table empty or partly filled. Greeting
 * queries are scoped to the ID from MyApplication's getUserInfo, which must return the current
 * user.
 */
package com.example.shulu.t;

import com.example.shulu.MyApplication;
import com.example.shulu.app.im.bean.ChatUserBean;
import com.example.shulu.app.im.bean.ChatUserBean_Table;
import com.example.shulu.app.im.bean.FriendBean;
import com.example.shulu.app.im.bean.FriendBean_Table;
import com.example.shulu.app.im.bean.SayHelloBean;
import com.example.shulu.app.im.bean.SayHelloBean_Table;
import com.example.shulu.app.im.domain.EaseUser;
import com.example.shulu.app.line.bean.DBLineDestinationBean;
import com.example.shulu.app.line.bean.DBLineDestinationBean_Table;
import com.example.shulu.app.main.bean.DBDynamicBean;
import com.example.shulu.app.main.bean.DBDynamicBean_Table;
import com.example.shulu.app.main.bean.DynamicBean;
import com.example.shulu.app.me.bean.MyBlacklistBean;
import com.example.shulu.app.me.bean.MyBlacklistBean_Table;
import com.example.shulu.eventbus.SyncFriendsEvent;
import com.example.shulu.utils.NumberUtils;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FriendManager {

    /**
     * Created eagerly when the class loads. getInstance replaces it only if it has become null.
     */
    private static FriendManager instance = new FriendManager();

    /**
     * Runs inside the async transaction. Each greeting goes through saveSayHello, so an existing
     * row for the same uid and current user is merged rather than duplicated.
     */
    private void insertSayHellos(List<SayHelloBean> sayHellos, DatabaseWrapper databaseWrapper) {
        for (SayHelloBean sayHelloBean : sayHellos) {
            saveSayHello(sayHelloBean);
        }
    }

    /**
     * A null list returns without starting a transaction. Otherwise the writes happen
     * asynchronously, and this method returns before they are stored.
     */
    public void saveSayHellos(List<SayHelloBean> sayHellos) {
        DatabaseDefinition transaction = FlowManager.getDatabase(AppDatabase.class);
        if (sayHellos == null) return;
        transaction.beginTransactionAsync((databaseWrapper) ->
                insertSayHellos(sayHellos, databaseWrapper)).build().execute();
    }

    /**
     * Converts each FriendBean with ChatUserBean.parse and stores it through saveChatUser, which
     * replaces any chat user with the same uid.
     */
    private void insertChatUsers(List<FriendBean> chatUsers, DatabaseWrapper databaseWrapper) {
        for (FriendBean chatUserBean : chatUsers) {
            saveChatUser(new ChatUserBean().parse(chatUserBean));
        }
    }

    /**
     * replaceFriends passes the friends being dropped, so they stay available as chat users after
     * the friend table is cleared.
     */
    private void syncChatUsers(List<FriendBean> friendList) {
        DatabaseDefinition transaction = FlowManager.getDatabase(AppDatabase.class);
        if (friendList == null) return;
        transaction.beginTransactionAsync((databaseWrapper) -> insertChatUsers(friendList, databaseWrapper)).build().execute();
    }


    /**
     * synchronized covers the null check. Because the field is initialized eagerly, every call
     * returns the same instance unless it has been cleared.
     */
    public synchronized static FriendManager getInstance() {
        if (instance == null) {
            instance = new FriendManager();
        }
        return instance;
    }


    /**
     * Deleting by uid first means re-saving a user replaces that user's row. removeBlacklistUser
     * also posts a SyncFriendsEvent, so every call here announces a sync.
     */
    public void saveBlacklist(MyBlacklistBean blacklistBean) {
        removeBlacklistUser(blacklistBean.getUid());
        blacklistBean.save();
    }

    /**
     * The table is cleared immediately, even when blacklist is null, and the new entries are
     * written later and asynchronously. Passing null therefore leaves the blacklist empty.
     */
    public void saveBlacklistAll(List<MyBlacklistBean> blacklist) {
        SQLite.delete().from(MyBlacklistBean.class).execute();
        DatabaseDefinition transaction = FlowManager.getDatabase(AppDatabase.class);
        if (blacklist == null) return;
        transaction.beginTransactionAsync((databaseWrapper) -> {
            for (MyBlacklistBean blacklistBean : blacklist) {
                blacklistBean.save();
            }
        }).build().execute();

    }


    /**
     * Same delete-by-uid-then-save as saveBlacklist, but no event is posted.
     */
    public void saveChatUser(ChatUserBean user) {
        removeChatUser(user.getUid());
        user.save();
    }

    /**
     * Delete-by-uid-then-save keeps a single friend row per uid.
     */
    public void saveFriend(FriendBean friendBean) {
        removeFriend(friendBean.getUid());
        friendBean.save();
    }

    /**
     * friends must not be null. Stored friends that removeAll does not match (it compares with
     * FriendBean.equals) are copied into the chat user table first. The friend table is then
     * cleared and refilled asynchronously with friends.
     */
    public void replaceFriends(List<FriendBean> friends) {
        List<FriendBean> friendList = getFriends();

        if (friendList != null) {
            friendList.removeAll(friends);
            //同步会话
            syncChatUsers(friendList);
        }
        SQLite.delete().from(FriendBean.class).execute();
        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync((databaseWrapper) -> {
            for (FriendBean item : friends) {
                item.save();
            }
        }).build().execute();
    }

    /**
     * Destinations are unique by destinationName. An existing row with the same name is deleted,
     * so the new bean is saved in its place.
     */
    public void saveLineDestination(DBLineDestinationBean destinationBean) {
        DBLineDestinationBean bean = SQLite.select().from(DBLineDestinationBean.class)
                .where(DBLineDestinationBean_Table.destinationName.eq(destinationBean.getDestinationName())).querySingle();

        if (bean != null) {
            bean.delete();

        }
        destinationBean.save();
    }

    /**
     * Stamps the greeting with the current user, then merges it. If this user already has a row
     * for the uid with a different id, that row takes the new id, status, time, text, age, avatar
     * and gender and is marked unread. A row with the same id is left untouched, and when there is
     * no row the greeting is saved.
     */
    public void saveSayHello(SayHelloBean sayHelloBean) {
        sayHelloBean.setCurrentUser(MyApplication.getInstance().getUserInfo().getId());
        SayHelloBean bean = getSayHello(sayHelloBean.getUid());
        if (bean != null) {
            if (bean.getId() != sayHelloBean.getId()) {
                bean.setId(sayHelloBean.getId());
                bean.setStatus(sayHelloBean.getStatus());
                bean.setCreateTime(sayHelloBean.getCreateTime());
                bean.setRequestContent(sayHelloBean.getRequestContent());
                bean.setAge(sayHelloBean.getAge());
                bean.setHasRead(0);
                bean.setAvatar(sayHelloBean.getAvatar());
                bean.setGender(sayHelloBean.getGender());
                bean.update();
            }
        } else {
            sayHelloBean.save();
        }
    }


    /**
     * Only the current user's greetings with hasRead 0 are written, each with its own update.
     */
    public void markAllRead() {
        for (SayHelloBean sayHelloBean : getSayHellos()) {
            if (sayHelloBean.getHasRead() == 0) {
                sayHelloBean.setHasRead(1);
                sayHelloBean.update();
            }
        }
    }

    /**
     * The first item's type decides which rows are deleted. Items of any other type are added
     * without clearing their old rows. A null or empty list leaves the table unchanged.
     */
    public void replaceDynamics(List<DynamicBean> dynamics) {
        if (dynamics == null || dynamics.size() == 0) return;
        SQLite.delete().from(DBDynamicBean.class).where(DBDynamicBean_Table.type.eq(dynamics.get(0).getType())).execute();
        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync((databaseWrapper) -> {
            for (DynamicBean info : dynamics) {
                DynamicBean.parse(info).save();
            }
        }).build().execute();
    }

    /**
     * Does nothing when no friend has this uid.
     */
    public void updateFriendName(long uid, String name) {
        FriendBean bean = SQLite.select().from(FriendBean.class).where(FriendBean_Table.uid.eq(uid)).querySingle();

        if (bean != null) {
            bean.setName(name);
            bean.update();

        }
    }


    /**
     * Matches on both uid and the current user, so greetings stored for other accounts keep their
     * status.
     */
    public void updateSayHelloStatus(long uid, int status) {
        long point = MyApplication.getInstance().getUserInfo().getId();
        Where<SayHelloBean> update = SQLite.update(SayHelloBean.class).set(SayHelloBean_Table.status.eq(status))
                .where(SayHelloBean_Table.uid.eq(uid));
        update.and(SayHelloBean_Table.currentUser.eq(point));
        update.execute();

    }

    /**
     * The SyncFriendsEvent is posted even when no row matched.
     */
    public void removeBlacklistUser(long id) {
        MyBlacklistBean bean = SQLite.select().from(MyBlacklistBean.class)
                .where(MyBlacklistBean_Table.uid.eq(id)).querySingle();
        if (bean != null) {
            bean.delete();
        }
        EventBus.getDefault().post(new SyncFriendsEvent());
    }


    public void removeChatUser(long id) {
        ChatUserBean bean = SQLite.select().from(ChatUserBean.class)
                .where(ChatUserBean_Table.uid.eq(id)).querySingle();
        if (bean != null) {
            bean.delete();
        }
    }


    public void removeFriend(long id) {
        FriendBean bean = SQLite.select().from(FriendBean.class)
                .where(FriendBean_Table.uid.eq(id)).querySingle();
        if (bean != null) {
            bean.delete();
        }


    }


    /**
     * isMy selects type 0, and false selects type 1. Rows are added in reverse of query order, so
     * the last row returned comes first.
     */
    public List<DynamicBean> getDynamics(boolean isMy) {
        List<DynamicBean> dynamics = new ArrayList<>();
        List<DBDynamicBean> list = SQLite.select().from(DBDynamicBean.class)
                .where(DBDynamicBean_Table.type.eq(isMy ? 0 : 1))
                .queryList();
        for (int i = list.size() - 1; i >= 0; i--) {
            dynamics.add(DynamicBean.parse(list.get(i)));
        }

        return dynamics;
    }


    public FriendBean getFriend(long uid) {
        return SQLite.select().from(FriendBean.class)
                .where(FriendBean_Table.uid.eq(uid)).querySingle();
    }

    /**
     * Returns at most 20 destinations, highest id first.
     */
    public List<DBLineDestinationBean> getLineDestinations() {
        Where<DBLineDestinationBean> select = SQLite.select().from(DBLineDestinationBean.class)
                .orderBy(DBLineDestinationBean_Table.id, false);
        select.limit(20);
        return select.queryList();
    }


    /**
     * Scoped to the current user. querySingle gives null when nothing matches.
     */
    public SayHelloBean getSayHello(long id) {
        long point = MyApplication.getInstance().getUserInfo().getId();
        Where<SayHelloBean> select = SQLite.select().from(SayHelloBean.class)
                .where(SayHelloBean_Table.uid.eq(id));
        select.and(SayHelloBean_Table.currentUser.eq(point));
        return select.querySingle();
    }

    /**
     * Loads the whole blacklist and scans it linearly. An empty table returns false.
     */
    public boolean isBlacklisted(long uid) {
        List<MyBlacklistBean> blacklistBeans = getBlacklist();
        if (blacklistBeans == null || blacklistBeans.size() == 0) return false;
        for (MyBlacklistBean blacklistBean : blacklistBeans) {
            if (blacklistBean.getUid() == uid) {
                return true;
            }
        }


        return false;
    }

    /**
     * Loads every friend and scans for the uid. An empty table returns false.
     */
    public boolean isFriend(long uid) {
        List<FriendBean> friendBeans = getFriends();
        if (friendBeans == null || friendBeans.size() == 0) return false;
        for (FriendBean friendBean : friendBeans) {
            if (friendBean.getUid() == uid) {
                return true;
            }
        }


        return false;
    }


    /**
     * Builds one EaseUser per blacklist row, keyed by the uid as a string, carrying the name and
     * avatar. A later row with the same uid overwrites an earlier one in the map.
     */
    public Map<String, EaseUser> getBlacklistUsers() {
        Map<String, EaseUser> map = new HashMap<String, EaseUser>(16);

        List<MyBlacklistBean> friendBeans = SQLite.select().from(MyBlacklistBean.class).queryList();
        if (friendBeans.size() > 0) {
            for (MyBlacklistBean friendBean : friendBeans) {
                EaseUser easeUser = new EaseUser(String.valueOf(friendBean.getUid()));
                easeUser.setNickname(friendBean.getName());
                easeUser.setAvatar(friendBean.getAvatar());
                map.put(String.valueOf(friendBean.getUid()), easeUser);
            }

        }
        return map;
    }

    /**
     * Same mapping as getBlacklistUsers, applied to the chat user table.
     */
    public Map<String, EaseUser> getChatUsers() {
        Map<String, EaseUser> map = new HashMap<String, EaseUser>(16);

        List<ChatUserBean> friendBeans = SQLite.select().from(ChatUserBean.class).queryList();
        if (friendBeans.size() > 0) {
            for (ChatUserBean friendBean : friendBeans) {
                EaseUser easeUser = new EaseUser(String.valueOf(friendBean.getUid()));
                easeUser.setNickname(friendBean.getName());
                easeUser.setAvatar(friendBean.getAvatar());
                map.put(String.valueOf(friendBean.getUid()), easeUser);
            }
        }
        return map;
    }

    /**
     * Looks the key up in the friend table, not the chat user table. The key is parsed with
     * parseLongOrZero, and a matching friend is converted into a ChatUserBean. Null is returned
     * when no friend matches.
     */
    public ChatUserBean getChatUserByKey(String key) {
        FriendBean friendBeans = SQLite.select().from(FriendBean.class).where(FriendBean_Table.uid.eq(NumberUtils.parseLongOrZero(key))).querySingle();
        if (friendBeans == null) return null;
        return new ChatUserBean().parse(friendBeans);
    }


    public List<FriendBean> getFriends() {
        return SQLite.select().from(FriendBean.class).queryList();
    }

    /**
     * Same mapping as getChatUsers, but it also copies age and gender from each friend row.
     */
    public Map<String, EaseUser> getFriendUsers() {

        Map<String, EaseUser> map = new HashMap<String, EaseUser>(16);

        List<FriendBean> friendBeans = SQLite.select().from(FriendBean.class).queryList();
        if (friendBeans.size() > 0) {
            for (FriendBean friendBean : friendBeans) {
                EaseUser easeUser = new EaseUser(String.valueOf(friendBean.getUid()));
                easeUser.setNickname(friendBean.getName());
                easeUser.setAvatar(friendBean.getAvatar());
                easeUser.setAge(friendBean.getAge());
                easeUser.setGender(friendBean.getGender());
                map.put(String.valueOf(friendBean.getUid()), easeUser);
            }

        }
        return map;
    }

    public List<MyBlacklistBean> getBlacklist() {
        return SQLite.select().from(MyBlacklistBean.class).queryList();
    }


    /**
     * Counts greetings that are both unread (hasRead 0) and at status 0. For example, rows with
     * (hasRead, status) of (0,0), (0,1) and (1,0) give a count of 1.
     */
    public int countUnread() {
        int count = 0;
        for (SayHelloBean sayHelloBean : getSayHellos()) {
            if (sayHelloBean.getHasRead() == 0 && sayHelloBean.getStatus() == 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns only the current user's greetings, newest createTime first.
     */
    public List<SayHelloBean> getSayHellos() {
        long point = MyApplication.getInstance().getUserInfo().getId();
        Where<SayHelloBean> select = SQLite.select().from(SayHelloBean.class)
                .where(SayHelloBean_Table.currentUser.eq(point));
        select.orderBy(SayHelloBean_Table.createTime, false);
        return select.queryList();
    }

}
