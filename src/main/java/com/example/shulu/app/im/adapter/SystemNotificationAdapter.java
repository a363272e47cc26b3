/*
 * Adapter over a list of notifications that updateData can swap out whole. Each row shows the
 * avatar, the actor's name, the action message, the post content and a relative time. Two
 * listeners are kept: one for taps on the row and one for taps on the avatar. Both receive the
 * row's position at tap time.
 */
package com.example.shulu.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.app.im.bean.SystemNotificationBean;
import com.example.shulu.base.ViewHolder;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.ImageLoader;

import java.util.List;

/**
 * Interaction notifications: who did what to which post, and when. A tap on the row and a tap
 * on the avatar go to separate listeners.
 */
public class SystemNotificationAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    /**
     * Not final, because updateData replaces the reference.
     */
    private List<SystemNotificationBean> items;
    private OnItemClickListener itemListener;
    private OnItemClickListener userListener;

    public SystemNotificationAdapter(Context context, List<SystemNotificationBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    public void setOnUserClickListener(OnItemClickListener listener) {
        this.userListener = listener;
    }

    /**
     * Takes the new list by reference and redraws every row. There is no item-level change
     * animation.
     */
    public void updateData(List<SystemNotificationBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_system_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SystemNotificationBean bean = items.get(position);
        ImageLoader.loadImageWithPlaceholder(context, bean.getAvatar(), holder.getImageView(R.id.civ_head_image));
        holder.getTextView(R.id.tv_name).setText(bean.getName());
        holder.getTextView(R.id.tv_message).setText(bean.getMessage());
        holder.getTextView(R.id.tv_content).setText(bean.getContent());
        // createTime is shown relative to now by DateUtil.formatRelativeTime.
        holder.getTextView(R.id.tv_time).setText(DateUtil.formatRelativeTime(bean.getCreateTime()));
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) itemListener.onItemClick(holder.getAdapterPosition());
        });
        // The avatar has its own click listener, so a tap on it is handled there and does not also
        // reach the row's listener.
        holder.getView(R.id.civ_head_image).setOnClickListener(v -> {
            if (userListener != null) userListener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
