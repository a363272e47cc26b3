/*
 * Compresses a list of image files with Luban into the image cache directory and reports progress
 * to an UploadCallback. The compressed files are handed over only once as many have arrived as
 * there were input paths.
 */
package com.example.shulu.utils;

import android.content.Context;

import com.example.shulu.callback.UploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageCompressor {

    public static void compress(Context context, List<String> paths, UploadCallback callback) {
        List<File> files = new ArrayList<>();
        // ignoreBy(300) passes files under 300 KB through without compressing them.
        Luban.Builder builder = Luban.with(context).ignoreBy(300).setTargetDir(FileUtils.getImageCacheDir().getPath()).load(paths);
        builder.setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onSuccess(File file) {
                        files.add(file);
                        // Files are collected in the order Luban delivers them, so the list
                        // follows completion order rather than the order of paths; with 3 paths,
                        // onSuccess fires when the third file arrives.
                        if (files.size() == paths.size()) {
                            callback.onSuccess(files);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Each failure calls onError. Files that did succeed still count, but the
                        // total then falls short of paths.size(), so onSuccess is not reached.
                        callback.onError();
                    }
                }).launch();
    }
}
