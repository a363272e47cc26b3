/*
 * Shows a post's first-level comments, each row with author, text, time, a like box and, when
 * present, a nested reply list run by a fresh DynamicCommentReplyAdapter. Taps and long presses in
 * a row or its replies become calls on optional listeners the host sets; each listener field may
 * be null and every call checks it first. setData swaps the list and the highlight id together and
 * redraws all rows; a bound row whose id matches asks the host activity to select it. Avatar and
 * name taps open a profile only when the comment's hide flag is 0.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.main.activity.DynamicCommentActivity;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.main.bean.DynamicCommentBean;
import com.example.shulu.app.main.bean.DynamicSecondCommentBean;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.ImageLoader;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 *
 *动态主评论（一级评论） 回复二级评论请到{@link DynamicCommentReplyAdapter}
 */
public class DynamicCommentAdapter extends RecyclerView.Adapter<DynamicCommentAdapter.ViewHolder> {

    private Context context;
    private CommentClickListener commentClickListener;
    /**
     * Held by reference and read by bind and count; it must not be null, and changes to it show
     * only after setData or another notify call.
     */
    private List<DynamicCommentBean> comments;
    /**
     * Id of the comment to bring into view; it stays 0 until setData sets it.
     */
    private long highlightId;
    private ReplyLongClickListener replyLongClickListener;
    private SecondCommentClickListener secondCommentClickListener;
    /**
     * Told of each like or unlike with the state string built in the like box tap handler.
     */
    private ThumbChangeListener thumbChangeListener;

    /**
     * highlightId stays 0 and every listener stays null until its setter runs.
     */
    public DynamicCommentAdapter(Context context, List<DynamicCommentBean> comments, int bannerHeight) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every view and listener is set again on each bind, since a recycled holder still carries
        // the previous comment's text, check states and click handlers.
        DynamicCommentBean commentBean = comments.get(position);
        holder.tvName.setText(commentBean.getName());
        holder.tvComment.setText(commentBean.getContent());
        // Gender 1 checks the sex box and any other value leaves it unchecked; the box text shows
        // the age, so an age of 24 reads "24".
        holder.cbSex.setChecked(1 == commentBean.getGender());
        holder.cbSex.setText(String.valueOf(commentBean.getAge()));
        holder.cbThumb.setText(String.valueOf(commentBean.getLikeCount()));
        // The like box is checked only for the exact string "1"; null, "0" or anything else leave
        // it unchecked.
        holder.cbThumb.setChecked("1".equals(commentBean.getHasRecord()));
        // createTime is read as epoch milliseconds and shown as year-month-day with a 24-hour
        // time.
        holder.tvDate.setText(DateUtil.formatMillis(commentBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        if (commentBean.isLocalDynamicAnonymous()){
            ImageLoader.loadImage(context,commentBean.getAvatar(),holder.ivHead);
        }else {
            ImageLoader.loadImageWithPlaceholder(context,commentBean.getAvatar(),holder.ivHead);
        }

        // A null list and an empty list both hide the nested list; otherwise a new reply adapter
        // and layout manager are built on each bind of this row.
        if (commentBean.getUserSecondCommentDTOS() != null && commentBean.getUserSecondCommentDTOS().size() > 0) {
            holder.rvReply.setVisibility(View.VISIBLE);
            DynamicCommentReplyAdapter replyAdapter = new DynamicCommentReplyAdapter(context, commentBean.getUserSecondCommentDTOS());
            holder.rvReply.setLayoutManager(new LinearLayoutManager(context));
            holder.rvReply.setAdapter(replyAdapter);
            // Reply taps are forwarded together with this row's comment, so the listener receives
            // the parent comment's id alongside the reply.
            replyAdapter.setReplyClickListener(replyBean -> {
                notifySecondCommentClick(commentBean, replyBean);
            });
            // Long presses on replies reach the same replyLongClickListener as long presses on the
            // row itself.
            replyAdapter.setReplyLongClickListener((parentCommentId, uid, commentId, content) -> {
                notifyReplyLongClick(parentCommentId, uid, commentId, content);
            });
        } else {
            holder.rvReply.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> onItemClick(commentBean, v));
        holder.ivHead.setOnClickListener(v -> onAvatarClick(commentBean, v));
        holder.tvName.setOnClickListener(v -> onNameClick(commentBean, v));
        // The holder is passed so the handler updates this same row's like box and count text.
        holder.cbThumb.setOnClickListener(v -> onThumbClick(holder, commentBean, v));
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(commentBean, v));
        holder.tvReply.setOnClickListener(v -> onReplyClick(commentBean, v));

        //与需要高亮的id相同时定位到该条目
        if (commentBean.getId()==highlightId){
            // context must be a DynamicCommentActivity here, or the cast in highlightView throws.
            highlightView(holder.itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131427655, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * 更新评论数据
     *
     * @param highlightId 需要定位并高亮的评论id
     */
    public void setData(List<DynamicCommentBean> comments, long highlightId, long secondCommentId) {
        // Both fields are replaced before the redraw, so the rebind compares every row's id
        // against the new highlight id.
        this.comments = comments;
        this.highlightId = highlightId;
        notifyDataSetChanged();
    }

    public void setCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }


    private void onItemClick(DynamicCommentBean info, View view) {
        if (commentClickListener != null) {
            commentClickListener.onCommentClick(info);
        }
    }

    private void onAvatarClick(DynamicCommentBean info, View view) {
        openProfile(info);
    }

    private void onNameClick(DynamicCommentBean info, View view) {
        openProfile(info);
    }

    /**
     * Runs after the CheckBox has toggled itself, so isChecked is already the new state: checked
     * sends "1" and adds one like, unchecked sends "0" and removes one, so a count of 5 becomes 6
     * or 4. The listener is told before the local count changes. The count is kept in the bean, so
     * it survives a rebind.
     */
    private void onThumbClick(ViewHolder holder, DynamicCommentBean commentInfo, View view) {

        String state = holder.cbThumb.isChecked() ? "1" : "0";
        if (thumbChangeListener != null)
            thumbChangeListener.onThumbChange(commentInfo, state);

        if (holder.cbThumb.isChecked())
            commentInfo.setLikeCount(commentInfo.getLikeCount() + 1);
        else
            commentInfo.setLikeCount(commentInfo.getLikeCount() - 1);

        holder.cbThumb.setText(String.valueOf(commentInfo.getLikeCount()));
        if (state.equals("1")) {
               // Only a like loads the love image into ivLoveGif; an unlike shows nothing.
               ImageLoader.loadImageThenShow(context,2131165636,holder.ivLoveGif,holder.cbThumb);
        }
    }

    private boolean onItemLongClick(DynamicCommentBean info, View view) {
        if (replyLongClickListener != null)
            replyLongClickListener.onReplyLongClick(info.getParentCommentId(), info.getUid(), info.getId(), info.getContent());
        // Returns true even with no listener, so the long press is always consumed and no click
        // follows it.
        return true;
    }

    /**
     * Same callback as a row tap, so the listener cannot tell these two taps apart.
     */
    private void onReplyClick(DynamicCommentBean info, View view) {
        if (commentClickListener != null) {
            commentClickListener.onCommentClick(info);
        }
    }

    /**
     * 定位到指定的条目 并高亮
     */
    private void highlightView(View view) {
        ((DynamicCommentActivity) context).setSelection(view);
    }



    public void setReplyLongClickListener(ReplyLongClickListener replyLongClickListener) {
        this.replyLongClickListener = replyLongClickListener;
    }

    public void setSecondCommentClickListener(SecondCommentClickListener secondCommentClickListener) {
        this.secondCommentClickListener = secondCommentClickListener;
    }

    private void notifySecondCommentClick(DynamicCommentBean commentBean, DynamicSecondCommentBean replyBean) {
        // The parent id is taken from this row's comment, not from the reply bean.
        if (secondCommentClickListener != null)
            secondCommentClickListener.onSecondCommentClick(commentBean.getId(), replyBean);
    }


    private void notifyReplyLongClick(long parentCommentId, long uid, long commentId, String content) {
        if (replyLongClickListener != null)
            replyLongClickListener.onReplyLongClick(parentCommentId, uid, commentId, content);
    }

    private void openProfile(DynamicCommentBean info) {
        //hide为0时才能跳转个人主页
        if (info.getHide() == 0){
            // Opens through newIntentWithSource with the source "details", while the reply adapter
            // opens profiles through newIntent.
            context.startActivity(PersonalDataActivity.newIntentWithSource(context,info.getUid(), "details"));
        }
    }

    public void setThumbChangeListener(ThumbChangeListener thumbChangeListener) {
        this.thumbChangeListener = thumbChangeListener;
    }

    public interface CommentClickListener {
        void onCommentClick(DynamicCommentBean info);
    }

    /**
     * Receives parent id, author uid, comment id and text, whether the long press came from a row
     * or from a nested reply.
     */
    public interface ReplyLongClickListener {
        void onReplyLongClick(long parentId, long replyUid, long commentId, String content);
    }


    /**
     * parentId is the id of the first-level comment that holds the tapped reply.
     */
    public interface SecondCommentClickListener {
        void onSecondCommentClick(long parentId,DynamicSecondCommentBean replyInfo);
    }


    public interface ThumbChangeListener {
        /**
         * @param state 1 点赞 0 取消点赞
         */
        void onThumbChange(DynamicCommentBean commentBean, String state);
    }


    /**
     * Fields are filled by ButterKnife.bind in the constructor, so they are ready before
     * onBindViewHolder runs.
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
        @BindView(R.id.tv_reply)
        QMUIAlphaTextView tvReply;
        @BindView(R.id.iv_love_gif)
        ImageView ivLoveGif;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
