/*
 * Adapter for place search results. Each PoiItem row gets an icon chosen by its type code, its
 * title with the current keyword highlighted, and its snippet as the address line. updateItems
 * swaps in a new result list and keyword together and redraws every row. Taps go to an optional
 * IntListener as a position. The list must not be null, since getItemCount reads its size without
 * a check.
 */
package com.example.shulu.app.line.adatper;

import android.content.Context;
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

import com.amap.api.services.core.PoiItem;
import com.example.shulu.R;
import com.example.shulu.callback.IntListener;
import com.example.shulu.utils.SpanUtils;

import java.util.List;

public class LineSearchAdapter extends RecyclerView.Adapter<LineSearchAdapter.ViewHolder> {

    private Context context;
    private List<PoiItem> poiItems;
    private IntListener listener;

    /**
     * Null until the first updateItems call, so rows bound from the constructor's list are
     * highlighted with a null keyword.
     */
    private String keyword;

    public LineSearchAdapter(Context context, List<PoiItem> poiItems) {
        this.context = context;
        this.poiItems = poiItems;
    }

    private void handleItemClick(ViewHolder holder, View view) {
        // The position is read when the tap happens, so it can be NO_POSITION (-1) for a row being
        // removed. Without a listener, the tap is ignored.
        if (listener != null)
            listener.onValueSelected(holder.getAdapterPosition());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_type)
        ImageView ivType;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.rv_line)
        RecyclerView rvLine;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PoiItem poiItem = poiItems.get(position);
        // Two exact type codes select the bus and subway icons, and every other code gets the
        // station icon. getTypeCode must not be null, because a String switch calls hashCode on
        // its value.
        switch (poiItem.getTypeCode()){
            case "150700":
                holder.ivType.setImageResource(R.drawable.icon_poi_bus);
                break;
            case "150500":
                holder.ivType.setImageResource(R.drawable.icon_poi_subway);
                break;
                 default:
                     holder.ivType.setImageResource(R.drawable.icon_poi_station);
                     break;
        }
        holder.tvName.setText(SpanUtils.highlightKeyword(ContextCompat.getColor(context,
                R.color.color_024),poiItem.getTitle(),keyword));
        holder.tvAddress.setText(poiItem.getSnippet());

        holder.itemView.setOnClickListener(view -> handleItemClick(holder, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search,
                parent, false);
        return new ViewHolder(view);
    }

    public void updateItems(List<PoiItem> poiItems, String keyword) {
        this.poiItems = poiItems;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(IntListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return poiItems.size();
    }
}
