/*
 * Resolves a chat user's avatar and display name for the IM views. Ids 100 and 102 get built-in
 * images and names. Senders in group and chat room messages are read from message attributes; in
 * other cases they come from getUser's providers. Only when that gives no avatar or nickname is
 * the profile fetched from the server through loadUserInfo, which also saves a ChatUserBean in
 * com.example.shulu.t.FriendManager before the view is updated from the callback.
 */
package com.example.shulu.app.im.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.shulu.MyApplication;
import com.example.shulu.R;
import com.example.shulu.app.im.HuanxinManager;
import com.example.shulu.app.im.bean.ChatUserBean;
import com.example.shulu.app.im.domain.EaseUser;
import com.example.shulu.app.login.bean.PersonalDataResultBean;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.callback.StringCallback;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.NumberUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

/**
 * 用户信息帮助
 */
public class UserProfileHelper {

    private static SocialApi userRequester = new SocialApi();

    /**
     * Fetches the profile from the server, stores it as a ChatUserBean, then hands the callback
     * the EaseUser as JSON. On error the callback gets an empty string instead.
     */
    private static void loadUserInfo(String userId, StringCallback stringCallback) {
        userRequester.lookUserDetail(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                if (stringCallback != null) {
                    stringCallback.onStringSelected("");
                }
            }

            @Override
            public void onSuccess(String object) {
                PersonalDataResultBean personalDataResultBean = JsonUtils.parseObject(object, PersonalDataResultBean.class);
                UserInfoBean userInfoDTO = personalDataResultBean.getUserShowDTO().getUserInfoDTO();
                ChatUserBean bean = new ChatUserBean();
                bean.setAvatar(userInfoDTO.getAvatar());
                bean.setGender(userInfoDTO.getGender());
                // uid is taken from the requested userId text, while the EaseUser below takes the
                // id returned in the profile; the two are not compared.
                bean.setUid(NumberUtils.parseLongOrZero(userId));
                bean.setName(userInfoDTO.getName());
                com.example.shulu.t.FriendManager.getInstance().saveChatUser(bean);

                EaseUser easeUser = new EaseUser(String.valueOf(userInfoDTO.getId()));
                easeUser.setNickname(userInfoDTO.getName());
                easeUser.setAvatar(userInfoDTO.getAvatar());
                if (stringCallback != null) {
                    stringCallback.onStringSelected(JsonUtils.toJson(easeUser));
                }
            }
        }, NumberUtils.parseLongOrZero(userId), null);
    }

    /**
     * Never returns null, because a missing user becomes a bare EaseUser with only the name set.
     * When isVibrateEnabled is true the group provider is asked in place of the user provider.
     */
    public static EaseUser getUser(String username) {
        if (HuanxinManager.getInstance().isVibrateEnabled()) {
            EaseUser user = HuanxinManager.getInstance().getGroupProvider().getUser(username);
            return (user == null) ? new EaseUser(username) : user;
        }
        HuanxinManager.UserInfoProvider userProvider = HuanxinManager.getInstance().getUserProvider();
        if (userProvider != null) {
            EaseUser user = userProvider.getUser(username);
            return (user == null) ? new EaseUser(username) : user;
        } else {
            return new EaseUser(username);
        }
    }

    /**
     * 设置头像
     */
    public static void loadAvatar(final Context context, final String username, final ImageView imageView, EMMessage message) {
        // Ids 100 and 102 get fixed drawables and never reach the current-user check or a server
        // fetch.
        if ("100".equals(username)) {
            ImageLoader.loadResourceImage(context, R.drawable.im_lalas, imageView);
        } else if ("102".equals(username)) {
            ImageLoader.loadResourceImage(context, R.drawable.im_luluhappy, imageView);
        } else {
            UserInfoBean currentUserInfoBean = MyApplication.getInstance().getUserInfo();
            // For the current user, isRingEnabled picks a gender icon over the stored avatar URL:
            // gender 1 gives the male icon and any other value the female one.
            if (username.equals(String.valueOf(currentUserInfoBean.getId()))) {
                if (HuanxinManager.getInstance().isRingEnabled()) {
                    if (currentUserInfoBean.getGender() == 1) {
                        ImageLoader.loadResourceImage(context, R.mipmap.icon_login_male, imageView);
                    } else {
                        ImageLoader.loadResourceImage(context, R.mipmap.icon_login_female, imageView);
                    }
                } else {
                    ImageLoader.loadImageWithPlaceholder(context, currentUserInfoBean.getAvatar(), imageView);
                }
            } else {
                // 非单聊消息从消息扩展属性中读取头像
                if (message != null && !EMMessage.ChatType.Chat.equals(message.getChatType())) {
                    // Group and chat room messages carry the sender's avatar in the wsl_userAvatar
                    // attribute; if reading it throws, the default avatar is shown.
                    try {
                        ImageLoader.loadImageWithPlaceholder(context, message.getStringAttribute("wsl_userAvatar"), imageView);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        Glide.with(context).load(R.drawable.im_icon_money_avatar).into(imageView);
                    }
                } else {
                     EaseUser user = getUser(username);
                    // getUser never returns null, so only the avatar decides here. A value that
                    // parses as an int is taken as a resource id, and anything else as an image
                    // address.
                    if (user != null && user.getAvatar() != null) {
                        // 头像字段可能是本地资源id，也可能是图片地址
                        try {
                            int avatarResId = Integer.parseInt(user.getAvatar());
                            ImageLoader.loadResourceImage(context, avatarResId, imageView);
                        } catch (Exception e) {
                            ImageLoader.loadImageWithPlaceholder(context, user.getAvatar(), imageView);
                        }
                    } else {
                        // The result arrives later. An empty string means the request failed and
                        // shows the default avatar, while a parsed user with a null avatar is
                        // passed to the loader as it is.
                        loadUserInfo(username, (jsonResult) -> {
                            if (!TextUtils.isEmpty(jsonResult)) {
                                 EaseUser fetchedUser = JsonUtils.parseObject(jsonResult, EaseUser.class);
                                if (fetchedUser != null) {
                                    ImageLoader.loadImageWithPlaceholder(context, fetchedUser.getAvatar(), imageView);
                                }
                            } else {
                                Glide.with(context).load(R.drawable.im_icon_money_avatar).into(imageView);
                            }
                        });
                    }
                }
            }

        }
    }

    /**
     * 设置用户昵称
     */
    public static void setDisplayName(String username, TextView textView, EMMessage message) {
        // A null textView makes the call do nothing.
        if (textView != null) {
            if ("100".equals(username)) {
                textView.setText("互动通知");
            } else if ("102".equals(username)) {
                textView.setText("路路");
            } else {
                // 非单聊消息从消息扩展属性中读取昵称
                if (message != null && !EMMessage.ChatType.Chat.equals(message.getChatType())) {
                    // For group and chat room messages the wsl_userName attribute is used, and an
                    // empty one falls back to the raw username; if reading it throws, the text is
                    // left as it was.
                    try {
                        String userName = message.getStringAttribute("wsl_userName");
                        if (!TextUtils.isEmpty(userName)) {
                            textView.setText(userName);
                        } else {
                            textView.setText(username);
                        }
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                } else {
                    EaseUser user = getUser(username);
                    // Only a null nickname triggers a server fetch, and an empty one is shown as
                    // empty. If the fetch fails, the text stays unchanged.
                    if (user.getNickname() != null) {
                        textView.setText(user.getNickname());
                    } else {
                        loadUserInfo(username, (jsonResult) -> {
                            if (!TextUtils.isEmpty(jsonResult)) {
                                textView.setText(JsonUtils.parseObject(jsonResult, EaseUser.class).getNickname());
                            }
                        });
                    }
                }
            }
        }
    }
}
