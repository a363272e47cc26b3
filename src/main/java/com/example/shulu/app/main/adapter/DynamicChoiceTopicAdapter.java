/*
 * Shows a list of topics as RecyclerView rows, each a single text view labelled with the topic
 * name after a hash mark, and every row is styled the same way. The adapter keeps the caller's
 * list by reference. setTopics swaps that list and redraws every row. getItemCount reads the
 * list's size, so the list must never be null.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.main.bean.TopicMainBean;
import com.example.shulu.utils.TextViewUtils;

import java.util.List;

/**
 * 动态选择话题适配器
 *
 */
public class DynamicChoiceTopicAdapter extends RecyclerView.Adapter<DynamicChoiceTopicAdapter.ViewHolder> {

    private Context context;
    /**
     * Read on every bind and count; changes made to this list by the caller only show after a
     * notify call such as the one in setTopics.
     */
    private List<TopicMainBean> topics;

    public DynamicChoiceTopicAdapter(Context context, List<TopicMainBean> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TopicMainBean mainBean = topics.get(position);

        holder.tvHotTopic.setBackgroundResource(2131166040);
        TextViewUtils.setTextAppearance(context, 2131558683, holder.tvHotTopic);
        // For a topic named Travel this shows "#  Travel", with two spaces after the hash; a null
        // name prints as the text null.
        holder.tvHotTopic.setText(String.format("#  %s", mainBean.getTopicName()));
        holder.tvHotTopic.setTextColor(ContextCompat.getColor(context, 2131034186));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131427713, parent, false);
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        return new ViewHolder(itemView);
    }

    public void setTopics(List<TopicMainBean> topics) {
        this.topics = topics;
        // Full refresh: every visible row is rebound against the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_hot_topic)
        TextView tvHotTopic;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
