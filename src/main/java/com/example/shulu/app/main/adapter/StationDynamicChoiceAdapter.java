/*
 * Lists station records as single-choice radio buttons labelled with each record's lines. The
 * chosen index is kept in selectedPosition, and binding checks only the button at that index. A
 * tap stores the tapped index, hands the record to an optional callback, and redraws every row so
 * one button shows checked. setData replaces the list and the selection together.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.callback.ResultCallback;

import java.util.List;

/**
 * @Description 说说站点动态添加线路
 */
public class StationDynamicChoiceAdapter extends RecyclerView.Adapter<StationDynamicChoiceAdapter.ViewHolder> {

    /**
     * Starts at 0, so the first row appears checked before any tap. getSelectedPosition exposes
     * this value to callers.
     */
    private int selectedPosition = 0;

    private Context context;

    private List<StationBean> beans;

    private ResultCallback<StationBean> itemClickListener;

    public StationDynamicChoiceAdapter(Context context, List<StationBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_profession, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final StationBean data = beans.get(position);
        // Both branches set the checked state explicitly because a recycled holder keeps the
        // previous row's state.
        if (position == selectedPosition) {
            holder.rbtnProfession.setChecked(true);
        } else {
            holder.rbtnProfession.setChecked(false);
        }
        holder.rbtnProfession.setText(data.getLines());
        // The lambda captures the position from this bind. The full refresh after each click
        // rebinds the rows, which keeps the captured indexes current.
        holder.rbtnProfession.setOnClickListener(view -> onItemClicked(data, position, view));
    }

    private void onItemClicked(StationBean data, int position, View view) {
        // The callback runs before the refresh, so getSelectedPosition already returns the new row
        // while it runs.
        selectedPosition = position;
        // 发送结果
        if (itemClickListener != null) {
            itemClickListener.onResult(data);
        }

        // 刷新Item UI
        // A full refresh both unchecks the old row and checks the new one.
        notifyDataSetChanged();
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        // beans must not be null; neither the constructor nor setData guards against it.
        return beans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rbtn_profession)
        RadioButton rbtnProfession;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * selected is not checked against the new list size, so an out-of-range value leaves no row
     * checked.
     */
    public void setData(List<StationBean> list, int selected) {
        this.beans = list;
        this.selectedPosition = selected;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ResultCallback<StationBean> listener) {
        this.itemClickListener = listener;
    }
}
