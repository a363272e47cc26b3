/*
 * Shows one card-wall post with its comment thread and lets the user post, reply to, copy, delete
 * and like comments. init wires the comment adapter callbacks, then loadDetail fetches the post,
 * and bindDetail fills the header, the images and the comment list. A reply tap sets the reply
 * fields and opens the keyboard. The layout listener onKeyboardToggle then restores or saves
 * per-target drafts as the keyboard shows or hides. sendComment posts the text, and on success
 * addLocalComment or removeComment edits the local comments list, then refreshComments redraws it
 * and broadcasts the new count.
 */
package com.example.shulu.app.cardwall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.shulu.R;
import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.cardwall.adapter.WallDynamicCommentAdapter;
import com.example.shulu.app.cardwall.adapter.WallDynamicTopicAdapter;
import com.example.shulu.app.cardwall.bean.ResultWallDynamicDetailBean;
import com.example.shulu.app.cardwall.bean.WallDynamicCommentBean;
import com.example.shulu.app.cardwall.bean.WallDynamicDetailBean;
import com.example.shulu.app.cardwall.map.DynamicSharePresenter;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.main.activity.PhotoActivity;
import com.example.shulu.app.main.adapter.PhotoGridAdapter;
import com.example.shulu.app.main.bean.DynamicBean;
import com.example.shulu.app.main.bean.DynamicSecondCommentBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.ImageLoader;
import com.example.shulu.callback.PageActions;
import com.example.shulu.eventbus.WallDynamicCommentUpdateEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.WallApi;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.EditTextUtil;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.StringUtil;
import com.example.shulu.utils.StringUtils;
import com.example.shulu.utils.ViewBindUtil;
import com.example.shulu.widget.CustomDialog;
import com.example.shulu.widget.ninegrid.ImageInfo;
import com.example.shulu.widget.ninegrid.NineGridView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallDynamicCommentActivity extends BaseFragmentActivity implements ImageLoader, PageActions {

    @BindView(R.id.ibtnTitleLeft)
    ImageButton ibtnTitleLeft;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.cbSex)
    CheckBox cbSex;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvNewestComment)
    TextView tvNewestComment;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.layoutImages)
    NineGridView layoutImages;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ll_anonymous)
    LinearLayout llAnonymous;
    @BindView(R.id.sw_anonymous)
    Switch swAnonymous;
    @BindView(R.id.mTopicRcy)
    RecyclerView mTopicRcy;

    /**
     * Post id read from the "dynamicId" extra; 0 when the extra is missing. It is sent with every
     * detail, comment and count request.
     */
    private long dynamicId;
    private WallDynamicDetailBean dynamicDetail;
    private WallDynamicCommentAdapter commentAdapter;
    /**
     * Parent id sent to saveComment. It is 0 for a top-level comment and is forced to 0 in
     * sendComment when topLevelReply is true, so a stale reply target is not reused.
     */
    private long parentCommentId;
    private PlaceholderView emptyView;
    private String commentText;
    private WallApi commentApi;
    /**
     * Top-level comments in display order, newest first. The adapter is built on this same list,
     * and both bindDetail and addLocalComment mutate it in place before refreshComments.
     */
    private List<WallDynamicCommentBean> comments = new ArrayList<>();
    private long authorUid;
    private UserInfoBean userInfo;
    /**
     * Non-zero only after a tap on a second-level reply. It holds the id of the top-level comment
     * that owns that reply, and addLocalComment uses it to pick the branch that keeps replyName.
     */
    private long replyParentId = 0L;
    private String replyName;
    /**
     * True while the input targets the post itself rather than a comment. showReplyHint clears it,
     * and the keyboard-hide branch of onKeyboardToggle sets it again.
     */
    private boolean topLevelReply = true;
    /**
     * Unsent text per target: key 0 is the top-level draft, any other key is replyCommentId.
     * Drafts are saved when the keyboard hides and restored when it shows.
     */
    private Map<Long, String> commentDrafts = new HashMap<>();
    private boolean keyboardVisible = false; // 上次键盘可见性的状态
    private String replyType;
    /**
     * Uid of the comment being answered, passed straight to saveComment together with replyType.
     */
    private long replyUid;
    /**
     * Id of the exact comment or reply tapped. It is the draft key for replies.
     */
    private long replyCommentId;
    private DynamicSharePresenter detailPresenter;




    /**
     * Builds the launch intent; the "dynamicId" key must match the one read in initViews.
     */
    public static Intent createIntent(Context context, long dynamicId) {
        Intent intent = new Intent(context, WallDynamicCommentActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wall_dynamic_comment;
    }

    @Override
    protected void initViews() {
        dynamicId = getIntent().getLongExtra("dynamicId", 0L);
        getIntent().getIntExtra("typeDynamic", 0);
        commentApi = new WallApi();
    }

    @Override
    protected boolean isOutsideEditText(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int top = leftTop[1];
            int bottom = top + v.getHeight() + DensityUtil.dpToPx(50.0F);
            int left = leftTop[0];
            int right = left + v.getWidth() + DensityUtil.dpToPx(100.0F);
            if ((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom)) {
                // 点击的是EditText区域，不拦截事件
                return false;
            }
            // 点击的是EditText外部区域，拦截事件
            return true;
        }
        return false;
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle("", this);
        // The current user is cached here and later used for ownership checks in showCommentMenu
        // and for building local comments.
        userInfo = AppPrefs.getUser().getUserInfoDTO();
    }

    @Override
    protected void init() {
        initDialog();
        // The adapter shares the comments list, so later edits to that list only need
        // setData/refresh rather than a new adapter.
        commentAdapter = new WallDynamicCommentAdapter(this, comments);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(layoutManager);
        rvComment.setHasFixedSize(true);
        rvComment.setAdapter(commentAdapter);
        commentAdapter.setOnCollapseListener(position -> scrollToPosition(layoutManager, position));

        // The detail request starts after the adapter is attached, because bindDetail calls
        // refreshComments, which relies on commentAdapter and emptyView.
        loadDetail();


        commentAdapter.setOnBeanClickListener(this::onCommentReply);
        commentAdapter.setOnWallReplyClickListener(this::onSecondReply);

        // Fires on every global layout pass of the input's tree, which is how keyboard show/hide
        // is detected without a dedicated callback.
        etComment.getViewTreeObserver().addOnGlobalLayoutListener(this::onKeyboardToggle);
        commentAdapter.setOnLikeListener(this::reportComment);
        commentAdapter.setOnCommentActionListener(this::showCommentMenu);
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig config = new TitleBarConfig();
        config.setLeftIconRes(R.mipmap.icon_arrow_back_black);
        config.setRightIconRes(R.mipmap.ic_share);
        return config;
    }

    private void loadDetail() {
        // Any error, or a missing post, closes the screen, so the rest of the activity can assume
        // dynamicDetail exists once bound.
        showLoading(true);
        commentApi.getDynamicDetail(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String responseString) {
                showLoading(false);
                finish();
                LogUtil.logInfo(responseString);
            }

            @Override
            public void onSuccess(String result) {
                showLoading(false);
                // Parses the whole response into the wrapper bean. bindDetail handles a null inner
                // dynamic by finishing.
                ResultWallDynamicDetailBean dynamicDetailBean = JsonUtils.parseObject(result, ResultWallDynamicDetailBean.class);
                dynamicDetail = dynamicDetailBean.getDynamic();
                bindDetail(dynamicDetail);
            }
        },  this, dynamicId);
    }


    private void initDialog() {
        // The placeholder is attached to rvComment; setEmptyState toggles it.
        PlaceholderView.Builder builder = new PlaceholderView.Builder(this, rvComment);
        builder.setImageResId(R.mipmap.empty_pic);
        builder.setTitle(getString(R.string.str_empty_comment));
        emptyView = builder.build();
    }

    /**
     * Only scrolls if the row is currently laid out; findViewByPosition returns null for rows that
     * are off-screen or not yet bound.
     */
    private void scrollToPosition(LinearLayoutManager layoutManager, int position) {
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            setSelection(view);
        }
    }

    /**
     * Reply to a top-level comment: replyParentId is reset to 0 so addLocalComment attaches the
     * new reply without a reply name. replyType "1" marks this case for the server.
     */
    private void onCommentReply(WallDynamicCommentBean commentBean) {
        replyParentId = 0L;
        parentCommentId = commentBean.getId();
        replyCommentId = commentBean.getId();
        replyType = "1";
        replyUid = commentBean.getUid();
        showReplyHint("\u56de\u590d " + commentBean.getName());
    }

    /**
     * Reply to a second-level reply: id is the owning top-level comment, stored as both parent ids
     * so the local reply lands under it. replyType "0" marks this case, and replyName records who
     * is answered.
     */
    private void onSecondReply(long id, DynamicSecondCommentBean bean) {
        replyParentId = id;
        parentCommentId = id;
        replyName = bean.getName();
        replyCommentId = bean.getId();
        replyType = "0";
        replyUid = bean.getUid();
        showReplyHint("\u56de\u590d " + bean.getName());
    }

    /**
     * Keyboard state is inferred from the visible frame. It counts as hidden only when screen
     * height minus r.bottom equals exactly the status bar height. With a 2340px screen and an 80px
     * bar, r.bottom 2260 means hidden, while r.bottom 1400 means shown. Work happens only on a
     * change of keyboardVisible, except that the hidden branch always clears the text and hint.
     */
    private void onKeyboardToggle() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int heightDiff = QMUIDisplayHelper.getScreenHeight(this) - r.bottom;
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
        int visibleHeight = heightDiff - statusBarHeight;
        if (visibleHeight == 0) {
            // The text is saved only when moving from shown to hidden, so repeated layout passes
            // while hidden do not overwrite a draft with the already-cleared empty field.
            if (keyboardVisible) {
                if (topLevelReply) {
                    commentDrafts.put(0L, etComment.getText().toString());
                } else {
                    commentDrafts.put(replyCommentId, etComment.getText().toString());
                }
            }
            etComment.setText("");
            etComment.setHint(getString(R.string.str_ask_comment));
            etComment.clearFocus();
            keyboardVisible = false;
            // Hiding always returns the input to top-level mode, so the next plain focus edits the
            // post draft under key 0.
            topLevelReply = true;
        } else {
            if (!keyboardVisible) {
                if (topLevelReply) {
                    etComment.setText(commentDrafts.get(0L));
                } else {
                    // An empty or missing reply draft is not written, which leaves any text
                    // already in the field.
                    if (!TextUtils.isEmpty(commentDrafts.get(replyCommentId))) {
                        etComment.setText(commentDrafts.get(replyCommentId));
                    }
                }

                etComment.setSelection(etComment.length()); // 移动光标到最末尾
                keyboardVisible = true;
            }
        }
    }

    private void showCommentMenu(long parentCommentId, long uid, long commentId, String content) {
        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_menu, true);
        TextView deleteBtn = (TextView) dialog.findViewById(R.id.tv_delete);
        TextView copyBtn = (TextView) dialog.findViewById(R.id.tv_copy);
        // Delete is offered only on the current user's own comments; copy is always shown.
        if (userInfo.getId() != uid) {
            deleteBtn.setVisibility(View.GONE);
        }
        deleteBtn.setOnClickListener(v -> onDeleteConfirmed(commentId, parentCommentId, dialog, v));
        copyBtn.setOnClickListener(v -> onCopyConfirmed(content, dialog, v));
    }

    private void scrollToView(final View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Scrolls so the view's top sits 50dp plus the status bar height below the top edge.
        scrollView.smoothScrollTo(0, location[1] - DensityUtil.dpToPx(50.0F) - QMUIStatusBarHelper.getStatusbarHeight(this));
    }

    private void showReplyHint(String hintText) {
        // Must run before the keyboard opens, because onKeyboardToggle reads topLevelReply and
        // replyCommentId when the keyboard appears. If the field is already focused, the hint is
        // left unchanged.
        topLevelReply = false;
        if (!etComment.isFocused()) {
            EditTextUtil.showSoftInput(etComment);
            etComment.setHint(hintText);
        }
    }

    private void setEmptyState(boolean isEmpty) {
        emptyView.showEmptyView(isEmpty);
    }

    private void openAuthorProfile() {
        if (dynamicDetail == null) {
            return;
        }
        // The profile opens only for posts whose hide flag is 0.
        if (dynamicDetail.getHide() == 0) {
            startActivity(PersonalDataActivity.newIntentWithSource(this, authorUid, "details"));
        }

    }

    private void refreshDetail() {
        if (detailPresenter == null) {
            // The presenter is created once and reused; its completion callback closes this screen
            // through onPublished.
            detailPresenter = new DynamicSharePresenter(this, dynamicBean -> onPublished(dynamicBean));
        }
        detailPresenter.bindWallDynamic(dynamicDetail, "details");
    }

    private void onPublished(DynamicBean dynamicBean) {
        finish();
    }

    private void reportComment(WallDynamicCommentBean commentBean, String name) {
        commentApi.likeComment(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String responseString) {

            }

            @Override
            public void onSuccess(String result) {

            }
        }, commentBean.getId(), name, this);
    }

    /**
     * A reply is appended to the matching top-level comment's reply list; a top-level comment is
     * inserted at index 0 to keep newest first. If no parent id matches, nothing is added but the
     * list is still refreshed. The id is the server's commentId from sendComment.
     */
    private void addLocalComment(long id) {
        if (parentCommentId != 0L) {
            for (WallDynamicCommentBean existCommentBean : comments) {
                if (replyParentId == 0L) {
                    if (parentCommentId == existCommentBean.getId()) {
                        addLocalReply(existCommentBean, id, "");
                        break;
                    }
                } else {
                    if (replyParentId == existCommentBean.getId()) {
                        addLocalReply(existCommentBean, id, replyName);
                        break;
                    }
                }
            }
        } else {
            WallDynamicCommentBean commentBean = new WallDynamicCommentBean();
            commentBean.setAvatar(userInfo.getAvatar());
            commentBean.setName(getDisplayName());
            commentBean.setGender(userInfo.getGender());
            commentBean.setId(id);
            commentBean.setUid(userInfo.getId());
            // Age is stored on the profile as a string and converted with StringUtil.toInt for the
            // bean.
            commentBean.setAge(StringUtil.toInt(userInfo.getAge()));
            commentBean.setContent(commentText);
            // Keeps the anonymous switch state on the local bean, matching the name chosen by
            // getDisplayName.
            commentBean.setLocalDynamicAnonymous(swAnonymous.isChecked());
            commentBean.setCreateTime(DateUtil.getTimeMillis(new Date()));
            comments.add(0, commentBean);
        }
        refreshComments();
    }

    private void addLocalReply(WallDynamicCommentBean commentBean, long id, String replyName) {
        DynamicSecondCommentBean replyBean = new DynamicSecondCommentBean();
        replyBean.setName(getDisplayName());
        replyBean.setReplyName(replyName);
        replyBean.setId(id);
        replyBean.setUid(userInfo.getId());
        replyBean.setContent(commentText);
        replyBean.setAvatar(userInfo.getAvatar());
        replyBean.setCreateTime(System.currentTimeMillis());
        replyBean.setParentCommentId(parentCommentId);
        // A parent whose reply list is null gets a new list, so the first local reply is not lost.
        if (commentBean.getShunluWallsSecondCommentDTOS() != null) {
            commentBean.getShunluWallsSecondCommentDTOS().add(replyBean);
        } else {
            List<DynamicSecondCommentBean> shunluWallsSecondCommentDTOS = new ArrayList<>();
            shunluWallsSecondCommentDTOS.add(replyBean);
            commentBean.setShunluWallsSecondCommentDTOS(shunluWallsSecondCommentDTOS);
        }
    }

    /**
     * The count shows only top-level comments (comments.size()), not nested replies. The same
     * count and the post id are posted on the EventBus so other screens can update their totals.
     */
    private void refreshComments() {
        setEmptyState(comments.size() == 0);
        tvNewestComment.setText(getString(R.string.comment_total_count, comments.size()));
        commentAdapter.setData(comments);
        EventBus.getDefault().post(new WallDynamicCommentUpdateEvent(comments.size(), dynamicId));
    }

    private void sendComment() {
        if (showIfBanned()) {
            return;
        }
        // An empty input only logs a message, and no request is sent.
        if (TextUtils.isEmpty(etComment.getText())) {
            LogUtil.getInstance().log(getString(R.string.displayed_content_empty));
            return;
        }
        if (topLevelReply) {
            parentCommentId = 0L;
        }
        commentText = etComment.getText().toString();
        // Drafts are kept under the key the keyboard handler saved them under.
        final long draftKey = topLevelReply ? 0L : replyCommentId;
        commentApi.saveComment(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String responseString) {
                LogUtil.logInfo(responseString);
            }

            @Override
            public void onSuccess(String result) {

                // The response is treated as failed when it is empty or not a map; otherwise its
                // "commentId" field becomes the local comment's id.
                if (TextUtils.isEmpty(result) || JsonUtils.parseMap(result) == null) {
                    LogUtil.logInfo(getString(R.string.comment_fail));
                } else {
                    String commentId = JsonUtils.parseMap(result).get("commentId");
                    addLocalComment(StringUtil.toLong(commentId));
                    // Clears the draft that the keyboard-hide pass just saved, so the sent text is
                    // not restored next time.
                    commentDrafts.put(draftKey, "");
                }
            }
        }, this, parentCommentId, commentText, dynamicId, replyType, replyUid);
        // Runs right after the request is queued, not after the response, so the keyboard closes
        // at once.
        QMUIKeyboardHelper.hideKeyboard(getCurrentFocus());
    }

    /**
     * A parent id of 0 means a top-level comment; otherwise the reply is removed from that
     * parent's reply list. Each loop stops as soon as it removes or finds its match, so iteration
     * never continues over a list it has just modified.
     */
    private void removeComment(long commentId, long parentCommentId) {
        if (parentCommentId == 0L) {
            for (WallDynamicCommentBean commentBean : comments) {
                if (commentId == commentBean.getId()) {
                    comments.remove(commentBean);
                    break;
                }
            }
        } else {
            for (WallDynamicCommentBean commentBean : comments) {
                if (parentCommentId == commentBean.getId()) {
                    for (DynamicSecondCommentBean replysBean : commentBean.getShunluWallsSecondCommentDTOS()) {
                        if (commentId == replysBean.getId()) {
                            commentBean.getShunluWallsSecondCommentDTOS().remove(replysBean);
                            break;
                        }
                    }
                    break;
                }
            }
        }
        refreshComments();
    }

    /**
     * Deletion is sent to the server first; the local list changes only in onSuccess.
     */
    private void deleteComment(long commentId, long parentCommentId) {
        showLoading(true);
        commentApi.deleteComment(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String responseString) {
                showLoading(false);
                LogUtil.logInfo(responseString);
            }

            @Override
            public void onSuccess(String result) {
                showLoading(false);
                LogUtil.logInfo(getString(R.string.str_delete_success));
                removeComment(commentId, parentCommentId);
            }
        }, this, commentId);
    }

    private String getDisplayName() {
        // With the anonymous switch on, a fixed string replaces the user's name in locally added
        // comments and replies.
        if (swAnonymous.isChecked()) {
            return "\u533f\u540d";
        }
        return userInfo.getName()  ;
    }

    private void onDeleteConfirmed(long commentId, long parentCommentId, CustomDialog dialog, View v) {
        deleteComment(commentId, parentCommentId);
        dialog.dismiss();
    }

    private void onCopyConfirmed(String content, CustomDialog dialog, View v) {
        StringUtils.copyToClipboard(this, content);
        LogUtil.logInfo(getString(R.string.str_copy_success));
        dialog.dismiss();
    }

    private void bindDetail(WallDynamicDetailBean detailBean) {
        if (detailBean == null) {
            LogUtil.logInfo(getString(R.string.str_dynamic_no_exist));
            finish();
            return;
        }
        com.example.shulu.utils.ImageLoader.loadImageWithPlaceholder(this, detailBean.getAvatar(), ivHead);
        authorUid = detailBean.getUid();
        tvName.setText(detailBean.getName());
        titleBar.setTitle(detailBean.getTitle());
        if (TextUtils.isEmpty(detailBean.getContent())){
            tvContent.setVisibility(View.GONE);
        }else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(detailBean.getContent());
        }

        ViewBindUtil.setupCheckBox(cbSex, detailBean.getAge(), detailBean.getGender(), detailBean.getHide());
        tvDate.setText(detailBean.getShowTime());
        if (detailBean.getShunluWallsCommentDTOS() != null) {
            comments.addAll(detailBean.getShunluWallsCommentDTOS());
            // Reversing the server order puts the newest comments first. This matches
            // addLocalComment, which inserts at index 0.
            Collections.reverse(comments);
            refreshComments();
        } else {
            tvNewestComment.setText(getString(R.string.comment_total_count, 0));
        }
        // Recomputed here even after refreshComments, so a null comment list also shows the
        // placeholder.
        setEmptyState(detailBean.getShunluWallsCommentDTOS() == null || detailBean.getShunluWallsCommentDTOS().size() == 0);
        ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
        List<String> pics = detailBean.getPicList();
        // Each picture URL serves as both the thumbnail and the full-size image.
        if (pics != null) {
            for (String pic : pics) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(pic);
                imageInfo.setBigImageUrl(pic);
                imageInfoList.add(imageInfo);
            }
        }
        layoutImages.setAdapter(new PhotoGridAdapter(this, imageInfoList));
        // The single-image aspect ratio is width over height, for example 1080/720 gives 1.5.
        // Height 0 or less falls back to 1.0 and avoids dividing by zero.
        if (detailBean.getHeight() > 0) {
            float multiplier = (float) detailBean.getWidth() / detailBean.getHeight();
            layoutImages.setSingleImageRatio(multiplier);
        } else {
            layoutImages.setSingleImageRatio(1.0f);
        }

        WallDynamicTopicAdapter adapterText = new WallDynamicTopicAdapter(this, detailBean.getTopicNames());
        // 设置FlexboxLayoutManager
        mTopicRcy.setLayoutManager(new FlexboxLayoutManager(this));
        mTopicRcy.setAdapter(adapterText);

    }

    /**
     * A single handler serves both bound clicks, dispatching on view id.
     */
    @OnClick({R.id.btn_send, R.id.ivHead})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_send) {
            sendComment();
        } else if (id == R.id.ivHead) {
            openAuthorProfile();
        }
    }

    @Override
    public void refresh() {
        finish();
    }

    @Override
    public void loadImages(int gridIdx, int position, String imageUrl, List<String> imgUrlList, ImageView imageView) {
        // Opens the photo viewer on the whole URL list at the tapped position; the grid and image
        // view are not used.
        startActivity(PhotoActivity.createIntent(this, imgUrlList, position, false));
    }

    public void setSelection(final View view) {
        // The 50ms delay lets a collapse finish laying out before the view's on-screen position is
        // measured.
        view.postDelayed(() -> scrollToView(view), 50);
    }

    @Override
    public void reset() {
        // PageActions.reset hands the loaded post to the share presenter; refresh simply closes
        // the screen.
        refreshDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
       // The share SDK instance tied to this activity is released after the base teardown.
       UMShareAPI.get(this).release();
    }
}
