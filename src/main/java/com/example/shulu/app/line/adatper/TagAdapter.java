/*
 * Shows plain text tags in item_tag, the same row layout the route tags use, always with a
 * transparent outline.
 */
package com.example.shulu.app.line.adatper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.example.shulu.R;
import com.example.shulu.base.BaseAdapter;
import com.example.shulu.base.ViewHolder;
import com.example.shulu.utils.DensityUtil;

import java.util.List;

public class TagAdapter extends BaseAdapter<String> {
    public TagAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public void bindItem(ViewHolder holder, int position, String item) {
        TextView tvTag = holder.getTextView(R.id.tv_tag);
        tvTag.setText(item);

        GradientDrawable drawable = (GradientDrawable) holder.itemView.getBackground();
        // The stroke is always transparent, so these tags never show the colored outline that
        // route tags use for common routes.
        drawable.setStroke(DensityUtil.dpToPx(1.0F), Color.parseColor("#00000000"));
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_tag;
    }
}
