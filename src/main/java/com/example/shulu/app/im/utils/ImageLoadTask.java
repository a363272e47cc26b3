/*
 * Decodes an image scaled to a given width and height on a background thread, then shows it in a
 * photo view next to a progress bar. Before decoding, the bar is shown and the view hidden only
 * when the picture has a nonzero rotation. After decoding, the bar is always hidden and the view
 * shown.
 */
package com.example.shulu.app.im.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.example.shulu.R;
import com.example.shulu.app.im.model.EaseImageCache;
import com.example.shulu.app.im.widget.photoview.EasePhotoView;
import com.hyphenate.util.ImageUtils;

public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private String url;
    private EasePhotoView imageView;
    private ProgressBar progressBar;
    private int width;
    private int height;
    private Context context;

    public ImageLoadTask(Context context, String url, EasePhotoView imageView, ProgressBar progressBar, int width, int height) {
        this.context = context;
        this.url = url;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // url is used as a file path here and in onPreExecute.
        return ImageUtils.decodeScaleImage(url, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        progressBar.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.VISIBLE);

        // Only a decoded bitmap is cached under url; the default avatar used on failure is not
        // cached.
        if (result != null) {
            EaseImageCache.getInstance().put(url, result);
        } else {
            result = BitmapFactory.decodeResource(context.getResources(), R.drawable.ease_default_avatar);
        }

        imageView.setImageBitmap(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        int degree = ImageUtils.readPictureDegree(url);
        if (degree != 0) {
            progressBar.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
