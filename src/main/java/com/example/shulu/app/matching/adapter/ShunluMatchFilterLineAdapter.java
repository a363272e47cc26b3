/*
 * Lists stations as line choices with one selected line, matched by line name rather than by
 * position. Each row shows the line name in a checkbox and a description text: the filter_station
 * string when the station has no line id, otherwise a fixed transfer label. Both views are marked
 * when the row's line equals selectedLine. Tapping a row selects it and rebinds all rows.
 * setStations replaces the list and restores the selection by line name, and callers read the
 * result through the two getters.
 */
package com.example.shulu.app.matching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.main.bean.StationBean;

import java.util.List;

public class ShunluMatchFilterLineAdapter extends RecyclerView.Adapter<ShunluMatchFilterLineAdapter.ViewHolder> {

    /**
     * May be null, which gives zero rows.
     */
    private List<StationBean> stations;
    private Context context;

    private StationBean selectedStation;
    /**
     * Selection key compared by equals. With lines "A", "B", "A" and selectedLine "A", rows 0 and
     * 2 both show as checked.
     */
    private String selectedLine;

    public ShunluMatchFilterLineAdapter(Context context, List<StationBean> stations) {
        this.context = context;
        this.stations = stations;
    }


    private void selectLine(StationBean self, View view) {
        selectedStation = self;
        selectedLine = self.getLines();
        selectedStation.getLinesId();
        selectedStation.getCdCode();
        // Rebinding every row is what unchecks the previously selected row.
        notifyDataSetChanged();
    }

    public StationBean getSelectedStation() {
        return selectedStation;
    }

    public String getSelectedLine() {
        return selectedLine;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.shunlu_match_filter_line_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        StationBean self = stations.get(position);
        holder.cbLine.setText(self.getLines());
        if (TextUtils.isEmpty(self.getLinesId())) {
            holder.tvLineDescribe.setText(context.getString(R.string.filter_station));
        } else {
            holder.tvLineDescribe.setText("换乘");
        }
        // getLines must be non-null, since equals is called on it.
        holder.tvLineDescribe.setSelected(self.getLines().equals(selectedLine));
        holder.cbLine.setChecked(self.getLines().equals(selectedLine));
        holder.itemView.setOnClickListener(v -> selectLine(self, v));
    }

    /**
     * selectedLine is set even when no station matches; the first station whose line equals
     * stationLine becomes selected, otherwise selectedStation is cleared.
     */
    public void setStations(List<StationBean> stations, String stationLine) {
        this.stations = stations;
        this.selectedLine = stationLine;
        this.selectedStation = null;
        // stations must be non-null here. For lines "2" and "5" with stationLine "5", the second
        // station is selected; with "9", selectedStation stays null and no row is checked.
        for (StationBean shunluStation : stations) {
            if (shunluStation.getLines().equals(stationLine)) {
                this.selectedStation = shunluStation;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stations != null ? stations.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_line)
        CheckBox cbLine;
        @BindView(R.id.tv_line_describe)
        TextView tvLineDescribe;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills cbLine and tvLineDescribe through the matching ViewBinding class, so they are
            // ready before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
