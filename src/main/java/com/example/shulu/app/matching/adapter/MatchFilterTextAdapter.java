/*
 * Shows each string of a list as a formatted length in a popup row. The item is passed as the
 * argument of the lengthValue string resource, so that resource decides the wording and units.
 */
package com.example.shulu.app.matching.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.shulu.R;
import com.example.shulu.base.BaseAdapter;
import com.example.shulu.base.ViewHolder;

import java.util.List;

public class MatchFilterTextAdapter extends BaseAdapter<String> {
    public MatchFilterTextAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public void bindItem(ViewHolder holder, int position, String item) {
        TextView distance = holder.getTextView(R.id.distance);
        // The context field used here comes from the BaseAdapter constructor.
        distance.setText(context.getString(R.string.lengthValue, item));
    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.shunlu_match_filter_popup_item;
    }
}
