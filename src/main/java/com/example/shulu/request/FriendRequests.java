/*
 * Builds and sends the app's friend, group-chat, notification and virtual-chat requests. Each
 * method puts its arguments into a parameter map, serializes them or a caller-supplied object into
 * a JSON RequestBody, and passes the HttpApi call to HttpRxObservable with the caller's
 * LifecycleProvider. The caller's callback is then subscribed, so every result arrives only
 * through that callback. The jsonType and api fields are shared by all methods. Only rejectRequest
 * acts on anything besides the network: it removes an entry from the local ApplyRecordStore.
 */
package com.example.shulu.request;

import com.example.shulu.app.im.bean.ContactsBean;
import com.example.shulu.app.im.utils.ApplyRecordStore;
import com.example.shulu.http.RetrofitServiceManager;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.http.observer.HttpRxObservable;
import com.example.shulu.utils.JsonUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 好友相关
 */
public class FriendRequests {


    /**
     * Media type used for every JSON body built in this class; its charset makes any non-ASCII
     * text in the serialized JSON go out as UTF-8.
     */
    private MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Obtained from the RetrofitServiceManager singleton when the instance is constructed; every
     * request below goes through this proxy.
     */
    private HttpApi api = RetrofitServiceManager.getInstance().create(HttpApi.class);
    
    public void agreeRequest(AbstractHttpRxCallback callback, long id, long friendId, LifecycleProvider lifecycle) {
        // Only the request record id is sent, as the query parameter id; success or failure is
        // reported through callback.
        Map<String, Object> params = new HashMap<>(16);
        params.put("id", id);
        HttpRxObservable.getObservable(api.getWithQuery("user/agreeReq", params), lifecycle)
                .subscribe(callback);
    }

    /**
     * 推荐通讯录好友
     */
    public void recommendAddressBookFriends(AbstractHttpRxCallback callback, List<ContactsBean> contactsList, LifecycleProvider lifecycle) {
        // The contact list is serialized whole as the body, with no filtering or batching, so the
        // caller controls how much is posted.
        RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(contactsList));
        HttpRxObservable.getObservable(api.postJson("user/recommendAddressBookFriend", requestBody),
                lifecycle).subscribe(callback);
    }

    public void auditWay(AbstractHttpRxCallback callback, long id, LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>(16);
        // The single id goes out as a query parameter to the relation audit endpoint; the result
        // reaches the caller only through callback.
        params.put("id", id);
        HttpRxObservable.getObservable(api.getWithQuery("userRelation/wayAudit", params), lifecycle)
                .subscribe(callback);
    }

    /**
     * 获取好友请求列表
     *
     * @param callback
     * @param currentPage
     * @param lifecycle
     */
    public void getReceivedFriendRequests(AbstractHttpRxCallback callback, int currentPage, LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>(16);
        // The type string is the only difference from getSentFriendRequests, which posts "1" to
        // the same endpoint with the same page field; currentPage is not range-checked.
        params.put("type", "0");
        params.put("currentPage", currentPage);
        HttpRxObservable.getObservable(api.postForm("user/findFriendRequest", params), lifecycle)
                .subscribe(callback);
    }

    public void getSentFriendRequests(AbstractHttpRxCallback callback, int currentPage, LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>(16);
        // Same endpoint and page parameter as getReceivedFriendRequests; only the type value
        // differs.
        params.put("type", "1");
        params.put("currentPage", currentPage);
        HttpRxObservable.getObservable(api.postForm("user/findFriendRequest", params), lifecycle)
                .subscribe(callback);
    }

    /**
     * 获取互动通知
     */
    public void getInteractionNotifications(int currentPage, AbstractHttpRxCallback callback,
            LifecycleProvider lifecycle) {
        // The page number is the only query parameter; no page size is passed.
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        HttpRxObservable.getObservable(api.getWithQuery(
                "systemMessage/newGetInteractionNotification", params), lifecycle)
                .subscribe(callback);
    }

    /**
     * 加入路线聊天
     */
    public void joinLine(AbstractHttpRxCallback callback, String astationName,
            String bstationName,
            String routeName, String routeType, LifecycleProvider lifecycle) {
        // All four route fields go into one JSON object; a null argument is stored in the map as a
        // null value, and whether it appears in the body is up to JsonUtils.
        Map<String, Object> params = new HashMap<>(16);
        params.put("astationName", astationName);
        params.put("bstationName", bstationName);
        params.put("routeName", routeName);
        params.put("routeType", routeType);
        RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(api.postJson("chat2/join", requestBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * 列表成员
     */
    public void getGroupMembers(AbstractHttpRxCallback callback, String groupId,
            LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>(16);
        params.put("groupId", groupId);
        HttpRxObservable.getObservable(api.postForm("chat/searchGroupMembers", params), lifecycle)
                .subscribe(callback);
    }

    /**
     * 退出群聊
     */
    public void removeFromGroup(AbstractHttpRxCallback callback, String groupId,
            LifecycleProvider lifecycle) {
        // getGroupMembers and this method send the same single groupId form field and differ only
        // in endpoint.
        Map<String, Object> params = new HashMap<>(16);
        params.put("groupId", groupId);
        HttpRxObservable.getObservable(api.postForm("chat/removeFromGroup", params), lifecycle)
                .subscribe(callback);
    }

    public void rejectRequest(AbstractHttpRxCallback callback, long id, long friendId, LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>(16);
        params.put("id", id);
        HttpRxObservable.getObservable(api.getWithQuery("user/rejectReq", params), lifecycle)
                .subscribe(callback);
        // Runs synchronously once subscribe returns, independent of what callback later receives;
        // the key is friendId as a decimal string, for example 42 becomes "42".
        ApplyRecordStore.Companion.removeRecord(String.valueOf(friendId));
    }

    /**
     * 保存虚拟聊天室房间消息
     */
    public void saveVirtualChatRoomMessage(AbstractHttpRxCallback callback, HashMap<String, Object> requestBodyMap, LifecycleProvider lifecycle) {
        // The caller's map is serialized as-is and this method adds no fields, so the caller must
        // supply every field the save endpoint expects.
        RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(requestBodyMap));
        HttpRxObservable.getObservable(api.postJson("virtualChatRoomMessage/save", requestBody), lifecycle).subscribe(callback);
    }

    /**
     * 存储虚拟聊天消息记录
     */
    public void saveVirtualChatMessage(AbstractHttpRxCallback callback, HashMap<String, Object> requestBodyMap, LifecycleProvider lifecycle) {
        // Works like saveVirtualChatRoomMessage but posts to virtualChatMessage/save instead of
        // the room endpoint.
        RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(requestBodyMap));
        HttpRxObservable.getObservable(api.postJson("virtualChatMessage/save", requestBody), lifecycle).subscribe(callback);
    }
}
