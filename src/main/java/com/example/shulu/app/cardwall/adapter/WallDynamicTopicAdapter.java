/*
 * Shows a list of topic strings as labels, each prefixed with "# ". The color, 13dp text size,
 * padding and background are applied in code on every bind rather than once per holder. The holder
 * finds its single label through ButterKnife.
 */
package com.example.shulu.app.cardwall.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.utils.DensityUtil;

import java.util.List;

public class WallDynamicTopicAdapter extends RecyclerView.Adapter<WallDynamicTopicAdapter.ViewHolder> {

    private Context context;
    private List<String> topics;

    public WallDynamicTopicAdapter(Context context, List<String> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvHotTopic.setTextColor(ContextCompat.getColor(context, R.color.translucent_3));
        holder.tvHotTopic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Padding is given in dp and converted to pixels: 8 left, 2 top, 7 right, 2 bottom.
        holder.tvHotTopic.setPadding(DensityUtil.dpToPx(8), DensityUtil.dpToPx(2), DensityUtil.dpToPx(7), DensityUtil.dpToPx(2));
        // A topic of "travel" is shown as "# travel"; a null entry is shown as "# null".
        holder.tvHotTopic.setText(String.format("# %s", topics.get(position)));
        holder.tvHotTopic.setBackgroundResource(R.drawable.preference_item_background);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_wall_hot_topic, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The list is read directly on every call, so it must not be null.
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
