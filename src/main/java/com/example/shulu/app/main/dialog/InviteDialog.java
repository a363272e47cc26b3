/*
 * Builds and runs a share dialog. The constructor reads the stored user, fills the dialog's views
 * and registers an app-wide activity lifecycle listener. Tapping a channel icon runs shareTo,
 * which builds a ShareBean from the user's name, gender, route and encrypted id, hands it to
 * ShareHelper and sets pendingShare. When the host activity is started again while pendingShare is
 * set, the share panel is swapped for the result panel. Dismissing the dialog unregisters the
 * listener and reports to ResultCallback whether the result panel was reached, along with the
 * count it showed.
 */
package com.example.shulu.app.main.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.example.shulu.MyApplication;
import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.line.bean.LineBean;
import com.example.shulu.app.login.bean.PersonalDataBean;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.bean.ShareBean;
import com.example.shulu.dialog.ShareHelper;
import com.example.shulu.utils.AesUtils;
import com.example.shulu.utils.ApiConfig;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.widget.CustomDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Random;

public class InviteDialog implements View.OnClickListener {
    private Activity activity;
    private CustomDialog dialog;
    /**
     * Called once per dismissal. It may be null, in which case dismissal only unregisters the
     * lifecycle listener.
     */
    private ResultCallback callback;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * loadingView is the share panel and resultView is the panel shown after a share. onDismissed
     * reads resultView's visibility to pick the status.
     */
    private View loadingView;
    private View resultView;
    private TextView countText;
    /**
     * Route text for the share description. When it is empty, shareTo falls back to the first
     * non-empty route in the stored user's lines.
     */
    private String route;
    /**
     * Set by shareTo just before handing off to the share target, and cleared by
     * onActivityStarted. It links the return to this activity with the result panel.
     */
    private boolean pendingShare = false;
    private ShareType shareType = ShareType.SHARE_TYPE_UNLOCK;
    /**
     * Count shown in the result panel and reported on dismissal. initView sets it to 1 or 2.
     */
    private int randomCount = 0;
    private UserInfoBean userInfo;

    public enum ShareType{
        SHARE_TYPE_UNLOCK,SHARE_TYPE_REVOCATION
    }

    public interface ResultCallback {
        /**
         * status is 0 when the result panel was visible at dismissal and 1 otherwise. count is
         * randomCount in the first case and 0 in the second.
         */
        void onResult(int status, int count);
    }

    public InviteDialog(Activity activity, String route, ResultCallback callback, ShareType shareType) {
        this.activity = activity;
        this.route = route;
        this.callback = callback;
        this.shareType = shareType;
        // Read once here. The avatar, name, gender and id used later all come from this snapshot.
        userInfo = AppPrefs.getUser().getUserInfoDTO();
        // Must run after userInfo and shareType are assigned, because initView reads both.
        initView();
    }

    /**
     * Registered once, from the constructor via initView, and removed in onDismissed or when the
     * host activity is destroyed. The callbacks therefore live from construction until dismissal
     * or the host's destruction, whichever comes first.
     */
    private void registerLifecycle(){
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A start of the host activity with a share pending is taken as the return from
                // the share target. Clearing the flag keeps later restarts from showing the panel
                // again.
                if (InviteDialog.this.activity == activity && pendingShare){
                    showResultView();
                    pendingShare = false;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The comparison is by identity because the app-wide listener sees every activity.
                // Unregistering here covers a host that is destroyed without the dialog being
                // dismissed.
                if (InviteDialog.this.activity == activity) {
                    MyApplication.getInstance().unregisterActivityLifecycleCallbacks(this);
                }
            }
        };
        MyApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void initView() {
        dialog = new CustomDialog(activity, 2131427523);
        // Sends each dismissal of the underlying dialog, whether from a button or a cancel,
        // through onDismissed, so the callback runs and the listener is removed.
        dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissed();
            }
        });
        CircleImageView imgHead = (CircleImageView) dialog.findViewById(R.id.img_head);
        ImageLoader.loadImageWithPlaceholder(activity, userInfo.getAvatar(), imgHead);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        // nextInt(10) yields 0 to 9, and 0 is replaced by 5. The title number is therefore 1 to 9,
        // with 5 twice as likely as any other value.
        Random random = new Random();
        int num = random.nextInt(10);
        if (num == 0) {
            num = 5;
        }
        title.setText(activity.getString(R.string.shared_title, num));
        random = new Random();
        // nextInt(3) yields 0 to 2, and 0 becomes 2. randomCount is therefore 1 (one chance in
        // three) or 2 (two chances in three).
        randomCount = random.nextInt(3);
        if (randomCount == 0) {
            randomCount = 2;
        }
        resultView = dialog.findViewById(R.id.layout_share_result);
        countText = (TextView) dialog.findViewById(R.id.tv_count);
        countText.setText(String.valueOf(randomCount));
        dialog.setCancelable(true);
        TextView tipsDescribe = (TextView) dialog.findViewById(R.id.tips_describe);
        TextView tipsJumpDescribe = (TextView) dialog.findViewById(R.id.tips_jump_describe);

        SpannableString spannableString = new SpannableString("分享获得 反悔 机会");
        ForegroundColorSpan colorChanged = new ForegroundColorSpan(Color.parseColor("#60DDDA"));
        // The end index 8 is exclusive, so the colour covers characters 5, 6 and 7: the
        // two-character word between the spaces plus the space after it.
        spannableString.setSpan(colorChanged,5,8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the revocation type uses the coloured span and its own analytics event. Every other
        // type gets the unlock texts.
        if (shareType == ShareType.SHARE_TYPE_REVOCATION) {
            tipsDescribe.setMovementMethod(LinkMovementMethod.getInstance());
            tipsDescribe.setText(spannableString);
            tipsJumpDescribe.setText("分享后即刻反悔");
            PageEvents.trackP0014D002();
        } else {
            tipsDescribe.setText("解锁更多顺路的人");
            tipsJumpDescribe.setText("分享后即刻看到TA");
            PageEvents.trackP0009D005();
        }
        loadingView = dialog.findViewById(R.id.layout_share);

        // Four ids only close the dialog (img_delete, img_take_over, tv_subscribe and the result
        // panel). The other five start a share on their channel.
        dialog.findViewById(R.id.img_delete).setOnClickListener(this);
        dialog.findViewById(R.id.img_wechat).setOnClickListener(this);
        dialog.findViewById(R.id.img_wechat_pyq).setOnClickListener(this);
        dialog.findViewById(R.id.img_sina).setOnClickListener(this);
        dialog.findViewById(R.id.img_zone).setOnClickListener(this);
        dialog.findViewById(R.id.img_qq).setOnClickListener(this);
        dialog.findViewById(R.id.img_take_over).setOnClickListener(this);
        dialog.findViewById(R.id.tv_subscribe).setOnClickListener(this);
        resultView.setOnClickListener(this);

        // Registered last, after every view is found, because the listener calls showResultView,
        // which uses resultView and loadingView.
        registerLifecycle();
    }

    private void onDismissed() {
        MyApplication.getInstance().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        if (callback != null) {
            // The result panel's visibility is the only record of a completed share, so it decides
            // both the status and the count.
            boolean isResultViewShown = resultView.getVisibility() == View.VISIBLE;
            int status = 0;
            if (!isResultViewShown) {
                status = 1;
            }
            callback.onResult(status, isResultViewShown ? randomCount : 0);
        }
    }

    private void shareTo(SHARE_MEDIA channel) {
        // When the target app is missing, only a log line is written and pendingShare is left
        // unchanged, so no panel switch happens on return.
        if (!ShareHelper.isAppInstalled(activity, channel)) {
            LogUtil.logInfo("未安装此应用，请下载后分享");
            return;
        }
        // Set before the share starts, so the activity restart that follows leaving the share
        // target reveals the result panel.
        pendingShare = true;
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(userInfo != null && !TextUtils.isEmpty(userInfo.getName()) ? (userInfo.getName() + " 想邀请你一起顺路") : "想邀请你一起顺路");

        // Gender defaults to 1 when there is no user. The value 1 picks one pronoun for the
        // description, and any other value picks the other.
        int gender = userInfo != null ? userInfo.getGender() : 1;
        String currentRoute = route;
        // Fallback search: walks the stored user's list of line lists in order and takes the first
        // LineBean with a non-empty route, then leaves both loops. Null lists and null entries are
        // skipped. With no match, currentRoute stays empty.
        if (TextUtils.isEmpty(currentRoute)) {
            boolean isRouteFound = false;
            PersonalDataBean user = AppPrefs.getUser();
            if (user != null && user.getLists() != null && user.getLists().size() > 0) {
                for (List<LineBean> lineBeans : user.getLists()) {
                    if (lineBeans != null && lineBeans.size() > 0) {
                        for (LineBean lineBean : lineBeans) {
                            if (lineBean != null && !TextUtils.isEmpty(lineBean.getRoute())) {
                                isRouteFound = true;
                                currentRoute = lineBean.getRoute();
                                break;
                            }
                        }
                    }
                    if (isRouteFound) {
                        break;
                    }
                }
            }
        }
        String fromStr = gender == 1 ? "他" : "她";
        // A found route is set inside the sentence. With no route, a fixed ending is used instead.
        String endStr = TextUtils.isEmpty(currentRoute) ? "在我顺路APP上等你" : "在" + currentRoute + "车上";
        shareBean.setDesc("此时" + fromStr + endStr);
        // An empty avatar URL falls back to a bundled default image.
        if (TextUtils.isEmpty(userInfo.getAvatar())) {
            shareBean.setImageResource(R.mipmap.icon_default_avatar_man);
        } else {
            shareBean.setImagePath(userInfo.getAvatar());
        }
        // The numeric user id is AES-encrypted with a fixed key, and the result becomes the userId
        // query parameter of the share link.
        String uid = AesUtils.encryptWithKey("YOUR_UID_AES_KEY", String.valueOf(userInfo.getId()));
        shareBean.setUrl(ApiConfig.BASE_URL + "html/h5/nearShare?userId=" + uid);
        // No share listener is passed, so the share outcome itself is not observed. The result
        // panel depends only on the later activity start.
        ShareHelper.getInstance().shareWithListener(activity, shareBean, channel, null);
    }

    /**
     * Swaps the panels. onDismissed later reads resultView's visibility.
     */
    private void showResultView() {
        resultView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_subscribe:
            case R.id.img_delete:
            case R.id.img_take_over:
            // Tapping the result panel, which can only happen once it is visible, closes the
            // dialog with status 0.
            case R.id.layout_share_result:
                if (dialog != null && dialog.getDialog() != null) {
                    dialog.getDialog().dismiss();
                }
                break;
            case R.id.img_wechat:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.img_wechat_pyq:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.img_qq:
                shareTo(SHARE_MEDIA.QQ);
                break;
            case R.id.img_zone:
                shareTo(SHARE_MEDIA.QZONE);
                break;
            case R.id.img_sina:
                shareTo(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }
}
