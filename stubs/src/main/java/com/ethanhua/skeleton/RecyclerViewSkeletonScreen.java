// Stand-in for Skeleton's RecyclerViewSkeletonScreen: the list shows copies of a placeholder layout until hide() puts the real adapter in.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen {
    private static final int ITEM_COUNT = 10;
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> actualAdapter;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.actualAdapter;
        int layoutId = builder.itemResID;
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Always ten placeholder rows. The library's builder also defaults to ten, but its
                // count() can change that, and this stub has no such setter.
                return ITEM_COUNT;
            }
        });
    }

    public void hide() {
        recyclerView.setAdapter(actualAdapter);
    }

    public static class Builder {
        final RecyclerView recyclerView;
        RecyclerView.Adapter<?> actualAdapter;
        int itemResID;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            actualAdapter = adapter;
            return this;
        }

        /** The placeholder item's layout. */
        public Builder load(int skeletonLayoutResID) {
            itemResID = skeletonLayoutResID;
            return this;
        }

        /** The shimmer's colour: placeholders here do not shimmer. */
        public Builder color(int shimmerColor) {
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            return new RecyclerViewSkeletonScreen(this);
        }
    }
}
