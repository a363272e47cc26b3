/*
 * Lists work strings in a RecyclerView, one TextView per row, and passes each row tap to an
 * optional IntListener as the row index. Unlike the profession list it keeps no selection, and
 * updateData replaces the list and redraws every row.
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
 * 我的页 - 工作列表
 */
public class MyWorkAdapter extends RecyclerView.Adapter<MyWorkAdapter.ViewHolder> {

    private List<String> works;

    private Context context;

    private IntListener listener;

    public MyWorkAdapter(Context context, List<String> works){
        this.context = context;
        this.works = works;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_work, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvWork.setText(works.get(position));

        // The whole row is clickable, not only the text; the index passed on is the position
        // captured when the row was bound.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    @Override
    public int getItemCount() {
        // works has to be non-null here, unlike SchoolAdapter, which reports 0 rows for a null
        // list.
        return works.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_work)
        TextView tvWork;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Passing back the same list after changing it in place also works, because every row is
     * rebound.
     */
    public void updateData(List<String> works) {
        this.works = works;
        notifyDataSetChanged();
    }

    private void onItemClick(int position, View view){
        // When no listener is set, taps do nothing.
        if (listener != null){
            listener.onValueSelected(position);
        }
    }

    public void setOnItemClickListener(IntListener listener) {
        this.listener = listener;
    }
}
