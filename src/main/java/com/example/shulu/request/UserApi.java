/*
 * Wraps the user, registration and upload endpoints of HttpApi, with one method per call. Each
 * method sends a plain get, or builds a payload in one of three forms: a form map for postForm, a
 * JSON RequestBody for postJson, or a multipart part for upload. The service call and the caller's
 * LifecycleProvider then go to HttpRxObservable.getObservable, and the callback is subscribed. The
 * constructor sets the JSON media type and the HttpApi proxy that the methods use, and no other
 * state is kept, so the calls can run in any order.
 */
package com.example.shulu.request;

import com.example.shulu.app.login.bean.LinePostBean;
import com.example.shulu.http.RetrofitServiceManager;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.http.observer.HttpRxObservable;
import com.example.shulu.utils.AesUtils;
import com.example.shulu.utils.JsonUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class UserApi {
    
    private HttpApi service;
    /**
     * Used by the JSON bodies in saveLine and updatePathHideSetting; the uploads build their own
     * image/jpeg type instead.
     */
    private final MediaType mediaType;
    
    public UserApi() {
        // The utf-8 charset here controls how each JSON string becomes bytes in
        // RequestBody.create.
        mediaType = MediaType.parse("application/json; charset=utf-8");
        service = RetrofitServiceManager.getInstance().create(HttpApi.class);
    }
    
    public void getCertification(AbstractHttpRxCallback callback, LifecycleProvider token) {
        // The empty map still goes through postForm, so this is a form post that carries no
        // fields.
        HashMap<String, Object> map = new HashMap<>();
        HttpRxObservable.getObservable(service.postForm("user/certification", map), token).subscribe(callback);
    }
    
    public void getJobList(AbstractHttpRxCallback callback, LifecycleProvider token) {
        HttpRxObservable.getObservable(service.get("userTags/jobList"), token).subscribe(callback);
    }
    
    public void getTagList(AbstractHttpRxCallback callback, LifecycleProvider token) {
        HttpRxObservable.getObservable(service.get("userTags/list"), token).subscribe(callback);
    }
    
    public void getNickname(AbstractHttpRxCallback callback, LifecycleProvider token) {
        HttpRxObservable.getObservable(service.get("user/network/nickname"), token).subscribe(callback);
    }
    
    public void sendSmsCode(AbstractHttpRxCallback callback, String phoneNumber, LifecycleProvider token) {
        // Encrypts the number with a fixed key string before it is put in the map; an initial
        // capacity of 16 is the HashMap default and changes nothing.
        String phone = AesUtils.encryptWithKey("SMS_AES_KEY_HERE", phoneNumber);
        Map<String, Object> maps = new HashMap<>(16);
        // Falls back to the plain number when encryption yields nothing
        maps.put("mobile", phone == null ? phoneNumber : phone);
        HttpRxObservable.getObservable(service.postForm("register/smsCode", maps), token).subscribe(callback);
    }
    
    /**
     * The caller builds the whole form map and it is passed on as is; oneKeyLogin and weixinLogin
     * follow the same pattern and differ only in path.
     */
    public void login(AbstractHttpRxCallback callback, Map<String, Object> params, LifecycleProvider token) {
        HttpRxObservable.getObservable(service.postForm("register/login", params), token).subscribe(callback);
    }
    
    public void oneKeyLogin(AbstractHttpRxCallback callback, Map<String, Object> params, LifecycleProvider token) {
        HttpRxObservable.getObservable(service.postForm("register/oneKey/login", params), token)
                .subscribe(callback);
    }
    
    public void weixinLogin(AbstractHttpRxCallback callback, Map<String, Object> params, LifecycleProvider token) {
        HttpRxObservable.getObservable(service.postForm("register/weixin/login", params), token).subscribe
                (callback);
    }
    
    public void saveLine(AbstractHttpRxCallback callback, LinePostBean requestLine, LifecycleProvider token) {
        // The whole bean is serialized by JsonUtils as the body, so the bean's fields decide which
        // JSON fields the request carries.
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(requestLine));
        HttpRxObservable.getObservable(service.postJson("userPath/newSave", requestBody), token).subscribe(callback);
    }
    
    public void updatePathHideSetting(AbstractHttpRxCallback callback, int hideStatus, LifecycleProvider token) {
        Map<String, Object> params = new HashMap<>();
        // hideStatus is sent as a number under "pathHide"; for example, 1 gives a body of
        // {"pathHide":1}.
        params.put("pathHide", hideStatus);
        RequestBody requestBody = RequestBody.create(mediaType, JsonUtils.toJson(params));
        HttpRxObservable.getObservable(service.postJson("user/settings/save", requestBody), token).subscribe(callback);
        
    }
    
    /**
     * Sends form fields only; no file is attached, unlike uploadAvatar.
     */
    public void updateAvatar(AbstractHttpRxCallback callback, Map<String, Object> params, LifecycleProvider token) {
        HttpRxObservable.getObservable(service.postForm("user/updateAvatar", params), token).subscribe(callback);
    }
    
    public void uploadAvatar(AbstractHttpRxCallback callback, File file, LifecycleProvider token) {
        RequestBody requestBody;
        try {
            // The file is labelled image/jpeg whatever its contents are; OkHttp reads the file
            // when the request is written, not when this body is created.
            requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            // The file name is URL-encoded as UTF-8 before it goes into the multipart header; for
            // example, "my photo.jpg" becomes "my+photo.jpg".
            MultipartBody.Part part = MultipartBody.Part.createFormData("avatarFile", URLEncoder.encode(file.getName(), "utf-8"), requestBody);
            HttpRxObservable.getObservable(service.upload("upload/avatar", part), token).subscribe(callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
    }
    
    public void uploadCertificationPhoto(AbstractHttpRxCallback callback, File file, LifecycleProvider token) {
        RequestBody requestBody;
        try {
            requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            // Same multipart shape as uploadAvatar, including the "avatarFile" part name; only the
            // endpoint path differs.
            MultipartBody.Part part = MultipartBody.Part.createFormData("avatarFile", URLEncoder.encode(file.getName(), "utf-8"), requestBody);
            HttpRxObservable.getObservable(service.upload("user/certification/upload", part), token).subscribe(callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
