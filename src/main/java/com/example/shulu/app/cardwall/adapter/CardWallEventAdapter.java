/*
 * Lists card-wall events in a RecyclerView, where each row shows one picture, the name, a
 * start-end time, one of two type labels and the category. Row taps are reported through an
 * IntListener as the row's adapter position, and the caller looks the event up from that. The
 * events list is held by reference and replaced as a whole through updateEvents.
 */
package com.example.shulu.app.cardwall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.cardwall.bean.CardWallConstants;
import com.example.shulu.app.cardwall.bean.CardWallEventDetailBean;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.IntListener;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.StringUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class CardWallEventAdapter extends RecyclerView.Adapter<CardWallEventAdapter.ViewHolder> {

    private Context context;
    private List<CardWallEventDetailBean> events;
    /**
     * Optional: while it is null, row taps do nothing. It is read at tap time, so setting it after
     * rows are bound still takes effect.
     */
    private IntListener itemClickListener;

    public CardWallEventAdapter(Context context, List<CardWallEventDetailBean> events) {

        this.context = context;
        this.events = events;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131427647, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CardWallEventDetailBean event = events.get(position);
        // Only one image per row is loaded: the one getFirstPicture extracts from the event's
        // pictures.
        String imageUrl = StringUtils.getFirstPicture(event.getPictures());
        ImageLoader.loadImageWithPlaceholder(context, imageUrl, holder.ivImage);
        holder.tvName.setText(event.getName());
        // Both ends use the pattern MM/dd HH:mm, giving month/day and 24-hour hour:minute. They
        // are joined by a hyphen, so the row reads start-end.
        holder.tvTime.setText(StringUtils.format("%1s-%2s",
                DateUtil.formatMillis(event.getStartTime(), "MM/dd HH:mm"),
                DateUtil.formatMillis(event.getEndTime(), "MM/dd HH:mm")));
        // Any type other than CARD_WALL_EVENT_TYPE_LINE falls to the second label, including types
        // added later.
        if (event.getType() == CardWallConstants.CARD_WALL_EVENT_TYPE_LINE) {
            holder.tvType.setText(context.getString(2131755483));
        } else {
            holder.tvType.setText(context.getString(2131755485));
        }
        holder.tvLabel.setText(event.getCategory());
        holder.itemView.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (itemClickListener != null) {
                    // The position is read when the tap happens, not captured at bind time. It
                    // therefore follows moves and removals that did not rebind this row.
                    itemClickListener.onValueSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    public void updateEvents(List<CardWallEventDetailBean> events) {
        this.events = events;
        notifyDataSetChanged();
    }

    public void setItemClickListener(IntListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        QMUIRadiusImageView ivImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_type)
        QMUIAlphaTextView tvType;
        @BindView(R.id.tv_label)
        TextView tvLabel;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
