/*
 * Adapter listing route plans. Each row shows the plan's total duration, the count from getNums,
 * its steps in a nested flex-wrapping list run by LineRouteStepAdapter, and a horizontal strip of
 * user avatars. Tapping any avatar starts CardPeopleActivity with the names of every step in that
 * plan. Each row's avatar list claims touches that land on an avatar, so the enclosing list does
 * not take them. updateRoutes can replace the routes list, and a null list shows no rows.
 */
package com.example.shulu.app.line.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.line.activity.CardPeopleActivity;
import com.example.shulu.app.line.bean.LineRouteBean;
import com.example.shulu.app.line.bean.LineRouteStepBean;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.StringUtil;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LineBusRouteAdapter extends RecyclerView.Adapter<LineBusRouteAdapter.ViewHolder> {

    private Context context;
    private List<LineRouteBean> routes;

    public LineBusRouteAdapter(Context context, List<LineRouteBean> routes) {
        this.context = context;
        this.routes = routes;
    }

    /**
     * Builds a fresh step adapter and flexbox layout on every bind, so a recycled row never shows
     * the previous plan's steps.
     */
    private void bindRouteSteps(RecyclerView recyclerView, List<LineRouteStepBean> steps) {
        LineRouteStepAdapter adapter = new LineRouteStepAdapter(context, steps);
        recyclerView.setLayoutManager(new FlexboxLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_total_time)
        TextView tvTotalTime;
        @BindView(R.id.rv_route_step)
        RecyclerView rvRouteStep;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.rv_user)
        RecyclerView rvUser;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LineRouteBean routeBean = routes.get(position);
        // A duration ending in the two-character suffix 分钟 is turned into a number and
        // reformatted. For example, "45分钟" drops its last two characters, StringUtil.toInt("45")
        // gives 45, and DateUtil.formatDuration(45) supplies the text. A duration in any other
        // form is shown as it arrives.
        if (routeBean.getDuration().endsWith("分钟")) {
            int time = StringUtil.toInt(routeBean.getDuration()
                    .substring(0, routeBean.getDuration().length() - 2));
            holder.tvTotalTime.setText(DateUtil.formatDuration(time));
        } else
            holder.tvTotalTime.setText(routeBean.getDuration());

        holder.tvNumber.setText(String.valueOf(routeBean.getNums()));

        bindRouteSteps(holder.rvRouteStep, routeBean.getList());

        AvatarAdapter avatarAdapter = new AvatarAdapter(context, routeBean.getUserEachNearLineRespVos());
        // The avatars open the deck of users on this plan's lines.
        avatarAdapter.setOnItemClickListener((v, index) -> {
            // The step names are gathered when the avatar is tapped, not at bind time, from the
            // routeBean captured for this bound position.
            List<String> lineNos = new ArrayList<>();
            for (LineRouteStepBean step : routeBean.getList()) {
                lineNos.add(step.getName());
            }
            context.startActivity(CardPeopleActivity.newIntent(context, lineNos));
        });
        holder.rvUser.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.rvUser.setAdapter(avatarAdapter);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_route,
                parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Added once per holder at creation, so recycling never stacks listeners. Returning false
        // leaves every event to the avatar items; the listener only asks the parent not to
        // intercept.
        holder.rvUser.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // A tap on an avatar is the avatar's, not the plan row's around it.
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN && rv.findChildViewUnder(e.getX(), e.getY()) != null) {
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        return holder;
    }

    /**
     * Stores the given list by reference rather than copying it, then redraws every row.
     */
    public void updateRoutes(List<LineRouteBean> routes) {
        this.routes = routes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return routes != null ? routes.size() : 0;
    }
}
