/*
 * Builds a station picker dialog. show copies the given stations into a shared list and creates a
 * CustomDialog from a layout id. It then wires the cancel text and the RecyclerView. When an item
 * is tapped, the chosen station goes to the callback and then the dialog is dismissed. Every show
 * call creates a new dialog and adapter but reuses the same stations list.
 */
package com.example.shulu.app.moderation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.line.adatper.LineNearAdapter;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.StationCallback;
import com.example.shulu.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class StationPickerDialog {
    private BaseFragmentActivity activity;
    private CustomDialog dialog;
    private StationCallback listener;

    /**
     * Shared backing list: showDialog clears and refills it in place, and the click handler reads
     * from it by position, so it must stay the same object the adapter was given.
     */
    private List<StationBean> stations = new ArrayList<>();
    private LineNearAdapter stationAdapter;

    public StationPickerDialog(BaseFragmentActivity activity, StationCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }
    private void buildFirstPicker(RecyclerView stationNear) {
        new PlaceholderView.Builder(activity, stationNear).setImageResId(2131558422).setTitle(activity.getString(2131755173)).build();
    }

    private void buildSecondPicker(RecyclerView stationNear) {
        new PlaceholderView.Builder(activity, stationNear).setImageResId(2131558431).setTitle(activity.getString(2131755185)).build();
    }

    private void setupStationList(RecyclerView stationNear){
        // Both builders are applied to the same RecyclerView, first and then second, before the
        // adapter is attached.
        buildFirstPicker(stationNear);
        buildSecondPicker(stationNear);
        stationAdapter = new LineNearAdapter(activity, stations);
        stationNear.setLayoutManager(new LinearLayoutManager(activity));
        stationNear.setAdapter(stationAdapter);
        // The position indexes the stations list the adapter was built over. The listener may be
        // null, but the dialog is dismissed on every tap either way.
        stationAdapter.setOnItemClickListener(position -> {
            if (listener != null) {
                listener.onStationSelected(stations.get(position));
            }
            dialog.dismiss();
        });
    }

    private void onCancelClick(View view){
        dialog.dismiss();
    }

    private void showDialog(List<StationBean>list){
        // Refilled before setupStationList creates the adapter, so the adapter starts with the new
        // items.
        stations.clear();
        stations.addAll(list);
        dialog = new CustomDialog(activity , 2131427819);
        dialog.setDimAmount(0 );
        TextView cancleView = (TextView)dialog.findViewById(R.id.submit_cancle);
        RecyclerView stationNear = (RecyclerView)dialog.findViewById(R.id.current_shop_stations);
        cancleView.setOnClickListener((View view)->{
            onCancelClick(view);
        });
        setupStationList(stationNear);

    }
    /**
     * Each call replaces the dialog field, so cancel and item taps dismiss the dialog created most
     * recently.
     */
    public void show(List<StationBean>list) {
        showDialog(list);
    }
}
