/*
 * Turns a View into a Bitmap and writes a Bitmap as a PNG into the app's download directory, after
 * which it is registered with the gallery through FileUtils. captureView draws the view, scaled,
 * onto one shared Canvas. saveBitmap reports whether compression succeeded and returns false on an
 * IOException.
 */
package com.example.shulu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.qmuiteam.qmui.util.QMUIDrawableHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * A single Canvas is reused by all captures, so every use is wrapped in synchronized(canvas)
     * and the bitmap is detached afterwards.
     */
    private static final Canvas canvas = new Canvas();

    public static Bitmap captureView(View view,float maxScale) {
        // An ImageView holding a BitmapDrawable returns its own bitmap instance, unscaled, and
        // maxScale is ignored in that case.
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        view.clearFocus();
        // The target size is the view size times maxScale, truncated to int: a 200x100 view at 2.0
        // gives 400x200. If creation fails, the null check below skips drawing and null is
        // returned.
        Bitmap bitmap = QMUIDrawableHelper.createBitmapSafely((int)(view.getWidth() * maxScale), (int)(view.getHeight() * maxScale), Bitmap.Config.ARGB_8888, 1);
        if (bitmap != null) {
            synchronized (canvas) {
                canvas.setBitmap(bitmap);
                canvas.save();
                canvas.drawColor(Color.TRANSPARENT);
                canvas.scale(maxScale,maxScale);
                view.draw(canvas);
                canvas.restore();
                // Detaches the bitmap so the shared canvas no longer refers to it after the
                // capture.
                canvas.setBitmap(null);
            }
        }
        return bitmap;
    }


    public static boolean saveBitmap(Context context,Bitmap bitmap,String fileName) {
        String downloadDirPath = FileUtils.getDownloadDirPath(context);
        File file = new File(downloadDirPath);
        // mkdir creates only the last directory level; if a parent is missing, the
        // FileOutputStream below fails with an IOException and the method returns false.
        if (!file.exists()) {
            file.mkdir();
        }
        File fileOut = new File(file, fileName);
        boolean result = false;
        try {
            try (FileOutputStream out = new FileOutputStream(fileOut)) {
                // PNG is lossless, so the quality value 80 has no effect. The result reflects only
                // whether compression succeeded.
                result = bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                out.flush();
            }
            // The gallery is updated only after the stream has been closed, so the file is
            // complete when it is scanned.
            FileUtils.saveImageToGallery(fileOut.getAbsolutePath());
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }


}
