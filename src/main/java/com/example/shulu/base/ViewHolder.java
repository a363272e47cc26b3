/*
 * Row holder that caches findViewById results by id in a SparseArray, so repeated lookups during
 * binding search the view tree only once per id. The typed getters cast the cached view and throw
 * ClassCastException if the id refers to another view type.
 */
package com.example.shulu.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public ViewHolder(Context context, View itemView) {
        super(itemView);
    }

    private <T extends View> T findView(int id) {
        View view = views.get(id);
        // A missing id is stored as null, and null also reads as a cache miss, so the search is
        // repeated on each call for that id.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getView(int id) {
        return findView(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) getView(id);
    }

    public ImageButton getImageButton(int id) {
        return (ImageButton) getView(id);
    }

    public TextView getTextView(int id) {
        return (TextView) getView(id);
    }


}
