package com.example.shulu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.example.shulu.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's cache and download folders, created on first use.
 */
public class FileUtils {

    public static File getRetrofitCacheDir() {
        return dir(MyApplication.getAppContext().getCacheDir(), "http");
    }

    public static File getImageCacheDir() {
        return dir(MyApplication.getAppContext().getCacheDir(), "images");
    }

    /** The app's external downloads folder, or its internal files folder without external storage. */
    public static String getDownloadDirPath(Context context) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return (base != null ? base : dir(context.getFilesDir(), "download")).getPath();
    }

    /** Lets the media scanner add the saved image to the gallery. */
    public static void saveImageToGallery(String path) {
        MediaScannerConnection.scanFile(MyApplication.getAppContext(), new String[]{path}, null, null);
    }

    /** Writes a bitmap resource as PNG into the image cache; null when the file cannot be written. */
    public static File saveBitmapResourceToCache(Context context, int resId, String fileName) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        File file = new File(getImageCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
