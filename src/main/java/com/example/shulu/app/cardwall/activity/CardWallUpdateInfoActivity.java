/*
 * Edits a card wall's pictures and description and returns the updated wall to the caller. The
 * wall arrives as JSON in the "data" extra, and its pictures fill a three-column grid. In that
 * grid items can be moved by touch, removed after confirmation, or added from the photo picker up
 * to three. Saving validates the input, compresses and uploads any local pictures, swaps the
 * returned URLs into the list, sends the update through WallApi, and hands the edited wall back as
 * JSON under the same key with RESULT_OK.
 */
package com.example.shulu.app.cardwall.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.cardwall.bean.CardWallConstants;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.app.main.adapter.PhotoAdapter;
import com.example.shulu.app.main.bean.ResultDynamicUploadBean;
import com.example.shulu.app.cardwall.map.ConfirmDialogBuilder;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.InputLimitWatcher;
import com.example.shulu.callback.PhotoSelectCallback;
import com.example.shulu.callback.UploadCallback;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.request.WallApi;
import com.example.shulu.touch.ItemMoveCallback;
import com.example.shulu.touch.RecyclerItemClickListener;
import com.example.shulu.utils.ColumnSpacingDecoration;
import com.example.shulu.utils.EditTextUtil;
import com.example.shulu.utils.ImageCompressor;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.PhotoPicker;
import com.example.shulu.utils.StringUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CardWallUpdateInfoActivity extends BaseFragmentActivity {

	@BindView(R.id.rv_images)
	RecyclerView rvImages;
	@BindView(R.id.et_desc)
	AppCompatEditText etDesc;
	@BindView(R.id.tv_desc_number)
	TextView tvDescNumber;
	@BindView(R.id.tv_cancel)
	QMUIAlphaTextView tvCancel;
	@BindView(R.id.tv_save)
	QMUIAlphaTextView tvSave;

	private PhotoAdapter photoAdapter;
	private CardWallsBean cardWall;
	private SocialApi uploader;
	private WallApi wallApi;
	/**
	 * Current picture list, also given to the adapter: entries starting with http are remote,
	 * anything else is a local path still to be uploaded.
	 */
	private List<String> pictures = new ArrayList<>();
	/**
	 * Positions in pictures of the local paths sent for upload; submit fills it and the upload
	 * callback reads it to put each returned URL back in place.
	 */
	private List<Integer> changedIndexes = new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_card_wall_update_info;
	}

	@Override
	protected void initViews() {
		final String json = getIntent().getStringExtra("data");
		// initListeners and init read cardWall's name, pictures and description, so it must be
		// parsed here first.
		cardWall = JsonUtils.parseObject(json, CardWallsBean.class);
		uploader = new SocialApi();
		wallApi = new WallApi();
	}

	@Override
	protected void initListeners() {
		titleBar.setTitle(cardWall.getName());
	}

	@Override
	protected void init() {
		pictures.addAll(StringUtils.splitPictures(cardWall.getPictures()));

		photoAdapter = new PhotoAdapter(this, pictures, 3);
		rvImages.setLayoutManager(new GridLayoutManager(this, 3));
		rvImages.setHasFixedSize(true);
		rvImages.addItemDecoration(new ColumnSpacingDecoration());
		rvImages.setAdapter(photoAdapter);

		// Lets grid items be moved by touch through ItemMoveCallback, which acts on the same
		// adapter.
		final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemMoveCallback(photoAdapter));
		itemTouchHelper.attachToRecyclerView(rvImages);
		rvImages.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
									onItemClick(view, position);
								}
				));

		// The watcher is attached before setText so the length limit and counter also cover the
		// loaded description.
		etDesc.addTextChangedListener(new InputLimitWatcher(CardWallConstants.CARD_WALL_DESC_INFO_NUMBER_MAX, etDesc, tvDescNumber));
		etDesc.setText(cardWall.getDescInfo());

		tvSave.setOnClickListener(view -> {
			onSaveClick(view);
		});
		tvCancel.setOnClickListener(view -> {
			onCancelClick(view);
		});
	}

	//region 点击
	private void onItemClick(View view, int position) {
		int itemViewType = photoAdapter.getItemViewType(position);
		// View type 0 is the add slot and opens the picker; any other type is a photo and asks for
		// confirmation before it is removed.
		if (itemViewType != 0) {
			//删除图片
			confirmRemove(position);
		} else {
			pickPictures();
		}
	}

	private void onSaveClick(View view) {
		submit();
	}

	private void onCancelClick(View view) {
		finish();
	}
	//endregion

	//region 删除照片
	private void removePicture(int index, String url) {
		pictures.remove(index);
		refreshPictures();
	}

	private void pickPictures() {
		final int max = 3;
		// The picker is limited to the free slots; with one picture shown it may return at most 3
		// - 1 = 2.
		final int surplus = max - pictures.size();
		PhotoPicker.INSTANCE.selectPhotos(this, surplus, new PhotoSelectCallback() {
			@Override
			public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
				final List<String> newPictures = new ArrayList<>();
				for (Photo photo : photos) {
					newPictures.add(photo.path);
				}
				// Picked photos are appended as local paths and are uploaded only when saving.
				pictures.addAll(newPictures);
				refreshPictures();
			}

			@Override
			public void onCancel() {

			}
		});
	}

	private void refreshPictures() {
		photoAdapter.setPhotos(pictures);
	}

	private void confirmRemove(int index) {
		final ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
		builder.setListener(url -> {
			removePicture(index, url);
		});
		builder.show();
	}
	//endregion

	//region 上传
	private void updateCardWall() {
		showLoading(true);
		// This local shadows the field; the joined string is captured so saveAndFinish stores
		// exactly what was sent.
		final String pictures = StringUtils.joinPictures(this.pictures);
		final String desc = EditTextUtil.getText(etDesc);
		wallApi.updateWall(new AbstractHttpRxCallback() {
			@Override
			public void onError(String errorCode, String message) {
				showLoading(false);
				LogUtil.logInfo(message);
			}

			@Override
			public void onSuccess(String response) {
				showLoading(false);
				LogUtil.logInfo(getString(R.string.update_success));
				saveAndFinish(pictures, desc);
			}
		}, cardWall.getId(), pictures, desc, this);
	}
	//endregion

	private void submit() {
		// Saving needs at least one picture and a non-empty description; otherwise only a message
		// is logged.
		if (pictures == null || pictures.size() == 0) {
			LogUtil.logInfo(getString(R.string.please_choose_picture));
			return;
		}
		if (EditTextUtil.isEmpty(etDesc)) {
			LogUtil.logInfo(getString(R.string.please_input_desc));
			return;
		}
		showLoading(true);
		changedIndexes.clear();
		final List<String> shouldUpload = new ArrayList<>();
		// Example: [remote URL, local b, local c] gives changedIndexes [1, 2] and shouldUpload [b,
		// c].
		for (int index = 0; index < pictures.size(); index++) {
			final String url = pictures.get(index);
			if (!url.startsWith("http")) {
				changedIndexes.add(index);
				shouldUpload.add(url);
			}
		}
		//没有需要上传的照片，直接更新
		if (shouldUpload.size() <= 0) {
			updateCardWall();
			return;
		}
		//压缩上传图片，获取对应的路径
		ImageCompressor.compress(this, shouldUpload, new UploadCallback() {
			@Override
			public void onError() {
				// A failed compression only drops the loading state, and nothing is uploaded or
				// saved.
				showLoading(false);
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(List<File> files) {
				// The compressed files go to uploadPictures, which continues to updateCardWall.
				uploadPictures(files);
			}
		});
	}

	private void uploadPictures(List<File> files) {
		uploader.uploadFeedFiles(new AbstractHttpRxCallback() {
			@Override
			public void onError(String errorCode, String message) {
				showLoading(false);
				LogUtil.logInfo(message);
			}

			@Override
			public void onSuccess(String response) {
				// An empty response ends the save with loading cleared and nothing updated.
				if (TextUtils.isEmpty(response)) {
					showLoading(false);
					return;
				}
				final ResultDynamicUploadBean uploadBean = JsonUtils.parseObject(response, ResultDynamicUploadBean.class);
				// The i-th returned URL replaces the picture at changedIndexes[i]; with [1, 2] and
				// imgList [x, y], positions 1 and 2 become x and y, so updateCardWall receives
				// only URLs.
				for (int index = 0; index < changedIndexes.size(); index++) {
					final int changedIndex = changedIndexes.get(index);
					final String newUrl = uploadBean.getImgList().get(index);
					pictures.set(changedIndex, newUrl);
				}

				updateCardWall();
			}
		}, files, CardWallUpdateInfoActivity.this);
	}

	/**
	 * Copies the saved values into the wall bean and returns it as JSON under the same "data" key
	 * it arrived with.
	 */
	private void saveAndFinish(String pictures, String desc) {
		cardWall.setPictures(pictures);
		cardWall.setDescInfo(desc);

		final Intent intent = new Intent();
		intent.putExtra("data", JsonUtils.toJson(cardWall));
		setResult(RESULT_OK, intent);
		finish();
	}

}
