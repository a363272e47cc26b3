/*
 * Renders the first-level comments of a wall post, each row carrying its own nested list of
 * second-level replies drawn by WallDynamicCommentReplyAdapter. onBindViewHolder fills a row from
 * the bean at that position and wires its clicks to private handlers. Most handlers forward to an
 * optional listener set through the setters, and do nothing while that listener is null. Head and
 * name taps open the profile directly. Like taps adjust the bean's like count in place. The nested
 * list's expanded state is written back into the bean's open flag, so it is restored when a
 * recycled row is bound again.
 */
package com.example.shulu.app.cardwall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.cardwall.bean.WallDynamicCommentBean;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.main.bean.DynamicSecondCommentBean;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.TopSpacingDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 卡墙详情评论，包含一级评论与二级回复
 */
public class WallDynamicCommentAdapter extends RecyclerView.Adapter<WallDynamicCommentAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; setData swaps in a new list and redraws every row.
     */
    private List<WallDynamicCommentBean> beans;
    private LikeListener likeListener;
    private BeanClickListener beanClickListener;
    private WallReplyClickListener wallReplyClickListener;
    private CommentActionListener actionListener;
    private CollapseListener collapseListener;

    public WallDynamicCommentAdapter(Context context, List<WallDynamicCommentBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * All listeners are re-set on every bind so each lambda captures the bean now at this
     * position, not one left over from an earlier use of the recycled holder.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WallDynamicCommentBean bean = beans.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvComment.setText(bean.getContent());
        // A gender of 1 checks the sex box, and the age is written as that box's label.
        holder.cbSex.setChecked(1 == bean.getGender());
        holder.cbSex.setText(String.valueOf(bean.getAge()));
        holder.cbThumb.setText(String.valueOf(bean.getLikeCount()));
        // Only a hasRecord of "1" checks the thumb; any other value, null included, leaves it
        // unchecked, matching the "1"/"0" that onThumbClick reports.
        holder.cbThumb.setChecked("1".equals(bean.getHasRecord()));
        holder.tvDate.setText(DateUtil.formatMillis(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // The anonymous case loads the avatar without a placeholder; every other comment gets one.
        if (bean.isLocalDynamicAnonymous()){
            ImageLoader.loadImage(context,bean.getAvatar(),holder.ivHead);
        }else {
            ImageLoader.loadImageWithPlaceholder(context, bean.getAvatar(), holder.ivHead);
        }
        // The reply list is shown only for a non-null, non-empty reply collection; otherwise it is
        // hidden so a recycled row shows no stale replies.
        if (bean.getShunluWallsSecondCommentDTOS() != null && bean.getShunluWallsSecondCommentDTOS().size() > 0) {
            holder.rvReply.setVisibility(View.VISIBLE);
            // A fresh reply adapter is built on each bind; the comment's own name is passed as the
            // fallback reply target.
            WallDynamicCommentReplyAdapter commentReplyAdapter = new WallDynamicCommentReplyAdapter(context, bean.getShunluWallsSecondCommentDTOS(), bean.getName());
            holder.rvReply.setLayoutManager(new LinearLayoutManager(context));
            // Decorations survive recycling, so adding one on every bind would stack the top
            // spacing; the count check keeps it to one.
            if (holder.rvReply.getItemDecorationCount() == 0){
                holder.rvReply.addItemDecoration(new TopSpacingDecoration(20));//top，设置间距需要用 ItemDecoration
            }
            holder.rvReply.setAdapter(commentReplyAdapter);
            // Restores the bean's saved open state. This call already triggers a redraw of the
            // reply list.
            commentReplyAdapter.setExpanded(bean.isOpen());
            commentReplyAdapter.setOnReplyItemClickListener(bean1 -> dispatchReply(bean, bean1));

            commentReplyAdapter.setOnReplyActionListener((parentCommentId, uid, nodeId, nodeContent) -> dispatchCommentAction(parentCommentId, uid, nodeId, nodeContent));
            // Toggling the reply list writes the new state into the bean through onOpenChanged.
            commentReplyAdapter.setOnReplyExpandListener(isOpen -> onOpenChanged(bean, holder, isOpen));
        }else {
            holder.rvReply.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(view -> onItemClick(bean,view));
        holder.ivHead.setOnClickListener(view -> onHeadClick(bean,view));
        holder.tvName.setOnClickListener(view -> onNameClick(bean, view));
        holder.cbThumb.setOnClickListener(view -> onThumbClick(holder, bean, view));
        holder.itemView.setOnLongClickListener(view -> onItemLongClick(bean, view));
    }

    /**
     * Stores the state on the bean. Only a collapse is reported, with the row's current adapter
     * position, which RecyclerView gives as NO_POSITION (-1) when the holder is no longer bound.
     */
    private void onOpenChanged(WallDynamicCommentBean bean, ViewHolder holder, boolean isOpen) {
        bean.setOpen(isOpen);
        if (collapseListener != null && !isOpen) {
            collapseListener.onCollapse(holder.getAdapterPosition());
        }
    }

    /**
     * Pairs the clicked reply with the id of the first-level comment it sits under.
     */
    private void dispatchReply(WallDynamicCommentBean bean, DynamicSecondCommentBean commentReplyBean) {
        if (wallReplyClickListener != null) {
            wallReplyClickListener.onWallReplyClick(bean.getId(), commentReplyBean);
        }
    }

    private void dispatchCommentAction(long parentCommentId, long uid, long nodeId, String nodeContent) {
        if (actionListener != null) {
            actionListener.onCommentAction(parentCommentId, uid, nodeId, nodeContent);
        }
    }

    private void onItemClick(WallDynamicCommentBean bean, View view) {
        if (beanClickListener != null) {
            beanClickListener.onBeanClick(bean);
        }
    }

    private void onHeadClick(WallDynamicCommentBean bean, View view) {
        openProfile(bean);
    }

    private void onNameClick(WallDynamicCommentBean bean, View view) {
        openProfile(bean);
    }

    /**
     * A CheckBox toggles before its click listener runs, so isChecked is already the new state.
     * Example: an unchecked thumb with count 5 is tapped, becomes checked, the listener gets "1"
     * while the bean still says 5, then the count becomes 6 and the label shows it.
     */
    private void onThumbClick(ViewHolder holder, WallDynamicCommentBean bean, View view) {
        String hasRecord = holder.cbThumb.isChecked() ? "1" : "0";
        if (likeListener != null) {
            likeListener.onLike(bean, hasRecord);
        }
        if (holder.cbThumb.isChecked()) {
            bean.setLikeCount(bean.getLikeCount() + 1);
        } else {
            bean.setLikeCount(bean.getLikeCount() - 1);
        }
        holder.cbThumb.setText(String.valueOf(bean.getLikeCount()));
    }

    /**
     * Reports the same four values that reply long-presses report. Returning true consumes the
     * press so the row's plain click does not also fire.
     */
    private boolean onItemLongClick(WallDynamicCommentBean bean, View view) {
        if (actionListener != null) {
            actionListener.onCommentAction(bean.getParentCommentId(), bean.getUid(), bean.getId(), bean.getContent());
        }
        return true;
    }

    /**
     * The profile opens only when hide is 0; the "details" value is handed to the profile screen
     * as its source.
     */
    private void openProfile(WallDynamicCommentBean bean) {
        if (bean.getHide() == 0) {
            context.startActivity(PersonalDataActivity.newIntentWithSource(context, bean.getUid(), "details"));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_comment, parent, false);
        return new ViewHolder(itemView);
    }

    public void setData(List<WallDynamicCommentBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setOnBeanClickListener(BeanClickListener listener) {
        this.beanClickListener = listener;
    }

    public void setOnCommentActionListener(CommentActionListener listener) {
        this.actionListener = listener;
    }

    public void setOnWallReplyClickListener(WallReplyClickListener listener) {
        this.wallReplyClickListener = listener;
    }


    /**
     * ButterKnife.bind fills the annotated fields from the inflated row when the holder is
     * created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.cb_thumb)
        CheckBox cbThumb;
        @BindView(R.id.cb_sex)
        CheckBox cbSex;
        @BindView(R.id.rv_reply)
        RecyclerView rvReply;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public interface BeanClickListener {
        void onBeanClick(WallDynamicCommentBean bean);
    }

    public interface CommentActionListener {
        void onCommentAction(long parentId, long uid, long nodeId, String nodeContent);
    }

    public interface WallReplyClickListener {
        void onWallReplyClick(long parentId, DynamicSecondCommentBean commentReplyBean);
    }

    public interface LikeListener {
        void onLike(WallDynamicCommentBean bean, String hasRecord);
    }

    public void setOnCollapseListener(CollapseListener collapseListener) {
        this.collapseListener = collapseListener;
    }

    /**
     * Receives the adapter position of the comment whose reply list was collapsed.
     */
    public interface CollapseListener {
        void onCollapse(int position);
    }
}
