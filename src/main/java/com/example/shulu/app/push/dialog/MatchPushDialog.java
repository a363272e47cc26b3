/*
 * Match notification dialog that shows the user's own avatar beside the avatar from a push
 * payload, both falling back to the default portrait image. Here the payload's data is used as the
 * other avatar's URL and its type as the other user's id. Tapping the own avatar opens the own
 * profile and the other avatar opens that user's profile. The message button dismisses the dialog
 * and then opens a chat with that user, and close only dismisses.
 */
package com.example.shulu.app.push.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.example.shulu.R;
import com.example.shulu.app.pushcore.bean.PushPayload;
import com.example.shulu.app.im.activity.ChatActivity;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.widget.CustomDialog;

public class MatchPushDialog implements View.OnClickListener{
    private Context context;
    private CustomDialog dialog;
    private PushPayload pushInfo;

    private UserInfoBean    userInfo;

    private ImageView selfAvatarView;
    private ImageView otherAvatarView;

    public MatchPushDialog(Context context, PushPayload pushInfo) {
        this.context = context;
        this.pushInfo = pushInfo;
        initViews();
    }

    private void dismissDialog() {
        // Dismisses through the underlying platform dialog and does nothing when either the
        // wrapper or its dialog is null.
        if (dialog != null && dialog.getDialog() != null) {
            dialog.getDialog().dismiss();
        }
    }

    private void initViews() {
        // Own user info is read from stored preferences, not from the application object; its
        // avatar and id are used on each relevant tap.
        userInfo = AppPrefs.getUser().getUserInfoDTO();
        dialog = new CustomDialog(context, R.layout.dialog_match_push_layout, true);
        dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogDismissed();
            }
        });

        selfAvatarView = (ImageView) dialog.findViewById(R.id.ivPortrait);
        otherAvatarView = (ImageView) dialog.findViewById(R.id.ivPortrait2);
        View chatButton = dialog.findViewById(R.id.ivMsg);
        View closeButton = dialog.findViewById(R.id.ivClose);

        closeButton.setOnClickListener(this);
        selfAvatarView.setOnClickListener(this);
        otherAvatarView.setOnClickListener(this);
        chatButton.setOnClickListener(this);

        ImageLoader.loadImageWithPlaceholderAndError(context, userInfo.getAvatar(), selfAvatarView, R.drawable.user_portrait_default, R.drawable.user_portrait_default);
        // The other user's avatar URL is taken from the payload's data field.
        ImageLoader.loadImageWithPlaceholderAndError(context, pushInfo.getData(), otherAvatarView, R.drawable.user_portrait_default, R.drawable.user_portrait_default);
    }

    private void onDialogDismissed() {
    }

    private void openChat(long userId) {
        context.startActivity(ChatActivity.createIntent(context, String.valueOf(userId)));
    }

    private void openProfile(long userId) {
        context.startActivity(PersonalDataActivity.newIntent(context, userId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismissDialog();
                break;
            case R.id.ivPortrait:
                openProfile(userInfo.getId());
                break;
            case R.id.ivPortrait2:
                // The payload's type value is passed as a user id to the profile screen.
                openProfile(pushInfo.getType());
                break;
            case R.id.ivMsg:
                // The dialog is dismissed before the chat screen is started for the user id held
                // in the payload's type.
                dismissDialog();
                openChat(pushInfo.getType());
                break;
        }
    }
}
