/*
 * Presents selectable label strings in rows inflated from item_my_choice_label_list and passes the
 * index of a tapped row to an IntListener registered through setOnItemClickListener. Taps are
 * dropped while no listener is set. setLabels keeps the given list itself and triggers a full
 * redraw.
 */
package com.example.shulu.app.me.adapter;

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
import com.example.shulu.callback.IntListener;

import java.util.List;

/**
 * 效果描述：标签选择
 */
public class MyChoiceLabelAdapter extends RecyclerView.Adapter<MyChoiceLabelAdapter.ViewHolder> {

    private Context context;
    private List<String> labels;
    private IntListener listener;

    public MyChoiceLabelAdapter(Context context, List<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_choice_label_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvLabel.setText(labels.get(position));

        // The index is fixed when the row is bound. Rebinding replaces the listener, so each
        // visible row carries its current index.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onValueSelected(position);
        }
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows; labels must not be null.
        return labels.size();
    }

    public void setOnItemClickListener(IntListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_label)
        TextView tvLabel;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
