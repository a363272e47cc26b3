/*
 * Static helpers that start Glide loads into ImageViews or into a bitmap target, each with its own
 * mix of blur, rounded corners, center crop, placeholder and error images. Several helpers first
 * check whether the Context is an Activity that is finishing or destroyed and skip the load if so,
 * because Glide.with rejects a destroyed Activity. The Fragment variant instead returns when the
 * fragment is null or has no Activity. loadImageThenShow plays a GIF once and then swaps it for a
 * placeholder view.
 */
package com.example.shulu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Every load here is blurred with radius 10 and has no placeholder or error image.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(10)))
                .into(imageView);
    }

    /**
     * 异步加载图片
     *
     * @param context     上下文
     * @param id          gif资源ID
     * @param imageView   gif现实控件
     * @param placeholder 占位图
     */
    public static void loadImageThenShow(Context context, int id, final ImageView imageView, final View placeholder) {
        final RequestBuilder<GifDrawable> request = Glide.with(context).asGif();
        request.addListener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException glideException, Object model, Target<GifDrawable> gifDrawableTarget, boolean isFirstResource) {
                // Returning false lets Glide's own failure handling run, and neither view's
                // visibility is changed.
                return false;
            }

            @Override
            public boolean onResourceReady(final GifDrawable gifDrawable, Object model, Target<GifDrawable> gifDrawableTarget, DataSource dataSource, boolean isFirstResource) {
                //GifDrawable资源准备完毕后，播放gif一次，结束后隐藏并显示占位图
                imageView.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);

                // A loop count of 1 makes the animation end after a single pass, and that end is
                // what fires onAnimationEnd below.
                gifDrawable.setLoopCount(1);

                gifDrawable.registerAnimationCallback(new androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        super.onAnimationEnd(drawable);
                        imageView.setVisibility(View.GONE);
                        placeholder.setVisibility(View.VISIBLE);
                        // Unregistering stops this callback from running again if the same
                        // drawable is played again.
                        gifDrawable.unregisterAnimationCallback(this);
                    }
                });
                // Returning false lets Glide still set the GIF on imageView as usual.
                return false;
            }
        });

        request.load(id)
                .into(imageView);
    }

    /**
     * 加载Resource下的图片.
     */
    public static void loadResourceImage(Context context, int id, ImageView iv) {
        // A finishing or destroyed Activity gets no load; any other Context, such as an
        // application context, loads directly.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Glide.with(context).load(id).into(iv);
            }
        } else {
            Glide.with(context).load(id).into(iv);

        }
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(2131165430)
                .error(2131558560);

        // A null context skips the load, and imageView keeps whatever it already shows.
        if (context != null) {

            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {

                    Glide.with(context)
                            .load(url)
                            .apply(options)
                            .into(imageView);
                }
            } else {
                Glide.with(context)
                        .load(url)
                        .apply(options)
                        .into(imageView);
            }

        }
    }

    public static void loadRoundedImage(Context context, String url, ImageView imageView, int cornerRadius) {
        // CenterCrop runs before the corner rounding, so the corners are cut on the cropped image
        // and line up with the view's bounds; a margin of 0 rounds all four corners at the very
        // edge. dontAnimate drops Glide's default fade from the placeholder to the image.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new jp.wasabeef.glide.transformations.RoundedCornersTransformation(cornerRadius, 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)
                ))).placeholder(2131165430)
                .error(2131558560)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Works like loadImageWithPlaceholder, but the caller chooses the placeholder and error
     * resources, and there is no Activity or null check.
     */
    public static void loadImageWithPlaceholderAndError(Context context, String url, ImageView imageView, int placeholderResId, int errorResId) {
        Glide.with(context)
                .load(url)
                .placeholder(placeholderResId)
                .error(errorResId)
                .dontAnimate()
                .into(imageView);
    }


    public static void loadRoundedImageWithPlaceholder(Context context, String url, ImageView imageView, int cornerRadius, int placeholderResId, int errorResId) {
        // Unlike loadRoundedImage, nothing crops the image first: the corners are rounded on the
        // uncropped bitmap, so how they look depends on the ImageView's scale type.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(
                        new jp.wasabeef.glide.transformations.RoundedCornersTransformation(cornerRadius, 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)
                )))
                .placeholder(placeholderResId)
                .error(errorResId)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载网络图片为bitmap
     */
    public static void loadBitmap(Context context, String url, com.bumptech.glide.request.target.BitmapImageViewTarget target) {
        // Loads the URL as a Bitmap into the caller's target, with the same null and Activity
        // checks as loadImageWithPlaceholder.
        RequestOptions options = new RequestOptions()
                .placeholder(2131165430)
                .error(2131558560);
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                            .asBitmap();
                    requestBuilder.load(url);
                    // A single override value sets both width and height, so the bitmap is decoded
                    // for a square 33dp by 33dp size.
                    requestBuilder
                            .apply(options).override(DensityUtil.dpToPx(33.0F)).into(target);
                }
            } else {
                RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                        .asBitmap();
                requestBuilder.load(url);
                requestBuilder
                        .apply(options).override(DensityUtil.dpToPx(33.0F)).into(target);
            }
        }
    }

    public static void loadImageFromFragment(Fragment fragment, String url, ImageView imageView) {
        // The URL is logged before the null checks, so it is logged even when no load follows.
        LogUtils.logDebug(url);
        if (null == fragment || fragment.getActivity() == null)
            return;
        RequestOptions options = new RequestOptions()
                .placeholder(2131165430)
                .error(2131558560);
        // Glide.with(fragment) ties the request to the fragment's lifecycle, so the request pauses
        // and clears along with the fragment.
        Glide.with(fragment)
                .load(url)
                .apply(options)
                .into(imageView);
    }
}
