/*
 * Shows a fixed number of photo slots, maxCount, whatever the photo count. The first photos.size()
 * slots show images and every remaining slot shows the add layout. Images are loaded in
 * ViewHolder.bindPhoto, which also toggles the cover marker. Clicks on delete, photo and add views
 * go to the listener field with the holder's layout position, and nothing happens when that field
 * is null.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.utils.ImageLoader;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.List;

public class PhotoFixedAdapter extends AbstractImageAdapter {

    /**
     * The constructor always overwrites this default with its max argument.
     */
    private int maxCount = 6;    /** 照片的最大数量 */

    protected Context context;
    protected List<String> photos;

    public PhotoFixedAdapter(Context context, List<String> photos, int max) {
        this.context = context;
        this.photos = photos;
        this.maxCount = max;
    }

    @Override
    public List<String> getImageUrls() {
        return photos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // getItemViewType only yields 0 or 1, so view is always assigned before the holder is
        // built.
        View view = null;
        switch (viewType) {
            case 0: {
                view = LayoutInflater.from(context).inflate(R.layout.item_photo_add, viewGroup, false);
                break;
            }
            case 1: {
                view = LayoutInflater.from(context).inflate(R.layout.item_photo_show2, viewGroup, false);
                break;
            }
        }
        return new ViewHolder(view);
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    private PhotoAdapter.OnPhotoActionListener listener;

    @Override
    public int getItemCount() {
        // The item count does not depend on the list. With max 6 and 2 photos, slots 0–1 are
        // photos and slots 2–5 are add tiles. Photos beyond index max−1 are not shown.
        return maxCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position at or past the photo count returns the add type, not just the first one.
        if (position < photos.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The type check keeps bindPhoto on slots whose index is inside photos. Add tiles have
        // nothing to bind.
        if (getItemViewType(position) == 1 && viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.bindPhoto(position);
        }
    }

    /**
     * This is an inner class, so the click handlers and bindPhoto read the outer adapter's
     * listener, context and photos when they run.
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
        @BindView(R.id.coverLayout)
        RelativeLayout coverLayout;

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
                // The position passed on is the holder's current layout position, which in a photo
                // slot is also its index in photos.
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

         /**
          * This is called only for photo slots, where position < photos.size(). It relies on
          * coverLayout being present in the photo layout.
          */
         void bindPhoto(int position) {
            ImageLoader.loadImageWithPlaceholder(context, photos.get(position), ivPhoto);
            // the cover marker is shown on the first photo only
            coverLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
