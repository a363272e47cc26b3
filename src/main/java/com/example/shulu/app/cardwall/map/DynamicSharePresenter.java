/*
 * Runs a share-and-manage sheet for one dynamic. bindDynamic, or bindWallDynamic after it copies a
 * wall dynamic into a reused DynamicBean, stores the dynamic, creates the dialog on first use or
 * shows the existing one, picks the owner or other-user layout and records the action. Share
 * buttons go through share(), which checks that the target app is installed for some targets
 * before sharing and then notifies the server. Report opens ReportActivity, and delete opens a
 * confirm dialog whose confirmation calls deleteDynamic; on success that posts a
 * DynamicRefreshEvent, tells the listener and dismisses the sheet. The share, report and delete
 * handlers read the dynamic field, so a bind must come before them.
 */
package com.example.shulu.app.cardwall.map;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.cardwall.bean.WallDynamicDetailBean;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.bean.DynamicBean;
import com.example.shulu.app.me.activity.ReportActivity;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.dialog.ShareHelper;
import com.example.shulu.eventbus.DynamicRefreshEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.WallApi;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.widget.ConfirmDialog;
import com.example.shulu.widget.CustomDialog;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

public class DynamicSharePresenter {

    private CustomDialog dialog;
    /**
     * Kept across binds; bindWallDynamic overwrites fields on this same instance when it exists.
     */
    private DynamicBean dynamic;
    private BaseFragmentActivity activity;
    private LinearLayout ownerLayout;
    private LinearLayout otherLayout;
    private TextView titleView, subtitleView;
    private WallApi requester;

    /**
     * 更新动态的监听器
     */
    private OnDynamicUpdateListener updateListener;

    /**
     * Captured once in the constructor, so the owner check in bindDynamic compares against the
     * user stored at construction time.
     */
    private UserInfoBean userInfo;

    public DynamicSharePresenter(BaseFragmentActivity activity, OnDynamicUpdateListener listener) {
        this.activity = activity;
        requester = new WallApi();
        updateListener = listener;
        userInfo = AppPrefs.getUser().getUserInfoDTO();
    }

    /**
     * 弹出确认删除
     */
    private void showConfirmDialog() {
        // Deletion is not sent from the button itself; only this confirm callback reaches
        // deleteDynamic.
        new ConfirmDialog(activity, activity.getString(R.string.dialog_delete_dynamic_text),
                (confirmDialog, which) -> onConfirmDelete(confirmDialog, which));
    }

    private void deleteDynamic() {
        requester.deleteDynamic(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtil.logInfo(errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.logInfo(activity.getString(R.string.delete_success_text));
                // 发生事件更新
                EventBus.getDefault().post(new DynamicRefreshEvent(0));
                if (updateListener != null) {
                    updateListener.onDynamicUpdated(dynamic);
                }
                // The sheet is dismissed only on success; on error it stays open and the failure
                // is only logged.
                dialog.dismiss();
            }
        }, dynamic.getId(), activity);
    }

    private void createDialog() {
        // Views are looked up and listeners bound once here; later binds reuse them and only
        // toggle the two layouts.
        dialog = new CustomDialog(activity, 2131427497);
        QMUIAlphaTextView sinaTextView = dialog.findViewById(R.id.share_to_sina_text);
        QMUIAlphaTextView weixinTextView = dialog.findViewById(R.id.share_to_weixin_text);
        QMUIAlphaTextView weixinCircleTextView = dialog.findViewById(R.id.share_to_weixin_circle_text);
        QMUIAlphaTextView qqTextView = dialog.findViewById(R.id.share_to_qq_text);
        QMUIAlphaTextView qzoneTextView = dialog.findViewById(R.id.share_to_qzone_text);
        QMUIAlphaTextView reportTextView = dialog.findViewById(R.id.share_report_text);
        QMUIAlphaTextView deleteTextView = dialog.findViewById(R.id.delete_dynamic_text);
        ownerLayout = dialog.findViewById(R.id.delete_container);
        otherLayout = dialog.findViewById(R.id.dialog_dynamic_share_other_layout);
        titleView = dialog.findViewById(R.id.dialog_share_to_title_text);
        subtitleView = dialog.findViewById(R.id.dialog_share_to_report_text);
        TextView cancelTextView = dialog.findViewById(R.id.cancel_delete_text);
        // 事件绑定
        cancelTextView.setOnClickListener(this::dismissDialog);
        reportTextView.setOnClickListener(this::reportDynamic);
        deleteTextView.setOnClickListener(this::onDeleteClick);
        // 隐藏标题和副标题
        titleView.setVisibility(View.INVISIBLE);
        // INVISIBLE hides the title and subtitle but keeps their space in the layout.
        subtitleView.setVisibility(View.INVISIBLE);

        sinaTextView.setOnClickListener(this::shareToSina);
        weixinTextView.setOnClickListener(this::shareToWeixin);
        weixinCircleTextView.setOnClickListener(this::shareToWeixinCircle);
        qqTextView.setOnClickListener(this::shareToQq);
        qzoneTextView.setOnClickListener(this::shareToQzone);

    }

    private void dismissDialog(View view) {
        dialog.dismiss();
    }

    private void reportDynamic(View view) {
        // The report targets the author's uid, not the dynamic's id.
        Intent intent = ReportActivity.createIntent(activity, dynamic.getUid());
        activity.startActivity(intent);
    }

    /**
     * 监听删除按钮的点击 弹出确认框
     */
    private void onDeleteClick(View view) {
        showConfirmDialog();
    }

    private void shareToSina(View view) {
        share(dynamic, SHARE_MEDIA.SINA);
    }

    private void shareToWeixin(View view) {
        share(dynamic, SHARE_MEDIA.WEIXIN);
    }

    private void shareToWeixinCircle(View view) {
        share(dynamic, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    private void shareToQq(View view) {
        share(dynamic, SHARE_MEDIA.QQ);
    }

    private void shareToQzone(View view) {
        share(dynamic, SHARE_MEDIA.QZONE);
    }

    private void onConfirmDelete(QMUIDialog dialog, int which) {
        deleteDynamic();
    }

    private void recordEvent(String action) {
        PageEvents.trackSharePage(action);
    }

    private void share(DynamicBean dynamic, SHARE_MEDIA target) {
        ShareHelper shr = new ShareHelper();
        switch (target) {
            // SINA and QZONE skip the installation check and go straight to sharing.
            case SINA:
            case QZONE: {
            } break;
            case WEIXIN: {
                if (!ShareHelper.isAppInstalled(activity, SHARE_MEDIA.WEIXIN)) {
                    // 提示安装
                    LogUtil.logInfo("未安装微信，请安装后分享");
                    return;
                }
            } break;
            case WEIXIN_CIRCLE: {
                // WEIXIN_CIRCLE checks for the same WEIXIN app as the WEIXIN case.
                if (!ShareHelper.isAppInstalled(activity, SHARE_MEDIA.WEIXIN)) {
                    LogUtil.logInfo("未安装微信，请安装后分享");
                    // 提示安装
                    return;
                }
            } break;
            case QQ: {
                if (!ShareHelper.isAppInstalled(activity, SHARE_MEDIA.QQ)) {
                    // 提示安装
                    LogUtil.logInfo("未安装QQ，请安装后分享");
                    return;
                }
            } break;
            // Any other target returns before sharing or contacting the server.
            default: return;
        }
        // Reached only after the target's check passes; the server is then told of the share, with
        // the dynamic id sent as a string.
        shr.shareDynamic(activity, dynamic, target);
        requester.shareDynamic(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response) {

            }
        }, activity, String.valueOf(dynamic.getId()));
    }

    /* 绑定卡墙动态 */

    public void bindWallDynamic(WallDynamicDetailBean wall, String action) {
        // A null wall changes nothing, including the dialog.
        if (wall == null) {
            return;
        }
        // Fields not copied below keep whatever values the reused bean already held.
        if (dynamic == null) {
            dynamic = new DynamicBean();
        }
        dynamic.setUid(wall.getUid());
        dynamic.setId(wall.getId());
        dynamic.setName(wall.getName());
        dynamic.setPicList(wall.getPicList());
        dynamic.setContent(wall.getContent());
        dynamic.setPermissionStatus(wall.getPermissionStatus());

        bindDynamic(dynamic, action);
    }
    /**
     * @param dynamic 动态信息
     * @param action 操作记录
     */

    public void bindDynamic(DynamicBean dynamic, String action) {
        if (dynamic == null) {
            return; // 不做处理
        }
        this.dynamic = dynamic;
        // 假如对话框不存在 创建对话框
        if (dialog == null) {
            // The first bind builds the dialog; later binds call show() on the existing one.
            createDialog();
        } else {
            dialog.show();
        }
        // The owner sees the delete container and anyone else sees the other layout; exactly one
        // of the two is visible after each bind.
        if (userInfo.getId() == dynamic.getUid()) {
            ownerLayout.setVisibility(View.VISIBLE);
            otherLayout.setVisibility(View.GONE);
        } else {
            ownerLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.VISIBLE);
        }
        // The action is recorded on every bind that gets past the null check, first or repeated.
        recordEvent(action);
    }

    /**
     * Called after a successful delete with the dynamic that was removed.
     */
    public interface OnDynamicUpdateListener {
        /**
         * 当更新了动态
         * @param dynamic
         */
        void onDynamicUpdated(DynamicBean dynamic);
    }
}
