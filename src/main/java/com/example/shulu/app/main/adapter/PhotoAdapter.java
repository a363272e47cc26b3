/*
 * Shows a grid of photo URLs plus one trailing add tile, capped at maxCount items. getItemViewType
 * marks the slot just past the last photo as the add tile (type 0) and every other slot as a photo
 * (type 1). onCreateViewHolder inflates the matching layout, and onBindViewHolder loads images
 * only for photo slots. Delete, photo and add clicks from any holder go to the listener set by
 * setOnPhotoActionListener, with the holder's layout position.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.utils.ImageLoader;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.List;

public class PhotoAdapter extends AbstractImageAdapter<PhotoAdapter.ViewHolder> {

    private int maxCount = 9;    /** 照片的最大数量 */
    protected Context context;
    protected List<String> photos;

    public PhotoAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    public PhotoAdapter(Context context, List<String> photos, int maxCount) {
        this.context = context;
        this.photos = photos;
        this.maxCount = maxCount;
    }

    /**
     * Returns the current list reference, not a copy. setPhotos replaces that reference.
     */
    @Override
    public List<String> getImageUrls() {
        return photos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = null;
        // getItemViewType only returns 0 or 1, so one of these branches always sets view.
        switch (viewType) {
            case 0: {
                view = LayoutInflater.from(context).inflate(R.layout.item_photo_add, viewGroup, false);
                break;
            }
            case 1: {
                view = LayoutInflater.from(context).inflate(R.layout.item_photo_show, viewGroup, false);
                break;
            }
        }
        return new ViewHolder(view);
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    public void setOnPhotoActionListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count is the photo count plus one add slot, capped at maxCount. With maxCount 9: 3
        // photos give 4 items, 8 photos give 9, and 9 or more photos give 9 items with no add
        // slot.
        return photos.size() + 1 > maxCount ? maxCount : photos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile sits at index photos.size(). With 3 photos, position 3 returns 0. With 9
        // photos and maxCount 9 the count stops at 9, so index 9 is never asked for and every slot
        // is a photo.
        if (position == photos.size() && position != maxCount) {
            return 0;
        }
        return 1;
    }

    /**
     * This is an inner class, not static, so its click handlers read the outer listener field when
     * a click happens. A listener set after holders exist is still used.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPhoto)
        @Nullable
        ImageView ivPhoto;

        @BindView(R.id.ivDelete)
        @Nullable
        ImageView ivDelete;

        @BindView(R.id.aib_add_photo)
        @Nullable
        QMUIAlphaImageButton aib_add_photo;

        /**
         * Only views present in the inflated layout are non-null after binding. Each one gets its
         * own click handler.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (ivDelete != null) {
                ivDelete.setOnClickListener(v -> onDeleteClick(v));
            }
            if (ivPhoto != null) {
                ivPhoto.setOnClickListener(v -> onPhotoClick(v));
            }
            if (aib_add_photo != null) {
                aib_add_photo.setOnClickListener(v -> onAddClick(v));

            }
        }

        private void onDeleteClick(View view) {
            if (listener != null) {
                // getLayoutPosition gives the row's position in the current layout, so the
                // listener receives the index the user sees.
                listener.onDeleteClick(view, getLayoutPosition());
            }
        }

        private void onPhotoClick(View view) {
            if (listener != null) {
                listener.onPhotoClick(view, getLayoutPosition());
            }
        }

        private void onAddClick(View view) {
            if (listener != null) {
                listener.onAddClick(view, getLayoutPosition());
            }
        }
    }

    public interface OnPhotoActionListener {
        void onDeleteClick(View view, int position);

        void onPhotoClick(View view, int position);

        void onAddClick(View view, int position);
    }

    private OnPhotoActionListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Type 1 only happens for positions below photos.size(), so photos.get(position) stays in
        // range. The add tile needs no data and is skipped.
        if (getItemViewType(position) == 1 && viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            ImageLoader.loadImageWithPlaceholder(context, photos.get(position), holder.ivPhoto);
        }
    }
}
