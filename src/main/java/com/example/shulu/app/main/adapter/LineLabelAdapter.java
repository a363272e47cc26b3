/*
 * Renders route labels from LineBean items in a RecyclerView. A trailing null entry is shown as an
 * "add" view whose click goes to the listener passed in. Each normal row gets a rounded background
 * built from the bean's colour code, with a fixed fallback colour. setLines replaces the list and
 * redraws every row.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.line.bean.LineBean;

import java.util.List;

public class LineLabelAdapter extends RecyclerView.Adapter<LineLabelAdapter.ViewHolder> {

    private Context context;
    private List<LineBean> lines;
    /**
     * This is attached only to the add view. Route labels get no click handler here.
     */
    View.OnClickListener clickListener;

    public LineLabelAdapter(Context context, List<LineBean> lines, int mode, View.OnClickListener clickListener) {
        this.context = context;
        this.lines = lines;
        this.clickListener=clickListener;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // a null entry at the end of the list is shown as the "add" button
        if (position == getItemCount()-1&&lines.get(position)==null){
            // Holders are recycled, so each branch sets both views' visibility. Otherwise a reused
            // row could show both views or neither.
            viewHolder.tvLabelAdd.setVisibility(View.VISIBLE);
            viewHolder.tvLabel.setVisibility(View.GONE);
            viewHolder.tvLabelAdd.setOnClickListener(clickListener);
        }else {
            viewHolder.tvLabelAdd.setVisibility(View.GONE);
            viewHolder.tvLabel.setVisibility(View.VISIBLE);
            // A new drawable is built per bind because each route has its own colour. The corner
            // radius of 17 is in pixels.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(17.0f);
            // Color.parseColor throws for codes it cannot parse. Catching any exception sends
            // those rows to the fixed colour #00C283.
            try {
                gradientDrawable.setColor(Color.parseColor(lines.get(position).getColorCode()));
            } catch (Exception e) {
                gradientDrawable.setColor(Color.parseColor("#00C283"));
            }
            viewHolder.tvLabel.setBackground(gradientDrawable);
            viewHolder.tvLabel.setTextColor(0xffffffff);
            viewHolder.tvLabel.setText(lines.get(position).getRoute());
        }

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_label, viewGroup, false);

        return new ViewHolder(view);
    }

    public void setLines(List<LineBean> lines) {
        this.lines = lines;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // The count includes the trailing null entry. For example, three routes plus a null make
        // four rows, and position 3 is the add view.
        return lines.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_label)
        TextView tvLabel;
        @BindView(R.id.tv_label_add)
        TextView tvLabelAdd;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
