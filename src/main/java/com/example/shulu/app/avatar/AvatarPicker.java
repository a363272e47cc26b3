/*
 * Lets the user pick one avatar photo, from the album or the camera, through a small choice
 * dialog. `showWithCrop` is the public entry point: it turns on cropping, builds the dialog on the
 * first call only, and shows it. Each button starts its photo source and dismisses the dialog. The
 * photo source's callback then either sends the first photo's uri to UCrop for a square crop, or
 * passes its file path to `pickCallback`. The crop result goes back to the host activity, because
 * UCrop is started on it.
 */
package com.example.shulu.app.avatar;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.example.shulu.analytics.PageEvents;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PhotoSelectCallback;
import com.example.shulu.callback.StringCallback;
import com.example.shulu.utils.FileUtils;
import com.example.shulu.utils.PhotoPicker;
import com.example.shulu.widget.CustomDialog;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;

public class AvatarPicker {
	/**
	 * The host activity. It is the context for the dialog, the picker and the colour lookups, and
	 * it receives the crop result.
	 */
	private BaseFragmentActivity activity;
	/**
	 * Receives the chosen photo's file path when cropping is off. When it is null, an uncropped
	 * pick is dropped.
	 */
	private StringCallback pickCallback;
	private CustomDialog dialog;
	/**
	 * Once `showWithCrop` sets this, picks from both sources go to the crop screen instead of
	 * `pickCallback`.
	 */
	private boolean needCrop = false;

	public AvatarPicker(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	private void pickFromAlbum() {
		PageEvents.trackAlbumClick();
		// A max count of 1 means only `photos.get(0)` is ever used.
		PhotoPicker.INSTANCE.selectPhotos(this.activity, 1, new PhotoSelectCallback() {
			@Override
			public void onResult(ArrayList<Photo> photos, boolean isOrigin) {
				// An empty list means nothing was chosen. Returning here avoids the out-of-bounds
				// error that `get(0)` would throw.
				if (photos.size() == 0) {
					return;
				}

				if (needCrop) {
					startCrop(photos.get(0).uri);
					return;
				}

				if (pickCallback != null) {
					pickCallback.onStringSelected(photos.get(0).path);
				}
			}

			@Override
			public void onCancel() {

			}
		});
	}

	private void startCrop(Uri uri) {
		// Naming the file by the current time in milliseconds, for example 1700000000000.jpg,
		// gives each crop its own file in the download directory.
		String destinationFileName = System.currentTimeMillis() + ".jpg";
		Uri uriDest = Uri.fromFile(new File(FileUtils.getDownloadDirPath(activity), destinationFileName));
		UCrop.Options options = new UCrop.Options();
		options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
		options.setToolbarColor(ContextCompat.getColor(activity, R.color.colorAccent));
		options.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorAccent));
		// `withAspectRatio(1, 1)` locks the crop to a square. `start(activity)` opens
		// UCropActivity, which writes its output to `uriDest`.
		UCrop uCrop = UCrop.of(uri, uriDest)
				.withAspectRatio(1, 1)
				.withOptions(options);
		uCrop.start(activity);
	}

	private void showPickerDialog() {
		// picker dialog layout resource
		dialog = new CustomDialog(activity, 2131427524, true);
		QMUIAlphaTextView albumButton = (QMUIAlphaTextView) dialog.findViewById(com.example.shulu.R.id.tv_album);
		QMUIAlphaTextView cameraButton = (QMUIAlphaTextView) dialog.findViewById(com.example.shulu.R.id.tv_camara);
		ImageView closeButton = (ImageView) dialog.findViewById(com.example.shulu.R.id.iv_close);

		closeButton.setOnClickListener(this::onCloseClicked);
		albumButton.setOnClickListener(this::onAlbumClicked);
		cameraButton.setOnClickListener(this::onCameraClicked);
	}

	private void onCloseClicked(View view) {
		dialog.dismiss();
	}

	private void onAlbumClicked(View view) {
		pickFromAlbum();
		// The picker runs asynchronously, so dismissing right after starting it does not cancel
		// the pick.
		dialog.dismiss();
	}

	private void onCameraClicked(View view) {
		takePhoto();
		dialog.dismiss();
	}

	private void takePhoto() {
		PageEvents.trackCameraClick();
		// Same handling as the album path: empty results are ignored, and the crop flag decides
		// between the crop screen and the path callback.
		PhotoPicker.INSTANCE.openCamera(this.activity, 1, new PhotoSelectCallback() {
			@Override
			public void onResult(ArrayList<Photo> photos, boolean isOrigin) {
				if (photos.size() == 0) {
					return;
				}

				if (needCrop) {
					startCrop(photos.get(0).uri);
					return;
				}

				if (pickCallback != null) {
					pickCallback.onStringSelected(photos.get(0).path);
				}
			}

			@Override
			public void onCancel() {

			}
		});
	}

	public void showWithCrop() {
		needCrop = true;
		// The dialog is created lazily on the first call. Later calls just show the existing one
		// again.
		if (dialog == null) {
			this.showPickerDialog();
		}
		dialog.show();
	}
}
