/*
 * Shows one post with its author, its picture grid or linked wall or wall-event card, its like
 * state and its comment thread, and lets the user like the post, comment, reply to comments and
 * replies, and copy or delete comments. init builds the adapter over the shared comments list and
 * calls loadDetail, whose response goes through bindDetail. Adapter callbacks set the reply-target
 * fields (parentCommentId, replySecondId, replyId, replyType, replyUid), which submitComment sends
 * and addComment uses to insert the server-assigned id locally. A layout listener on the input box
 * detects the keyboard opening and closing, saves and restores per-target drafts in replyCache,
 * and resets the target to a top-level comment when the keyboard closes. Every change to the
 * comments list ends in refreshCommentList, which updates the counters and the adapter and posts a
 * count event.
 */
package com.example.shulu.app.main.activity;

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

import androidx.collection.LongSparseArray;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.cardwall.activity.CardWallDetailNewActivity;
import com.example.shulu.app.cardwall.activity.CardWallEventDetailNewActivity;
import com.example.shulu.app.cardwall.bean.CardWallEventDetailBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.app.im.activity.ChatActivity;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.adapter.DynamicCommentAdapter;
import com.example.shulu.app.main.adapter.PhotoGridAdapter;
import com.example.shulu.app.main.bean.DynamicBean;
import com.example.shulu.app.main.bean.DynamicCommentBean;
import com.example.shulu.app.main.bean.DynamicDetailBean;
import com.example.shulu.app.main.bean.DynamicSecondCommentBean;
import com.example.shulu.app.main.bean.ResultDynamicDetailBean;
import com.example.shulu.app.main.dialog.DynamicActionDialog;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.PageActions;
import com.example.shulu.eventbus.DynamicCommentUpdateEvent;
import com.example.shulu.eventbus.DynamicLoveUpdateEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.EditTextUtil;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.example.shulu.utils.StringUtil;
import com.example.shulu.utils.StringUtils;
import com.example.shulu.utils.ViewBindUtil;
import com.example.shulu.widget.CustomDialog;
import com.example.shulu.widget.ninegrid.ImageInfo;
import com.example.shulu.widget.ninegrid.NineGridView;
import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaRelativeLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the image callback so that taps in the picture grid open the photo viewer, and
 * PageActions so that refresh closes the page and reset opens the action dialog.
 */
public class DynamicCommentActivity extends BaseFragmentActivity implements com.example.shulu.callback.ImageLoader, PageActions {

    /**
     * Keys written by createIntent and createIntentWithContent and read back in initViews; both
     * ends must use these constants.
     */
    private static final String INTENT_EXTRA_DYNAMIC_DETAIL = "dynamicId";
    private static final String INTENT_EXTRA_DYNAMIC_TYPE = "typeDynamic";
    private static final String INTENT_EXTRA_CONTENT_ID = "contentId";
    private static final String INTENT_EXTRA_COMMENT_SECOND_ID = "commentSecondId";

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.cb_sex)
    CheckBox cbSex;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_line)
    QMUIAlphaTextView tvLine;
    @BindView(R.id.cb_love)
    CheckBox cbLove;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.layout_images)
    NineGridView layoutImages;
    @BindView(R.id.tv_comment_number)
    TextView tvCommentNumber;
    @BindView(R.id.tv_newest_comment)
    TextView tvNewestComment;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.iv_love_gif)
    ImageView ivLoveGif;
    @BindView(R.id.ll_anonymous)
    LinearLayout llAnonymous;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.ibtn_title_left)
    ImageButton ibtnTitleLeft;
    @BindView(R.id.sw_anonymous)
    Switch swAnonymous;
    @BindView(R.id.tv_chat)
    QMUIAlphaTextView tvChat;
    @BindView(R.id.rl_wall)
    QMUIAlphaRelativeLayout rlWall;
    @BindView(R.id.iv_wall)
    QMUIRadiusImageView ivWall;
    @BindView(R.id.tv_wall_desc)
    TextView tvWallDesc;
    @BindView(R.id.tv_wall_event_address)
    TextView tvWallEventAddress;
    @BindView(R.id.tv_wall_event_date)
    TextView tvWallEventDate;
    @BindView(R.id.tv_wall_name)
    TextView tvWallName;
    @BindView(R.id.tv_wall_type)
    TextView tvWallType;
    //社交网络接口
    private SocialApi dynamicHttpApi;
    //动态详情
    private DynamicDetailBean dynamicDetail;
    //当前登录用户信息
    private UserInfoBean currentUser;
    //动态详情id
    private long dynamicId;
    //动态作者名称
    private String authorName;
    //动态作者uid
    private long authorUid;
    //回复名称
    private String replyName;
    //评论内容
    private String content;
    //评论id
    private long replyId;
    //回复类型
    private String replyType;
    //被回复者uid
    private long replyUid;
    //评论列表
    private List<DynamicCommentBean> comments = new ArrayList<>();
    //适配器
    private DynamicCommentAdapter commentAdapter;
    //动态类型
    private int dynamicType = 0;
    //喜欢数量
    private int likeCount = 0;
    //暂位view
    private PlaceholderView emptyView;
    //评论的id
    private long parentCommentId = 0;
    //回复二级评论时所属一级评论的id
    private long replySecondId = 0;
    //是否是回复评论
    private boolean replyToComment = true;
    //切换的时候如果有内容就保存起来
    private LongSparseArray<String> replyCache = new LongSparseArray<>();

    /**
     * Both values come from the intent and are passed to the adapter on each refresh. contentId is
     * the comment to bring into view, and commentSecondId is non-zero when that comment is a
     * second-level one.
     */
    private long contentId;
    private long commentSecondId;
    //键盘的状态
    private boolean keyboardVisible = false;

    @Override
    protected int getLayoutId() {
        return 2131427392;
    }

    /**
     * 弹出框的第一项
     */
    private void deleteComment(long id, long replyId, CustomDialog dialog, View v) {
        //删除评论
        requestDeleteComment(id, replyId);
        // The dialog closes at once, but the list changes only after the server confirms, in
        // requestDeleteComment's success path.
        dialog.dismiss();
    }

    /**
     * 弹出框的第二项
     */
    private void copyComment(String content, CustomDialog dialog, View v) {
        //复制
        StringUtils.copyToClipboard(this, content);
        // Feedback goes through LogUtil.logInfo, the same call this class uses for its other
        // success and error messages.
        LogUtil.logInfo(getString(2131755675));
        dialog.dismiss();
    }

    /**
     * 装载动态详情
     */
    private void bindDetail(DynamicDetailBean dynamicDetail) {
        // A null detail means the response held no post, so the page closes instead of showing
        // empty views.
        if (dynamicDetail == null) {
            LogUtil.logInfo(getString(2131755169));
            finish();
            return;
        }
        //图像
        ImageLoader.loadImageWithPlaceholder(this, dynamicDetail.getAvatar(), ivHead);
        //名称和介绍
        authorName = dynamicDetail.getName();
        // Author uid and name are cached for openChat, openApplyFriend, openPersonalData and the
        // own-post check at the end of this method.
        authorUid = dynamicDetail.getUid();
        tvName.setText(dynamicDetail.getName());
        if (TextUtils.isEmpty(dynamicDetail.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(dynamicDetail.getContent());
        }
        //评论
        if (dynamicDetail.getCommentsCount() <= 0) {
            // A zero or negative count shows the plain label; refreshCommentList later overwrites
            // this text with the local list size.
            tvCommentNumber.setText("评论");
        } else {
            tvCommentNumber.setText(String.valueOf(dynamicDetail.getCommentsCount()));
        }
        //年龄和性别
        ViewBindUtil.setupCheckBox(cbSex, dynamicDetail.getAge(), dynamicDetail.getGender(), dynamicDetail.getHide());
        //发表时间
        tvDate.setText(dynamicDetail.getShowTime());
        //行走和地址
        ViewBindUtil.bindTagsText(2, dynamicDetail.getWayPath(), tvLine, dynamicDetail.getLocation(), "");
        //喜欢数量
        likeCount = dynamicDetail.getLikeCount();
        // likeCount seeded here is the base that toggleLove increments or decrements after each
        // successful request.
        cbLove.setText(String.valueOf(dynamicDetail.getLikeCount()));
        // Checked only when hasRecord is exactly "1"; null or any other value leaves the box
        // unchecked.
        cbLove.setChecked("1".equals(dynamicDetail.getHasRecord()));

        //装配评论数据
        if (dynamicDetail.getUserCommentDTOList() != null) {
            // The list is reversed after adding, so the server's last item comes first; addComment
            // inserts new top-level comments at index 0, the same front position.
            comments.addAll(dynamicDetail.getUserCommentDTOList());
            Collections.reverse(comments);
            refreshCommentList();
        } else {
            // With no list, the counter shows 0 and refreshCommentList is not called, so no count
            // event is posted.
            tvNewestComment.setText(getString(2131755171, 0));
        }
        setEmptyState(dynamicDetail.getUserCommentDTOList() == null || dynamicDetail.getUserCommentDTOList().size() == 0);
        //图片
        switch (dynamicDetail.getType()) {
            // Type 0 shows the picture grid, 2 and 3 share the wall card, and 4 shows the
            // wall-event card; any other type leaves all of these views as the layout set them.
            case 0:
                rlWall.setVisibility(View.GONE);
                layoutImages.setVisibility(View.VISIBLE);
                final ArrayList<ImageInfo> thumbViewList = new ArrayList<>();
                List<String> imageUrlList = dynamicDetail.getPicList();
                ImageInfo imageInfo;
                if (imageUrlList != null) {
                    for (String imageUrl : imageUrlList) {
                        imageInfo = new ImageInfo();
                        imageInfo.setThumbnailUrl(imageUrl);
                        imageInfo.setBigImageUrl(imageUrl);
                        thumbViewList.add(imageInfo);
                    }
                }
                layoutImages.setAdapter(new PhotoGridAdapter(this, thumbViewList));
                // The single-image ratio is width over height, so 1080 by 720 gives 1.5; a zero
                // height falls back to a square 1f instead of dividing by zero.
                if (dynamicDetail.getHeight() != 0) {
                    float imageRatio = (float) dynamicDetail.getWidth() / dynamicDetail.getHeight();
                    layoutImages.setSingleImageRatio(imageRatio);
                } else {
                    layoutImages.setSingleImageRatio(1f);
                }
                break;
            // Case 2 has no break and falls through into case 3's wall-card branch.
            case 2:
                //卡墙
            case 3:
                rlWall.setVisibility(View.VISIBLE);
                layoutImages.setVisibility(View.GONE);
                tvWallEventAddress.setVisibility(View.GONE);
                tvWallEventDate.setVisibility(View.GONE);
                tvWallDesc.setVisibility(View.VISIBLE);
                tvWallType.setVisibility(View.GONE);
                CardWallsBean shunluWallsEntity = dynamicDetail.getShunluWallsDTO();
                if (shunluWallsEntity != null) {
                    ImageLoader.loadImageWithPlaceholder(this, StringUtils.getFirstPicture(shunluWallsEntity.getPictures()), ivWall);
                    tvWallName.setText(String.format("%s·墙", shunluWallsEntity.getName()));
                    tvWallDesc.setText(shunluWallsEntity.getDescInfo());
                }
                break;
            case 4:
                rlWall.setVisibility(View.VISIBLE);
                layoutImages.setVisibility(View.GONE);
                tvWallEventAddress.setVisibility(View.VISIBLE);
                tvWallEventDate.setVisibility(View.VISIBLE);
                tvWallDesc.setVisibility(View.GONE);
                tvWallType.setVisibility(View.VISIBLE);
                //墙活动
                CardWallEventDetailBean wallsEventModel = dynamicDetail.getShunluWallActivityDTO();
                if (wallsEventModel != null) {
                    // Event type 0 gets the offline prefix and any other type the online prefix,
                    // each followed by the category.
                    if (wallsEventModel.getType() == 0) {
                        //线下
                        tvWallType.setText(String.format("线下·%s", wallsEventModel.getCategory()));
                    } else {
                        tvWallType.setText(String.format("线上·%s", wallsEventModel.getCategory()));
                    }
                    ImageLoader.loadImageWithPlaceholder(this, StringUtils.getFirstPicture(wallsEventModel.getPictures()), ivWall);
                    tvWallName.setText(wallsEventModel.getName());
                    tvWallEventAddress.setText(wallsEventModel.getAddressInfo());
                    // Start and end are each formatted as MM/dd HH:mm and joined with a hyphen.
                    tvWallEventDate.setText(String.format("%s-%s", DateUtil.formatMillis(wallsEventModel.getStartTime(), "MM/dd HH:mm"), DateUtil.formatMillis(wallsEventModel.getEndTime(), "MM/dd HH:mm")));
                }
                break;
        }
        //屏蔽了  或者  自己的动态  不显示 聊天
        if (dynamicDetail.getHide() == 1 || authorUid == currentUser.getId()) {
            tvChat.setVisibility(View.INVISIBLE);
        } else {
            //未添加好友
            if ("0".equals(dynamicDetail.getRelationStatus())) {
                tvChat.setVisibility(View.VISIBLE);
                tvChat.setText("顺路么");
            } else if ("2".equals(dynamicDetail.getRelationStatus())) {
                tvChat.setVisibility(View.VISIBLE);
                tvChat.setText("私聊");
            }
        }
    }

    /**
     * 请求动态详情
     */
    private void loadDetail() {
        showLoading(true);
        dynamicHttpApi.getDynamicDetail(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String response) {
                showLoading(false);
                // The post itself sits inside the result wrapper as userDynamicDTO and is stored
                // in dynamicDetail before binding, so the click handlers can use it later.
                ResultDynamicDetailBean resultDynamicDetailBean = JsonUtils.parseObject(response, ResultDynamicDetailBean.class);
                //动态详情
                dynamicDetail = resultDynamicDetailBean.getUserDynamicDTO();
                bindDetail(dynamicDetail);
            }

            @Override
            public void onError(String code, String message) {
                showLoading(false);
                // A failed load closes the page; the user never sees a partly filled detail view.
                finish();
                LogUtil.logInfo(message);
            }
        }, dynamicId, this);
    }

    /**
     * Opens without a target comment, so contentId and commentSecondId both default to 0 in
     * initViews.
     */
    public static Intent createIntent(Context context, long dynamicId, int type) {
        Intent intent = new Intent(context, DynamicCommentActivity.class);
        intent.putExtra(INTENT_EXTRA_DYNAMIC_DETAIL, dynamicId);
        intent.putExtra(INTENT_EXTRA_DYNAMIC_TYPE, type);
        return intent;
    }

    /**
     * @param contentId       需要截取到视图的内容id
     * @param commentSecondId 有值就是二级评论
     */
    public static Intent createIntentWithContent(Context context, long dynamicId, int type, long contentId, long commentSecondId) {
        // Same extras as createIntent plus the target comment ids that the adapter receives on
        // every refresh.
        Intent intent = new Intent(context, DynamicCommentActivity.class);
        intent.putExtra(INTENT_EXTRA_DYNAMIC_DETAIL, dynamicId);
        intent.putExtra(INTENT_EXTRA_DYNAMIC_TYPE, type);
        intent.putExtra(INTENT_EXTRA_CONTENT_ID, contentId);
        intent.putExtra(INTENT_EXTRA_COMMENT_SECOND_ID, commentSecondId);
        return intent;
    }

    /**
     * 打开私聊,如果已经加了好友
     */
    private void openChat() {
        if (dynamicDetail == null) {
            return;
        }
        // Only status "2" opens the chat directly, keyed by the author uid as a string; any other
        // status leads to the friend-application page.
        if ("2".equals(dynamicDetail.getRelationStatus())) {
            startActivity(ChatActivity.createIntent(this, String.valueOf(authorUid)));
        } else {
            openApplyFriend();
        }
    }

    /**
     * The counts come from comments.size(), which counts only top-level comments, not the replies
     * nested inside them. Each call also posts a DynamicCommentUpdateEvent with that size and the
     * post's type and id on the default EventBus, for any subscriber tracking the count.
     */
    private void refreshCommentList() {
        setEmptyState(comments.size() == 0);
        tvNewestComment.setText(getString(2131755171, comments.size()));
        tvCommentNumber.setText(String.valueOf(comments.size()));
        commentAdapter.setData(comments, contentId, commentSecondId);
        EventBus.getDefault().post(new DynamicCommentUpdateEvent(comments.size(), dynamicType, dynamicId));
    }

    /**
     * 打开申请好友页面
     */
    private void openApplyFriend() {
        // Reached only from openChat, which has already checked dynamicDetail for null.
        startActivity(ApplyShunluActivity.newIntent(this, authorUid, authorName, dynamicDetail.getWayPath()));
    }

    private DynamicActionDialog shareDialog;

    /**
     * 显示动作弹出框
     */
    private void showShareDialog() {
        // Created once and reused; every call rebinds the current detail with the source
        // "details", and the dialog's callback closes this page.
        if (shareDialog == null) {
            shareDialog = new DynamicActionDialog(this, dynamicBean -> {
                //关闭详情页
                onShareSuccess(dynamicBean);
            });
        }
        shareDialog.bindDynamicDetail(dynamicDetail, "details");
    }

    /**
     * 设置评论
     */
    private void setCommentHint(String reply) {
        // Switching out of top-level mode before the keyboard opens matters, because
        // onKeyboardChange reads replyToComment when the keyboard appears and then restores the
        // draft kept under replyId. The hint changes only when the box is not yet focused.
        replyToComment = false;
        if (!etComment.isFocused()) {
            EditTextUtil.showSoftInput(etComment);
            etComment.setHint(reply);
        }
    }

    /**
     * commentId;  所属一级评论id, 为0时是一级评论
     * replyId;    评论者uid
     * id;         当前评论id
     */
    private void showCommentPopup(long commentId, long replyId, long id, String content) {
        CustomDialog dialog = new CustomDialog(this, 2131427494, true);
        TextView tvDelete = (TextView) dialog.findViewById(R.id.tv_delete);
        TextView tvCopy = (TextView) dialog.findViewById(R.id.tv_copy);
        // Delete is offered only when the comment author's uid, passed in as replyId, equals the
        // logged-in user's id.
        if (currentUser.getId() != replyId) {
            tvDelete.setVisibility(View.GONE);
        }
        // commentId, the parent id, goes in as the second argument so removeComment can tell a
        // top-level comment (0) from a reply; for example, reply 57 under comment 12 gives
        // deleteComment(57, 12).
        tvDelete.setOnClickListener(view1 -> deleteComment(id, commentId, dialog, view1));
        tvCopy.setOnClickListener(view1 -> copyComment(content, dialog, view1));
    }

    /**
     * 设置空布局
     */
    private void setEmptyState(boolean state) {
        emptyView.showEmptyView(state);
    }

    /**
     * 查看对方资料
     */
    private void openPersonalData() {
        if (dynamicDetail == null) {
            return;
        }
        // The profile opens only when hide is 0; for a hidden author the tap does nothing.
        if (dynamicDetail.getHide() == 0) {
            startActivity(PersonalDataActivity.newIntentWithSource(this, authorUid, "details"));
        }
    }

    /**
     * 打开墙详情
     */
    private void openWallDetail() {
        if (dynamicDetail == null) {
            LogUtil.logInfo("加载失败");
            return;
        }
        Intent imageIntent;
        // Routing follows the same type split as bindDetail: 2 and 3 open the wall detail with
        // wallId, 4 opens the event detail with activityId, and any other type does nothing.
        switch (dynamicDetail.getType()) {
            case 2:
                //卡墙
            case 3:
                imageIntent = new Intent(DynamicCommentActivity.this, CardWallDetailNewActivity.class);
                CardWallDetailNewActivity.Companion.setWallId(imageIntent, String.valueOf(dynamicDetail.getWallId()));
                startActivity(imageIntent);
                break;
            case 4:
                imageIntent = new Intent(DynamicCommentActivity.this, CardWallEventDetailNewActivity.class);
                CardWallEventDetailNewActivity.Companion.setEventId(imageIntent, String.valueOf(dynamicDetail.getActivityId()));
                startActivity(imageIntent);
                break;
        }
    }

    @Override
    protected void initViews() {
        // A missing extra reads as 0, which the rest of the class treats as "none" for the ids.
        dynamicId = getIntent().getLongExtra(INTENT_EXTRA_DYNAMIC_DETAIL, 0);
        dynamicType = getIntent().getIntExtra(INTENT_EXTRA_DYNAMIC_TYPE, 0);
        contentId = getIntent().getLongExtra(INTENT_EXTRA_CONTENT_ID, 0);
        commentSecondId = getIntent().getLongExtra(INTENT_EXTRA_COMMENT_SECOND_ID, 0);
    }

    @Override
    protected boolean isOutsideEditText(View v, MotionEvent ev) {
        // Returns true only when v is an EditText and the touch lies outside its window box
        // widened by 50dp downward and 100dp to the right. For example, a 600 by 120 px box at
        // (20, 1000), with 50dp = 150 px and 100dp = 300 px, counts x in (20, 920) and y in (1000,
        // 1270) as inside; views that are not EditTexts always give false.
        boolean ret = false;
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight() + DensityUtil.dpToPx(50);
            int right = left + v.getWidth() + DensityUtil.dpToPx(100);
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle("动态详情", this);
        dynamicHttpApi = new SocialApi();
        // init's loadDetail needs dynamicHttpApi and bindDetail reads currentUser, so this setup
        // must run before init.
        currentUser = AppPrefs.getUser().getUserInfoDTO();
    }

    @Override
    public void loadImages(int position, int index, String url, List<String> pathList, ImageView imageView) {
        // Only index and pathList are used: the photo viewer opens at index over the full list.
        startActivity(PhotoActivity.createIntent(this, pathList, index, false));
    }

    @Override
    public void refresh() {
        finish();
    }

    @Override
    public void reset() {
        showShareDialog();
    }

    @Override
    protected void init() {
        // emptyView must exist before bindDetail or refreshCommentList call setEmptyState, so it
        // is built first.
        initEmptyView();
        // The adapter is given the same comments list object that addComment and removeComment
        // change.
        commentAdapter = new DynamicCommentAdapter(this, comments, dynamicType);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        rvComment.setHasFixedSize(true);
        rvComment.setAdapter(commentAdapter);
        loadDetail();
        commentAdapter.setCommentClickListener(this::onCommentReply);
        commentAdapter.setSecondCommentClickListener(this::onSecondReply);
        // Fires on every layout pass of the input's view tree; onKeyboardChange uses
        // keyboardVisible to act only when the keyboard opens or closes.
        etComment.getViewTreeObserver().addOnGlobalLayoutListener(this::onKeyboardChange);
        // Comment thumb changes from the adapter go to reportComment, which sends them to the
        // comment-like endpoint.
        commentAdapter.setThumbChangeListener(this::reportComment);
        commentAdapter.setReplyLongClickListener(this::showCommentPopup);
        tvChat.setOnClickListener(this::onChatClicked);
        //去墙详情
        rlWall.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                openWallDetail();
            }
        });
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig titleBarConfig = new TitleBarConfig();
        titleBarConfig.setLeftIconRes(2131558478);
        titleBarConfig.setRightIconRes(2131558525);
        return titleBarConfig;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API instance held for this activity.
        UMShareAPI.get(this).release();
    }

    @OnClick({R.id.cb_love, R.id.btn_send, R.id.iv_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // By the time this click runs, the love box's checked state has already flipped, so
            // toggleLove reads the new state.
            case R.id.cb_love:
                //喜欢
                toggleLove();
                break;
            case R.id.btn_send:
                //提交评论
                submitComment();
                break;
            case R.id.iv_head:
                //打开资料
                openPersonalData();
                break;
        }
    }

    private void onShareSuccess(DynamicBean dynamicBean) {
        // The bean is ignored; a successful action from the dialog simply closes the page.
        finish();
    }

    private void onChatClicked(View view) {
        //发起聊天
        openChat();
    }


    public void setSelection(View view) {
        // Waits 300 ms after posting before reading the view's screen position and scrolling.
        view.postDelayed(() -> scrollToComment(view), 300);
    }

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * 跳转位置
     * view 被点击的评论或二级评论
     */
    private void scrollToComment(View view) {
        int[] out = new int[2];
        view.getLocationOnScreen(out);
        // The target is the view's screen y minus 50dp and the status-bar height; for example, y
        // 1800 with 50dp = 150 and a 75 px bar scrolls to 1575.
        scrollView.smoothScrollTo(0, out[1] - DensityUtil.dpToPx(50) - QMUIStatusBarHelper.getStatusbarHeight(this));
        // Cleared after the first jump, so later refreshCommentList calls pass 0 to the adapter
        // instead of the target id.
        contentId = 0;
    }

    /**
     * 评论
     */
    private void onCommentReply(DynamicCommentBean commentBean) {
        // For a reply to a top-level comment, replySecondId is 0, the parent and replyId are both
        // that comment's id, the type is "1", and the target uid is its author's.
        replySecondId = 0;
        parentCommentId = commentBean.getId();
        replyId = commentBean.getId();
        replyType = "1";
        replyUid = commentBean.getUid();
        setCommentHint("回复 " + commentBean.getName());
    }

    /**
     * 二级回复
     */
    private void onSecondReply(long replyId, DynamicSecondCommentBean commentBean) {
        // The replyId parameter is the enclosing top-level comment's id and is stored as both
        // replySecondId and parentCommentId. this.replyId becomes the second-level comment's own
        // id, which also keys its draft, and replyName is kept for the local insert.
        replySecondId = replyId;
        parentCommentId = replyId;
        replyName = commentBean.getName();
        this.replyId = commentBean.getId();
        replyType = "0";
        //回复人员
        replyUid = commentBean.getUid();
        setCommentHint("回复 " + commentBean.getName());
    }

    /**
     * 键盘切换
     */
    private void onKeyboardChange() {
        // heightDiff is the screen height minus the visible frame's bottom minus the navigation
        // bar height. For example, 2340 − 2214 − 126 = 0 means the keyboard is hidden, while a
        // visible bottom of 1300 gives 914, so it is shown.
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //大于0说明键盘弹出
        int heightDiff = QMUIDisplayHelper.getScreenHeight(this) - r.bottom - QMUIDisplayHelper.getNavMenuHeight(this);

        // On closing, the text is saved only if the keyboard was open, under 0L for a top-level
        // comment or under replyId for a reply. The box is then cleared, the hint and mode reset
        // to top-level, and the anonymous row hidden; this reset repeats on every layout pass
        // while the keyboard is closed.
        if (heightDiff <= 0) {
            //如果当前再输入缓存的对象的值

            if (keyboardVisible) {
                if (replyToComment) {
                    replyCache.put(0L, etComment.getText().toString());
                } else {
                    replyCache.put(replyId, etComment.getText().toString());
                }
            }
            etComment.setText("");
            etComment.setHint(getString(2131755164));
            etComment.clearFocus();
            replyToComment = true;
            keyboardVisible = false;
            llAnonymous.setVisibility(View.GONE);
            return;
        }
        // Runs once per opening. The top-level draft is always applied, and a missing one gives
        // null, which TextView shows as empty; a reply draft is applied only when non-empty. The
        // cursor then moves to the end.
        if (!keyboardVisible) {
            if (replyToComment) {
                etComment.setText(replyCache.get(0L));
            } else {
                if (!TextUtils.isEmpty(replyCache.get(replyId))) {
                    etComment.setText(replyCache.get(replyId));
                }
            }
            etComment.setSelection(etComment.length());
            keyboardVisible = true;
            llAnonymous.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 举报
     */
    private void reportComment(DynamicCommentBean commentBean, String isUp) {
        // Sends the comment id and isUp to the comment-like endpoint; both callbacks are empty, so
        // nothing changes locally and no message is shown.
        dynamicHttpApi.updateCommentLikeCount(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(String code, String message) {
            }
        }, commentBean.getId(), isUp, this);
    }

    /**
     * 喜欢
     */
    private void toggleLove() {
        // has is "1" when the tap has just checked the box (a like) and "0" when it has unchecked
        // it.
        final String has;
        if (cbLove.isChecked()) {
            has = "1";
        } else {
            has = "0";
        }
        dynamicHttpApi.updateDynamicLikeCount(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String response) {
                // The count moves only after the server accepts: 5 with a like becomes 6, and
                // unliking it goes back to 5.
                if (has.equals("1")) {
                    likeCount++;
                } else {
                    likeCount--;
                }
                cbLove.setText(String.valueOf(likeCount));
                // The event carries the new state, the post type and dynamicDetail's id.
                EventBus.getDefault().post(new DynamicLoveUpdateEvent(has, dynamicType, dynamicDetail.getId()));
            }

            @Override
            public void onError(String code, String message) {
                LogUtil.getInstance().log(message);
                // The request failed, so the box goes back to its state before the tap.
                cbLove.setChecked(!has.equals("1"));
            }
        }, dynamicId, has, this);
        // The animation starts as soon as a like is sent, before any response; unliking plays
        // nothing.
        if (has.equals("1")) {
            ImageLoader.loadImageThenShow(this, 2131165636, ivLoveGif, cbLove);
        }
    }

    /**
     * 增加评论
     */
    private void addComment(long commentId) {
        //评论
        if (parentCommentId != 0) {
            //二级回复
            for (DynamicCommentBean commentBean : comments) {
                //回复
                if (replySecondId == 0) {
                    //评论
                    if (parentCommentId == commentBean.getId()) {
                        // A reply to a top-level comment is found by parentCommentId and added
                        // with an empty reply name.
                        addSecondComment(commentBean, commentId, "");
                        break;
                    }
                } else {
                    //回复
                    if (replySecondId == commentBean.getId()) {
                        // A reply to a reply is found by replySecondId, the same value
                        // onSecondReply put in parentCommentId, and is tagged with the name of the
                        // person answered.
                        addSecondComment(commentBean, commentId, replyName);
                        break;
                    }
                }
            }
        } else {
            //一级评论
            DynamicCommentBean dynamicCommentBean = new DynamicCommentBean();
            // The new top-level comment is built from currentUser, the text captured in
            // submitComment and the id the server returned.
            dynamicCommentBean.setAvatar(currentUser.getAvatar());
            dynamicCommentBean.setName(getCommenterName());
            dynamicCommentBean.setGender(currentUser.getGender());
            dynamicCommentBean.setId(commentId);
            dynamicCommentBean.setUid(currentUser.getId());
            dynamicCommentBean.setAge(StringUtil.toInt(currentUser.getAge()));
            dynamicCommentBean.setContent(content);
            dynamicCommentBean.setLocalDynamicAnonymous(swAnonymous.isChecked());
            dynamicCommentBean.setCreateTime(DateUtil.getTimeMillis(new Date()));
            // Index 0 puts the new comment at the front, the same end where bindDetail's reversal
            // places the server's last item.
            comments.add(0, dynamicCommentBean);
        }
        // Runs even when no parent matched, in which case the list is unchanged but the counters
        // and event are still refreshed.
        refreshCommentList();
    }

    private void addSecondComment(DynamicCommentBean commentBean, long id, String replyName) {
        //二级区域先显示自己的评论
        DynamicSecondCommentBean dynamicSecondCommentBean = new DynamicSecondCommentBean();
        // The name shown follows the anonymous switch; the reply goes to the end of the parent's
        // replies, and a new list is created if the parent has none.
        dynamicSecondCommentBean.setName(getCommenterName());
        dynamicSecondCommentBean.setReplyName(replyName);
        //二级评论id
        dynamicSecondCommentBean.setId(id);
        dynamicSecondCommentBean.setUid(currentUser.getId());
        dynamicSecondCommentBean.setContent(content);
        dynamicSecondCommentBean.setParentCommentId(parentCommentId);
        if (commentBean.getUserSecondCommentDTOS() != null) {
            commentBean.getUserSecondCommentDTOS().add(dynamicSecondCommentBean);
        } else {
            List<DynamicSecondCommentBean> list = new ArrayList<>();
            list.add(dynamicSecondCommentBean);
            commentBean.setUserSecondCommentDTOS(list);
        }
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        // A banned user is stopped here before any text is read.
        if (showIfBanned()) {
            return;
        }
        if (TextUtils.isEmpty(etComment.getText())) {
            // Empty text is rejected with a message, and nothing is sent.
            LogUtil.getInstance().log(getString(2131755364));
            return;
        }
        String isAnonymous;
        if (swAnonymous.isChecked()) {
            isAnonymous = "1";
        } else {
            isAnonymous = "0";
        }
        // In top-level mode the parent is forced to 0, so a target left over from an earlier reply
        // is not sent.
        if (replyToComment) {
            parentCommentId = 0;
        }
        // The text is captured into the content field before the request, because addComment reads
        // that field when the response arrives.
        content = etComment.getText().toString();
        dynamicHttpApi.saveComment(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String response) {
                // The response must parse to a map holding "commentId"; otherwise an error message
                // is logged and nothing is added.
                if (TextUtils.isEmpty(response) || JsonUtils.parseMap(response) == null) {
                    LogUtil.logInfo(getString(2131755163));
                    return;
                }
                String id = JsonUtils.parseMap(response).get("commentId");
                addComment(StringUtil.toLong(id));
                // Drafts are kept under 0L for a top-level comment and under replyId for a reply.
                replyCache.put(parentCommentId == 0 ? 0L : replyId, "");
            }

            @Override
            public void onError(String code, String message) {
                LogUtil.logInfo(message);
            }
        }, parentCommentId, content, dynamicId, dynamicType, replyType, replyUid, isAnonymous, this);
        // Hiding the keyboard right after sending makes onKeyboardChange store the current text as
        // a draft and clear the box; the success path then blanks that draft.
        QMUIKeyboardHelper.hideKeyboard(getCurrentFocus());
    }

    private void requestDeleteComment(long id, long replyId) {
        showLoading(true);
        dynamicHttpApi.deleteComment(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String response) {
                showLoading(false);
                LogUtil.logInfo(getString(2131755677));
                // Local removal happens only after the server confirms the delete.
                removeComment(id, replyId);
            }

            @Override
            public void onError(String code, String message) {
                showLoading(false);
                LogUtil.logInfo(message);
            }
        }, id, this);
    }

    private void removeComment(long commentId, long replyId) {
        //删除评论
        if (replyId == 0) {
            //comment
            for (DynamicCommentBean commentBean : comments) {
                // Only the first matching top-level comment is removed, and break ends the loop
                // right after removal so the for-each iterator is not advanced over the changed
                // list.
                if (commentId == commentBean.getId()) {
                    comments.remove(commentBean);
                    break;
                }
            }
        } else {
            //第二回复
            for (DynamicCommentBean commentBean : comments) {
                // Finds the parent by replyId, then removes the child whose id is commentId; the
                // inner break serves the same purpose.
                if (replyId == commentBean.getId()) {
                    for (DynamicSecondCommentBean dynamicSecondCommentBean : commentBean.getUserSecondCommentDTOS()) {
                        if (commentId == dynamicSecondCommentBean.getId()) {
                            commentBean.getUserSecondCommentDTOS().remove(dynamicSecondCommentBean);
                            break;
                        }
                    }
                    break;
                }
            }
        }
        refreshCommentList();
    }

    /**
     * 获取评论者名称
     */
    private String getCommenterName() {
        // With the switch on, the fixed anonymous label replaces the user's name in the locally
        // inserted comment.
        if (swAnonymous.isChecked()) {
            return "匿名";
        } else {
            return currentUser.getName();
        }
    }

    private void initEmptyView() {
        // The placeholder is attached to rvComment with its image and title and is built once,
        // from init.
        PlaceholderView.Builder builder = new PlaceholderView.Builder(this, rvComment);
        builder.setImageResId(2131558423);
        builder.setTitle(getString(2131755165));
        emptyView = builder.build();
    }
}
