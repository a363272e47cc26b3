/*
 * Lists topic names with a search keyword highlighted in each, and reports the tapped row's
 * position, not its item, to an optional IntListener. setData supplies the list and keyword
 * together. Binding builds the highlighted text with SpanUtils in the topic highlight colour.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;
import android.text.SpannableString;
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
import com.example.shulu.callback.IntListener;
import com.example.shulu.utils.SpanUtils;

import java.util.List;

/**
 * @Description 相同的话题
 */

public class TopicSameAdapter extends RecyclerView.Adapter<TopicSameAdapter.ViewHolder> {

    private Context context;

    private List<TopicMainBean> beans;

    /**
     * Set only through setData; until then it is null and is passed as is to SpanUtils.
     */
    private String keyword;

    /**
     * Receives an adapter position, so the receiver must map it back to the same list given to
     * setData.
     */
    private IntListener itemClickListener;

    public TopicSameAdapter(Context context, List<TopicMainBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public TopicSameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false);
        return new TopicSameAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TopicSameAdapter.ViewHolder holder, int position) {
        String topic = beans.get(position).getTopicName();
        // The highlight is rebuilt on every bind from the current keyword, so changing the keyword
        // through setData restyles all rows.
        SpannableString result = SpanUtils.highlightKeyword(
                ContextCompat.getColor(context, R.color.colorTopicHighlight),
                topic,
                keyword
        );
        holder.tvTopic.setText(result);
        // 设置点击事件
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind runs against a null list.
        return beans == null ? 0 : beans.size();
    }

    private void onItemClicked(TopicSameAdapter.ViewHolder holder, View view) {
        if (itemClickListener != null) {
            // The position is read at click time and can be RecyclerView.NO_POSITION (-1) while
            // the row is being removed.
            itemClickListener.onValueSelected(holder.getAdapterPosition());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_topic)
        TextView tvTopic;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * List and keyword change together, followed by a full redraw.
     */
    public void setData(List<TopicMainBean> list, String keyword) {
        this.beans = list;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setItemClickListener(IntListener listener) {
        this.itemClickListener = listener;
    }
}
