/*
 * Renders routes as rows in which only the last row shows an add button, and reports two events. A
 * tap on a route name gives its index to an IntListener. A tap on add gives the last item's tool
 * type to an IntCallback. The constructor and setLines both pad an empty input with a blank
 * LineBean, so getItemCount is at least one and an add row always exists.
 */
package com.example.shulu.app.me.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.IntCallback;
import com.example.shulu.callback.IntListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 效果描述：我的路线
 */
public class MyLineAdapter extends RecyclerView.Adapter<MyLineAdapter.ViewHolder> {

    private Context context;
    private List<LineBean> lines;
    private IntListener listener;

    private IntCallback toolTypeListener;

    /**
     * An empty list gets one blank LineBean, so there is always a last row that carries the add
     * button. The blank item goes into the adapter's own copy, not the caller's list.
     */
    public MyLineAdapter(Context context, List<LineBean> lines) {
        this.context = context;
        this.lines = new ArrayList<>(lines);

        if (lines.size() <= 0) {
            this.lines.add(new LineBean());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_line_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(lines.get(position).getRoute());

        // A null or empty route hides the name view, but the row stays so it can still show the
        // add button.
        if (TextUtils.isEmpty(lines.get(position).getRoute())) {
            holder.tvName.setVisibility(View.GONE);
        } else {
            holder.tvName.setVisibility(View.VISIBLE);
        }

        // Tool type 1 gets the green dotted border; every other value gets the orange border.
        if (1 == lines.get(position).getToolType()) {
            holder.tvName.setBackgroundResource(R.drawable.green_dotted_border_solid_white);
        } else {
            holder.tvName.setBackgroundResource(R.drawable.orange_border_solid_white);
        }

        // Example: with three lines getItemCount() is 3, so only position 2 shows the add view.
        // The else branch resets recycled holders.
        if (position == (getItemCount() - 1)) {
            holder.tvAdd.setVisibility(View.VISIBLE);
        } else {
            holder.tvAdd.setVisibility(View.GONE);
        }

        holder.tvName.setOnClickListener(v -> onItemClick(position, v));
        // The add tap runs through ClickDebounceListener's onDebouncedClick. The callback gets the
        // tool type of the item at the bound position, which is the last item, since only that row
        // shows the add view.
        holder.tvAdd.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (toolTypeListener != null) {
                    toolTypeListener.onValueChanged(lines.get(position).getToolType());
                }
            }
        });
    }

    private void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onValueSelected(position);
        }
    }

    public void setLines(List<LineBean> lines) {
        // Copying keeps the padding item out of the caller's list. The size check reads the
        // caller's list, so an empty input still yields one row.
        this.lines = new ArrayList<>(lines);
        if (lines.size() <= 0) {
            this.lines.add(new LineBean());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    public void setOnToolTypeListener(IntCallback toolTypeListener) {
        this.toolTypeListener = toolTypeListener;
    }

    public void setOnItemClickListener(IntListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_add)
        TextView tvAdd;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
