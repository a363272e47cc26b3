/*
 * Builds share posters for a card wall. showWallPoster shows the user's avatar, gender styling and
 * the wall cover; showWallWithPeople also lists participants in a horizontal strip. Both fetch a
 * QR code for the wall from WallApi. The user comes from AppPrefs once, at construction, so every
 * poster uses that snapshot. Each show call inflates a new CustomDialog into shareDialog, which
 * the close listeners dismiss. Save captures the poster layout to a PNG after storage permission
 * is granted, and each of the five share buttons sends the wall to ShareHelper with one platform.
 */
package com.example.shulu.app.cardwall.map;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.app.cardwall.adapter.CardWallPreviewAdapter;
import com.example.shulu.app.cardwall.bean.CardWallPeopleBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.app.cardwall.bean.QRcodeBean;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.PermissionCallback;
import com.example.shulu.dialog.ShareHelper;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.WallApi;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.BitmapUtils;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.PermissionHelper;
import com.example.shulu.utils.StringUtils;
import com.example.shulu.widget.CustomDialog;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 卡墙分享对话框管理类
 * 负责处理卡墙分享对话框的展示和操作
 *
 * 主要功能：
 * 1. 展示卡墙宣传对话框（带QR码）
 * 2. 展示带参与者列表的卡墙宣传对话框
 * 3. QR码的加载
 * 4. 卡墙海报的保存到相册
 * 5. 分享到5个社交平台（微信、朋友圈、QQ、QQ空间、微博）
 */
public class CardWallShareDialog {

    private BaseFragmentActivity activity;
    private WallApi repository;
    /**
     * Holds the dialog built most recently. CloseClickListener looks it up only at click time.
     */
    private CustomDialog shareDialog;
    /**
     * Read once in the constructor; later profile changes do not reach posters built by this
     * instance.
     */
    private UserInfoBean currentUser;
    /**
     * Optional external dismiss listener, forwarded by onDialogDismiss when it is not null.
     */
    private DialogInterface.OnDismissListener dateFilterDialog;

    public CardWallShareDialog(BaseFragmentActivity activity) {
        this.activity = activity;
        this.repository = new WallApi();
        this.currentUser = AppPrefs.getUser().getUserInfoDTO();
    }

    /**
     * 显示卡墙宣传对话框
     */
    public void showWallDialog(CardWallsBean wall) {
        // Passes true, so the clock-in description is shown.
        showWallPoster(wall, true);
    }

    /**
     * 显示卡墙宣传对话框
     */
    public void showWallPoster(CardWallsBean wall, boolean showAvatar) {
        // 初始化分享对话框UI
        View contentView = View.inflate(activity, R.layout.dialog_share_wall, null);
        // Every call inflates a new view and dialog and replaces the previous shareDialog
        // reference.
        shareDialog = new CustomDialog(activity, contentView);

        // 获取UI元素
        TextView cancelView = contentView.findViewById(R.id.tv_cancel);
        QMUIAlphaImageButton wexinImageView = contentView.findViewById(R.id.ib_wexin);
        QMUIAlphaImageButton weixinCircleImageView = contentView.findViewById(R.id.ib_weixin_circle);
        QMUIAlphaImageButton qqImageView = contentView.findViewById(R.id.ib_qq);
        QMUIAlphaImageButton qzoneImageView = contentView.findViewById(R.id.ib_qzone);
        QMUIAlphaImageButton sinaImageView = contentView.findViewById(R.id.ib_sina);
        QMUIAlphaImageButton saveImageView = contentView.findViewById(R.id.ib_save);
        CircleImageView avatarImageView = contentView.findViewById(R.id.civ_head);
        LinearLayout portraitLayout = contentView.findViewById(R.id.ll_portrait);
        TextView cardWallNameView = contentView.findViewById(R.id.tv_card_wall_name);
        TextView nameView = contentView.findViewById(R.id.tv_name);
        TextView clockInDescView = contentView.findViewById(R.id.tv_clockin_desc);
        QMUIRadiusImageView imageView = contentView.findViewById(R.id.iv_image);
        ImageView qrCodeView = contentView.findViewById(R.id.iv_qrcode);
        ImageView genderIconView = contentView.findViewById(R.id.iv_gender);
        View rootView = contentView.findViewById(R.id.fl_root);

        // 配置对话框事件
        bindDismissListener(shareDialog);

        // 设置头像边框和性别图标
        configureAvatarAndGender(avatarImageView, genderIconView);

        // 绑定关闭事件
        cancelView.setOnClickListener(new CloseClickListener());
        // Tapping the root container closes the dialog, just like the cancel text.
        rootView.setOnClickListener(new CloseClickListener());

        // 设置打卡描述的显示状态
        if (showAvatar) {
            // showAvatar only toggles the clock-in description. The avatar image is loaded either
            // way.
            clockInDescView.setVisibility(View.VISIBLE);
        } else {
            clockInDescView.setVisibility(View.GONE);
        }

        // 加载用户头像
        ImageLoader.loadImageWithPlaceholder(activity, currentUser.getAvatar(), avatarImageView);

        // 加载卡墙封面图片（使用工具类）
        String wallCover = StringUtils.getFirstPicture(wall.getPictures());
        // The cover is the first picture that StringUtils pulls from the wall's pictures value.
        ImageLoader.loadImageWithPlaceholder(activity, wallCover, imageView);

        // 设置卡墙标题
        cardWallNameView.setText(String.format("%s—卡墙", wall.getName()));

        // 设置用户昵称
        nameView.setText(String.format("我是%s", currentUser.getName()));

        // 绑定保存按钮事件
        saveImageView.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Saves only what portraitLayout draws, not the whole dialog.
                saveWallImage(portraitLayout, wall.getId());
            }
        });

        // 绑定分享按钮事件
        // 新浪微博分享
        sinaImageView.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Each share button passes the same wall with its own platform. Taps arrive
                // through ClickDebounceListener's onDebouncedClick.
                shareWall(wall, SHARE_MEDIA.SINA);
            }
        });

        // 微信分享
        wexinImageView.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                shareWall(wall, SHARE_MEDIA.WEIXIN);
            }
        });

        // 微信朋友圈分享
        weixinCircleImageView.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                shareWall(wall, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        // QQ分享
        qqImageView.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                shareWall(wall, SHARE_MEDIA.QQ);
            }
        });

        // QQ空间分享
        qzoneImageView.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                shareWall(wall, SHARE_MEDIA.QZONE);
            }
        });

        // 加载QR码
        loadQrCode(wall.getId(), qrCodeView);
    }

    /**
     * 显示带参与者列表的卡墙宣传对话框
     */
    void showWallWithPeople(CardWallsBean wall, List<CardWallPeopleBean> people) {
        // 初始化分享对话框UI
        View contentView = View.inflate(activity, R.layout.dialog_card_wall_info, null);
        // Uses dialog_card_wall_info. This poster has no clock-in description and no gender icon,
        // but adds the participant list.
        shareDialog = new CustomDialog(activity, contentView);

        // 获取分享按钮
        TextView cancelView = contentView.findViewById(R.id.tv_cancel);
        QMUIAlphaImageButton wexinImageView = contentView.findViewById(R.id.ib_wexin);
        QMUIAlphaImageButton weixinCircleImageView = contentView.findViewById(R.id.ib_weixin_circle);
        QMUIAlphaImageButton qqImageView = contentView.findViewById(R.id.ib_qq);
        QMUIAlphaImageButton qzoneImageView = contentView.findViewById(R.id.ib_qzone);
        QMUIAlphaImageButton sinaImageView = contentView.findViewById(R.id.ib_sina);
        QMUIAlphaImageButton saveImageView = contentView.findViewById(R.id.ib_save);
        CircleImageView avatarImageView = contentView.findViewById(R.id.civ_head);
        LinearLayout portraitLayout = contentView.findViewById(R.id.ll_portrait);
        TextView cardWallNameView = contentView.findViewById(R.id.tv_card_wall_name);
        TextView nameView = contentView.findViewById(R.id.tv_name);
        ImageView imageView = contentView.findViewById(R.id.iv_image);
        ImageView qrCodeView = contentView.findViewById(R.id.iv_qrcode);
        View rootView = contentView.findViewById(R.id.fl_root);
        RecyclerView peopleView = contentView.findViewById(R.id.recyclerview);

        // 配置对话框事件
        bindDismissListener(shareDialog);

        // 绑定关闭事件
        cancelView.setOnClickListener(new CloseClickListener());
        rootView.setOnClickListener(new CloseClickListener());

        // 加载用户头像
        ImageLoader.loadImageWithPlaceholder(activity, currentUser.getAvatar(), avatarImageView);

        // 配置性别边框颜色
        if (currentUser.getGender() == 1) {
            // Same border rule as configureAvatarAndGender: gender 1 is blue and any other value
            // is pink, with no icon here.
            avatarImageView.setBorderColor(ContextCompat.getColor(activity, R.color.blue_248DFF));
        } else {
            avatarImageView.setBorderColor(ContextCompat.getColor(activity, R.color.pink_FF8CB1));
        }

        // 加载卡墙封面图片（使用工具类）
        String wallCover = StringUtils.getFirstPicture(wall.getPictures());
        ImageLoader.loadImageWithPlaceholder(activity, wallCover, imageView);

        // 设置卡墙标题和描述
        cardWallNameView.setText(String.format("%s—卡墙", wall.getName()));
        // For example, the user name 小明 shows as 我是小明  刚刚来过这里打卡.
        nameView.setText(String.format("我是%s  刚刚来过这里打卡", currentUser.getName()));

        // 配置参与者列表
        CardWallPreviewAdapter adapter = new CardWallPreviewAdapter(activity, people);
        // Participants are shown in the order given, in a horizontal, non-reversed strip.
        peopleView.setAdapter(adapter);
        peopleView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        // 绑定保存按钮事件
        saveImageView.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                saveWallImage(portraitLayout, wall.getId());
            }
        });

        // 绑定分享按钮事件
        // 新浪微博分享
        sinaImageView.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                shareWall(wall, SHARE_MEDIA.SINA);
            }
        });

        // 微信分享
        wexinImageView.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                shareWall(wall, SHARE_MEDIA.WEIXIN);
            }
        });

        // 微信朋友圈分享
        weixinCircleImageView.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                shareWall(wall, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        // QQ分享
        qqImageView.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                shareWall(wall, SHARE_MEDIA.QQ);
            }
        });

        // QQ空间分享
        qzoneImageView.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                shareWall(wall, SHARE_MEDIA.QZONE);
            }
        });

        // 加载QR码
        loadQrCode(wall.getId(), qrCodeView);
    }

    /**
     * 加载QR码
     */
    private void loadQrCode(long wallId, ImageView qrCodeView) {
        // The loading indicator stays up until either callback hides it.
        activity.showLoading(true);
        repository.generateQrCode(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                activity.showLoading(false);
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String body) {
                activity.showLoading(false);
                // The body is parsed into a QRcodeBean and its picture is loaded into the poster's
                // QR view.
                QRcodeBean qrcode = JsonUtils.parseObject(body, QRcodeBean.class);
                ImageLoader.loadImageWithPlaceholder(activity, qrcode.getPicture(), qrCodeView);
            }
        }, wallId, activity);
    }

    /**
     * 关闭对话框点击事件监听器
     */
    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // shareDialog is null until the first poster is built, so a click before then does
            // nothing.
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }
    }

    /**
     * 绑定关闭对话框监听器
     */
    private void bindDismissListener(CustomDialog dialog) {
        if (dialog != null) {
            // Sets the listener on the CustomDialog's underlying dialog, so closing by any route
            // reaches onDialogDismiss.
            dialog.getDialog().setOnDismissListener(dialogInterface -> onDialogDismiss(dialogInterface));
        }
    }

    /**
     * 对话框关闭时转发给外部监听器
     */
    private void onDialogDismiss(DialogInterface dialogInterface) {
        // The field is copied to a local, so the null check and the call use the same reference.
        DialogInterface.OnDismissListener listener = dateFilterDialog;
        if (listener != null) {
            listener.onDismiss(dialogInterface);
        }
    }

    /**
     * 配置头像和性别样式
     */
    private void configureAvatarAndGender(CircleImageView avatarView, ImageView genderView) {
        // Only gender 1 gets the blue border and boy icon. Every other value, including 0, gets
        // pink and the girl icon.
        if (currentUser.getGender() == 1) {
            avatarView.setBorderColor(ContextCompat.getColor(activity, R.color.blue_248DFF));
            genderView.setImageResource(R.drawable.icon_boy);
        } else {
            avatarView.setBorderColor(ContextCompat.getColor(activity, R.color.pink_FF8CB1));
            genderView.setImageResource(R.drawable.icon_girl);
        }
    }

    /**
     * 保存卡墙海报图片到相册
     */
    private void saveWallImage(View portraitLayout, long wallId) {
        // Saving waits for the storage permission and runs only after it is granted.
        PermissionHelper.INSTANCE.requestStorage(activity, new PermissionCallback() {
            @Override
            public void onSuccess() {
                saveWallBitmap(portraitLayout, wallId);
            }

            // A denial, even a permanent one, ends silently with nothing saved.
            @Override
            public void onDenied(boolean alwaysDenied) {
            }
        });
    }

    /**
     * 保存卡墙位图到相册
     */
    private void saveWallBitmap(View portraitLayout, long wallId) {
        // The id and time run together with no separator. For example, wall 42 at time 123456
        // gives wall42123456.png.
        String fileName = "wall" + wallId + System.currentTimeMillis() + ".png";
        // Scale 1.0 captures the view at its on-screen size.
        Bitmap bitmap = BitmapUtils.captureView(portraitLayout, 1.0f);
        // Success or failure is only written to the log, with no message to the user.
        boolean success = BitmapUtils.saveBitmap(activity, bitmap, fileName);
        if (success) {
            LogUtil.logInfo(activity.getString(R.string.auth_message_pic_save_success));
        } else {
            LogUtil.logInfo(activity.getString(R.string.auth_message_pic_save_failed));
        }
    }

    /**
     * 分享卡墙到社交平台
     */
    private void shareWall(CardWallsBean wall, SHARE_MEDIA platform) {
        // Every platform goes straight to the shared ShareHelper instance, with no installed-app
        // check.
        ShareHelper.getInstance().shareCardWall(activity, wall, platform);
    }
}
