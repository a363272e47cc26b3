/*
 * Draws one dot per item, highlighting the dot at the selected position and greying the rest; the
 * owner moves the highlight through setSelected.
 */
package com.example.shulu.app.line.adatper;

import android.content.Context;
import android.widget.ImageView;

import com.example.shulu.R;
import com.example.shulu.base.BaseAdapter;
import com.example.shulu.base.ViewHolder;

import java.util.List;

public class PageIndicatorAdapter extends BaseAdapter<String> {
    /**
     * Defaults to 0, so the first dot is highlighted before any call to setSelected.
     */
    private int selected;

    public PageIndicatorAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public void bindItem(ViewHolder holder, int position, String item) {
        ImageView viewIndicator = holder.getImageView(R.id.view_indicator);
        if (position == selected) {
            viewIndicator.setImageResource(R.drawable.item_indicator_round);
        } else {
            viewIndicator.setImageResource(R.drawable.item_indicator_round_grey);
        }
    }

    public void setSelected(int position) {
        this.selected = position;
        // Rebinds every dot, so the old highlight is cleared as well as the new one set.
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_page_indicator;
    }
}
