/*
 * Temporarily replaces a target view with an empty-state or loading view in the same parent slot
 * and puts it back later. The Builder gathers the context, target view, title, image, button text,
 * optional custom view and retry listener. The constructor records the target's parent, index and
 * layout params. showEmptyView and showLoadingView create their view once and reuse it on later
 * calls; passing false to either swaps the target back. A click on the retry button is forwarded
 * to the RetryListener.
 */
package com.example.shulu.app.placeholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class PlaceholderView {
    private RetryListener     retryListener;
    private LayoutInflater    inflater;
    private ViewGroup         parentView;
    /**
     * Stays 0 when the target is not among the parent's children, so swaps then act on the first
     * child.
     */
    private int               childIndex;
    private ViewGroup.LayoutParams layoutParams;
    private Context           context;
    private String            title;
    private View              targetView;
    private int               imageResId = 0;
    private String            buttonText;
    private View              customView;
    private View              loadingView;

    /**
     * Needs context and targetView already set. It falls back to the target's root view when the
     * target has no parent.
     */
    private void saveTargetPosition() {
        inflater = LayoutInflater.from(context);
        layoutParams = targetView.getLayoutParams();
        if (targetView.getParent() != null) {
            parentView = (ViewGroup) targetView.getParent();
        } else {
            parentView = (ViewGroup) targetView.getRootView();
        }

        int count = parentView.getChildCount();
        for (int index = 0; index < count; index++) {
            if (targetView == parentView.getChildAt(index)) {
                childIndex = index;
                break;
            }
        }
    }

    private void onRetryClick(View v) {
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    /**
     * Does nothing when the slot already holds the view. Otherwise it detaches the view from any
     * current parent, because Android's addView rejects a child that already has one. It then
     * replaces whatever occupies childIndex, reusing the target's saved layout params.
     */
    private void swapView(View view) {
        if (parentView.getChildAt(childIndex) != view) {
            ViewParent viewParent = view.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(view);
            }

            parentView.removeViewAt(childIndex);
            parentView.addView(view, childIndex, layoutParams);
        }
    }

    public void showEmptyView(boolean visible) {
        if (visible) {
            // A custom view from the Builder is swapped in as is. Otherwise the default view is
            // inflated once and cached in customView, so its title, image and button are
            // configured only on that first call.
            if (customView != null) {
                swapView(customView);
            } else {
                customView = inflater.inflate(2131427880, parentView, false);
                ViewGroup.LayoutParams params = customView.getLayoutParams();
                // The inflated empty view's own params are resized to the full screen, although
                // swapView inserts it with the target's saved params.
                params.height = QMUIDisplayHelper.getScreenHeight(context);
                params.width = QMUIDisplayHelper.getScreenWidth(context);
                customView.setLayoutParams(params);

                TextView tvTitle = customView.findViewById(2131232291);
                ImageView ivEmpty = customView.findViewById(2131231361);
                TextView tvRetry = customView.findViewById(2131232233);
                // Title and button are made visible only when their text is non-empty; otherwise
                // they keep their inflated state.
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(title);
                }
                // 0 means no image was set, so the layout's own image stays.
                if (imageResId != 0) {
                    ivEmpty.setImageResource(imageResId);
                }
                if (!TextUtils.isEmpty(buttonText)) {
                    tvRetry.setVisibility(View.VISIBLE);
                    tvRetry.setText(buttonText);

                }
                // The click listener is attached even when the button stays in its inflated state.
                tvRetry.setOnClickListener(v -> onRetryClick(v));
                swapView(customView);
            }
        } else {
            swapView(targetView);
        }
    }

    @SuppressLint("InflateParams")
    public void showLoadingView(boolean visible) {
        if (visible) {
            if (loadingView != null) {
                swapView(loadingView);
            } else {
                // Inflated against the parent for layout params but not attached; swapView does
                // the attaching.
                loadingView = inflater.inflate(2131427881, parentView, false);

                ImageView imageView = loadingView.findViewById(2131231385);
                // The image's background is cast to AnimationDrawable and started once, when the
                // view is first created.
                AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getBackground();
                frameAnimation.start();
                swapView(loadingView);
            }
        } else {
            swapView(targetView);
        }
    }

    /**
     * Collects the options for a PlaceholderView. Only the context and target are required,
     * through the constructor.
     */
    public static class Builder {
        private RetryListener retryListener;
        private String        title;
        private Context       context;
        private String        message;
        private View          targetView;
        private int           imageResId = 0;
        private String        buttonText;
        private View          customView;

        /**
         * The given view is the one that gets swapped out and restored.
         */
        public Builder(Context context, View siblingView) {
            this.context = context;
            this.targetView = siblingView;
        }

        public PlaceholderView build() {
            return new PlaceholderView(this);
        }

        /**
         * 设置点击回调监听
         *
         * @param retryListener 回调监听器
         * @return this
         */
        public Builder setRetryListener(RetryListener retryListener) {
            this.retryListener = retryListener;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        /**
         * 设置图片资源id
         *
         * @param resId id
         * @return this
         */
        public Builder setImageResId(int resId) {
            this.imageResId = resId;
            return this;
        }

        /**
         * 设置标题名称
         *
         * @param title 标题
         * @return this
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 自定义空状态视图
         *
         * @param customView 自定义view
         * @return this
         */
        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }
    }

    /**
     * Copies the builder's values and then records the target's position. saveTargetPosition must
     * come last because it reads context and targetView.
     */
    private PlaceholderView(Builder builder) {
        this.context = builder.context;
        this.title = builder.title;
        String message = builder.message;
        this.targetView = builder.targetView;
        this.imageResId = builder.imageResId;
        this.buttonText = builder.buttonText;
        this.customView = builder.customView;
        this.retryListener = builder.retryListener;
        saveTargetPosition();
    }
}
