// Stand-in for the Umeng share action: when the platform's app is installed (UMShareAPI.isInstall),
// the text and link go to it as a plain send intent and the listener hears success; otherwise the
// share fails through the listener as the SDK's does.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener callback;
    private UMWeb web;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        if (UMShareAPI.get(activity).isInstall(activity, platform)) {
            String content = text != null ? text : web == null ? "" : web.getTitle() + " " + web.getDescription() + " " + web.toUrl();
            try {
                activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .setPackage(UMShareAPI.packageOf(platform)).putExtra(Intent.EXTRA_TEXT, content));
                if (callback != null) {
                    callback.onResult(platform);
                }
                return;
            } catch (ActivityNotFoundException e) {
                // installed, but takes no shares
            }
        }
        if (callback != null) {
            callback.onError(platform, new Throwable("没有安装应用"));
        }
    }

    /** The share board: a list of the platforms; a pick shares to it. */
    public void open(ShareBoardConfig config) {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> setPlatform(displayList[which]).share())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
