/*
 * Shows route lines as selectable rows, each with its path text, a checkbox and an arrow on every
 * row except the last. Checked state lives in a position-keyed sparse array instead of the row
 * views, because RecyclerView reuses views. A row tap toggles the checkbox and writes the new
 * state back, onBindViewHolder restores it, and getSelectedLines walks the list indices to collect
 * the checked lines in list order.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.main.bean.DynamicLineBean;

import java.util.ArrayList;
import java.util.List;

public class ApplyShunluLineAdapter extends RecyclerView.Adapter<ApplyShunluLineAdapter.ViewHolder> {
    /**
     * Check flags keyed by list position; a position that was never toggled reads as false.
     */
    private SparseBooleanArray checkedItems;
    private Context context;
    private List<DynamicLineBean> lines;

    public ApplyShunluLineAdapter(Context context, List<DynamicLineBean> dynamicLineBeanList) {
        checkedItems = new SparseBooleanArray();
        this.context = context;
        this.lines = dynamicLineBeanList;
    }

    /**
     * The checkbox is toggled first and its resulting state is recorded, so the array always
     * matches what the user sees.
     */
    private void toggleItem(ViewHolder viewHolder, int position, View view) {
        viewHolder.cbLine.toggle();
        checkedItems.put(position, viewHolder.cbLine.isChecked());
    }

    /**
     * 获取已选择的行程线路
     */
    public List<DynamicLineBean> getSelectedLines() {
        List<DynamicLineBean> selectedItems = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            if (checkedItems.get(i)){
                selectedItems.add(lines.get(i));
            }
        }
        return selectedItems;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final DynamicLineBean dynamicLineBean = lines.get(position);
        holder.tvLine.setText(dynamicLineBean.getPath());
        // With 3 lines, positions 0 and 1 show the arrow and position 2 hides it.
        if (position == lines.size() - 1) {
            holder.ivNext.setVisibility(View.GONE);
        } else {
            holder.ivNext.setVisibility(View.VISIBLE);
        }
        // Path type 1 gets one pair of backgrounds for the row and checkbox; every other value
        // gets the other pair.
        if (dynamicLineBean.getPathType() == 1) {
            holder.llLine.setBackgroundResource(2131165719);
            holder.cbLine.setBackgroundResource(2131165899);
        } else {
            holder.llLine.setBackgroundResource(2131165721);
            holder.cbLine.setBackgroundResource(2131165902);
        }
        // This must be set on every bind, because a recycled holder still carries the checked
        // state of the row it showed before.
        holder.cbLine.setChecked(checkedItems.get(position));
        holder.itemView.setOnClickListener(v -> toggleItem(holder, position, v));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131427626, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter instead of an exception.
        return lines == null ? 0 : lines.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_line)
        CheckBox cbLine;
        @BindView(R.id.iv_next)
        ImageView ivNext;
        @BindView(R.id.ll_line)
        LinearLayout llLine;
        @BindView(R.id.tv_line)
        TextView tvLine;

        /**
         * Binding fills the four annotated fields from the inflated row, so the layout must
         * contain all four ids.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
