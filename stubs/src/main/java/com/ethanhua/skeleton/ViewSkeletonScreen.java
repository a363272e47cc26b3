// Stand-in for Skeleton's ViewSkeletonScreen: a placeholder layout takes the view's place in its parent until hide().
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewSkeletonScreen {
    private final View actualView;
    private final View skeletonView;

    private ViewSkeletonScreen(Builder builder) {
        actualView = builder.view;
        ViewGroup parent = (ViewGroup) actualView.getParent();
        skeletonView = LayoutInflater.from(actualView.getContext()).inflate(builder.skeletonResID, parent, false);
        replace(actualView, skeletonView);
    }

    private static void replace(View current, View next) {
        ViewGroup parent = (ViewGroup) current.getParent();
        if (parent == null) return;
        int index = parent.indexOfChild(current);
        ViewGroup.LayoutParams params = current.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(next, index, params);
    }

    public void hide() {
        replace(skeletonView, actualView);
    }

    public static class Builder {
        final View view;
        int skeletonResID;

        public Builder(View view) {
            this.view = view;
        }

        /** The placeholder's layout. */
        public Builder load(int skeletonLayoutResID) {
            skeletonResID = skeletonLayoutResID;
            return this;
        }

        /** The shimmer's colour: the placeholder here does not shimmer. */
        public Builder color(int shimmerColor) {
            return this;
        }

        public ViewSkeletonScreen show() {
            return new ViewSkeletonScreen(this);
        }
    }
}
