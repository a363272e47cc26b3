/*
 * Builds and sends a friend request tied to one or more lines from a post, choosing among three
 * kinds of intent. newIntent packs the target uid, the name and the lines as JSON. initViews reads
 * the current user and these extras, and parses the lines into lineList. init then wires the
 * listeners and builds the line adapter over lineList, so initViews must run first or the adapter
 * keeps the empty initial list. On submit, the chosen type and selected lines are checked, the
 * request goes through SocialApi, and only a successful response records the request and closes
 * the screen.
 */
package com.example.shulu.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.im.activity.ApplyFriendActivity;
import com.example.shulu.app.im.utils.ApplyRecordStore;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.adapter.ApplyShunluLineAdapter;
import com.example.shulu.app.main.bean.DynamicLineBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.EditTextUtil;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ApplyShunluActivity extends BaseFragmentActivity implements TextWatcher {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_content_number)
    TextView tvContentNumber;
    @BindView(R.id.cb_friend_work)
    CheckBox cbFriendWork;
    @BindView(R.id.rl_friend_work)
    RelativeLayout rlFriendWork;
    @BindView(R.id.cb_friend_new)
    CheckBox cbFriendNew;
    @BindView(R.id.rl_friend_new)
    RelativeLayout rlFriendNew;
    @BindView(R.id.cb_friend_help)
    CheckBox cbFriendHelp;
    @BindView(R.id.rl_friend_help)
    RelativeLayout rlFriendHelp;
    @BindView(R.id.rv_line)
    RecyclerView rvLine;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private SocialApi friendApi;
    /**
     * Defaults to 0 when the "uid" extra is missing.
     */
    private long friendUid;
    private String friendName;

    /**
     * -1 means no choice yet, and submitApply refuses to send in that case. The click handlers set
     * 0 for work, 1 for new and 2 for help.
     */
    private int selectedType = -1;

    private UserInfoBean userInfo;
    /**
     * Starts empty and is replaced in initViews when the "path" extra holds text.
     */
    private List<DynamicLineBean> lineList = new ArrayList<>();
    private ApplyShunluLineAdapter lineAdapter;

    /**
     * "顺路么" on a post: a request along the post's lines, or a plain friend request when it has
     * none.
     */
    public static Intent newIntent(Context context, long uid, String name, List<DynamicLineBean> path) {
        // For a null or empty path, the Intent returned here starts ApplyFriendActivity, so
        // callers can't assume this screen opens.
        if (path == null || path.isEmpty()) {
            return ApplyFriendActivity.newIntent(context, uid, name);
        }
        // The keys "path", "uid" and "name" must match the ones read in initViews. The path goes
        // out through JsonUtils.toJson and comes back through parseList.
        return new Intent(context, ApplyShunluActivity.class).putExtra("path", JsonUtils.toJson(path))
                .putExtra("uid", uid).putExtra("name", name);
    }

    private void submitApply() {
        // Each failed check only logs a message through LogUtil.logInfo and returns, so no request
        // is sent.
        if (selectedType == -1) {
            LogUtil.logInfo("请选择您的顺路意愿！");
            return;
        }

        if (lineAdapter.getSelectedLines().size() <= 0) {
            LogUtil.logInfo("请选择顺路路线！");
            return;
        }

        // Fall back to the hint text when nothing was typed
        String content = EditTextUtil.isEmpty(etContent) ? etContent.getHint().toString() : etContent.getText().toString();

        // The arguments are the current user's name, the friend's name and uid, a fixed 1, the
        // content, the lines selected in the adapter, the chosen type and this activity.
        friendApi.addFriendWithWay(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                // On error the screen stays open, keeping the chosen type and lines so the user
                // can submit again.
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String response) {
                // Keyed by the friend's uid as text. It stores the content that was actually sent,
                // which may be the hint text.
                ApplyRecordStore.Companion.addRecord(String.valueOf(friendUid), content);
                LogUtil.logInfo("顺路请求已发送");
                ApplyShunluActivity.this.finish();
            }
        }, userInfo.getName(), friendName, friendUid, 1,
                content, lineAdapter.getSelectedLines(), selectedType, this);
    }

    private void initLineRecycler() {
        // The adapter receives the lineList reference as it is at this call. Reassigning lineList
        // later would not reach the adapter.
        lineAdapter = new ApplyShunluLineAdapter(this, lineList);
        rvLine.setLayoutManager(new FlexboxLayoutManager(this));
        rvLine.setAdapter(lineAdapter);
    }

    /**
     * Each handler sets all three checkboxes, so exactly one stays checked and always matches
     * selectedType.
     */
    private void onWorkChecked(View view) {
        cbFriendWork.setChecked(true);
        cbFriendHelp.setChecked(false);
        cbFriendNew.setChecked(false);

        selectedType = 0;
    }

    private void onHelpChecked(View view) {
        cbFriendWork.setChecked(false);
        cbFriendHelp.setChecked(true);
        cbFriendNew.setChecked(false);

        selectedType = 2;
    }

    private void onNewChecked(View view) {
        cbFriendWork.setChecked(false);
        cbFriendHelp.setChecked(false);
        cbFriendNew.setChecked(true);

        selectedType = 1;
    }

    private void onSubmitClick(View view) {
        submitApply();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_shunlu;
    }

    @Override
    protected void initViews() {
        // The user read here also provides the sender name later in submitApply.
        userInfo = AppPrefs.getUser().getUserInfoDTO();

        // This hint holds the user's name and is also the text sent when the field is left empty.
        etContent.setHint(getString(R.string.hint_shunlu_apply_content, userInfo.getName()));

        String pathJson = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(pathJson)) {
            lineList = JsonUtils.parseList(pathJson, DynamicLineBean.class);
        }

        friendUid = getIntent().getLongExtra("uid", 0);
        friendName = getIntent().getStringExtra("name");

    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.shunlu_apply_title));
    }

    @Override
    protected void init() {
        friendApi = new SocialApi();

        etContent.addTextChangedListener(this);

        rlFriendWork.setOnClickListener(v -> onWorkChecked(v));

        rlFriendHelp.setOnClickListener(v -> onHelpChecked(v));

        rlFriendNew.setOnClickListener(v -> onNewChecked(v));

        initLineRecycler();

        tvSubmit.setOnClickListener(v -> onSubmitClick(v));
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The counter shows the current length over a fixed 20. For example, 7 typed characters show
     * "7/20". The 20 is only displayed here.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        tvContentNumber.setText(String.format(Locale.getDefault(), "%d/20", etContent.getText().length()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
