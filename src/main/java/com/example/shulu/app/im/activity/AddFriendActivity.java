/*
 * Presents three ways to add a friend: the contacts entry opens AddFriendContactsActivity, while
 * the Weixin and QQ entries each build a new ShareHelper and show that platform's share board.
 * Click listeners are attached in init and the title is set in initListeners. Activity results are
 * forwarded to UMShareAPI so the share SDK can finish its flow, and the SDK's instance for this
 * activity is released in onDestroy.
 */
package com.example.shulu.app.im.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.dialog.ShareHelper;
import com.umeng.socialize.UMShareAPI;

/**
 * 添加好友
 */

public class AddFriendActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_share_contacts)
    TextView tvShareContacts;
    @BindView(R.id.tv_share_weixin)
    TextView tvShareWeixin;
    @BindView(R.id.tv_share_qq)
    TextView tvShareQq;
    @BindView(R.id.rv_recommend_friend)
    RecyclerView rvRecommendFriend;

    @Override
    protected int getLayoutId() {
        return 2131427372;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(2131755056));
    }

    @Override
    protected void init() {
        // Each lambda only forwards to a private handler; the view argument is passed along, but
        // none of the handlers read it.
        tvShareContacts.setOnClickListener(view -> onShareContactsClick(view));
        tvShareWeixin.setOnClickListener(view -> onShareWeixinClick(view));
        tvShareQq.setOnClickListener(view -> onShareQqClick(view));
    }

    /**
     * 分享通讯录朋友
     */
    private void onShareContactsClick(View view) {
        startActivity(new Intent(this, AddFriendContactsActivity.class));
    }

    /**
     * 分享微信
     */
    private void onShareWeixinClick(View view) {
        shareWeixin();
    }

    /**
     * 分享QQ
     */
    private void onShareQqClick(View view) {
        shareQq();
    }

    private void shareQq() {
        ShareHelper share = new ShareHelper();
        share.showQqBoard(this);
    }

    private void shareWeixin() {
        ShareHelper share = new ShareHelper();
        share.showWeixinBoard(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, results returned from the share platforms' own screens would
        // not reach the UMShareAPI instance that started them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees what UMShareAPI.get(this) holds for this activity once the screen is gone.
        UMShareAPI.get(this).release();
    }
}
