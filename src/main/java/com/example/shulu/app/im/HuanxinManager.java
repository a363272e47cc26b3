/*
 * Keeps one shared setup of the chat SDK for the app process. init checks that it runs in the main
 * process, starts EMClient with the given or default options, creates the notifier, adds one
 * message listener and installs a message filter that allows everything. Callers take the instance
 * from getInstance and then call init; after a successful init, later init calls change nothing.
 * Apart from that, the class holds ring and vibrate switches, user and group lookup providers set
 * by callers, and an ordered list of activities.
 */
package com.example.shulu.app.im;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.example.shulu.app.im.domain.EaseAvatarOptions;
import com.example.shulu.app.im.domain.EaseEmojicon;
import com.example.shulu.app.im.domain.EaseUser;
import com.example.shulu.app.im.model.EaseAtMessageHelper;
import com.example.shulu.app.im.model.EaseDingMessageHelper;
import com.example.shulu.app.im.model.EaseNotifier;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton around EMClient setup. The notifier and message filter stay null until
 * init succeeds in the main process.
 */
public final class HuanxinManager {
    private static final String TAG = "n";
    /**
     * Created lazily by getInstance and never reset, so it lasts for the life of the process.
     */
    private static HuanxinManager instance = null;
    private Context appContext = null;
    /**
     * Becomes true only after a successful main-process init, so the SDK, notifier and listener
     * are set up once.
     */
    private boolean initialized = false;
    private EaseNotifier notifier = null;
    /**
     * Both switches start false, and in this class only their setters change them.
     */
    private boolean ringEnabled = false; // 是否开启响铃
    private boolean vibrateEnabled = false; // 是否开启振动
    /**
     * Newest first: addActivity inserts at index 0 and skips an activity that is already present.
     */
    private List<Activity> activities = new ArrayList<>();
    private EmojiconProvider emojiconProvider;
    private MessageFilter messageFilter;
    private EaseAvatarOptions avatarOptions;// 头像相关属性的配置选项
    private UserInfoProvider userProvider;
    private UserInfoProvider groupProvider;
    /**
     * Fallback filter that returns true for every check, so vibration, sound, notification and
     * foreground notification are allowed for any message.
     */
    protected class DefaultMessageFilter implements MessageFilter{

        @Override
        public boolean isVibrateAllowed(EMMessage message) {
            return true;
        }

        @Override
        public boolean isSoundAllowed(EMMessage message) {
            return true;
        }

        @Override
        public boolean isNotificationAllowed(EMMessage message) {
            return true;
        }

        @Override
        public boolean isForegroundNotifyAllowed() {
            return true;
        }
    }

    private HuanxinManager() {
    }

    /**
     * Synchronized so that two threads arriving first at the same time cannot create two
     * instances.
     */
    public static synchronized HuanxinManager getInstance() {
        if (instance == null) {
            instance = new HuanxinManager();
        }
        return instance;
    }
    /**
     * 注册消息监听，处理@消息和DING回执
     */
    private void registerMessageListener() {
        // init returns early once initialized, so this listener is added only once. Only received
        // messages (@ parsing) and command messages (DING acks) are handled, and all other events
        // are ignored.
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                EaseAtMessageHelper.get().parseMessages(messages);

            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage msg : messages) {
                    EaseDingMessageHelper.get().handleAckMessage(msg);

                }
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }
        });
    }

    public EaseAvatarOptions getAvatarOptions() {
        return avatarOptions;
    }

    public Context getAppContext() {
        return appContext;
    }

    public EmojiconProvider getEmojiconProvider() {
        return emojiconProvider;
    }

    public EaseNotifier getNotifier(){
        return notifier;
    }

    public MessageFilter getMessageFilter() {
        return messageFilter;
    }

    public UserInfoProvider getGroupProvider() {
        return groupProvider;
    }

    public UserInfoProvider getUserProvider() {
        return userProvider;
    }

    /**
     * Returns true if the manager is already set up or if this call sets it up, and false in any
     * process other than the main one. A false result leaves initialized unset, so a later call
     * checks the process again. A null options argument falls back to createDefaultOptions.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (initialized) {
            return true;
        }

        // Set before the process check, so getAppContext returns this context even when init
        // returns false.
        appContext = context;

        if (isMainProcess(context)) {
            if (options == null) {
                EMClient.getInstance().init(context, createDefaultOptions());
            } else {
                EMClient.getInstance().init(context, options);
            }
            // initNotifier builds the notifier from appContext, so it has to run after appContext
            // is assigned above.
            initNotifier();
            registerMessageListener();
            // A filter that is already present is kept; otherwise the allow-all default is
            // installed.
            if(messageFilter == null) {
                messageFilter = new DefaultMessageFilter();
            }
            // Set only after every step above has run, so an exception from any of them leaves
            // initialized false.
            initialized = true;
            return true;
        }else {
            Log.e(TAG, "enter the service process!");
        }

        return false;
    }

    /**
     * 创建默认的环信配置
     */
    protected EMOptions createDefaultOptions() {
        Log.d(TAG, "init HuanXin Options");
        // Only the three settings below are changed; every other option keeps its EMOptions
        // default.
        EMOptions options = new EMOptions();

        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        // 设置是否需要已读回执
        options.setRequireAck(true);
        // 设置是否需要已送达回执
        options.setRequireDeliveryAck(false);
        return options;
    }

    void initNotifier() {
        notifier = new EaseNotifier(appContext);
    }

    public boolean isRingEnabled() {
        return ringEnabled;
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    /**
     * check the application process name if process name is not qualified, then
     * we think it is a service process and we will not init SDK
     */
    public boolean isMainProcess(Context context) {
        // Finds this process's own entry by pid among the running app processes, and treats the
        // process as main only when its name equals the package name. For example, a process named
        // "pkg:remote" does not equal "pkg", so the method returns false.
        int pid = android.os.Process.myPid();
        String processAppName = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // make sure that pid is valid in returned processes
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processAppName = appProcess.processName;
                break;
            }
        }

        // Also false when no entry matched the pid, because the name is then still null.
        if (processAppName == null || !processAppName.equals(context.getApplicationInfo().packageName)) {
            return false;
        }

        return true;
    }


    public  void removeActivity(Activity activity) {
        // Removes the first equal entry, and does nothing if the activity was never added.
        activities.remove(activity);
    }

    public void addActivity(Activity activity) {
        // The contains check keeps each activity only once, and index 0 puts the newest first. For
        // example, adding A and then B gives [B, A]; adding A again leaves [B, A].
        if (!activities.contains(activity)) {
            activities.add(0, activity);
        }
    }



    public void setRingEnabled(boolean enable) {
        this.ringEnabled = enable;
    }

    public void setVibrateEnabled(boolean enable) {
        this.vibrateEnabled = enable;
    }

    /**
     * Kept separately from the user provider, although both use the same interface.
     */
    public void setGroupProvider(UserInfoProvider userProvider) {
        this.groupProvider = userProvider;
    }

    public void setUserProvider(UserInfoProvider userProvider) {
        this.userProvider = userProvider;
    }

    /**
     * Per-message checks that decide which alerts may fire, plus one check for notifying while the
     * app is in the foreground.
     */
    public interface MessageFilter{
        boolean isVibrateAllowed(EMMessage message);
        boolean isSoundAllowed(EMMessage message);
        boolean isNotificationAllowed(EMMessage message);
        boolean isForegroundNotifyAllowed();
    }

    /**
     * Supplies emoji lookups both by key and as a whole map; the manager only holds the provider
     * and returns it.
     */
    public interface EmojiconProvider {
        Map<String, Object> getEmojiconMap();

        EaseEmojicon getEmojicon(String key);
    }

    public interface UserInfoProvider {
        EaseUser getUser(String username);
    }
}
