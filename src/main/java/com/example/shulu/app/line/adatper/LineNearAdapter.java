/*
 * Adapter showing a list of StationBean rows, each with its lines text and station name, and
 * reporting taps as a row position to an optional IntListener. The list is held by reference and
 * must not be null, because getItemCount reads its size directly.
 */
package com.example.shulu.app.line.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.callback.IntListener;

import java.util.List;

public class LineNearAdapter extends RecyclerView.Adapter<LineNearAdapter.ViewHolder> {

    private List<StationBean> stations;
    private Context context;
    private IntListener listener;

    public LineNearAdapter(Context context, List<StationBean> stations) {
        this.context = context;
        this.stations = stations;
    }

    /**
     * Reads the position at tap time with getAdapterPosition, so it follows any moves since
     * binding. For a row being removed, RecyclerView returns NO_POSITION (-1), and that value
     * reaches the listener too. Taps made before a listener is set are dropped.
     */
    private void handleItemClick(ViewHolder holder, View view) {
        if (listener != null)
            listener.onValueSelected(holder.getAdapterPosition());
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_line)
        TextView tvLine;
        @BindView(R.id.tv_station)
        TextView tvStation;
        @BindView(R.id.tv_station_start)
        TextView tvStationStart;
        @BindView(R.id.tv_station_start_date)
        TextView tvStationStartDate;
        @BindView(R.id.tv_station_end)
        TextView tvStationEnd;
        @BindView(R.id.tv_station_end_date)
        TextView tvStationEndDate;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StationBean stationBean = stations.get(position);
        holder.tvLine.setText( stationBean.getLines());
        holder.tvStation.setText(stationBean.getStation());

        // Set on every bind, replacing the listener left from the row's previous use.
        holder.itemView.setOnClickListener(view -> handleItemClick(holder, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_station,
                parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(IntListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }
}
