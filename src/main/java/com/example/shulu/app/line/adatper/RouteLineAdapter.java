/*
 * Shows a user's lines as tags, each with a colored bar and the route name. Routes that also
 * appear in the common-route list given to the constructor are outlined in the line's own color.
 */
package com.example.shulu.app.line.adatper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.example.shulu.R;
import com.example.shulu.app.matching.bean.UserNearInfoLineBean;
import com.example.shulu.base.BaseAdapter;
import com.example.shulu.base.ViewHolder;
import com.example.shulu.utils.DensityUtil;

import java.util.List;

public class RouteLineAdapter extends BaseAdapter<UserNearInfoLineBean> {
    /**
     * Compared with each item's route by exact string equality; it is iterated on every bind, so
     * it must not be null.
     */
    private List<String> commonRoutes;

    public RouteLineAdapter(Context context, List<UserNearInfoLineBean> items, List<String> commonRoutes) {
        super(context, items);
        this.commonRoutes = commonRoutes;
    }

    @Override
    public void bindItem(ViewHolder holder, int position, UserNearInfoLineBean item) {
        TextView viewCommonRoute = holder.getTextView(R.id.view_common_route);
        viewCommonRoute.setVisibility(View.VISIBLE);
        TextView tvTag = holder.getTextView(R.id.tv_tag);
        tvTag.setText(item.getRoute());
        // The color code goes through Color.parseColor, so it must be a form that method accepts,
        // such as "#FF5722"; any other string makes it throw.
        viewCommonRoute.setBackgroundColor(Color.parseColor(item.getColorCode()));

        boolean commonRoute = false;

        // A linear scan that stops at the first match: with common routes [A, C], item A gets an
        // outline and item B does not.
        for (String route : commonRoutes) {
            if (route.equals(item.getRoute())) {
                commonRoute = true;
                break;
            }
        }

        // Routes shared with the user get an outline in the route's color
        GradientDrawable drawable = (GradientDrawable) holder.itemView.getBackground().mutate();
        // mutate gives this row its own drawable state, so the stroke does not spread to other
        // rows sharing the background. The transparent stroke on other routes clears an outline
        // left from an earlier bind of a recycled row.
        if (commonRoute) {
            drawable.setStroke(DensityUtil.dpToPx(1.0F), Color.parseColor(item.getColorCode()));
        } else {
            drawable.setStroke(DensityUtil.dpToPx(1.0F), Color.parseColor("#00000000"));
        }
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_tag;
    }
}
