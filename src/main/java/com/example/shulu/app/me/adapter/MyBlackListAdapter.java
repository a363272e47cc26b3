/*
 * Shows blocked users with avatar, name, gender and age, and routes two kinds of taps out. A tap
 * on the row sends its adapter position to an IntListener. A tap on the remove label sends the
 * row's MyBlacklistBean to an OnRemoveListener. Both listeners are optional and are set after
 * construction. setBlacklist replaces the list by reference and redraws all rows.
 */
package com.example.shulu.app.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.me.bean.MyBlacklistBean;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.callback.IntListener;

import java.util.List;

/**
 * 效果描述：黑名单列表
 */
public class MyBlackListAdapter extends RecyclerView.Adapter<MyBlackListAdapter.ViewHolder> {

    private Context context;
    private List<MyBlacklistBean> blacklist;
    private IntListener listener;

    /**
     * Receives the bean itself rather than an index, so the caller can act on that entry without
     * looking it up in the list.
     */
    private OnRemoveListener removeListener;

    public interface OnRemoveListener {
        void onRemoveClick(MyBlacklistBean blacklistBean);
    }

    public MyBlackListAdapter(Context context, List<MyBlacklistBean> blacklist) {
        this.context = context;
        this.blacklist = blacklist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_qq_mail_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyBlacklistBean blacklistBean = blacklist.get(position);

        holder.tvName.setText(blacklistBean.getName());
        ImageLoader.loadImageWithPlaceholder(context, blacklistBean.getAvatar(), holder.civHeadImage);
        // The checkbox is checked only when getGender() returns 1. Its label shows the age, so an
        // age of 25 gives the text 25.
        holder.cbSex.setChecked(1 == blacklistBean.getGender() ? true : false);
        holder.cbSex.setText(String.valueOf(blacklistBean.getAge()));
        // The row layout's line and work views are hidden in every row of this list.
        holder.tvLine.setVisibility(View.GONE);
        holder.tvWork.setVisibility(View.GONE);
        holder.tvRemove.setOnClickListener(v -> onRemoveClick(blacklistBean, v));

        // The row click reads getAdapterPosition() at tap time instead of using the bind-time
        // index, so it follows the holder's current place in the list.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
    }

    private void onItemClick(ViewHolder holder, View view) {
        if (listener != null) {
            listener.onValueSelected(holder.getAdapterPosition());
        }
    }

    private void onRemoveClick(MyBlacklistBean blacklistBean, View view) {
        if (removeListener != null) {
            removeListener.onRemoveClick(blacklistBean);
        }
    }

    public void setBlacklist(List<MyBlacklistBean> blacklist) {
        this.blacklist = blacklist;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return blacklist.size();
    }

    public void setOnItemClickListener(IntListener listener) {
        this.listener = listener;
    }

    public void setOnRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_head_image)
        ImageView civHeadImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.cb_sex)
        CheckBox cbSex;
        @BindView(R.id.tv_line)
        TextView tvLine;
        @BindView(R.id.tv_work)
        TextView tvWork;
        @BindView(R.id.tv_remove)
        TextView tvRemove;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
