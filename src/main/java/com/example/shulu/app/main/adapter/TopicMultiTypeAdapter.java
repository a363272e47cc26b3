/*
 * Shows one topic layout in two styles, chosen by the viewType given at construction. With
 * viewType 2, each topic is a card with a rounded picture, a #name and an interaction count, and a
 * placeholder item with id -1 becomes a search button. With any other viewType, topics are
 * formatted tags, and the -1 placeholder shows an empty-state text instead. Tag and card taps open
 * TopicDetailActivity for the item, card taps also log a page event, and the search button and
 * empty text open TopicHotSearchActivity.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.main.activity.TopicDetailActivity;
import com.example.shulu.app.main.activity.TopicHotSearchActivity;
import com.example.shulu.app.main.bean.TopicMainBean;
import com.example.shulu.base.BaseAdapter;
import com.example.shulu.base.ViewHolder;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.ImageLoader;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaRelativeLayout;

import java.util.List;

/**
 * @Description 话题列表适配器
 */

public class TopicMultiTypeAdapter extends BaseAdapter<TopicMainBean> {

    /**
     * Fixed for the adapter's lifetime. Only the value 2 selects the card style; every other value
     * uses the tag style.
     */
    private int viewType;

    public TopicMultiTypeAdapter(Context context, List<TopicMainBean> mDataList, int viewType) {
        super(context, mDataList);
        this.viewType = viewType;
    }


    @Override
    public void bindItem(ViewHolder holder, int position, TopicMainBean item) {
        // These casts require the layout to hold QMUI alpha widgets under these ids; otherwise
        // binding throws ClassCastException.
        RelativeLayout llContainer = (QMUIAlphaRelativeLayout) holder.getView(R.id.ll_container);
        TextView tvTopic = holder.getTextView(R.id.tv_topic_tag);
        ImageView ivTopicImage = holder.getImageView(R.id.iv_topic_image);
        TextView tvTopicName = holder.getTextView(R.id.tv_topic);
        TextView tvCount = holder.getTextView(R.id.tv_count);
        TextView tvEmpty = holder.getTextView(R.id.tv_empty);
        ImageButton ibtnSearch = (QMUIAlphaImageButton) holder.getView(R.id.ibtn_search);

        // type = 2 视图样式显示不同
        if (viewType == 2) {
            // In card style the tag view is always hidden, so the tag click listener set below
            // cannot be reached there.
            tvTopic.setVisibility(View.GONE);
            // 判断是否为空
            if (item.getId() == -1) {
                // An id of -1 marks a placeholder rather than a real topic. The card is hidden and
                // only the search button shows.
                ibtnSearch.setVisibility(View.VISIBLE);
                llContainer.setVisibility(View.GONE);
            } else {
                ibtnSearch.setVisibility(View.GONE);
                llContainer.setVisibility(View.VISIBLE);
                // The 8dp corner radius is converted to pixels for the current screen density.
                ImageLoader.loadRoundedImage(
                        context, item.getPicture(), ivTopicImage, DensityUtil.dpToPx(8.0F));
                // For example, a topic named "bus" is shown as "#bus".
                tvTopicName.setText(String.format("#%s", item.getTopicName()));
                // The interaction user count fills the interect_count format string.
                String count = context.getString(R.string.interect_count, item.getInteractivUsers());
                tvCount.setText(count);
            }

        } else {
            // In tag style the card container is always hidden, and tvEmpty and tvTopic swap
            // visibility based on the placeholder id.
            llContainer.setVisibility(View.GONE);
            // 判断是否为空
            if (item.getId() == -1) {
                // The empty text takes the tag's place for the -1 placeholder.
                tvEmpty.setVisibility(View.VISIBLE);
                tvTopic.setVisibility(View.GONE);
            } else {
                tvEmpty.setVisibility(View.GONE);
                tvTopic.setVisibility(View.VISIBLE);
                String text = context.getString(R.string.topic_name, item.getTopicName());
                tvTopic.setText(text);
            }
        }

        // 设置点击事件
        tvTopic.setOnClickListener(new ClickDebounceListener() {
            // ClickDebounceListener routes taps to onDebouncedClick. The item is captured from
            // this bind, so the detail screen opens for the topic shown here.
            @Override
            public void onDebouncedClick(View v) {
                openTopicDetail(item);
            }
        });
        llContainer.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                openTopicDetail(item);
                // Tracking runs after the detail screen is started, and only for card taps, not
                // tag taps.
                PageEvents.trackP0001D002();
            }
        });
        // The empty text and the search button lead to the same place through openHotSearch.
        tvEmpty.setOnClickListener(this::onEmptyTopicClicked);
        ibtnSearch.setOnClickListener(this::onSearchButtonClicked);
    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_topic_multi_type;
    }


    // ****************************************************************************
    // Event Listener
    // ****************************************************************************

    private void onEmptyTopicClicked(View view) {
        openHotSearch();
    }

    private void onSearchButtonClicked(View view) {
        openHotSearch();
    }

    private void openHotSearch() {
        // The hot-search screen is started without extras.
        Intent intent = new Intent(context, TopicHotSearchActivity.class);
        context.startActivity(intent);
    }


    private void openTopicDetail(TopicMainBean data) {
        Intent intent = TopicDetailActivity.newIntent(context, data);
        context.startActivity(intent);
    }
}
