/*
 * Builds and drives an action menu for one feed post: sharing to several SHARE_MEDIA targets,
 * reporting the author, deleting the post, and switching its visibility between public and
 * friends-only. A caller passes a DynamicBean to bindDynamic, or a DynamicDetailBean to
 * bindDynamicDetail, which copies fields into the shared dynamic field and then delegates to
 * bindDynamic. The dialog views are built on the first bind and reused afterwards. Which action
 * group shows depends on whether the logged-in user's id, read once in the constructor, matches
 * the post's uid. Every click handler acts on the post bound last, and server results are written
 * back to the local models.
 */
package com.example.shulu.app.main.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.bean.DynamicBean;
import com.example.shulu.app.main.bean.DynamicDetailBean;
import com.example.shulu.app.me.activity.ReportActivity;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.dialog.ShareHelper;
import com.example.shulu.eventbus.DynamicRefreshEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.widget.ConfirmDialog;
import com.example.shulu.widget.CustomDialog;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

public class DynamicActionDialog {
    private CustomDialog dialog;
    private LinearLayout otherActionsLayout;
    private LinearLayout ownActionsLayout;
    private TextView publicOptionView;
    private TextView friendsOptionView;

    private SocialApi dynamicApi;
    private BaseFragmentActivity activity;
    private UserInfoBean userInfo;
    /**
     * The post that every menu action targets; bindDynamic replaces it, and bindDynamicDetail
     * writes into it.
     */
    private DynamicBean dynamic;
    /**
     * Set only through bindDynamicDetail; setPermission keeps its permission status in step with
     * dynamic when it is non-null.
     */
    private DynamicDetailBean dynamicDetail;
    private DynamicChangeListener listener;

    /**
     * Called only after a deletion succeeds, with the post that was deleted.
     */
    public interface DynamicChangeListener {
        void onDynamicChanged(DynamicBean dynamicBean);
    }

    public DynamicActionDialog(BaseFragmentActivity activity, DynamicChangeListener listener) {
        this.activity = activity;
        this.dynamicApi = new SocialApi();
        this.listener = listener;
        // Read once here, so this instance keeps comparing post owners against the user that was
        // logged in at construction.
        this.userInfo = AppPrefs.getUser().getUserInfoDTO();
    }

    /**
     * QQ空间分享
     */
    private void shareToQzone(View view) {
        shareDynamic(dynamic, SHARE_MEDIA.QZONE);
    }

    private void onDeleteConfirmed(QMUIDialog dialog, int index) {
        deleteDynamic();
    }

    /**
     * Status 0 is public, because setPublic sends 0 and setFriendsOnly sends 1. The option for the
     * current state is disabled so only the other can be tapped, and any nonzero status is treated
     * as friends-only. For example, status 1 enables the public option and disables the friends
     * option.
     */
    private void updatePermissionViews(DynamicBean dynamicBean) {
        if (dynamicBean.getPermissionStatus() == 0) {
            publicOptionView.setEnabled(false);
            friendsOptionView.setEnabled(true);
        } else {
            publicOptionView.setEnabled(true);
            friendsOptionView.setEnabled(false);
        }
    }

    private void trackPage(String location) {
        PageEvents.trackSharePage(location);
    }

    /**
     * Sends 0 for public or 1 for friends-only. Local models and views change only in onSuccess,
     * so a failed request just logs and leaves the dialog open in its old state.
     */
    private void setPermission(final int permission) {

        dynamicApi.setDynamicPermission(new AbstractHttpRxCallback<String>() {
            @Override
            public void onError(String code, String message) {
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.logInfo(activity.getString(R.string.operate_success));

                // Update local model immediately so the menu reflects the change.
                dynamic.setPermissionStatus(permission);
                if (dynamicDetail != null) {
                    dynamicDetail.setPermissionStatus(permission);
                }
                updatePermissionViews(dynamic);
                dialog.dismiss();
            }
        }, dynamic.getId(), permission,activity);
    }

    /**
     * QZONE and SINA go straight to sharing, WEIXIN and WEIXIN_CIRCLE both first require the
     * WEIXIN app, and QQ requires the QQ app. Any other platform returns without sharing or
     * calling the backend. When the app check fails, it logs a message and nothing is sent.
     */
    private void shareDynamic(DynamicBean moment, SHARE_MEDIA platform) {

        // This local variable shadows the dialog field, so dismiss calls elsewhere are unaffected
        // by it.
        ShareHelper dialog = new ShareHelper();
        switch (platform) {
            case QZONE:
            case SINA:
                break;
                //微信需要校验app安装
            case WEIXIN:
            case WEIXIN_CIRCLE:
                if (!ShareHelper.isAppInstalled(activity, SHARE_MEDIA.WEIXIN)) {
                    LogUtil.logInfo("未安装微信，请安装后分享");
                    return;
                }
                break;
            case QQ:
                //QQ需要校验app安装
                if (!ShareHelper.isAppInstalled(activity, SHARE_MEDIA.QQ)) {
                    LogUtil.logInfo("未安装QQ，请安装后分享");
                    return;
                }
                break;
            default:
                return;
        }

        //调用视图分享
        dialog.shareDynamic(activity, moment, platform);

        //调用后台
        dynamicApi.shareDynamic(new AbstractHttpRxCallback<String>() {
            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onSuccess(String response) {
            }
        }, moment.getId(),activity);
    }

    /**
     * deleteDynamic runs whenever ConfirmDialog invokes this callback; the index is passed along
     * but never examined.
     */
    private void showDeleteConfirm() {

        new ConfirmDialog(activity, activity.getString(R.string.delete_current_moment),
                (dialog, index) -> {
                    onDeleteConfirmed(dialog, index);
                });
    }

    /**
     * On success it logs, posts DynamicRefreshEvent(0) on the default EventBus so subscribers can
     * reload, notifies the listener if one was given, then closes the menu. A failure only logs
     * the server message.
     */
    private void deleteDynamic() {
        dynamicApi.deleteDynamic(new AbstractHttpRxCallback<String>() {
            @Override
            public void onError(String code, String message) {
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.logInfo(activity.getString(R.string.delete_success));
                EventBus.getDefault().post(new DynamicRefreshEvent(0));
                if (listener != null) {
                    listener.onDynamicChanged(dynamic);
                }
                dialog.dismiss();
            }
        }, dynamic.getId(), activity);
    }

    /**
     * Must run before any view field is touched; bindDynamic guarantees that by calling it on the
     * first bind. All clicks are wired to method references that read the dynamic field when they
     * fire, not when they are wired.
     */
    private void initDialog() {
        dialog = new CustomDialog(activity, 2131427497);
        QMUIAlphaTextView shareWxFriend = (QMUIAlphaTextView) dialog.findViewById(R.id.share_wx_friend);
        QMUIAlphaTextView shareWxCircle = (QMUIAlphaTextView) dialog.findViewById(R.id.share_wx_circle);
        QMUIAlphaTextView shareQQ = (QMUIAlphaTextView) dialog.findViewById(R.id.share_qq);
        QMUIAlphaTextView shareQzone = (QMUIAlphaTextView) dialog.findViewById(R.id.share_qq_zone);
        QMUIAlphaTextView shareSina = (QMUIAlphaTextView) dialog.findViewById(R.id.share_sina);
        QMUIAlphaTextView reportUser = (QMUIAlphaTextView) dialog.findViewById(R.id.report_user);
        QMUIAlphaTextView deleteDynamic = (QMUIAlphaTextView) dialog.findViewById(R.id.delete_dynamic);
        otherActionsLayout = (LinearLayout) dialog.findViewById(R.id.moment_other_actions_layout);
        ownActionsLayout = (LinearLayout) dialog.findViewById(R.id.moment_my_actions_layout);
        publicOptionView = (TextView) dialog.findViewById(R.id.moment_permission_public_textview);
        friendsOptionView = (TextView) dialog.findViewById(R.id.moment_permission_private_textview);

        TextView cancelButton = (TextView) dialog.findViewById(2131232235);
        cancelButton.setOnClickListener(this::onCloseClick);
        reportUser.setOnClickListener(this::openReport);

        deleteDynamic.setOnClickListener(this::onDeleteClick);
        publicOptionView.setOnClickListener(this::setPublic);
        friendsOptionView.setOnClickListener(this::setFriendsOnly);

        shareSina.setOnClickListener(this::shareToSina);
        shareWxFriend.setOnClickListener(this::shareToWeixin);
        shareWxCircle.setOnClickListener(this::shareToWeixinCircle);
        shareQQ.setOnClickListener(this::shareToQq);
        shareQzone.setOnClickListener(this::shareToQzone);
    }

    private void onCloseClick(View view) {
        dialog.dismiss();
    }

    private void openReport(View view) {
        // The report targets the author's uid, not the post id.
        Intent intent = ReportActivity.createIntent(activity, dynamic.getUid());
        activity.startActivity(intent);
    }

    private void onDeleteClick(View view) {
        showDeleteConfirm();
    }

    private void setPublic(View view) {
        setPermission(0);
    }

    private void setFriendsOnly(View view) {
        setPermission(1);
    }

    private void shareToSina(View view) {
        shareDynamic(dynamic, SHARE_MEDIA.SINA);
    }

    private void shareToWeixin(View view) {
        shareDynamic(dynamic, SHARE_MEDIA.WEIXIN);
    }

    private void shareToWeixinCircle(View view) {
        shareDynamic(dynamic, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    private void shareToQq(View view) {
        shareDynamic(dynamic, SHARE_MEDIA.QQ);
    }

    /**
     * A null post is ignored and leaves the previous binding intact. dynamic is assigned before
     * the views are built or shown so the click handlers act on the new post. On the first call it
     * only builds the dialog through initDialog; on later calls it calls show on the existing one.
     */
    public void bindDynamic(DynamicBean dynamicBean, String location) {

        if (dynamicBean == null) return;
        this.dynamic = dynamicBean;
        if (dialog == null) {
            initDialog();
        } else {
            dialog.show();
        }

        // If the user id and the post uid are both 42, the own-actions group shows and the
        // permission options are refreshed. Otherwise the other-actions group shows and the
        // permission views keep whatever state they last had.
        if (userInfo.getId() == dynamicBean.getUid()) {

            otherActionsLayout.setVisibility(View.GONE);
            ownActionsLayout.setVisibility(View.VISIBLE);

            updatePermissionViews(dynamicBean);
        } else {

            otherActionsLayout.setVisibility(View.VISIBLE);
            ownActionsLayout.setVisibility(View.GONE);
        }

        trackPage(location);
    }

    /**
     * A null detail is ignored. The copy writes into the existing dynamic instance when there is
     * one, which may be an object a caller earlier passed to bindDynamic. Only these six fields
     * are overwritten, so any other field keeps its previous value.
     */
    public void bindDynamicDetail(DynamicDetailBean detailBean, String location) {

        if (detailBean == null) return;
        this.dynamicDetail = detailBean;
        if (dynamic == null) {
            dynamic = new DynamicBean();
        }
        dynamic.setUid(detailBean.getUid());
        dynamic.setId(detailBean.getId());
        dynamic.setName(detailBean.getName());
        dynamic.setPicList(detailBean.getPicList());
        dynamic.setContent(detailBean.getContent());
        dynamic.setPermissionStatus(detailBean.getPermissionStatus());

        bindDynamic(dynamic, location);
    }

}
