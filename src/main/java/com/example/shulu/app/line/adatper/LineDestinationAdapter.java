/*
 * Lists line destinations, writing each bean's name and detail text into the two text views of the
 * item_line_destination row.
 */
package com.example.shulu.app.line.adatper;

import android.content.Context;
import android.widget.TextView;

import com.example.shulu.R;
import com.example.shulu.app.line.bean.DBLineDestinationBean;
import com.example.shulu.base.BaseAdapter;
import com.example.shulu.base.ViewHolder;

import java.util.List;

public class LineDestinationAdapter extends BaseAdapter<DBLineDestinationBean> {
    public LineDestinationAdapter(Context context, List<DBLineDestinationBean> items) {
        super(context, items);
    }

    @Override
    public void bindItem(ViewHolder holder, int position, DBLineDestinationBean item) {
        TextView title = holder.getTextView(R.id.tv_title_value);
        TextView desc = holder.getTextView(R.id.tv_desc);
        // Both texts are set on every bind, so a recycled row never keeps the previous
        // destination's strings.
        title.setText(item.getDestinationName());
        desc.setText(item.getDestinationDetail());
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_line_destination;
    }
}
