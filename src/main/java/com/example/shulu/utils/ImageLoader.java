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
import com.bumptech.glide.load.p.q;
import com.bumptech.glide.load.r.h.c;
import com.bumptech.glide.p.g_2;
import com.bumptech.glide.p.h_2;
import com.bumptech.glide.p.l.i_2;

import j.a.a.a.b;

/**
 * Static Glide helpers. Each starts a load into the target the caller supplies and returns at
 * once, so the image arrives later.
 */
public class ImageLoader {

    /**
     * There is no null or Activity-state check here. Callers must pass a context whose Activity is
     * not destroyed, since Glide refuses loads for a destroyed Activity.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.u(context)
                .t(url)
                .b(h_2.h0(new b(10)))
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
        RequestBuilder<c> requestBuilder = Glide.u(context).m();
        final RequestBuilder<c> request = requestBuilder;
        request.h0(new g_2<c>() {
            @Override
            public boolean e(q glideException, Object obj, i_2<c> gifDrawableTarget, boolean z) {
                return false;
            }

            @Override
            public boolean g(final c gifDrawable, Object obj, i_2<c> gifDrawableTarget, DataSource dataSource, boolean z) {
                //GifDrawable资源准备完毕后，播放gif一次，结束后隐藏并显示占位图
                imageView.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);

                gifDrawable.o(1);

                gifDrawable.l(new androidx.vectordrawable.a.a.b() {
                    @Override
                    public void a(Drawable drawable) {
                        super.a(drawable);
                        imageView.setVisibility(View.GONE);
                        placeholder.setVisibility(View.VISIBLE);
                        // The end callback unregisters itself, so a later replay of the same
                        // drawable does not hide the view again.
                        gifDrawable.r(this);
                    }
                });
                return false;
            }
        });

        request.v0(id)
                .into(imageView);
    }

    /**
     * 加载Resource下的图片.
     */
    public static void loadResourceImage(Context context, int id, ImageView iv) {
        // Loads are skipped for a finishing or destroyed Activity, which Glide would reject. Any
        // other kind of context loads directly.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Glide.u(context).s(id).into(iv);
            }
        } else {
            Glide.u(context).s(id).into(iv);

        }
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView) {
        h_2 options = new h_2()
                .i(2131165430)
                .T(2131558560);

        // A null context loads nothing and leaves imageView unchanged.
        if (context != null) {

            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {

                    Glide.u(context)
                            .t(url)
                            .b(options)
                            .into(imageView);
                }
            } else {
                Glide.u(context)
                        .t(url)
                        .b(options)
                        .into(imageView);
            }

        }
    }

    /**
     * cornerRadius is passed as given, without dp conversion.
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView, int cornerRadius) {
        Glide.u(context)
                .t(url)
                .b(h_2.h0(new MultiTransformation<>(
                        new com.bumptech.glide.load.r.d.i_2(),
                        new j.a.a.a.c(cornerRadius, 0, j.a.a.a.c.b.ALL)
                ))).i(2131165430)
                .T(2131558560)
                .g()
                .into(imageView);
    }

    public static void loadImageWithPlaceholderAndError(Context context, String url, ImageView imageView, int placeholderResId, int errorResId) {
        Glide.u(context)
                .t(url)
                .i(placeholderResId)
                .T(errorResId)
                .g()
                .into(imageView);
    }


    /**
     * Unlike loadRoundedImage, only the corner transformation is applied here.
     */
    public static void loadRoundedImageWithPlaceholder(Context context, String url, ImageView imageView, int cornerRadius, int placeholderResId, int errorResId) {
        Glide.u(context)
                .t(url)
                .b(h_2.h0(new MultiTransformation<>(
                        new j.a.a.a.c(cornerRadius, 0, j.a.a.a.c.b.ALL)
                )))
                .i(placeholderResId)
                .T(errorResId)
                .g()
                .into(imageView);
    }

    /**
     * 加载网络图片为bitmap
     */
    public static void loadBitmap(Context context, String url, com.bumptech.glide.p.l.b rt) {
        h_2 options = new h_2()
                .i(2131165430)
                .T(2131558560);
        // These are the same guards as loadImageWithPlaceholder: nothing loads for a null context
        // or for a finishing or destroyed Activity. The size argument is 33 dp converted to
        // pixels.
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    RequestBuilder<Bitmap> requestBuilder = Glide.u(context)
                            .g();
                    requestBuilder.x0(url);
                    requestBuilder
                            .b(options).R(DensityUtil.dpToPx(33.0F)).p0(rt);
                }
            } else {
                RequestBuilder<Bitmap> requestBuilder = Glide.u(context)
                        .g();
                requestBuilder.x0(url);
                requestBuilder
                        .b(options).R(DensityUtil.dpToPx(33.0F)).p0(rt);
            }
        }
    }

    public static void loadImageFromFragment(Fragment fragment, String url, ImageView imageView) {
        LogUtils.logDebug(url);
        // The URL is logged before this check, so skipped loads are still logged. Nothing loads
        // when the fragment is null or not attached to an Activity.
        if (null == fragment || fragment.getActivity() == null)
            return;
        h_2 options = new h_2()
                .i(2131165430)
                .T(2131558560);
        Glide.v(fragment)
                .t(url)
                .b(options)
                .into(imageView);
    }
}
