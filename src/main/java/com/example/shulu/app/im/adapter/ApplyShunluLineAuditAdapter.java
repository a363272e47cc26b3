/*
 * Shows each DynamicLineBean as one text row with its path, choosing the background from the
 * bean's path type. The adapter keeps the caller's list by reference and has no setter, so the
 * caller must change that list and notify this adapter to update the rows. ViewHolder binds its
 * text view through ButterKnife when it is created.
 */
package com.example.shulu.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.main.bean.DynamicLineBean;

import java.util.List;

public class ApplyShunluLineAuditAdapter extends RecyclerView.Adapter<ApplyShunluLineAuditAdapter.ViewHolder> {

    private Context context;
    private List<DynamicLineBean> lines;

    public ApplyShunluLineAuditAdapter(Context context, List<DynamicLineBean> lines) {
        this.context = context;
        this.lines = lines;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DynamicLineBean lineBean = lines.get(position);
        holder.tvLine.setText(lineBean.getPath());
        // A pathType of 1 gets the selector background and every other value gets the other
        // drawable; both branches set a background so a recycled row never keeps the previous
        // row's.
        if (lineBean.getPathType() == 1) {
            holder.tvLine.setBackgroundResource(R.mipmap.selector_line_audit_shape);
        } else {
            holder.tvLine.setBackgroundResource(R.mipmap.icon_tag_holder1);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_apply_line, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        if (lines == null) return 0;
        return lines.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_line)
        TextView tvLine;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
