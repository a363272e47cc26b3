/*
 * Shows SchoolBean items in a RecyclerView by displaying each school's name, and reports a tapped
 * row's index to an optional IntListener. The list may be null: getItemCount then returns 0 and no
 * row is bound. updateData replaces the list, null included, and rebinds all rows.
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
import com.example.shulu.app.me.bean.SchoolBean;
import com.example.shulu.callback.IntListener;

import java.util.List;

/**
 * 我的页 - 学校列表
 */
public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.ViewHolder> {

    private List<SchoolBean> schools;

    private Context context;

    private IntListener listener;

    public SchoolAdapter(Context context, List<SchoolBean> schools){
        this.context = context;
        this.schools = schools;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_school, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(schools.get(position).getSchoolName());
        // The holder is passed instead of the bind-time position, so the index is read from the
        // holder at the moment of the tap.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
    }

    @Override
    public int getItemCount() {
        return schools == null ? 0 : schools.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void updateData(List<SchoolBean> schools) {
        this.schools = schools;
        notifyDataSetChanged();
    }

    private void onItemClick(ViewHolder holder, View view){
        if (listener != null){
            // getAdapterPosition gives the row's current index in the adapter, which the listener
            // can use to index into the schools list.
            listener.onValueSelected(holder.getAdapterPosition());
        }
    }

    public void setOnItemClickListener(IntListener listener) {
        this.listener = listener;
    }
}
