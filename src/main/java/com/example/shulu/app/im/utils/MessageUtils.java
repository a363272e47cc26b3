/*
 * Static helpers for chat messages: building a big-expression text message, mapping an integer
 * chat type to a conversation type, turning a message into a one-line preview, and small checks
 * for network, storage, notification flag and a user's index letter. createExpressionMessage sets
 * the em_is_big_expression flag that getMessageDigest reads to choose the preview.
 */
package com.example.shulu.app.im.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.example.shulu.R;
import com.example.shulu.app.im.domain.EaseUser;
import com.example.shulu.utils.StringUtils;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.EMLog;

/**
 * ease ui 工具集
 */
public class MessageUtils {
    /**
     * 创建表情消息
     */
    public static EMMessage createExpressionMessage(String toChatUsername, String name, String identityCode) {
        // The body is the name in brackets, e.g. name smile gives [smile]. The expression id is
        // attached only when identityCode is not null, while the big-expression flag is always
        // set.
        EMMessage message = EMMessage.createTxtSendMessage("[" + name + "]", toChatUsername);
        if (identityCode != null) {
            message.setAttribute("em_expression_id", identityCode);
        }
        message.setAttribute("em_is_big_expression", true);
        return message;
    }

    public static EMConversation.EMConversationType toConversationType(int chatType) {
        // 1 maps to Chat and 2 to GroupChat; every other value, including 0 or a negative number,
        // maps to ChatRoom.
        if (chatType == 1) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == 2) {
            return EMConversation.EMConversationType.GroupChat;
        } else {
            return EMConversation.EMConversationType.ChatRoom;
        }
    }

    /**
     * 获取消息摘要
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        String digest = "";
        switch (message.getType()) {
            case LOCATION: // 位置消息
                // A received location is formatted with the sender's id and returned at once; a
                // sent one uses the prefix string as it is, unformatted.
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    digest = getStringRes(context, R.string.location_recv);
                    digest = String.format(digest, message.getFrom());
                    return digest;
                } else {
                    digest = getStringRes(context, R.string.location_prefix);
                }
                break;
            case IMAGE: // 图片消息
                digest = getStringRes(context, R.string.picture);
                break;
            case VOICE:// 语音消息
                digest = getStringRes(context, R.string.voice);
                break;
            case VIDEO: // 视频消息
                digest = getStringRes(context, R.string.video);
                break;
            case TXT: // 文本消息
                EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                digest = txtBody.getMessage();

                // The flags are tested in order, so a message marked as both voice and video call
                // gets only the voice call prefix. A big expression keeps its body text and falls
                // back to the dynamic expression string only when that text is empty.
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    digest = getStringRes(context, R.string.voice_call) + digest;
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    digest = getStringRes(context, R.string.video_call) + digest;
                } else if (message.getBooleanAttribute("em_is_big_expression", false)) {
                    digest = txtBody.getMessage();
                    if (TextUtils.isEmpty(digest)) {
                        digest = getStringRes(context, R.string.dynamic_expression);
                    }
                }
                break;
            case FILE: // 普通文件消息
                digest = getStringRes(context, R.string.file);
                break;
            default:
                EMLog.e("CommonUtils", "error, unknow type");
                return "";
        }

        return digest;
    }

    /**
     * 从资源中读取字符串
     */
    static String getStringRes(Context ctx, int strId) {
        return ctx.getResources().getString(strId);
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context, no active network, or one that is not both available and connected all
        // give false.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取当前活动网络的信息
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * check if current message ignores notification
     */
    public static boolean isNotificationIgnored(EMMessage message) {
        return message.getBooleanAttribute("em_ignore_notification", false);
    }

    /**
     * set initial letter for nickname
     */
    public static void setInitialLetter(EaseUser user) {
        // Uses the nickname first, then the username; when both are empty the letter is "#".
        if (!TextUtils.isEmpty(user.getNickname())) {
            String initialLetter = StringUtils.getInitialLetter(user.getNickname());
            user.setInitialLetter(initialLetter);
        } else {
            if (!TextUtils.isEmpty(user.getUsername())) {
                String initialLetter = StringUtils.getInitialLetter(user.getUsername());
                user.setInitialLetter(initialLetter);
            }
            else{
                user.setInitialLetter("#");
            }
        }
    }

}
