/*
 * Collects a report about a fellow train passenger: checked status boxes, photos, a description,
 * and the passenger's train, carriage and seat. Submitting runs as a chain: validateAndSubmit
 * checks the form, compressPhotos shrinks the chosen images, uploadFiles sends them, and
 * submitReport posts the returned image list with the form fields, closing the screen on success.
 * imagePaths and selectedPhotos hold the current picks and are kept in step by both the picker
 * callback and PhotosChanged events. A train number stored in preferences is filled in and locked.
 */
package com.example.shulu.app.matching.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.main.activity.PhotoActivity;
import com.example.shulu.app.main.adapter.PhotoAdapter;
import com.example.shulu.app.main.bean.ResultDynamicUploadBean;
import com.example.shulu.app.matching.bean.TrainGroupInfoBean;
import com.example.shulu.app.matching.bean.TrainReportPostBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PhotoSelectCallback;
import com.example.shulu.callback.UploadCallback;
import com.example.shulu.eventbus.PhotosChanged;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.MatchingRequests;
import com.example.shulu.request.SocialApi;
import com.example.shulu.touch.RecyclerItemClickListener;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.ColumnSpacingDecoration;
import com.example.shulu.utils.EditTextUtil;
import com.example.shulu.utils.ImageCompressor;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.PhotoPicker;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShunluTrainSariReportActivity extends BaseFragmentActivity {

    @BindView(R.id.cb_status_1)
    CheckBox cbStatus1;
    @BindView(R.id.cb_status_2)
    CheckBox cbStatus2;
    @BindView(R.id.cb_status_3)
    CheckBox cbStatus3;
    @BindView(R.id.cb_status_4)
    CheckBox cbStatus4;
    @BindView(R.id.cb_status_5)
    CheckBox cbStatus5;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_train_number)
    EditText etTrainNumber;

    @BindView(R.id.et_train_carriage)
    EditText etTrainCarriage;
    @BindView(R.id.et_train_seat)
    EditText etTrainSeat;
    @BindView(R.id.tv_submit)
    QMUIAlphaTextView tvSubmit;

    /**
     * Paths of the chosen photos. This list feeds the adapter, the preview screen and compression,
     * and it is replaced by picker results or PhotosChanged events.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Picker Photo objects, handed back to the picker each time it opens. They are trimmed to the
     * photos whose paths are still in imagePaths.
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private SocialApi uploader;
    private MatchingRequests reportApi;

    /**
     * Comma-joined labels of the checked status boxes. It is rebuilt on each submit attempt and
     * read later by submitReport.
     */
    private StringBuilder selectedTypes;

    /**
     * onStart shows loading and onSuccess passes the compressed files on to upload. On error,
     * loading is hidden and nothing is submitted.
     */
    private void compressPhotos() {
        ImageCompressor.compress(this, imagePaths, new UploadCallback() {
            @Override
            public void onStart() {
                showLoading(true);
            }

            @Override
            public void onError() {
                showLoading(false);
            }

            @Override
            public void onSuccess(List<File> files) {
                uploadFiles(files);
            }
        });
    }

    private void initRecyclerView() {
        photoAdapter = new PhotoAdapter(this, imagePaths);
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        rvImages.setHasFixedSize(true);
        rvImages.addItemDecoration(new ColumnSpacingDecoration());
        rvImages.setAdapter(photoAdapter);
        // Taps on grid items are routed here by view type, not through a click listener inside the
        // adapter.
        rvImages.addOnItemTouchListener(new RecyclerItemClickListener(this, (v, position) -> onPhotoItemClick(v, position)
        ));
    }

    private void onSubmitClick(View v) {
        validateAndSubmit();
    }

    private void onPhotoItemClick(View view, int position) {
        // View type 0 opens the picker, any other type previews the photo
        if (photoAdapter.getItemViewType(position) == 0) {
            openPhotoPicker();
        } else {
            previewPhoto(position);
        }
    }

    /**
     * Example: ["a", "b"] gives "a,b". A single path gets no comma, and an empty list returns
     * early.
     */
    private String joinPaths(List<String> list) {
        if (list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i);
            sb.append(path);
            if (i != list.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }


    private void openPhotoPicker() {
        // The picker receives the current selectedPhotos. Its result replaces both selectedPhotos
        // and imagePaths, and cancelling keeps the previous picks.
        PhotoPicker.INSTANCE.selectPhotos(this, 3, selectedPhotos, new PhotoSelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                ShunluTrainSariReportActivity.this.selectedPhotos = resultPhotos;
                imagePaths.clear();
                for (Photo photo : resultPhotos) {
                    imagePaths.add(photo.path);
                }
                photoAdapter.setPhotos(imagePaths);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Called after upload with the server's image list. The form fields are read again here, so
     * edits made during upload are included. selectedTypes must already have been built by
     * validateAndSubmit.
     */
    private void submitReport(List<String> images) {
        TrainReportPostBean bean = new TrainReportPostBean();
        bean.setImg(joinPaths(images));
        bean.setReportContent(EditTextUtil.getText(etContent));

        bean.setTrainNumber(EditTextUtil.getText(etTrainNumber));
        bean.setCompartmentNumber(EditTextUtil.getText(etTrainCarriage));
        bean.setSeatNumber(EditTextUtil.getText(etTrainSeat));
        bean.setType(selectedTypes.toString());
        // On success, loading is hidden, a message is logged and the screen closes. On failure,
        // the form stays open for another try.
        reportApi.saveEpidemicReport(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String msg) {
                showLoading(false);
                LogUtil.logInfo(msg);
            }

            @Override
            public void onSuccess(String value) {
                showLoading(false);
                LogUtil.logInfo("提交成功,感谢您对防疫工作的巨大贡献");
                finish();
            }
        }, bean, this);
    }

    /**
     * Builds selectedTypes from the five boxes in order, placing a comma before each label once
     * text is present; for example, boxes 2 and 4 checked give "label2,label4". The checks then
     * run in order: at least one box, at least one photo, and all three position fields. Each
     * failure logs a prompt and stops before any upload. The description may be left empty.
     */
    private void validateAndSubmit() {
        selectedTypes = new StringBuilder();
        if (cbStatus1.isChecked()) {
            selectedTypes.append(cbStatus1.getText());
        }
        if (cbStatus2.isChecked()) {
            if (!TextUtils.isEmpty(selectedTypes)) {
                selectedTypes.append(",");
            }
            selectedTypes.append(cbStatus2.getText());
        }
        if (cbStatus3.isChecked()) {
            if (!TextUtils.isEmpty(selectedTypes)) {
                selectedTypes.append(",");
            }
            selectedTypes.append(cbStatus3.getText());
        }
        if (cbStatus4.isChecked()) {
            if (!TextUtils.isEmpty(selectedTypes)) {
                selectedTypes.append(",");
            }
            selectedTypes.append(cbStatus4.getText());
        }
        if (cbStatus5.isChecked()) {
            if (!TextUtils.isEmpty(selectedTypes)) {
                selectedTypes.append(",");
            }
            selectedTypes.append(cbStatus5.getText());
        }
        if (TextUtils.isEmpty(selectedTypes)) {
            LogUtil.logInfo("请选择路友病状！");
            return;
        }

        if (imagePaths.size() == 0) {
            LogUtil.logInfo("请上传图片证据！");
            return;
        }
        if (TextUtils.isEmpty(EditTextUtil.getText(etTrainNumber))
                || TextUtils.isEmpty(EditTextUtil.getText(etTrainCarriage))
                || TextUtils.isEmpty(EditTextUtil.getText(etTrainSeat))) {
            LogUtil.logInfo("请说明路友的位置！");
            return;
        }
        compressPhotos();
    }
    private void previewPhoto(int position) {
        // Opens the full-screen preview at the tapped index with request code 2.
        Intent intent = PhotoActivity.createIntent(ShunluTrainSariReportActivity.this, imagePaths, position, true);
        startActivityForResult(intent, 2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_epidemic_report;
    }

    @Override
    protected void initViews() {
        uploader = new SocialApi();
        reportApi = new MatchingRequests();
        // A stored, non-empty train number is written into the field and the field is disabled.
        // Otherwise the user types the number in.
        TrainGroupInfoBean bean = AppPrefs.getTrainGroupInfo();
        if (bean != null && !TextUtils.isEmpty(bean.getTrainNo())) {
            etTrainNumber.setText(bean.getTrainNo());
            etTrainNumber.setEnabled(false);
        }

    }

    /**
     * On success, the response is parsed and its image list is passed to submitReport. On error,
     * loading stops and the message is logged. Loading stays on across compression, upload and
     * submit until one of them ends.
     */
    private void uploadFiles(List<File> files) {
        uploader.uploadFeedFiles(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String value) {
                ResultDynamicUploadBean info = JsonUtils.parseObject(value, ResultDynamicUploadBean.class);
                submitReport(info.getImgList());
            }

            @Override
            public void onError(String code, String msg) {
                showLoading(false);
                LogUtil.logInfo(msg);
            }
        }, files, this);
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.epidemic_report_title));
    }

    /**
     * Replaces imagePaths with the JSON path list from the event, then keeps only the photos whose
     * paths are still present, so selectedPhotos matches imagePaths again.
     */
    @Subscribe
    public void getPhotosChanged(PhotosChanged info) {
        imagePaths = JsonUtils.parseArray(info.getPhotos(), String.class);
        photoAdapter.setPhotos(imagePaths);
        List<Photo> existsPhotos = new ArrayList<>();
        for (Photo photo : selectedPhotos) {
            if (imagePaths.contains(photo.path)) {
                existsPhotos.add(photo);
            }
        }
        selectedPhotos.clear();
        selectedPhotos.addAll(existsPhotos);
    }

    @Override
    protected void init() {
        // Registered so that PhotosChanged events reach getPhotosChanged. It is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        initRecyclerView();
        tvSubmit.setOnClickListener(view -> onSubmitClick(view));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
