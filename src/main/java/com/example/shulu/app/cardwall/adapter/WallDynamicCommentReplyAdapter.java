/*
 * Lists the second-level replies under one comment. While collapsed, only the first reply and a
 * toggle row are shown. While expanded, every reply is shown, with the toggle row last. The
 * expanded flag is set from outside through setExpanded and flipped by the toggle row, which
 * reports the new value and redraws. Each reply row shows avatar, name, time and a "回复@" line with
 * the target name colored. Taps and long presses go to listeners set by the owning adapter, and
 * avatar taps open the profile.
 */
package com.example.shulu.app.cardwall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.main.bean.DynamicSecondCommentBean;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 列表评论回复内容
 */
public class WallDynamicCommentReplyAdapter extends RecyclerView.Adapter<WallDynamicCommentReplyAdapter.ViewHolder> {
    private Context context;
    private List<DynamicSecondCommentBean> replies;
    private String parentName;
    private ReplyItemClickListener replyItemClickListener;
    private ReplyActionListener replyActionListener;
    private ReplyExpandListener expandListener;
    /**
     * Starts collapsed; the owning adapter overrides it from its bean on each bind.
     */
    private boolean expanded = false;

    public WallDynamicCommentReplyAdapter(Context context, List<DynamicSecondCommentBean> commentReplyBeanList, String dynamicName) {
        this.context = context;
        this.replies = commentReplyBeanList;
        this.parentName = dynamicName;
    }

    /**
     * Derives the row count from the reply count and the flag. Example with 4 replies: collapsed
     * gives 2 (first reply plus toggle), expanded gives 5 (four replies plus toggle). One reply
     * gives 1 with no toggle, and an empty list gives 0.
     */
    @Override
    public int getItemCount() {
        if (replies.size() > 1) {
            return expanded ? replies.size() + 1 : 2;
        }
        return replies.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int REPLY_LIMIT_SIZE = 1;
        // With more than one reply the toggle always takes the last position, so every earlier
        // position maps straight onto replies.get(position).
        if (replies.size() > REPLY_LIMIT_SIZE && getItemCount() - 1 == position) {
            //是否展开栏条目
            holder.tvOpen.setVisibility(View.VISIBLE);
            holder.llCommentReply.setVisibility(View.GONE);
            if (expanded) {
                holder.tvOpen.setText("收起评论");
            } else {
                // The count shown is replies.size() - 1, the number hidden while collapsed, for
                // example 3 when there are 4 replies.
                holder.tvOpen.setText(String.format("%s%s条评论", "展开", replies.size() - 1 + ""));
            }
            holder.tvOpen.setOnClickListener(view -> onToggleClick(view));
        } else {
            //评论是否可见
            holder.tvOpen.setVisibility(View.GONE);
            holder.llCommentReply.setVisibility(View.VISIBLE);

            DynamicSecondCommentBean dynamicSecondCommentBean = replies.get(position);
            // An empty avatar URL skips loading and clears the view.
            if (!TextUtils.isEmpty(dynamicSecondCommentBean.getAvatar())) {
                ImageLoader.loadImageWithPlaceholder(context, dynamicSecondCommentBean.getAvatar(), holder.avaterIv);
            } else {
                holder.avaterIv.setImageDrawable(null);
            }

            // The anonymous listener captures this row's reply, so it is replaced on every bind.
            holder.avaterIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(dynamicSecondCommentBean);
                }
            });
            holder.nickNameTv.setText(dynamicSecondCommentBean.getName());
            holder.replyTimeTv.setText(DateUtil.formatMillis(dynamicSecondCommentBean.getCreateTime(), "yyyy-MM-dd HH:mm"));

            // The target name is the reply's own replyName when it is non-empty, otherwise the
            // parent comment's name passed to the constructor.
            String replyTo = "";
            //兼容评论Name null 两个问题
            if (dynamicSecondCommentBean.getReplyName() != null) {
                replyTo = dynamicSecondCommentBean.getReplyName();
            }
            if (TextUtils.isEmpty(replyTo)) {
                replyTo = parentName;
            }

            SpannableString spannableString;
            // With no usable name at all, the "回复：" form is used and no name appears.
            if (TextUtils.isEmpty(replyTo)) {
                spannableString = new SpannableString("回复：" + dynamicSecondCommentBean.getContent());
            } else {
                spannableString = new SpannableString("回复@" + replyTo + " " + dynamicSecondCommentBean.getContent());
            }
            // 3 is the length of the "回复@" prefix, so the green span covers exactly the name. In
            // the "回复：" case replyTo is empty or null, end equals start, and the span is zero
            // width.
            int start = 3;
            int end = start + (replyTo == null ? 0 : replyTo.length());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00C584")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.commonReplyTv.setText(spannableString);

            holder.commonReplyTv.setMovementMethod(LinkMovementMethod.getInstance());
            holder.commonReplyTv.setOnClickListener(view -> onReplyItemClick(dynamicSecondCommentBean, view));
            // Returning true consumes the long press so the tap listener set just above does not
            // also fire.
            holder.commonReplyTv.setOnLongClickListener(view -> onReplyItemLongClick(dynamicSecondCommentBean, view));
        }
    }

    /**
     * The listener hears the new state before the redraw. A full redraw is used because the row
     * count itself changes, from 2 to size + 1 or back.
     */
    private void onToggleClick(View view) {
        expanded = !expanded;
        if (expandListener != null) {
            expandListener.onExpandChanged(expanded);
        }
        notifyDataSetChanged();
    }

    private void onReplyItemClick(DynamicSecondCommentBean dynamicSecondCommentBean, View view) {
        if (replyItemClickListener != null) {
            replyItemClickListener.onReplyItemClick(dynamicSecondCommentBean);
        }
    }

    private boolean onReplyItemLongClick(DynamicSecondCommentBean dynamicSecondCommentBean, View view) {
        if (replyActionListener != null) {
            replyActionListener.onReplyAction(dynamicSecondCommentBean.getParentCommentId(), dynamicSecondCommentBean.getUid(), dynamicSecondCommentBean.getId(), dynamicSecondCommentBean.getContent());
        }
        return true;
    }

    /**
     * Opens the profile only when hide is 0, and without the source value the first-level adapter
     * passes.
     */
    private void openProfile(DynamicSecondCommentBean dynamicSecondCommentBean) {
        if (dynamicSecondCommentBean.getHide() == 0) {
            context.startActivity(PersonalDataActivity.newIntent(context, dynamicSecondCommentBean.getUid()));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_comment_reply, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Package-private, set by the owning comment adapter for each new reply adapter it builds.
     */
    void setOnReplyItemClickListener(ReplyItemClickListener listener) {
        this.replyItemClickListener = listener;
    }

    void setOnReplyActionListener(ReplyActionListener listener) {
        this.replyActionListener = listener;
    }

    public void setOnReplyExpandListener(ReplyExpandListener listener) {
        this.expandListener = listener;
    }

    /**
     * Replaces the flag without calling the expand listener, then redraws.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avaterIv)
        CircleImageView avaterIv;
        @BindView(R.id.nickNameTv)
        TextView nickNameTv;
        @BindView(R.id.commonReplyTv)
        TextView commonReplyTv;
        @BindView(R.id.replyTimeTv)
        TextView replyTimeTv;
        @BindView(R.id.llCommentReply)
        LinearLayout llCommentReply;
        @BindView(R.id.tvOpen)
        TextView tvOpen;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ReplyItemClickListener {
        void onReplyItemClick(DynamicSecondCommentBean dynamicSecondCommentBean);
    }

    public interface ReplyActionListener {
        void onReplyAction(long parentCommentId, long uid, long nodeId, String nodeContent);
    }

    public interface ReplyExpandListener {
        void onExpandChanged(boolean expanded);
    }
}
