/*
 * Lists BusStationItem results as rows showing each station's name, with no selection state.
 * Tapping a row passes that station to an optional callback. It uses the same row layout as
 * StationNearChoiceAdapter, but leaves the second text line empty.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.busline.BusStationItem;
import com.example.shulu.R;
import com.example.shulu.callback.ResultCallback;

import java.util.List;

public class StationDynamicLineChoiceAdapter extends RecyclerView.Adapter<StationDynamicLineChoiceAdapter.ViewHolder> {

    private ResultCallback<BusStationItem> itemClickListener;

    private Context context;

    private List<BusStationItem> beans;

    public StationDynamicLineChoiceAdapter(Context context, List<BusStationItem> beans) {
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
        BusStationItem data = beans.get(position);
        // Cleared on every bind so a recycled row never shows older text in the station line.
        holder.tvStation.setText("");
        // Captures the item rather than its position, so the callback receives the station that
        // was bound to this row.
        holder.itemView.setOnClickListener(view -> onItemClicked(data, view));

        holder.tvLine.setText(data.getBusStationName());
    }

    private void onItemClicked(BusStationItem data, View view) {
        if (itemClickListener != null) {
            itemClickListener.onResult(data);
        }
    }

    @Override
    public int getItemCount() {
        // beans must be non-null; size() is called without a guard.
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
     * The list reference is kept as given and all rows are redrawn.
     */
    public void setData(List<BusStationItem> list, String keyword) {
        this.beans = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ResultCallback<BusStationItem> listener) {
        this.itemClickListener = listener;
    }
}
