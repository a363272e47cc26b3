/*
 * Renders a feed of dynamic posts. Each row shows the author, text, topic tags, route and
 * distance, and like and comment counts, plus one body chosen by post type: an image grid, a wall
 * card or an event card. The constructor reads the signed-in user from AppPrefs and starts a
 * location request whose callback later fills the latitude and longitude fields; rows bound before
 * that show no distance. Row taps open the comment, profile, chat, apply, wall or event screens.
 * Like and share clicks go to listeners that are read at click time, so they may be set after the
 * adapter is attached.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.example.shulu.R;
import com.example.shulu.app.cardwall.activity.CardWallDetailNewActivity;
import com.example.shulu.app.cardwall.activity.CardWallEventDetailNewActivity;
import com.example.shulu.app.cardwall.bean.CardWallEventDetailBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.app.im.activity.ChatActivity;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.activity.ApplyShunluActivity;
import com.example.shulu.app.main.activity.DynamicCommentActivity;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.main.bean.DynamicBean;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.DynamicCallback;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.NumberUtils;
import com.example.shulu.utils.StringUtils;
import com.example.shulu.utils.ViewBindUtil;
import com.example.shulu.widget.ExpandableTextView;
import com.example.shulu.widget.ninegrid.ImageInfo;
import com.example.shulu.widget.ninegrid.NineGridView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.ViewHolder> {
    /**
     * Passed to the profile screen as its source on avatar taps; it stays null until setSourceTag
     * is called.
     */
    private String sourceTag;
    /**
     * The constructor and setData replace this reference, while removeItem changes the list in
     * place, so the list given must support removal.
     */
    private List<DynamicBean> dynamics = new ArrayList<>();
    private final Context context;
    /**
     * Chooses which date field rows show (see usesRefreshDate) and is passed on to
     * ViewBindUtil.bindTagsText.
     */
    private final int listType;
    /**
     * Width of the content text view. It stays 0 until the first measure after layout, and all
     * rows share it because they use the same layout.
     */
    private int contentWidth;
    /**
     * Device latitude and longitude from the location callback; both stay 0 until the first fix,
     * and getDistanceText reads a 0 latitude as no fix yet.
     */
    private double latitude;
    private double longitude;
    private OnLoveClickListener loveListener;
    private DynamicCallback shareListener;
    /**
     * Read once in the constructor and compared with each post's uid to hide the chat button on
     * the user's own posts.
     */
    private final UserInfoBean currentUser;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_dynamic_sex)
        CheckBox cbDynamicSex;
        @BindView(R.id.cb_love)
        CheckBox cbLove;
        @BindView(R.id.civ_head_image)
        CircleImageView civHeadImage;
        @BindView(R.id.ibtn_share)
        QMUIAlphaImageButton ibtnShare;
        @BindView(R.id.iv_love_gif)
        ImageView ivLoveGif;
        @BindView(R.id.iv_wall)
        QMUIRadiusImageView ivWall;
        @BindView(R.id.layout_images)
        NineGridView layoutImages;
        @BindView(R.id.rl_wall)
        RelativeLayout rlWall;
        @BindView(R.id.rv_topic)
        RecyclerView rvTopic;
        @BindView(R.id.tv_chat)
        QMUIAlphaTextView tvChat;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_content)
        ExpandableTextView tvContent;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_dynamic_name)
        TextView tvDynamicName;
        @BindView(R.id.tv_line)
        TextView tvLine;
        @BindView(R.id.tv_statues)
        TextView tvStatues;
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

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Receives the adapter position, the post id, the checkbox state after the click as "1" or
     * "0", and the checkbox itself.
     */
    public interface OnLoveClickListener {
        void onLoveClick(int dynamicPosition, long dynamicId, String loveStatues, CheckBox cbDynamic);
    }

    public DynamicAdapter(Context context, List<DynamicBean> list, int dataType, com.example.shulu.callback.ImageLoader callback) {
        this.dynamics = list;
        this.context = context;
        this.listType = dataType;
        // AppPrefs.getUser() must already hold a user here, because its info object is
        // dereferenced now and its id is read on every bind.
        currentUser = AppPrefs.getUser().getUserInfoDTO();
        MyLocation myLocation = MyLocation.Factory.fromContext(context);
        myLocation.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
            }
        });
        // The request only starts here, so coordinates are not known when the constructor returns,
        // and early binds produce empty distance text.
        myLocation.locate(false);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Visibilities, texts and listeners are set on every bind, because holders are reused
        // across posts of different types.
        DynamicBean dynamicBean = dynamics.get(position);
        
        View.OnClickListener userClickListener = v -> onAvatarClick(dynamicBean, v);
        viewHolder.civHeadImage.setOnClickListener(userClickListener);
        if (TextUtils.isEmpty(dynamicBean.getContent())) {
            viewHolder.tvContent.setVisibility(View.GONE);
        } else {
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            // The first content row passes width 0 to setContent and schedules a measure after
            // layout. Later binds then use the measured width.
            if (contentWidth == 0) {
                viewHolder.tvContent.post(() -> measureContentWidth(viewHolder));
            }
            // The expand state is saved on the bean, so the next bind restores it through
            // getExpandStatus even in a recycled holder.
            viewHolder.tvContent.setExpandListener(new ExpandableTextView.ExpandListener() {
                @Override
                public void onExpand(ExpandableTextView expandableTextView) {
                    dynamicBean.setExpandStatus(expandableTextView.getExpandState());
                }

                @Override
                public void onCollapse(ExpandableTextView expandableTextView) {
                    dynamicBean.setExpandStatus(expandableTextView.getExpandState());
                }
            });
            viewHolder.tvContent.setContent(dynamicBean.getContent(), contentWidth, dynamicBean.getExpandStatus());
        }
        String distanceText = getDistanceText(dynamicBean.getLon(), dynamicBean.getLat());
        // Collects status tags from the chat branch and the on-my-way check. For example, a
        // friend's post with onMyWay 1 gives "| 路友| 顺路", and a post with neither gives empty text.
        StringBuilder builder = new StringBuilder();
        // INVISIBLE hides the button but keeps its space in the layout.
        if (dynamicBean.getUid() == currentUser.getId() || dynamicBean.getHide() == 1) {
            // 自己或是保密状态隐藏聊天按钮
            viewHolder.tvChat.setVisibility(View.INVISIBLE);
        } else if (1 == dynamicBean.getIsMyFriend() ||
                "2".equals(dynamicBean.getRelationStatus())) {
            // 是路友或关系状态为2时显示私聊按钮
            viewHolder.tvChat.setVisibility(View.VISIBLE);
            viewHolder.tvChat.setText("私聊");
            viewHolder.tvChat.setEnabled(true);
            builder.append("| 路友");
        } else {
            viewHolder.tvChat.setVisibility(View.VISIBLE);
            viewHolder.tvChat.setText("顺路么");
            // Relation status "1" leaves the button visible but disabled; any other status,
            // including null, enables it.
            viewHolder.tvChat.setEnabled(!"1".equals(dynamicBean.getRelationStatus()));
        }
        // onChatClick repeats the friend test above, so the 私聊 button opens the chat and the 顺路么
        // button opens the apply screen.
        View.OnClickListener chatClickListener = v -> onChatClick(dynamicBean, v);
        viewHolder.tvChat.setOnClickListener(chatClickListener);

        if (1 == dynamicBean.getOnMyWay()) {
            builder.append("| 顺路");
        }
        // A new wrapping layout manager and topic adapter are built on each bind for this post's
        // topics.
        viewHolder.rvTopic.setLayoutManager(new FlexboxLayoutManager(context));
        TopicListAdapter adapter = new TopicListAdapter(context, dynamicBean.getTopicInfos());
        viewHolder.rvTopic.setAdapter(adapter);
        viewHolder.tvStatues.setText(builder.toString());
        ViewBindUtil.bindTagsText(listType, dynamicBean.getWayPath(), viewHolder.tvLine, dynamicBean.getLocation(), distanceText);
        // Only hasRecord "1" shows the post as liked; any other value, including null, shows it
        // unchecked.
        viewHolder.cbLove.setChecked("1".equals(dynamicBean.getHasRecord()));
        // Some list types show the refresh date formatted as a recommend time; the rest show the
        // post's ready-made show-time string.
        if (usesRefreshDate()) {
            viewHolder.tvDate.setText(DateUtil.formatRecommendTime(dynamicBean.getRefreshDate()));
        } else {
            viewHolder.tvDate.setText(dynamicBean.getShowTime());
        }
        viewHolder.cbLove.setText(String.valueOf(dynamicBean.getLikeCount()));
        // A count of zero or less shows the 评论 label instead of a number.
        if (dynamicBean.getCommentsCount() <= 0) {
            viewHolder.tvComment.setText("评论");
        } else {
            viewHolder.tvComment.setText(String.valueOf(dynamicBean.getCommentsCount()));
        }
        viewHolder.tvDynamicName.setText(dynamicBean.getName());
        ImageLoader.loadImageWithPlaceholder(context, dynamicBean.getAvatar(), viewHolder.civHeadImage);
        ViewBindUtil.setupCheckBox(viewHolder.cbDynamicSex, dynamicBean.getAge(), dynamicBean.getGender(), dynamicBean.getHide());

        // Types 0, 2, 3 and 4 choose the body. Any other type changes none of these visibilities,
        // so the holder keeps whatever layout it last had.
        switch (dynamicBean.getType()) {
            case 0:
                // 普通动态
                viewHolder.rlWall.setVisibility(View.GONE);
                viewHolder.rvTopic.setVisibility(View.VISIBLE);
                viewHolder.layoutImages.setVisibility(View.VISIBLE);
                ArrayList<ImageInfo> photoList = new ArrayList<>();
                List<String> imageUrls = dynamicBean.getPicList();
                if (imageUrls != null) {
                    for (String imageUrl : imageUrls) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setThumbnailUrl(imageUrl);
                        imageInfo.setBigImageUrl(imageUrl);
                        photoList.add(imageInfo);
                    }
                }
                viewHolder.layoutImages.setAdapter(new PhotoGridAdapter(context, photoList));
                // A height of 0 would make the division infinite, so the ratio falls back to
                // square. For example, 1080 by 720 gives 1.5.
                if (dynamicBean.getHeight() != 0) {
                    float ratio = (float) dynamicBean.getWidth() / dynamicBean.getHeight();
                    viewHolder.layoutImages.setSingleImageRatio(ratio);
                } else {
                    viewHolder.layoutImages.setSingleImageRatio(1.0F);
                }
                break;
            case 2:
            case 3:
                // 墙壁
                viewHolder.rvTopic.setVisibility(View.GONE);
                viewHolder.rlWall.setVisibility(View.VISIBLE);
                viewHolder.layoutImages.setVisibility(View.GONE);
                viewHolder.tvWallEventAddress.setVisibility(View.GONE);
                viewHolder.tvWallEventDate.setVisibility(View.GONE);
                viewHolder.tvWallDesc.setVisibility(View.VISIBLE);
                viewHolder.tvWallType.setVisibility(View.GONE);
                CardWallsBean wallDTO = dynamicBean.getShunluWallsDTO();
                // With no wall object, only the visibilities above change for this row.
                if (wallDTO != null) {
                    String wallPictures = StringUtils.getFirstPicture(wallDTO.getPictures());
                    ImageLoader.loadImageWithPlaceholder(context, wallPictures, viewHolder.ivWall);
                    viewHolder.tvWallName.setText(String.format("%s·墙", wallDTO.getName()));
                    viewHolder.tvWallDesc.setText(wallDTO.getDescInfo());
                }
                break;
            case 4:
                // 活动
                viewHolder.rvTopic.setVisibility(View.GONE);
                viewHolder.rlWall.setVisibility(View.VISIBLE);
                viewHolder.layoutImages.setVisibility(View.GONE);
                viewHolder.tvWallEventAddress.setVisibility(View.VISIBLE);
                viewHolder.tvWallEventDate.setVisibility(View.VISIBLE);
                viewHolder.tvWallDesc.setVisibility(View.GONE);
                viewHolder.tvWallType.setVisibility(View.VISIBLE);
                CardWallEventDetailBean activityDTO = dynamicBean.getShunluWallActivityDTO();
                if (activityDTO != null) {
                    // Event type 0 is labelled 线下 and any other value 线上, each followed by the
                    // category.
                    if (activityDTO.getType() == 0) {
                        viewHolder.tvWallType.setText(String.format("线下·%s", activityDTO.getCategory()));
                    } else {
                        viewHolder.tvWallType.setText(String.format("线上·%s", activityDTO.getCategory()));
                    }
                    String eventPictures = StringUtils.getFirstPicture(activityDTO.getPictures());
                    ImageLoader.loadImageWithPlaceholder(context, eventPictures, viewHolder.ivWall);
                    viewHolder.tvWallName.setText(activityDTO.getName());
                    viewHolder.tvWallEventAddress.setText(activityDTO.getAddressInfo());
                    // Both ends use month/day hour:minute with no year, joined by a hyphen.
                    String eventDateText = String.format("%s-%s",
                            DateUtil.formatMillis(activityDTO.getStartTime(), "MM/dd HH:mm"),
                            DateUtil.formatMillis(activityDTO.getEndTime(), "MM/dd HH:mm"));
                    viewHolder.tvWallEventDate.setText(eventDateText);
                }
                break;
        }

        viewHolder.itemView.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View view) {
                openComment(dynamicBean);
            }
        });

        // The holder's current adapter position is read when clicked and handed to the love listener.
        View.OnClickListener loveClickListener = v -> onLoveClick(viewHolder, viewHolder.getAdapterPosition(), dynamicBean, v);
        viewHolder.cbLove.setOnClickListener(loveClickListener);
        View.OnClickListener shareClickListener = v -> onShareClick(dynamicBean, v);
        viewHolder.ibtnShare.setOnClickListener(shareClickListener);
        // The wall card opens its own detail screen; openWallDetail does nothing for types other
        // than 2, 3 and 4.
        viewHolder.rlWall.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View view) {
                openWallDetail(dynamicBean);
            }
        });
    }

    /**
     * Starts the profile screen from the adapter's context, passing the user id and the source
     * tag.
     */
    private void openPersonalData(long userId, String from) {
        Intent intent = PersonalDataActivity.newIntentWithSource(context, userId, from);
        context.startActivity(intent);
    }

    /**
     * The friend test matches the one used when binding, so the action always matches the button
     * label.
     */
    private void onChatClick(DynamicBean dynamicBean, View view) {
        if (1 == dynamicBean.getIsMyFriend() || "2".equals(dynamicBean.getRelationStatus())) {
            openChat(dynamicBean.getUid());
        } else {
            openAddFriend(dynamicBean);
        }
    }

    private void onAvatarClick(DynamicBean dynamicBean, View view) {
        // Avatar taps are ignored unless hide is 0, so hidden authors' profiles cannot be opened
        // from the feed.
        if (dynamicBean.getHide() == 0) {
            openPersonalData(dynamicBean.getUid(), sourceTag);
        }
    }

    private void openWallDetail(DynamicBean dynamicBean) {
        // Types 2 and 3 open the wall detail by wallId, and type 4 opens the event detail by
        // activityId. Both ids are passed as strings, and other types do nothing.
        switch (dynamicBean.getType()) {
            case 2:
            case 3:
                Intent wallIntent = new Intent(context, CardWallDetailNewActivity.class);
                CardWallDetailNewActivity.Companion.setWallId(wallIntent, String.valueOf(dynamicBean.getWallId()));
                context.startActivity(wallIntent);
                break;
            case 4:
                Intent eventIntent = new Intent(context, CardWallEventDetailNewActivity.class);
                CardWallEventDetailNewActivity.Companion.setEventId(eventIntent, String.valueOf(dynamicBean.getActivityId()));
                context.startActivity(eventIntent);
                break;
        }
    }

    /**
     * 跳转动态评论界面
     */
    private void openComment(DynamicBean dynamicBean) {
        context.startActivity(DynamicCommentActivity.createIntent(context, dynamicBean.getId(), dynamicBean.getType()));
    }

    /**
     * True for list types 2, 4 and 5; for example, a listType of 1 shows the show-time string.
     */
    private boolean usesRefreshDate() {
        return listType == 2 || listType == 4 || listType == 5;
    }

    /**
     * Does nothing until setShareListener has been called.
     */
    private void onShareClick(DynamicBean dynamicBean, View view) {
        if (shareListener != null) {
            shareListener.onDynamicSelected(dynamicBean);
        }
    }

    /**
     * 跳转申请聊天界面
     */
    private void openAddFriend(DynamicBean dynamicBean) {
        Intent intent = ApplyShunluActivity.newIntent(context, dynamicBean.getUid(), dynamicBean.getName(), dynamicBean.getWayPath());
        context.startActivity(intent);
    }

    /**
     * 跳转聊天界面
     */
    private void openChat(long uid) {
        Intent intent = ChatActivity.createIntent(context, String.valueOf(uid));
        context.startActivity(intent);
    }

    /**
     * Returns empty text when the post has no longitude or the device latitude is still 0.
     * Otherwise NumberUtils formats the distance between the post and the device.
     */
    private String getDistanceText(double lon, double lat) {
        if (lon == 0 || latitude == 0) {
            return "";
        }
        return NumberUtils.getDistanceText(lon, lat, longitude, latitude);
    }

    /**
     * Runs after layout and stores the width for later binds; it does not rebind the row that
     * triggered it.
     */
    private void measureContentWidth(ViewHolder viewHolder) {
        contentWidth = viewHolder.tvContent.getWidth();
    }

    /**
     * The click has already toggled the checkbox, so a new like sends "1". The animation plays
     * only on a like, and nothing happens at all while no listener is set.
     */
    private void onLoveClick(ViewHolder viewHolder, int position, DynamicBean dynamicBean, View view) {
        if (loveListener != null) {
            String loveStatues = viewHolder.cbLove.isChecked() ? "1" : "0";
            loveListener.onLoveClick(position, dynamicBean.getId(), loveStatues, viewHolder.cbLove);
            if (loveStatues.equals("1")) {
                ImageLoader.loadImageThenShow(context, 2131165636, viewHolder.ivLoveGif, viewHolder.cbLove);
            }
        }
    }

    /**
     * 创建存放动态的空间，并返回存放动态的控件所在的类的实例
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view is inflated with the parent but not attached, so its layout params come from
        // the RecyclerView.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(2131427657, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list from the constructor and setData.
        return dynamics.size();
    }

    /**
     * Keeps the caller's list itself instead of a copy, then redraws every row.
     */
    public void setData(List<DynamicBean> list) {
        dynamics = list;
        notifyDataSetChanged();
    }

    /**
     * 移除数据，更新UI
     */
    public void removeItem(DynamicBean dynamicBean) {
        // indexOf and remove use DynamicBean equality, so only the first equal item is removed. A
        // null or absent bean changes nothing, and the index found before removal lets only that
        // row animate out.
        if (dynamicBean != null) {
            int index = dynamics.indexOf(dynamicBean);
            if (index >= 0) {
                dynamics.remove(dynamicBean);
                notifyItemRemoved(index);
            }
        }
    }

    public void setLoveListener(OnLoveClickListener onLoveClickListener) {
        this.loveListener = onLoveClickListener;
    }

    public void setShareListener(DynamicCallback dynamicCallback) {
        this.shareListener = dynamicCallback;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
