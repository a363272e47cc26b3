/*
 * Runs the share sheet for an appointment: bindAppointment stores the appointment, builds the
 * dialog views on its first call and re-shows the dialog on later calls, and sends the message to
 * page analytics. Click handlers read the stored appointment when they run. Five buttons hand it
 * to a ShareHelper for one platform each. Another button opens a complaint confirmation, and
 * another starts ReportActivity for the appointment's uid.
 */
package com.example.shulu.app.appointment.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.appointment.bean.AppointmentBean;
import com.example.shulu.app.me.activity.ReportActivity;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.dialog.ShareHelper;
import com.example.shulu.request.SocialApi;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.widget.ConfirmDialog;
import com.example.shulu.widget.CustomDialog;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 约拍分享面板
 */
public class AppointmentSharePanel {

    private BaseFragmentActivity activity;
    private CustomDialog dialog;
    private LinearLayout infoLayout;
    private LinearLayout actionLayout;
    /**
     * Set before the dialog is first built, so the click handlers never see it null.
     */
    private AppointmentBean appointment;
    private TextView favoriteText;
    private TextView hideText;

    /**
     * 回调接口
     */
    public interface Callback {
    }

    public AppointmentSharePanel(BaseFragmentActivity activity, Callback callback) {
        this.activity = activity;
        new SocialApi();
        AppPrefs.getUser().getUserInfoDTO();
    }

    /**
     * A null appointment returns before any dialog work. The info and action layouts are hidden on
     * every bind. The message only reaches analytics and is never displayed.
     */
    public void bindAppointment(AppointmentBean appointment, String message) {
        if (appointment == null) {
            return;
        }

        this.appointment = appointment;

        if (dialog == null) {
            initDialogViews();
        } else {
            dialog.show();
        }

        infoLayout.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);

        showMessage(message);
    }

    private void initDialogViews() {
        dialog = new CustomDialog(activity, R.layout.dialog_appointment_share);
        
        QMUIAlphaTextView sinaTv = dialog.findViewById(R.id.tv_sina);
        QMUIAlphaTextView weixinTv = dialog.findViewById(R.id.tv_wexin);
        QMUIAlphaTextView weixinCircleTv = dialog.findViewById(R.id.tv_weixin_circle);
        QMUIAlphaTextView qqTv = dialog.findViewById(R.id.tv_qq);
        QMUIAlphaTextView qzoneTv = dialog.findViewById(R.id.tv_qzone);

        QMUIAlphaTextView reportTv = dialog.findViewById(R.id.tv_report);
        reportTv.setVisibility(View.GONE); // 默认隐藏

        QMUIAlphaTextView deleteTv = dialog.findViewById(R.id.tv_confirm);
        deleteTv.setVisibility(View.GONE); // 默认隐藏

        infoLayout = dialog.findViewById(R.id.ll_info);
        actionLayout = dialog.findViewById(R.id.ll_action_button);
        favoriteText = dialog.findViewById(R.id.tv_favor);
        hideText = dialog.findViewById(R.id.tv_hide);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);

        // Listeners are attached once, when the views are built. They read the appointment field
        // at click time, so a later bind points them at the new appointment.
        cancel.setOnClickListener(this::onCancelClick);
        reportTv.setOnClickListener(this::onReportClick);
        deleteTv.setOnClickListener(this::onDeleteClick);
        favoriteText.setOnClickListener(this::onFirstOptionClick);
        hideText.setOnClickListener(this::onSecondOptionClick);

        sinaTv.setOnClickListener(this::onSinaClick);
        weixinTv.setOnClickListener(this::onWeixinClick);
        weixinCircleTv.setOnClickListener(this::onWeixinCircleClick);
        qqTv.setOnClickListener(this::onQqClick);
        qzoneTv.setOnClickListener(this::onQzoneClick);
    }

    // 事件处理方法
    private void onCancelClick(View view) {
        dialog.dismiss();
    }

    private void onReportClick(View view) {
        // Opens the report screen for the appointment's uid, not for its id.
        Intent intent = ReportActivity.createIntent(activity, appointment.getUid());
        activity.startActivity(intent);
    }

    private void onDeleteClick(View view) {
        // This button leads to the complaint confirmation built in showReportDialog.
        showReportDialog();
    }

    private void onFirstOptionClick(View view) {
        // Index 0 comes from the favourite text and index 1 from the hide text.
        onOptionSelected(0);
    }

    private void onSecondOptionClick(View view) {
        onOptionSelected(1);
    }

    private void onSinaClick(View view) {
        shareAppointment(appointment, SHARE_MEDIA.SINA);
    }

    private void onWeixinClick(View view) {
        shareAppointment(appointment, SHARE_MEDIA.WEIXIN);
    }

    private void onWeixinCircleClick(View view) {
        shareAppointment(appointment, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    private void onQqClick(View view) {
        shareAppointment(appointment, SHARE_MEDIA.QQ);
    }

    private void onQzoneClick(View view) {
        shareAppointment(appointment, SHARE_MEDIA.QZONE);
    }

    // 辅助方法
    private void onOptionSelected(int index) {
    }

    private void showMessage(String message) {
        // The message is only passed to PageEvents as the share-page tag.
        PageEvents.trackSharePage(message);
    }

    /**
     * The QMUIDialog and button index are ignored, and every confirm goes to onConfirmed.
     */
    private void onConfirmClick(QMUIDialog dialog, int which) {
        onConfirmed();
    }

    private void onConfirmed() {
    }

    /**
     * 分享约拍
     */
    private void shareAppointment(AppointmentBean bean, SHARE_MEDIA shareType) {
        ShareHelper shareHelper = new ShareHelper();
        switch (shareType) {
            // SINA and QZONE share without checking that an app is installed. A SHARE_MEDIA value
            // with no case here does nothing.
            case SINA:
            case QZONE:
                shareHelper.shareAppointment(activity, bean, shareType);
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                // Both WeChat targets check for the WEIXIN app. When it is missing, only a log
                // line is written and the user sees nothing.
                if (ShareHelper.isAppInstalled(activity, SHARE_MEDIA.WEIXIN)) {
                    shareHelper.shareAppointment(activity, bean, shareType);
                } else {
                    LogUtil.logInfo("未安装微信，请安装后分享");
                }
                break;
            case QQ:
                // QQ is checked against the QQ app itself, while QZONE above skips this check.
                if (ShareHelper.isAppInstalled(activity, SHARE_MEDIA.QQ)) {
                    shareHelper.shareAppointment(activity, bean, shareType);
                } else {
                    LogUtil.logInfo("未安装QQ，请安装后分享");
                }
                break;
        }
    }

    /**
     * 显示举报对话框
     */
    private void showReportDialog() {
        // onConfirmClick is passed as the confirm action.
        new ConfirmDialog(activity, activity.getString(R.string.quest_admin_for_complain), this::onConfirmClick);
    }
}
