/*
 * Lists station records as tappable rows showing the station name and the lines, with a search
 * keyword highlighted inside the lines text when one is set. setData swaps in a new list and
 * keyword together and redraws all rows. Each bind chooses between plain and highlighted text, and
 * a tap passes the bound record to an optional callback.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.callback.ResultCallback;
import com.example.shulu.utils.SpanUtils;

import java.util.List;

/**
 * @Description 选择添加线路
 */
public class StationNearChoiceAdapter extends RecyclerView.Adapter<StationNearChoiceAdapter.ViewHolder> {

    private ResultCallback<StationBean> itemClickListener;

    private Context context;

    private List<StationBean> beans;
    /**
     * Null until setData is called; a null or zero-length value means no highlighting.
     */
    private String keyword;

    public StationNearChoiceAdapter(Context context, List<StationBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_choice_station, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StationBean data = beans.get(position);
        holder.tvStation.setText(data.getStation());
        // Captures the record itself, so the callback gets the station shown in this row.
        holder.itemView.setOnClickListener(view -> onItemClicked(data, view));
        // 判断是否有搜索关键字
        if (!TextUtils.isEmpty(keyword)) {
            int color = ContextCompat.getColor(context, R.color.colorOrange);
            // The colour is resolved on each bind and passed to SpanUtils with the lines text and
            // the keyword.
            holder.tvLine.setText(SpanUtils.highlightKeyword(color, data.getLines(), keyword));
        } else {
            holder.tvLine.setText(data.getLines());
        }
    }

    private void onItemClicked(StationBean data, View view) {
        if (itemClickListener != null) {
            itemClickListener.onResult(data);
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_line)
        TextView tvLine;

        @BindView(R.id.tv_station)
        TextView tvStation;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * List and keyword are replaced together so the highlighting always matches the current
     * results.
     */
    public void setData(List<StationBean> list, String keyword) {
        this.beans = list;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ResultCallback<StationBean> listener) {
        this.itemClickListener = listener;
    }
}
