/*
 * Shares app content through the Umeng social SDK to WeChat, WeChat Moments, QQ, Qzone and Sina
 * Weibo, either straight to one platform or from a custom share dialog. Content-specific methods
 * turn appointment, dynamic, topic and card-wall beans into a ShareBean holding URL, title,
 * description and thumbnail. shareWeb then wraps that bean in a UMWeb and dispatches it per
 * platform. showShareBoard wires the dialog buttons to shareWeb and can save a view as a PNG once
 * storage permission is granted. getInstance hands out a weakly held instance.
 */
package com.example.shulu.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.shulu.MyApplication;
import com.example.shulu.R;
import com.example.shulu.app.appointment.bean.AppointmentBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.app.main.bean.DynamicBean;
import com.example.shulu.app.main.bean.TopicMainBean;
import com.example.shulu.bean.ShareBean;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.PermissionCallback;
import com.example.shulu.utils.ApiConfig;
import com.example.shulu.utils.AesUtils;
import com.example.shulu.utils.BitmapUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.PermissionHelper;
import com.example.shulu.utils.StringUtils;
import com.example.shulu.widget.CustomDialog;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.lang.ref.WeakReference;

public class ShareHelper {
    /**
     * Held weakly, so the helper can be garbage-collected between uses; getInstance then creates a
     * new one.
     */
    private static WeakReference<ShareHelper> instance;

    /**
     * Saving runs only from onSuccess. onDenied is left empty, so a denied storage permission ends
     * here with no message.
     */
    private void requestSaveImage(Activity activity, View view, long wallId) {
        PermissionHelper.INSTANCE.requestStorage(activity, new PermissionCallback() {
            @Override
            public void onSuccess() {
                saveImage(activity, view, wallId);
            }

            @Override
            public void onDenied(boolean isSuccess) {
            }
        });
    }

    /**
     * Renders the view at full scale into a bitmap and saves it. The file name joins the wall id
     * and the current millis with no separator, so id 42 gives wall42, then the timestamp, then
     * .png. Success or failure is only logged.
     */
    private void saveImage(Activity activity, View view, long wallId) {
        String fileName = "wall" + wallId + System.currentTimeMillis() + ".png";
        Bitmap bm = BitmapUtils.captureView(view, 1.0f);
        boolean result = BitmapUtils.saveBitmap(activity, bm, fileName);
        if (result) {
            LogUtil.logInfo(activity.getString(R.string.download_complete));
        } else {
            LogUtil.logInfo(activity.getString(R.string.download_failed));
        }
    }

    public static ShareHelper getInstance() {
        // Creates a new instance when none exists yet or the previous one has been collected.
        if (instance == null || instance.get() == null) {
            instance = new WeakReference<>(new ShareHelper());
        }
        return instance.get();
    }

    /**
     * Fixed promotional web card that showQqBoard and showWeixinBoard share through the Umeng
     * built-in board.
     */
    private UMWeb buildAppWeb() {
        UMWeb web = new UMWeb("http://www.travelapp.example");
        web.setTitle("我顺路让出行变得更有意义");
        web.setDescription("你和我顺路！却不知道我一直在关注你，来我顺路让邂逅So easy!");
        return web;
    }

    /**
     * Hides the board title and page indicator and sets the cancel button text.
     */
    private ShareBoardConfig buildShareBoardConfig() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleVisibility(false);
        config.setCancelButtonText("取消");
        config.setIndicatorVisibility(false);
        return config;
    }

    public static boolean isAppInstalled(Activity activity, SHARE_MEDIA shareMedia) {
        // The Umeng API is obtained with the application context, while the install check itself
        // takes the activity.
        return UMShareAPI.get(MyApplication.getInstance().getApplicationContext()).isInstall(activity, shareMedia);
    }

    /**
     * Weibo also gets a text body made of the description, a space and the URL, alongside the web
     * card.
     */
    private void shareToSina(Activity activity, UMWeb web, UMShareListener listener) {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.SINA)
                .withText(web.getDescription() + " " + web.toUrl())
                .withMedia(web)
                .setCallback(listener)
                .share();
    }

    /**
     * A non-empty title replaces the card title for Moments only; this changes the UMWeb that was
     * passed in.
     */
    private void shareToWeixinCircle(Activity activity, String title, UMWeb web, UMShareListener listener) {
        if (!TextUtils.isEmpty(title)) {
            web.setTitle(title);
        }
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }

    /**
     * Builds the UMWeb from the bean and picks the thumbnail. An image path wins over a resource
     * id, a resource id counts only when positive, and with neither the card has no thumbnail.
     * Moments and Sina go through their own helpers, any other platform is shared with the card
     * alone, and listener may be null.
     */
    private void shareWeb(Activity activity, ShareBean bean, SHARE_MEDIA media, UMShareListener listener) {
        UMWeb web = new UMWeb(bean.getUrl());
        web.setDescription(bean.getDesc());
        web.setTitle(bean.getTitle());
        UMImage image = null;
        if (!TextUtils.isEmpty(bean.getImagePath())) {
            image = new UMImage(activity, bean.getImagePath());
        } else if (bean.getImageResource() > 0) {
            image = new UMImage(activity, bean.getImageResource());
        }
        if (image != null) {
            web.setThumb(image);
        }
        if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareToWeixinCircle(activity, bean.getWeiXinCircleTitle(), web, listener);
        } else if (media == SHARE_MEDIA.SINA) {
            shareToSina(activity, web, listener);
        } else {
            new ShareAction(activity)
                    .setPlatform(media)
                    .withMedia(web)
                    .setCallback(listener)
                    .share();
        }
    }

    public void shareAppointment(Activity activity, AppointmentBean bean, SHARE_MEDIA shareMedia) {
        String url = "http://bus.travelapp.example/travel-mobile/appointment-share-detail?shareId=" + bean.getId();
        String title = "来自" + bean.getName() + "的约见";
        String image = null;
        // The first picture, when present, becomes the thumbnail; a null or empty list falls back
        // to the app share icon below.
        if (bean.getPictureUrls() != null && bean.getPictureUrls().size() > 0) {
            image = bean.getPictureUrls().get(0);
        }
        ShareBean shareBean = new ShareBean();
        shareBean.setUrl(url);
        shareBean.setTitle(title);
        if (TextUtils.isEmpty(image)) {
            shareBean.setImageResource(R.mipmap.share_icon);
        } else {
            shareBean.setImagePath(image);
        }
        shareBean.setDesc(bean.getDescription());
        shareWeb(activity, shareBean, shareMedia, null);
    }

    public void shareDynamic(Activity activity, DynamicBean bean, SHARE_MEDIA shareMedia) {
        // Same flow as shareAppointment, but for a dynamic: it uses the H5 share page under
        // ApiConfig.BASE_URL and the post content as the description.
        String url = ApiConfig.BASE_URL + "html/h5/share/#/sharedynamic?id=" + bean.getId();
        String title = "来自" + bean.getName() + "的顺路动态";
        String image = null;
        if (bean.getPicList() != null && bean.getPicList().size() > 0) {
            image = bean.getPicList().get(0);
        }
        ShareBean shareBean = new ShareBean();
        shareBean.setUrl(url);
        shareBean.setTitle(title);
        if (TextUtils.isEmpty(image)) {
            shareBean.setImageResource(R.mipmap.share_icon);
        } else {
            shareBean.setImagePath(image);
        }
        shareBean.setDesc(bean.getContent());
        shareWeb(activity, shareBean, shareMedia, null);
    }

    /**
     * Opens the custom share board instead of sharing directly. The Moments title copies the main
     * title, so Moments also shows the topic name, and the description embeds the participant
     * count.
     */
    public void shareTopic(Activity activity, TopicMainBean bean) {
        String url = ApiConfig.BASE_URL + "html/h5/share/#/sharetopic?topicId=" + bean.getId();
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle("#" + bean.getTopicName() + "# 火热话题");
        shareBean.setUrl(url);
        shareBean.setWeiXinCircleTitle(shareBean.getTitle());
        if (TextUtils.isEmpty(bean.getPicture())) {
            // Topics fall back to the logo rather than the share icon used elsewhere.
            shareBean.setImageResource(R.mipmap.logo);
        } else {
            shareBean.setImagePath(bean.getPicture());
        }
        shareBean.setDesc("有" + bean.getInteractivUsers() + "位顺路的人参与讨论  详情……");
        showShareBoard(activity, shareBean);
    }

    /**
     * Uses the Umeng built-in board limited to QQ and Qzone, sharing the fixed app card.
     */
    public void showQqBoard(Activity activity) {
        new ShareAction(activity)
                .withMedia(buildAppWeb())
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .open(buildShareBoardConfig());
    }

    public void shareWithListener(Activity activity, ShareBean item, SHARE_MEDIA share_media, UMShareListener umShareListener) {
        shareWeb(activity, item, share_media, umShareListener);
    }

    /**
     * Shares a fixed app-store link with the share icon as thumbnail; no callback is attached, so
     * the result is not reported.
     */
    public void shareAppLink(Activity activity, SHARE_MEDIA share_media) {
        String url = "https://a.app.qq.com/o/simple.jsp?pkgname=com.example.shulu";
        UMWeb web = new UMWeb(url);
        web.setDescription("不留遗憾，不错过顺路的每次擦肩");
        web.setTitle("想知道谁和你顺路吗？推荐你一款APP，地铁、火车都可以用");
        web.setThumb(new UMImage(activity, R.mipmap.share_icon));
        new ShareAction(activity)
                .setPlatform(share_media)
                .withMedia(web)
                .share();
    }

    public void shareCardWall(Activity activity, CardWallsBean bean, SHARE_MEDIA share_media) {
        // The wall id is encrypted by AesUtils before it goes into the URL.
        String wallId = AesUtils.encrypt(String.valueOf(bean.getId()));
        String url = ApiConfig.BASE_URL + "html/h5/fenxiang?wallId=" + wallId;
        String title = activity.getString(R.string.card_wall_share, bean.getName());
        String image = StringUtils.getFirstPicture(bean.getPictures());
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(title);
        shareBean.setUrl(url);
        // No resource fallback is set here, so the thumbnail depends on what getFirstPicture
        // returns.
        shareBean.setImagePath(image);
        shareBean.setDesc(bean.getDescInfo());
        shareWeb(activity, shareBean, share_media, null);
    }

    public void showWallShareBoard(Activity activity, CardWallsBean bean) {
        // Passing no view gives a board without the save-picture button.
        showWallShareBoardWithDownload(activity, bean, null);
    }

    public void showWallShareBoardWithDownload(Activity activity, CardWallsBean bean, View downloadView) {
        String url;
        // A wall's own linkUrl is preferred; the encrypted-id share URL is built only when it is
        // empty.
        if (TextUtils.isEmpty(bean.getLinkUrl())) {
            String wallId = AesUtils.encrypt(String.valueOf(bean.getId()));
            url = ApiConfig.BASE_URL + "html/h5/fenxiang?wallId=" + wallId;
        } else {
            url = bean.getLinkUrl();
        }
        String title = activity.getString(R.string.card_wall_share, bean.getName());
        String image = StringUtils.getFirstPicture(bean.getPictures());
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(title);
        shareBean.setUrl(url);
        shareBean.setImagePath(image);
        shareBean.setDesc(bean.getDescInfo());
        // The view and id travel with the bean so the board's download button can capture the view
        // and name the file; the button shows only when a view was given.
        shareBean.setDownloadView(downloadView);
        shareBean.setId(bean.getId());
        shareBean.setShowDownload(downloadView != null);
        // This text goes on the board's cancel TextView, whose click handler only dismisses the
        // dialog.
        if (downloadView != null) {
            shareBean.setCancelName(activity.getString(R.string.save_picture));
        } else {
            shareBean.setCancelName(activity.getString(R.string.share));
        }
        showShareBoard(activity, shareBean);
    }

    public void showWeixinBoard(Activity activity) {
        new ShareAction(activity)
                .withMedia(buildAppWeb())
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                .open(buildShareBoardConfig());
    }

    public void showShareBoard(Activity activity, ShareBean shareBean) {
        // Inflates the custom share dialog; every platform button is debounced and shares the same
        // shareBean. WeChat, Moments and QQ first check that the app is installed and only log a
        // message when it is missing, while Sina and Qzone share without a check.
        final CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_share);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        // The casts expect these ids to be QMUIAlphaImageButton views in the share layout.
        ImageButton ibWx = (QMUIAlphaImageButton) dialog.findViewById(R.id.ib_weixin);
        ImageButton ibCircle = (QMUIAlphaImageButton) dialog.findViewById(R.id.ib_weixin_circle);
        ImageButton ibQQ = (QMUIAlphaImageButton) dialog.findViewById(R.id.ib_qq);
        ImageButton ibQzone = (QMUIAlphaImageButton) dialog.findViewById(R.id.ib_qzone);
        ImageButton ibSina = (QMUIAlphaImageButton) dialog.findViewById(R.id.ib_sina);
        ImageButton ibDownload = (QMUIAlphaImageButton) dialog.findViewById(R.id.ib_download);

        // Visible only for beans built with a download view, as in showWallShareBoardWithDownload.
        if (shareBean.isShowDownload()) {
            ibDownload.setVisibility(View.VISIBLE);
        } else {
            ibDownload.setVisibility(View.GONE);
        }

        cancel.setOnClickListener(v -> dialog.dismiss());

        // Without a cancelName the layout's own text stays.
        if (!TextUtils.isEmpty(shareBean.getCancelName())) {
            cancel.setText(shareBean.getCancelName());
        }

        ibWx.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!isAppInstalled(activity, SHARE_MEDIA.WEIXIN)) {
                    LogUtil.logInfo("未安装微信，请安装后分享");
                    return;
                }
                shareWeb(activity, shareBean, SHARE_MEDIA.WEIXIN, null);
            }
        });

        ibCircle.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Moments shares through the WeChat app, so the check uses SHARE_MEDIA.WEIXIN.
                if (!isAppInstalled(activity, SHARE_MEDIA.WEIXIN)) {
                    LogUtil.logInfo("未安装微信，请安装后分享");
                    return;
                }
                shareWeb(activity, shareBean, SHARE_MEDIA.WEIXIN_CIRCLE, null);
            }
        });

        ibSina.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                shareWeb(activity, shareBean, SHARE_MEDIA.SINA, null);
            }
        });

        ibQQ.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!isAppInstalled(activity, SHARE_MEDIA.QQ)) {
                    LogUtil.logInfo("未安装QQ，请安装后分享");
                    return;
                }
                shareWeb(activity, shareBean, SHARE_MEDIA.QQ, null);
            }
        });

        ibQzone.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                shareWeb(activity, shareBean, SHARE_MEDIA.QZONE, null);
            }
        });

        ibDownload.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Asks for storage permission first; the image is saved only after the permission
                // is granted.
                requestSaveImage(activity, shareBean.getDownloadView(), shareBean.getId());
            }
        });
    }
}
