/*
 * Binds topic ranking rows into the item_topic_main layout and reports follow and unfollow taps to
 * listeners that the caller sets. bindItem fills each row from a TopicMainBean. It sets the topic
 * name and the interactive-user count. It picks a medal image or a text rank from the row
 * position, and it shows one of two buttons based on the follow status. Button taps go through
 * onFollowClick or onCancelFollowClick, which pass the holder's position at tap time to whichever
 * listener has been set. If no listener has been set, the tap does nothing.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.shulu.R;
import com.example.shulu.app.main.bean.TopicMainBean;
import com.example.shulu.base.BaseAdapter;
import com.example.shulu.base.ViewHolder;
import com.example.shulu.utils.StringUtils;

import java.util.List;

public class TopicMainAdapter extends BaseAdapter<TopicMainBean> {

    /**
     * Stays null until setOnFollowListener is called; onFollowClick checks for null, so a follow
     * tap before that point is dropped.
     */
    private OnFollowListener followListener;

    /**
     * Same null rule as followListener; it is set only through setOnCancelFollowListener.
     */
    private OnCancelFollowListener cancelFollowListener;

    public interface OnFollowListener{
        void onFollow(int position);
    }

    public interface OnCancelFollowListener{
        void onCancelFollow(int position);
    }

    public TopicMainAdapter(Context context, List<TopicMainBean> values) {
        super(context, values);
    }

    @Override
    public void bindItem(final ViewHolder holder, final int position,
                            final TopicMainBean value) {

        ImageView rankIV = holder.getImageView(R.id.iv_common_icon);
        TextView topicNameTV = holder.getTextView(R.id.tv_topic_name);
        TextView countTV = holder.getTextView(R.id.tv_topic_count);
        TextView rankTV = holder.getTextView(R.id.tv_rank);
        TextView followBtn = holder.getTextView(R.id.btn_follow);
        TextView cancelFollowBtn = holder.getTextView(R.id.btn_cancel_follow);

        topicNameTV.setText(value.getTopicName());
        // Fills the topic_count string resource, using the interactive-user count as its format
        // argument.
        countTV.setText(context.getString(R.string.topic_count, value.getInteractivUsers()));

        // The rank display depends only on the list position. Positions 0, 1 and 2 show the gold,
        // silver and copper images and hide the rank text, and every later position shows text
        // instead.
        switch (position) {
            case 0:
                rankIV.setVisibility(View.VISIBLE);
                rankTV.setVisibility(View.GONE);
                rankIV.setImageResource(R.drawable.bg_topic_item_rank_gold);
                break;
            case 1:
                rankIV.setVisibility(View.VISIBLE);
                rankTV.setVisibility(View.GONE);
                rankIV.setImageResource(R.drawable.bg_topic_item_rank_silver);
                break;
            case 2:
                rankIV.setVisibility(View.VISIBLE);
                rankTV.setVisibility(View.GONE);
                rankIV.setImageResource(R.drawable.bg_topic_item_rank_copper);
                break;
                default:
                    // INVISIBLE rather than GONE keeps the image's space in the layout while the
                    // text rank is shown.
                    rankIV.setVisibility(View.INVISIBLE);
                    rankTV.setVisibility(View.VISIBLE);
                    // Pads single-digit ranks with a zero, so position 3 shows 04 and position 8
                    // shows 09. From position 9 on, the plain number is shown, as in 10, 11 and so
                    // on.
                    if (position < 9) {
                        rankTV.setText(StringUtils.format("0%d", position + 1));
                    } else {
                        rankTV.setText(String.valueOf(position + 1));
                    }
                    break;
        }

        // A status of 0 shows only the follow button; any other value shows only the cancel
        // button, so exactly one of the two is visible.
        if (value.getFllowStatus() == 0) {
            followBtn.setVisibility(View.VISIBLE);
            cancelFollowBtn.setVisibility(View.GONE);
        } else {
            followBtn.setVisibility(View.GONE);
            cancelFollowBtn.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind because rows are reused. The lambdas read the
        // position from the holder when tapped instead of capturing the position argument bound
        // here.
        followBtn.setOnClickListener(v -> onFollowClick(holder, v));
        cancelFollowBtn.setOnClickListener(v -> onCancelFollowClick(holder, v));
    }

    /**
     * Sends holder.getAdapterPosition() read at tap time, so the index matches where the holder
     * sits when tapped, even if items moved after this row was bound.
     */
    private void onFollowClick(ViewHolder holder, View v) {
        if (followListener != null) {
            followListener.onFollow(holder.getAdapterPosition());
        }
    }

    private void onCancelFollowClick(ViewHolder holder, View v) {
        if (cancelFollowListener != null) {
            cancelFollowListener.onCancelFollow(holder.getAdapterPosition());
        }
    }

    public void setOnCancelFollowListener(OnCancelFollowListener onCancelFollowListener) {
        this.cancelFollowListener = onCancelFollowListener;
    }

    public void setOnFollowListener(OnFollowListener onFollowListener) {
        this.followListener = onFollowListener;
    }

    /**
     * Every row uses this one layout, whatever the view type.
     */
    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_topic_main;
    }

}
