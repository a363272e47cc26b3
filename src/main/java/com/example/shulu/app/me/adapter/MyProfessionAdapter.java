/*
 * Shows profession strings as radio buttons in a RecyclerView with a single checked row.
 * onBindViewHolder checks the row whose position equals selectedPosition and unchecks every other
 * row. A click reports the position to the optional IntListener, moves selectedPosition, then
 * redraws all rows. updateData swaps the list and the selection together.
 */
package com.example.shulu.app.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.callback.IntListener;

import java.util.List;

/**
 * 我的页 - 我现在的职业
 */
public class MyProfessionAdapter extends RecyclerView.Adapter<MyProfessionAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so a change made to this list from outside only shows after a
     * notify call.
     */
    private List<String> professions;

    private Context context;

    //默认选中第一个
    private int selectedPosition = 0;

    private IntListener listener;

    public MyProfessionAdapter(Context context, List<String> professions){
        this.context = context;
        this.professions = professions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_profession, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.rbtnProfession.setText(professions.get(position));
        // Both branches are needed because holders are recycled: a button checked for one row
        // would otherwise stay checked when reused for another.
        if (position == selectedPosition){
            holder.rbtnProfession.setChecked(true);
        }else {
            holder.rbtnProfession.setChecked(false);
        }

        holder.rbtnProfession.setOnClickListener(view -> onProfessionClick(position, view));
    }

    @Override
    public int getItemCount() {
        return professions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rbtn_profession)
        RadioButton rbtnProfession;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A selectedPosition outside the new list matches no row, so nothing shows as checked.
     */
    public void updateData(List<String> professions, int selectedPosition) {
        this.professions = professions;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    private void onProfessionClick(int position, View view){
        if (listener != null){
            listener.onValueSelected(position);
        }
        // The listener sees the clicked position before selectedPosition changes, and the full
        // redraw clears the previously checked button.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(IntListener listener) {
        this.listener = listener;
    }
}
