/*
 * Shows image thumbnails from a list of URL strings and marks one as selected by leaving its mask
 * clear while dimming the rest. A tap stores the tapped position, redraws every item so the clear
 * mask moves, and then reports the position and view to an optional listener. Callers can also
 * move the selection with setSelectedPosition, which redraws everything the same way.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;
import android.view.View;

import com.example.shulu.R;
import com.example.shulu.base.BaseAdapter;
import com.example.shulu.base.ViewHolder;
import com.example.shulu.utils.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ImagePreviewAdapter extends BaseAdapter<String> {

    private OnItemClickListener listener;

    /**
     * Index of the highlighted thumbnail. It starts at 0, so the first item shows as selected
     * until something else is chosen. There is no range check; a value outside the list leaves
     * every mask dimmed.
     */
    private int selectedPosition;

    public ImagePreviewAdapter(Context context, List<String> mDataList) {
        super(context, mDataList);
    }

    @Override
    public void bindItem(ViewHolder holder, int position, String item) {
        QMUIRadiusImageView image = (QMUIRadiusImageView) holder.getView(R.id.riv_image);
        View viewMask = holder.getView(R.id.view_mask);
        ImageLoader.loadImageWithPlaceholder(context, item, image);
        // The selected item gets alpha 0, so its mask is invisible, and all others get 0.35. For
        // example, with selectedPosition 2 only the third thumbnail is undimmed.
        viewMask.setAlpha(position == selectedPosition ? 0.0f : 0.35f);
        // 添加事件监听
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_post_image_preview;
    }


    // ****************************************************************************
    // Public Methods
    // ****************************************************************************

    public void setData(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnPhotoClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    // ****************************************************************************
    // Private Methods
    // ****************************************************************************

    private void onItemClicked(ViewHolder holder, View view) {
        // The position is read from the holder at click time, not captured at bind time, so it
        // stays correct after items shift. It can be RecyclerView.NO_POSITION (-1) while the
        // holder is being removed.
        selectedPosition = holder.getAdapterPosition();
        // A full refresh is needed because both the old and the new selected item must redraw
        // their masks.
        notifyDataSetChanged();

        if (listener != null) {
            // The listener runs after the selection is updated, so it sees the new state.
            listener.onItemClick(selectedPosition, view);
        }
    }


    // ****************************************************************************
    // Public Interface
    // ****************************************************************************

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
