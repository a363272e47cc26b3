package com.example.shulu.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.shulu.callback.PhotoSelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks images with the system gallery or camera for a host FragmentActivity or Fragment. Each
 * image is copied into the image cache, so Photo.path is a readable file and Photo.uri points at
 * it. A headless fragment added to the host receives the result and removes itself.
 */
public class PhotoPicker {
    public static final PhotoPicker INSTANCE = new PhotoPicker();

    /** Up to max images: selected (may be null) first, then the newly picked ones. */
    public void selectPhotos(Object host, int max, ArrayList<Photo> selected, PhotoSelectCallback callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        start(host, intent, null, max, selected, callback);
    }

    public void selectPhotos(Object host, int max, PhotoSelectCallback callback) {
        selectPhotos(host, max, null, callback);
    }

    /** A photo taken with the camera app; it is saved to the gallery as well. */
    public void openCamera(Object host, int max, PhotoSelectCallback callback) {
        Uri output = activityOf(host).getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output);
        start(host, intent, output, max, null, callback);
    }

    private static FragmentActivity activityOf(Object host) {
        return host instanceof Fragment ? ((Fragment) host).requireActivity() : (FragmentActivity) host;
    }

    private void start(Object host, Intent intent, Uri cameraOutput, int max, ArrayList<Photo> selected,
                       PhotoSelectCallback callback) {
        ResultFragment fragment = new ResultFragment();
        fragment.cameraOutput = cameraOutput;
        fragment.max = max;
        fragment.selected = selected;
        fragment.callback = callback;
        (host instanceof Fragment ? ((Fragment) host).getChildFragmentManager()
                : activityOf(host).getSupportFragmentManager())
                .beginTransaction().add(fragment, "photo_picker").commitNow();
        fragment.startActivityForResult(intent, 1);
    }

    public static class ResultFragment extends Fragment {
        Uri cameraOutput;
        int max;
        ArrayList<Photo> selected;
        PhotoSelectCallback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Context context = requireContext();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            ArrayList<Uri> picked = new ArrayList<>();
            if (resultCode != Activity.RESULT_OK) {
                if (cameraOutput != null) {
                    context.getContentResolver().delete(cameraOutput, null, null);
                }
            } else if (cameraOutput != null) {
                picked.add(cameraOutput);
            } else if (data != null && data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    picked.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                picked.add(data.getData());
            }
            if (callback == null) {
                return; // recreated after the process died: nobody waits for the result
            }
            if (picked.isEmpty()) {
                callback.onCancel();
                return;
            }
            ArrayList<Photo> photos = selected == null ? new ArrayList<>() : new ArrayList<>(selected);
            for (Uri uri : picked) {
                File file = photos.size() < max ? copyToCache(context, uri) : null;
                if (file != null) {
                    photos.add(new Photo(Uri.fromFile(file), file.getPath()));
                }
            }
            callback.onResult(photos, false);
        }

        private static File copyToCache(Context context, Uri uri) {
            File file = new File(FileUtils.getImageCacheDir(), "pick_" + System.nanoTime() + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return file;
            } catch (IOException | SecurityException e) {
                return null;
            }
        }
    }
}
