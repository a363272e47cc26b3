/*
 * Shows a list of strings as coloured labels in a RecyclerView. Each row inflates item_label. The
 * label background is picked once, when the row is created, from the mode field. The text is
 * refreshed on every bind from the current list. setLabels swaps the list and redraws every row.
 */
package com.example.shulu.app.main.adapter;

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

import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> {

    private Context context;
    private List<String> labels;

    /**
     * Mode 1 gives a primary-shaped background and mode 2 an accent-shaped one. Any other value
     * leaves the inflated background as it is. Only setMode assigns this field, so it stays 0
     * until that call.
     */
    private int mode;

    public LabelAdapter(Context context, List<String> labels, int mode) {
        this.context = context;
        this.labels = labels;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Recycled rows are bound again here, so the fixed opaque text colour is applied on every
        // bind.
        viewHolder.tvLabel.setTextColor(0xffffffff);
        viewHolder.tvLabel.setText(labels.get(position));
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_label, viewGroup, false);
        // The background is set at creation time, not in onBindViewHolder. A later setMode call
        // with no data refresh only affects holders created after it.
        if (mode == 1){
            view.findViewById(R.id.tv_label).setBackgroundResource(R.drawable.shape_radius_primary_normal);
        } else if(mode == 2){
            view.findViewById(R.id.tv_label).setBackgroundResource(R.drawable.shape_radius_accent_normal);
        }
        return new ViewHolder(view);
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    /**
     * This does not call notifyDataSetChanged, so existing rows keep their old background.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_label)
        TextView tvLabel;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
