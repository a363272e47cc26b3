/*
 * Adapter that lays out the steps of one route as labelled chips with an arrow between them.
 * getItemViewType sends each step to one of two layouts by its type. onBindViewHolder then colours
 * the chip for that kind: either a clear chip with a dark outline, or one filled and outlined in
 * the step's own colour. The arrow after the last chip is hidden, and a null step list shows
 * nothing.
 */
package com.example.shulu.app.line.adatper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.line.bean.LineRouteStepBean;
import com.example.shulu.utils.DensityUtil;

import java.util.List;

public class LineRouteStepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LineRouteStepBean> steps;

    public LineRouteStepAdapter(Context context, List<LineRouteStepBean> steps) {
        this.context = context;
        this.steps = steps;
    }

    @Override
    public int getItemCount() {
        return steps != null ? steps.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 maps to view type 0 and the bus layout. Every other type, including unexpected
        // values, maps to 1 and the subway layout.
        return steps.get(position).getType() == 1 ? 0 : 1;
    }

    static class BusViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_step)
        TextView tvStep;
        @BindView(R.id.iv_next)
        ImageView ivNext;

        BusViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SubWayViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_step)
        TextView tvStep;
        @BindView(R.id.iv_next)
        ImageView ivNext;

        SubWayViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LineRouteStepBean step = steps.get(position);
        int count = steps.size();
        // Only the last position hides the arrow. With 3 steps, positions 0 and 1 show it and
        // position 2 does not.
        boolean hasNext = position != count - 1;
        if (holder instanceof BusViewHolder) {
            BusViewHolder busHolder = (BusViewHolder) holder;
            busHolder.tvStep.setText(step.getName());
            busHolder.ivNext.setVisibility(hasNext ? View.VISIBLE : View.GONE);

            // The cast requires the tv_step background in the bus layout to be a GradientDrawable;
            // otherwise it throws ClassCastException.
            GradientDrawable drawable = (GradientDrawable) busHolder.tvStep.getBackground();
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke(DensityUtil.dpToPx(1.0F), ContextCompat.getColor(context,
                    R.color.textDarkColor));
        }else if (holder instanceof SubWayViewHolder){
            SubWayViewHolder subWayHolder = (SubWayViewHolder) holder;
            subWayHolder.tvStep.setText(step.getName());
            subWayHolder.ivNext.setVisibility(hasNext ? View.VISIBLE : View.GONE);

            // mutate() gives this view its own drawable state, so one step's colour does not
            // spread to other chips that share the same background resource.
            GradientDrawable drawable = (GradientDrawable) subWayHolder.tvStep.getBackground().mutate();
            // getColorCode must return a string Color.parseColor accepts, such as "#RRGGBB";
            // anything else throws IllegalArgumentException.
            drawable.setColor(Color.parseColor(step.getColorCode()));
            drawable.setStroke(DensityUtil.dpToPx(1.0F), Color.parseColor(step.getColorCode()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_step_bus,
                    parent, false);
            return new BusViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_step_subway,
                    parent, false);
            return new SubWayViewHolder(view);
        }
    }
}
