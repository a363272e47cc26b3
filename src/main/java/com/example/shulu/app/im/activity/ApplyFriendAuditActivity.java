/*
 * Shows one incoming friend request and lets the user agree to it or refuse it. The applicant uid
 * and request id come in as extras from newIntent. init fetches the request through
 * FriendRequests.auditWay, and showAuditInfo fills in the header, the optional line and job tag,
 * the request message and, when present, the way-path section. Agreeing or refusing calls the
 * server with both ids; on success it updates FriendManager, posts a SayHelloStateEvent and
 * closes. Agreeing also deletes the stored apply record and sends the applicant a chat message.
 */
package com.example.shulu.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.im.adapter.ApplyShunluLineAuditAdapter;
import com.example.shulu.app.im.bean.FriendApplyAuditBean;
import com.example.shulu.app.im.bean.FriendApplyAuditResultBean;
import com.example.shulu.app.im.utils.ApplyRecordStore;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.main.bean.DynamicLineBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.eventbus.SayHelloStateEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.t.FriendManager;
import com.example.shulu.request.FriendRequests;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class ApplyFriendAuditActivity extends BaseFragmentActivity {

    @BindView(R.id.civ_head_image)
    CircleImageView civHeadImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.cb_sex)
    CheckBox cbSex;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.iv_shunlu_type)
    ImageView ivShunluType;
    @BindView(R.id.tv_shunlu_type)
    TextView tvShunluType;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.rv_shunlu_line)
    RecyclerView rvShunluLine;
    @BindView(R.id.rl_personal_data)
    RelativeLayout rlPersonalData;
    @BindView(R.id.ll_shunlu)
    LinearLayout llShunlu;

    private FriendRequests friendApi;

    /**
     * Both ids default to 0 when the extras are missing. applyId picks the request, and
     * applicantUid the user for the profile, status and chat.
     */
    private long applicantUid;
    private long applyId;


    /**
     * 同意申请
     */
    private void onAgreeClick(View view) {
        agreeApply();
    }

    private void onRefuseClick(View view) {
        refuseApply();
    }

    @Override
    protected int getLayoutId() {
        return 2131427404;
    }

    @Override
    protected void initViews() {
        applicantUid = getIntent().getLongExtra("uid", 0);
        applyId = getIntent().getLongExtra("id", 0);
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle("");
    }

    @Override
    protected void init() {
        friendApi = new FriendRequests();
        // loadAuditInfo reads applyId, so initViews must have filled it before init runs.
        loadAuditInfo();
        tvAgree.setOnClickListener(view -> onAgreeClick(view));
        tvRefuse.setOnClickListener(view -> onRefuseClick(view));
        rlPersonalData.setOnClickListener(view -> onAvatarClick(view));
    }

    /**
     * 查看个人资料
     */
    private void onAvatarClick(View view) {
        startActivity(PersonalDataActivity.newIntent(this, applicantUid));
    }

    /**
     * 获取申请好友信息
     */
    private void loadAuditInfo() {
        AbstractHttpRxCallback callback = new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String object) {
                FriendApplyAuditResultBean result = JsonUtils.parseObject(object, FriendApplyAuditResultBean.class);
                // A body that parses to null logs a notice and closes the screen.
                if (result != null) {
                    showAuditInfo(result.getWayAuditDTO());
                } else {
                    LogUtil.logInfo("数据异常");
                    finish();
                }
            }

            // Errors leave the screen as it is; nothing is logged and the screen is not closed.
            @Override
            public void onError(String code, String message) {

            }
        };
        friendApi.auditWay(callback, applyId, this);
    }

    /**
     * 同意申请
     */
    private void agreeApply() {
        // The record key is String.valueOf of the uid, the same form ApplyFriendActivity uses when
        // saving, so the entry written for this user is the one removed.
        AbstractHttpRxCallback callback = new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String object) {
                // 删除申请记录
                ApplyRecordStore.Companion.removeRecord(String.valueOf(applicantUid));
                LogUtil.logInfo("已同意");
                // 更新好友状态
                FriendManager.getInstance().updateSayHelloStatus(applicantUid, 1);
                // 发送申请状态改变的广播
                EventBus.getDefault().post(new SayHelloStateEvent(applicantUid, 1));
                // 发送同意后的消息
                EMMessage message = EMMessage.createTxtSendMessage("我已添加你为好友，我们可以聊天啦！", String.valueOf(applicantUid));
                // The message goes to the conversation named by the applicant's uid string, and
                // finish does not wait for the send outcome.
                EMClient.getInstance().chatManager().sendMessage(message);
                finish();
            }

            @Override
            public void onError(String code, String message) {
                LogUtil.logInfo(message);
            }
        };

        // Both the request id and the applicant uid go to the server; status 1 is stored locally
        // only after the server confirms.
        friendApi.agreeRequest(callback, applyId, applicantUid, this);
    }

    /**
     * 拒绝申请
     */
    private void refuseApply() {
        AbstractHttpRxCallback callback = new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String object) {
                // Refusing sets status 2 and posts the same event type, but it keeps the apply
                // record and sends no chat message.
                LogUtil.getInstance().log("已拒绝");
                // 更新好友状态
                FriendManager.getInstance().updateSayHelloStatus(applicantUid, 2);
                // 发送申请状态改变的广播
                EventBus.getDefault().post(new SayHelloStateEvent(applicantUid, 2));
                finish();
            }

            @Override
            public void onError(String code, String message) {
                LogUtil.logInfo(message);
            }
        };

        // On error nothing changes locally and the screen stays open, so either button can be
        // tapped again.
        friendApi.rejectRequest(callback, applyId, applicantUid, this);
    }

    /**
     * 展示内容
     */
    private void showAuditInfo(FriendApplyAuditBean info) {
        llItem.setVisibility(View.VISIBLE);
        ImageLoader.loadImageWithPlaceholder(this, info.getAvatar(), civHeadImage);
        tvName.setText(info.getName());
        // Gender 1 checks the box and any other value leaves it unchecked; the box's text shows
        // the age.
        cbSex.setChecked(1 == info.getGender());
        cbSex.setText(String.valueOf(info.getAge()));

        if (TextUtils.isEmpty(info.getPath())) {
            tvLine.setVisibility(View.GONE);
        } else {
            tvLine.setVisibility(View.VISIBLE);
            // The path field holds JSON for a DynamicLineBean. pathType 1 picks one background and
            // every other value picks the other, and the bean's path text is shown.
            DynamicLineBean lineBean = JsonUtils.parseObject(info.getPath(), DynamicLineBean.class);
            if (1 == lineBean.getPathType()) {
                tvLine.setBackgroundResource(2131558483);
            } else {
                tvLine.setBackgroundResource(2131558675);
            }
            tvLine.setText(lineBean.getPath());
        }

        // An empty job tag hides the label; a present one only sets the text and leaves visibility
        // as the layout has it.
        if (TextUtils.isEmpty(info.getJobTag())) {
            tvWork.setVisibility(View.GONE);
        } else {
            tvWork.setText(info.getJobTag());
        }

        tvContent.setText(info.getVerifyContent());

        // A null or empty way path hides the whole section without calling showWayPath.
        if (info.getWayPath() == null || 0 == info.getWayPath().size()) {
            llShunlu.setVisibility(View.GONE);
        } else {
            llShunlu.setVisibility(View.VISIBLE);
            showWayPath(info);
        }

    }

    /**
     * 显示顺路路线
     */
    private void showWayPath(FriendApplyAuditBean info) {
        // wayWill values 0, 1 and 2 each pick a text and icon pair. Any other value, for example
        // 3, hides the section, yet the adapter below is still attached to the hidden list.
        if (0 == info.getWayWill()) {
            tvShunluType.setText(getString(2131755073));
            ivShunluType.setImageResource(2131558451);
        } else if (1 == info.getWayWill()) {
            tvShunluType.setText(getString(2131755072));
            ivShunluType.setImageResource(2131558450);
        } else if (2 == info.getWayWill()) {
            tvShunluType.setText(getString(2131755071));
            ivShunluType.setImageResource(2131558449);
        } else {
            llShunlu.setVisibility(View.GONE);
        }

        ApplyShunluLineAuditAdapter adapter = new ApplyShunluLineAuditAdapter(this, info.getWayPath());
        rvShunluLine.setLayoutManager(new FlexboxLayoutManager(this));
        rvShunluLine.setAdapter(adapter);
    }

    /**
     * The extra keys uid and id must match the ones read in initViews.
     */
    public static Intent newIntent(Context context, long uid, long applyId) {
        Intent intent = new Intent(context, ApplyFriendAuditActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("id", applyId);
        return intent;
    }
}
