/*
 * Wraps a share dialog in which each of five channel buttons calls shareAppLink with its
 * SHARE_MEDIA value, and a cancel button dismisses it. The dialog and its ShareHelper are created
 * by the first show() call and reused afterwards.
 */
package com.example.shulu.app.main.dialog;

import android.view.View;
import android.widget.TextView;

import com.example.shulu.R;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.dialog.ShareHelper;
import com.example.shulu.widget.CustomDialog;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePanel {
    private CustomDialog dialog;
    /**
     * A per-panel ShareHelper built in initViews, rather than the one from
     * ShareHelper.getInstance().
     */
    private ShareHelper shareHelper;

    private BaseFragmentActivity activity;

    public SharePanel(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    private void initViews(){
        shareHelper = new ShareHelper();

        dialog = new CustomDialog(activity, 2131427522);

        // The buttons are cast to QMUIAlphaTextView, so the layout must declare these ids with
        // that view type or the cast throws.
        TextView btnWeixin = (QMUIAlphaTextView) dialog.findViewById(R.id.share_weixin);
        TextView btnWeixinCircle = (QMUIAlphaTextView) dialog.findViewById(R.id.share_weixin_circle);
        TextView btnQq = (QMUIAlphaTextView) dialog.findViewById(R.id.share_qq);
        TextView btnQzone = (QMUIAlphaTextView) dialog.findViewById(R.id.share_qzone);
        TextView btnSina = (QMUIAlphaTextView) dialog.findViewById(R.id.share_weibo);

        TextView btnCancel = (TextView) dialog.findViewById(R.id.tvCancel);

        btnCancel.setOnClickListener(this::onCancelClick);
        btnSina.setOnClickListener(this::onSinaClick);
        btnWeixin.setOnClickListener(this::onWeixinClick);
        btnWeixinCircle.setOnClickListener(this::onWeixinCircleClick);
        btnQq.setOnClickListener(this::onQqClick);
        btnQzone.setOnClickListener(this::onQzoneClick);
    }

    private void onCancelClick(View view) {
        // Only dismisses. The dialog object is kept, so the next show() reuses it.
        dialog.dismiss();
    }

    private void onSinaClick(View view) {
        shareHelper.shareAppLink(activity, SHARE_MEDIA.SINA);
    }

    private void onWeixinClick(View view) {
        shareHelper.shareAppLink(activity, SHARE_MEDIA.WEIXIN);
    }

    private void onWeixinCircleClick(View view) {
        shareHelper.shareAppLink(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    private void onQqClick(View view) {
        shareHelper.shareAppLink(activity, SHARE_MEDIA.QQ);
    }

    private void onQzoneClick(View view) {
        shareHelper.shareAppLink(activity, SHARE_MEDIA.QZONE);
    }

    public void show() {
        // The first call only builds the dialog through initViews and does not call dialog.show().
        // Each later call shows the existing dialog.
        if (dialog == null) {
            initViews();
        } else {
            dialog.show();
        }
    }
}
