/*
 * Shows a row of avatar URLs from the base adapter's items, plus at most one extra slot holding
 * the total count. setItemsWithCount sets the count and the list together, and getItemCount
 * decides from both whether that slot exists. For example, 3 avatars with a count of 8 give 4
 * slots, and the fourth shows "8". Until setItemsWithCount is called, count is 0, so no count slot
 * appears.
 */
package com.example.shulu.app.appointment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.shulu.R;
import com.example.shulu.base.BaseAdapter;
import com.example.shulu.base.ViewHolder;
import com.example.shulu.utils.ImageLoader;

import java.util.List;

/**
 * A row of avatars (applicants, people nearby). When the total count exceeds the avatars given,
 * one more slot after them shows the count.
 */
public class AppointmentAvatarAdapter extends BaseAdapter<String> {

    private int count;

    public AppointmentAvatarAdapter(Context context, List<String> avatars) {
        super(context, avatars);
    }

    public void setItemsWithCount(List<String> avatars, int count) {
        // Stored before setItems, so the new list is never drawn against the old count.
        this.count = count;
        setItems(avatars);
    }

    @Override
    public int getItemCount() {
        return items.size() + (count > items.size() ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView tvCount = holder.getTextView(R.id.tv_count);
        // Positions below the list size are avatars; the one position after them is the count
        // slot. Both branches set both views' visibility because holders are recycled.
        if (position < items.size()) {
            holder.getImageView(R.id.iv_avatar).setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithPlaceholder(context, items.get(position), holder.getImageView(R.id.iv_avatar));
            tvCount.setVisibility(View.GONE);
        } else {
            holder.getImageView(R.id.iv_avatar).setVisibility(View.GONE);
            tvCount.setVisibility(View.VISIBLE);
            // The total count is shown, not the overflow: 3 avatars with a count of 8 show "8".
            tvCount.setText(String.valueOf(count));
        }
    }

    /**
     * Left empty because onBindViewHolder does all the binding.
     */
    @Override
    public void bindItem(ViewHolder holder, int position, String item) {
    }

    @Override
    public int getLayoutRes(int itemType) {
        return R.layout.item_appointment_avatar;
    }
}
