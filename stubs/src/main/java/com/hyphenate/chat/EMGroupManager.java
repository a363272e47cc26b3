// Stand-in for the Easemob IM group manager. No server: the groups the user fetched or joined are
// kept on the device (named by their id), with the user among the members after a join.
package com.hyphenate.chat;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMValueCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new HashMap<>();
    /** Kept only: no other member's join or exit reaches this device. */
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean loaded;

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    public synchronized EMGroup getGroup(String groupId) {
        loadAllGroups();
        return groups.get(groupId);
    }

    public synchronized void loadAllGroups() {
        if (loaded) {
            return;
        }
        try {
            for (Map.Entry<String, ?> entry : store().getAll().entrySet()) {
                JSONObject json = new JSONObject((String) entry.getValue());
                EMGroup group = new EMGroup(json.getString("name"));
                JSONArray members = json.getJSONArray("members");
                for (int i = 0; i < members.length(); i++) {
                    group.members.add(members.getString(i));
                }
                groups.put(entry.getKey(), group);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        loaded = true;
    }

    /** The server would know every group the app's backend made, so any id is found. */
    public synchronized void asyncGetGroupFromServer(String groupId, EMValueCallBack<EMGroup> callback) {
        if (TextUtils.isEmpty(groupId)) {
            EMClient.post(() -> callback.onError(600, "invalid group id"));
            return;
        }
        EMGroup group = getOrCreate(groupId);
        EMClient.post(() -> callback.onSuccess(group));
    }

    public synchronized void asyncJoinGroup(String groupId, EMCallBack callback) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            EMClient.post(() -> callback.onError(201, "not logged in"));
            return;
        }
        EMGroup group = getOrCreate(groupId);
        if (group.members.contains(user)) {
            EMClient.post(() -> callback.onError(601, "already in the group"));
            return;
        }
        group.members.add(user);
        save(groupId, group);
        EMClient.post(callback::onSuccess);
    }

    /**
     * Leaving drops the group from the device, as the SDK does. The app's backend adds users to
     * the groups it makes, which no device sees, so a group on the device is taken as joined.
     */
    public synchronized void asyncLeaveGroup(String groupId, EMCallBack callback) {
        EMGroup group = getGroup(groupId);
        if (group == null) {
            EMClient.post(() -> callback.onError(602, "not in the group"));
            return;
        }
        groups.remove(groupId);
        store().edit().remove(groupId).apply();
        EMClient.post(callback::onSuccess);
    }

    synchronized void reset() {
        groups.clear();
        loaded = false;
    }

    private EMGroup getOrCreate(String groupId) {
        EMGroup group = getGroup(groupId);
        if (group == null) {
            group = new EMGroup(groupId);
            groups.put(groupId, group);
            save(groupId, group);
        }
        return group;
    }

    private void save(String groupId, EMGroup group) {
        try {
            store().edit().putString(groupId, new JSONObject().put("name", group.name)
                    .put("members", new JSONArray(group.members)).toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private SharedPreferences store() {
        return EMClient.getInstance().userStore("groups");
    }
}
