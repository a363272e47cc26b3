/*
 * Lists card-wall dynamic posts in a RecyclerView with the item_all_dynamic row: a picture or
 * default image, the title, the comment count, the avatar, a name with an optional time, and a
 * horizontal strip of topic names. onBindViewHolder takes the bean at the position, fills the
 * views and wires the taps. An avatar tap on a post that is not hidden opens the author's profile
 * with the fixed source "wall_dynamic". A debounced row tap opens WallDynamicCommentActivity with
 * the post id, and touches on the topic strip go to the row. setItems replaces the list and
 * redraws every row.
 */
package com.example.shulu.app.cardwall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.cardwall.activity.WallDynamicCommentActivity;
import com.example.shulu.app.cardwall.bean.WallDynamicDetailBean;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.StringUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 卡墙动态
 */
public class WallDynamicAdapter extends RecyclerView.Adapter<WallDynamicAdapter.ViewHolder> {
    private List<WallDynamicDetailBean> items;

    private final Context context;

    public WallDynamicAdapter(Context context, List<WallDynamicDetailBean> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_dynamic, parent, false);
        return new ViewHolder(view);
    }

    public void setItems(List<WallDynamicDetailBean> items) {
        this.items = items;
        // Every row is rebound, because no change ranges are reported.
        notifyDataSetChanged();
    }

    @SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        final WallDynamicDetailBean bean = items.get(position);

        View.OnClickListener clickListener = v -> onItemClicked(bean, v);

        holder.civHeadImage.setOnClickListener(clickListener);
        // A fresh horizontal layout manager is set on every bind, so a recycled row starts its
        // strip without earlier state.
        holder.rvTopic.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // With topic names, a new WallDynamicTopicAdapter draws them. With a null or empty list,
        // the adapter is set to null so a recycled row shows no old topics.
        if (bean.getTopicNames() != null && bean.getTopicNames().size() > 0) {
            WallDynamicTopicAdapter adapter = new WallDynamicTopicAdapter(context, bean.getTopicNames());
            holder.rvTopic.setAdapter(adapter);
        } else {
            holder.rvTopic.setAdapter(null);
        }
        String url;
        // Only the first picture entry is used. Without pictures, default_dynamic replaces
        // whatever image a recycled row still held.
        if (bean.getPicList() != null && bean.getPicList().size() > 0){
            url = StringUtils.getFirstPicture(bean.getPicList().get(0));
            ImageLoader.loadImage(context, url, holder.ivImage);
        }else {
            holder.ivImage.setImageResource(R.drawable.default_dynamic);
        }

        holder.tvHot.setText(String.valueOf(bean.getCommentsCount()));
        holder.tvDynamicName.setText(bean.getTitle());
        url = bean.getAvatar();
        ImageLoader.loadImage(context, url, holder.civHeadImage);
        // 话题列表的触摸事件交给整个条目处理
        holder.rvTopic.setOnTouchListener((v, event) -> holder.itemView.onTouchEvent(event));
        // The time is added only when it is non-empty: "x" with "3h" gives "x 3h", and "x" with a
        // null or empty time gives "x" with no trailing space.
        String timeSuffix = TextUtils.isEmpty(bean.getShowTime()) ? "" : (" " + bean.getShowTime());
        holder.tvName.setText(bean.getName() + timeSuffix);

        holder.itemView.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Opens the comment screen for the bean captured at bind time, not for whatever
                // bean the position holds later.
                context.startActivity(WallDynamicCommentActivity.createIntent(context, bean.getId()));
            }
        });
    }

    private void onItemClicked(WallDynamicDetailBean bean, View view) {
        // The profile opens only when the hide value is 0; any other value leaves the avatar tap
        // with no effect.
        if (bean.getHide() == 0){
            openPersonalData(bean.getUid(), "wall_dynamic");
        }
    }

    private void openPersonalData(long uid, String source){
        context.startActivity(PersonalDataActivity.newIntentWithSource(context, uid, source));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so the id of a post shifts whenever the list is reordered or
        // replaced.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.ivImage)
        QMUIRadiusImageView ivImage;

        @BindView(R.id.tvDynamicName)
        TextView tvDynamicName;

        @BindView(R.id.civHeadImage)
        CircleImageView civHeadImage;

        @BindView(R.id.rvTopic)
        RecyclerView rvTopic;

        @BindView(R.id.tvHot)
        TextView tvHot;

        @BindView(R.id.ivHot)
        ImageView ivHot;

        @BindView(R.id.tvName)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the seven @BindView fields from the row view so they are set before any bind.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

}
