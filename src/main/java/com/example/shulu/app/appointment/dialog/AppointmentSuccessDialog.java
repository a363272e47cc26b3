/*
 * Non-cancelable dialog announcing a successful appointment. It shows both users' avatars on
 * backgrounds chosen by gender and offers a chat button and a close button. The chat button starts
 * AppointmentChatActivity for the other user's uid and this user's apply id, then dismisses. The
 * close button only dismisses.
 */
package com.example.shulu.app.appointment.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.example.shulu.MyApplication;
import com.example.shulu.R;
import com.example.shulu.app.appointment.bean.AppointmentBean;
import com.example.shulu.app.im.activity.AppointmentChatActivity;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.widget.CustomDialog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class AppointmentSuccessDialog {
    private Context context;
    private AppointmentBean appointment;
    private CustomDialog dialog;

    private View chatButton;
    private View closeButton;

    private QMUIRadiusImageView selfAvatarView;
    private View selfBackgroundView;

    private QMUIRadiusImageView otherAvatarView;
    private View otherBackgroundView;

    public AppointmentSuccessDialog(Context context, AppointmentBean appointment) {
        this.context = context;
        this.appointment = appointment;

        initView();
    }

    private void dismissDialog() {
        dialog.dismiss();
    }

    private View findViewById(int resId) {
        return dialog.findViewById(resId);
    }

    private void initView() {
        dialog = new CustomDialog(context, R.layout.dialog_appointment_success, true);
        dialog.setCancelable(false);

        selfBackgroundView = findViewById(R.id.viewSelfBackground);
        selfAvatarView = (QMUIRadiusImageView) findViewById(R.id.ivSelfPortrait);

        otherBackgroundView = findViewById(R.id.viewOtherBackground);
        otherAvatarView = (QMUIRadiusImageView) findViewById(R.id.ivOtherPortrait);

        chatButton = findViewById(R.id.ivToChat);
        closeButton = findViewById(R.id.ivCloseBtn);

        // The own avatar loads only if user info exists with a non-empty avatar. The same nullable
        // object also supplies the gender below.
        UserInfoBean selfUser = MyApplication.getInstance().getUserInfo();
        if (selfUser != null && !TextUtils.isEmpty(selfUser.getAvatar()))
            ImageLoader.loadImageWithPlaceholder(context, selfUser.getAvatar(), selfAvatarView);

        if (!TextUtils.isEmpty(appointment.getAvatar()))
            ImageLoader.loadImageWithPlaceholder(context, appointment.getAvatar(), otherAvatarView);

        // Gender 0 picks the female background and any other value the male one; missing user info
        // defaults to 1, which is male.
        final int selfGender = selfUser != null ? selfUser.getGender() : 1;
        selfBackgroundView.setBackgroundResource(selfGender == 0 ? R.drawable.gender_female : R.drawable.gender_male);

        // The same rule applies to the other user: 0 is female, anything else male, and 1 (male)
        // when there is no appointment.
        final int otherGender = appointment != null ? appointment.getGender() : 1;
        otherBackgroundView.setBackgroundResource(otherGender == 0 ? R.drawable.gender_female : R.drawable.gender_male);

        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the uid, the current user's apply id and the whole appointment to the
                // chat screen. The dialog is dismissed only after the activity start is requested.
                context.startActivity(AppointmentChatActivity.createIntent(context, String.valueOf(appointment.getUid()), appointment.getCurrUserApplyId(), appointment));
                dismissDialog();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }


}
