/*
 * Shows topics as text tags built from the topic_name string resource, and a tag tap opens
 * TopicDetailActivity for that topic. The click passes through onTopicClicked to openTopicDetail,
 * which builds the intent from the bound item and starts it from the adapter's context.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.shulu.R;
import com.example.shulu.app.main.activity.TopicDetailActivity;
import com.example.shulu.app.main.bean.TopicMainBean;
import com.example.shulu.base.BaseAdapter;
import com.example.shulu.base.ViewHolder;

import java.util.List;

/**
 * @description 话题列表
 */

public class TopicListAdapter extends BaseAdapter<TopicMainBean> {

    public TopicListAdapter(Context context, List<TopicMainBean> mDataList) {
        super(context, mDataList);
    }

    @Override
    public void bindItem(ViewHolder holder, int position, TopicMainBean item) {
        TextView tvTopic = holder.getTextView(R.id.tv_topic);
        // 设置显示文本
        String text = context.getString(R.string.topic_name, item.getTopicName());
        tvTopic.setText(text);

        // 设置点击事件
        tvTopic.setOnClickListener(view -> onTopicClicked(item, view));
    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_topic_list;
    }


    // ****************************************************************************
    // Event Handler
    // ****************************************************************************

    private void onTopicClicked(TopicMainBean data, View view) {
        // The clicked view is not used; only the bound item decides which detail screen opens.
        openTopicDetail(data);
    }


    private void openTopicDetail(TopicMainBean data) {
        // The intent is built by TopicDetailActivity from the item captured at bind time.
        Intent intent = TopicDetailActivity.newIntent(context, data);
        context.startActivity(intent);
    }
}
