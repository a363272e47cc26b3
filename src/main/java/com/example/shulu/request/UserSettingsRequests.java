/*
 * Sends the account and profile settings requests: avatar status, account cancellation, block and
 * follow lists, footprints, mobile change, feedback, reports, school search, address-book hiding
 * and profile updates. Each method turns its arguments into a query map, a form map or a JSON body
 * and subscribes the caller's callback through HttpRxObservable with the caller's
 * LifecycleProvider. getUserPaths alone first waits for a MyLocation fix so it can send the
 * current city. When that fix fails, it reports the failure to the callback without calling the
 * server.
 */
package com.example.shulu.request;

import com.amap.api.location.AMapLocation;
import com.example.shulu.app.me.bean.PersonalDataPostBean;
import com.example.shulu.http.RetrofitServiceManager;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.http.observer.HttpRxObservable;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.utils.JsonUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 用户设置
 */
public class UserSettingsRequests {

    private MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    private HttpApi api = RetrofitServiceManager.getInstance().create(HttpApi.class);

    /**
     * 检查头像审核状态
     */
    public void checkAvatarStatus(AbstractHttpRxCallback callback, LifecycleProvider lifecycle) {
        HttpRxObservable.getObservable(api.get("user/checkAvatarStatus"), lifecycle)
                .subscribe(callback);
    }

    /**
     * 申请注销
     *
     * @param list
     * @param lifecycle
     */
    public void logOff(AbstractHttpRxCallback callback, List<String> list, LifecycleProvider lifecycle) {
        Map<String, Object> map = new HashMap<>();
        // The whole reason list is one value under "reason", so several reasons travel as a single
        // field of the JSON body.
        map.put("reason", list);
        RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(map));
        HttpRxObservable.getObservable(api.postJson("user/log/off", requestBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * 黑名单列表
     */
    public void getBlackList(AbstractHttpRxCallback callback, int currentPage, LifecycleProvider lifecycle) {
        Map<String, Object> map = new HashMap<>(16);
        // Only the page number is sent, as a form field; no page size is passed.
        map.put("currentPage", currentPage);
        HttpRxObservable.getObservable(api.postForm("userRelation/blackList", map),
                lifecycle).subscribe(callback);
    }

    /**
     * 关注或被关注列表
     */
    public void getConcernList(AbstractHttpRxCallback callback, int type, int currentPage,
            LifecycleProvider lifecycle) {
        Map<String, Object> map = new HashMap<>(16);
        // type chooses between the two lists named in the doc comment; its value is not checked
        // here.
        map.put("type", type);
        map.put("currentPage", currentPage);
        HttpRxObservable.getObservable(api.getWithQuery("concernPeople/list", map), lifecycle)
                .subscribe(callback);
    }

    /**
     * 足迹列表
     *
     * @param callback
     * @param lifecycle
     */
    public void getUserPaths(AbstractHttpRxCallback callback, LifecycleProvider lifecycle) {
        MyLocation myLocation = MyLocation.Factory.withoutLifecycle();
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                // Only the city name of the fix is sent; the coordinates are not.
                Map<String, Object> params = new HashMap<>(16);
                params.put("cityName", aMapLocation.getCity());
                HttpRxObservable.getObservable(api.getWithQuery("userPath/list", params), lifecycle)
                        .subscribe(callback);
            }

            @Override
            public void onError(int errorCode) {
                if (callback != null) {
                    // No request is sent when locating fails; the caller gets the fixed code and
                    // retry message, unless callback is null.
                    callback.onError("99999", "未获取到当前位置信息，请稍后重试");
                }
            }
        });
        myLocation.locate(false);
    }

    /**
     * 更换手机号
     */
    public void updateMobile(AbstractHttpRxCallback callback, String mobile, String smsCode,
            LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>(16);
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);

        // The mobile number and SMS code go together in one JSON body; neither is format-checked
        // here.
        RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(api.postJson("user/updateMobile", requestBody),
                lifecycle).subscribe(callback);
    }

    /**
     * 意见反馈处理
     *
     * @param callback
     * @param lifecycle
     */
    public void saveAdvice(AbstractHttpRxCallback callback, String adviceContent, String contactWay,
            LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>(16);
        params.put("adviceContent", adviceContent);
        params.put("contactWay", contactWay);

        // Builds the same UTF-8 JSON media type inline instead of reusing jsonType; the resulting
        // body is equivalent.
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(params));
        HttpRxObservable.getObservable(api.postJson("userAdvice/save", requestBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * 举报处理
     *
     * @param callback
     * @param lifecycle
     */
    public void saveReport(AbstractHttpRxCallback callback, long toUid, String content,
            String imgList, int type,
            LifecycleProvider lifecycle) {
        // imgList is a single string rather than a list, so any set of images must already be
        // combined into one value by the caller; type is passed through unchecked.
        Map<String, Object> params = new HashMap<>(16);
        params.put("toUid", toUid);
        params.put("content", content);
        params.put("imgList", imgList);
        params.put("type", type);

        RequestBody requestBody = RequestBody.create(jsonType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(api.postJson("userReport/save", requestBody), lifecycle)
                .subscribe(callback);
    }

    /**
     * 搜索学校
     */
    public void searchSchools(AbstractHttpRxCallback callback, String schoolName,
            LifecycleProvider lifecycle) {
        Map<String, Object> map = new HashMap<>();
        // The school name is sent as a form field; an empty string is passed on as is.
        map.put("schoolName", schoolName);
        HttpRxObservable.getObservable(api.postForm("userSchool/search", map), lifecycle)
                .subscribe(callback);
    }

    /**
     * 屏蔽通讯录
     */
    public void shieldAddressBook(AbstractHttpRxCallback callback, String shield,
            LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>(16);
        // shield is a string flag sent as a query parameter; its value is not checked here.
        params.put("shield", shield);

        HttpRxObservable.getObservable(api.getWithQuery("user/shieldAddressBook", params), lifecycle)
                .subscribe(callback);
    }

    /**
     * 更新用户信息 - 个人资料
     */
    public void updateUserInfo(AbstractHttpRxCallback callback, PersonalDataPostBean personalDataPostBean, LifecycleProvider lifecycle) {
        Map<String, Object> params = new HashMap<>(16);

        // The bean is serialized to a JSON string and sent as the single form field personal, so
        // the server receives JSON nested inside a form post rather than as a JSON body.
        params.put("personal", JsonUtils.toJson(personalDataPostBean));

        HttpRxObservable.getObservable(api.postForm("user/updateUserInfo", params), lifecycle)
                .subscribe(callback);
    }
}
