/*
 * Shows topics as RecyclerView rows of one text view each. The first row gets its own style when
 * its topic id is 0; every other row gets a shared style and a "# " prefix. setTopics replaces the
 * held list and redraws every row. The list must not be null, since getItemCount reads its size.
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
 * 动态热门话题适配器
 *
 */
public class DynamicHotTopicAdapter extends RecyclerView.Adapter<DynamicHotTopicAdapter.ViewHolder> {

    private Context context;
    private List<TopicMainBean> topics;

    public DynamicHotTopicAdapter(Context context, List<TopicMainBean> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TopicMainBean mainBean = topics.get(position);

        //第一条且id为0的话题使用单独的样式
        if (position==0&&mainBean.getId()==0){
            // Both conditions must hold: a topic with id 0 at any other position, or a first topic
            // with another id, takes the normal branch.
            holder.tvHotTopic.setBackgroundResource(2131166041);
            holder.tvHotTopic.setTextColor(ContextCompat.getColor(context, 2131034186));
            TextViewUtils.setTextAppearance(context, 1, holder.tvHotTopic);
            // No hash prefix here; formatting with %s prints a null name as the text null.
            holder.tvHotTopic.setText(String.format("%s", mainBean.getTopicName()));
        }else {
            holder.tvHotTopic.setTextColor(ContextCompat.getColor(context, 2131034187));
            // For a topic named Travel this shows "# Travel", with one space after the hash.
            holder.tvHotTopic.setText(String.format("# %s", mainBean.getTopicName()));
            holder.tvHotTopic.setBackgroundResource(2131166038);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131427713, parent, false);
        return new ViewHolder(itemView);
    }

    public void setTopics(List<TopicMainBean> topics) {
        this.topics = topics;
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
