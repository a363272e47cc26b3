/*
 * Lets the user report another user by picking one of five reasons, writing text, attaching up to
 * three images and submitting. Submission is a chain: checkAndSubmit requires a reason, then
 * either submits with no images or compresses the chosen images, uploads them and passes the
 * returned list to submitReport, which finishes the activity on success. Two lists describe one
 * selection. selectedImagePaths feeds the adapter, and selectedPhotos is handed back to the
 * picker. They are kept in step by the picker callback, the delete action and the PhotosChanged
 * event, which arrives through EventBus between registration in init and unregistration in
 * onDestroy.
 */
package com.example.shulu.app.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.main.activity.PhotoActivity;
import com.example.shulu.app.main.adapter.PhotoAdapter;
import com.example.shulu.app.main.bean.ResultDynamicUploadBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PhotoSelectCallback;
import com.example.shulu.callback.UploadCallback;
import com.example.shulu.eventbus.PhotosChanged;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.request.UserSettingsRequests;
import com.example.shulu.utils.ColumnSpacingDecoration;
import com.example.shulu.utils.ImageCompressor;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.PhotoPicker;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReportActivity extends BaseFragmentActivity {

    @BindView(R.id.rgp_reason)
    RadioGroup rgpReason;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private UserSettingsRequests reportRequest;
    private SocialApi uploadRequest;
    private PhotoAdapter photoAdapter;
    private long reportUid; //被举报人id

    /**
     * onDeleteClick removes the same position from both lists, so it assumes that entry i of each
     * list describes the same image.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();

    /**
     * onReasonChecked sets this to a value from 0 to 4, and it is sent as-is with the report.
     */
    private int reasonType = -1; // -1: no reason chosen yet

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initViews() {
        // Falls back to 0 when the extra is missing. createIntent is the method that supplies this
        // extra.
        reportUid = getIntent().getLongExtra("reportUid", 0);
    }

    @Override
    protected void init() {
        // Registration must come before any PhotosChanged event is posted, or getPhotosChanged
        // will not receive it. onDestroy undoes this.
        EventBus.getDefault().register(this);
        reportRequest = new UserSettingsRequests();
        uploadRequest = new SocialApi();
        setupImageRecycler();
        rgpReason.setOnCheckedChangeListener((group, checkedId) -> onReasonChecked(group, checkedId));
        tvSubmit.setOnClickListener(this::onSubmitClicked);
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.shu_report));
    }

    private void setupImageRecycler() {
        photoAdapter = new PhotoAdapter(this, selectedImagePaths, 3);
        // Three columns match the picker's limit of three images at openPhotoPicker.
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        rvImages.setHasFixedSize(true);
        rvImages.addItemDecoration(new ColumnSpacingDecoration());
        rvImages.setAdapter(photoAdapter);
        photoAdapter.setOnPhotoActionListener(new PhotoAdapter.OnPhotoActionListener() {
            @Override
            public void onAddClick(View view, int position) {
                openPhotoPicker();
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // The path list is updated and pushed to the adapter first. The same index is then
                // removed from selectedPhotos so that the picker reopens with the matching
                // selection.
                selectedImagePaths.remove(position);
                photoAdapter.setPhotos(selectedImagePaths);
                selectedPhotos.remove(position);
            }

            @Override
            public void onPhotoClick(View view, int position) {
                openPhotoPreview(position);
            }
        });
    }

    @Subscribe
    public void getPhotosChanged(PhotosChanged photos) {
        // Replaces the list reference with the parsed one rather than changing the old list, then
        // hands it to the adapter again.
        selectedImagePaths = JsonUtils.parseArray(photos.getPhotos(), String.class);
        photoAdapter.setPhotos(selectedImagePaths);

        // Keeps only the Photo objects whose path survived. For example, if the selection was a,
        // b, c and the event lists [a, c], selectedPhotos becomes [a, c]. The result is built in a
        // temporary list because removing from selectedPhotos while iterating it would throw.
        List<Photo> tempPhotos = new ArrayList<>();
        for (Photo photo : selectedPhotos) {
            if (selectedImagePaths.contains(photo.path)) {
                tempPhotos.add(photo);
            }
        }
        selectedPhotos.clear();
        selectedPhotos.addAll(tempPhotos);
    }

    private void openPhotoPreview(int defaultIndex) {
        Intent intent = PhotoActivity.createIntent(this, selectedImagePaths, defaultIndex, true);
        startActivityForResult(intent, 2);
    }

    private void uploadImages(List<File> photos) {
        // Uploads the compressed files. On success the response is parsed and its image list is
        // passed to submitReport. On error the message is only logged and no report is sent.
        uploadRequest.uploadFeedFiles(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String result) {
                ResultDynamicUploadBean uploadBean = JsonUtils.parseObject(result, ResultDynamicUploadBean.class);
                submitReport(uploadBean.getImgList());
            }

            @Override
            public void onError(String code, String errorMsg) {
                LogUtil.logInfo(errorMsg);
            }
        }, photos, this);
    }

    private void submitReport(List<String> images) {
        // Sends the reported uid, the text, the comma-joined image list and reasonType. finish
        // runs only on success, so after an error the screen stays open for another attempt.
        reportRequest.saveReport(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtil.logInfo(getString(R.string.shu_report_complete));
                finish();
            }

            @Override
            public void onError(String code, String errorMsg) {
                LogUtil.logInfo(errorMsg);
            }
        }, reportUid, etContent.getText().toString(), joinImagePaths(images), reasonType, this);
    }

    /**
     * Joins with commas and no trailing separator: ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg", and an
     * empty list gives "".
     */
    private String joinImagePaths(List<String> images) {
        if (images.size() == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            builder.append(images.get(i));
            if (i != images.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    private void openPhotoPicker() {
        // Passing selectedPhotos lets the picker start from the current selection. The limit of 3
        // matches the grid width.
        PhotoPicker.INSTANCE.selectPhotos(this, 3, selectedPhotos, new PhotoSelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOrig) {
                // The picker's list replaces selectedPhotos outright, while the path list is
                // cleared and refilled in place. Both then reflect the same images in the same
                // order.
                selectedPhotos = photos;
                selectedImagePaths.clear();
                for (Photo photo : photos) {
                    selectedImagePaths.add(photo.path);
                }
                photoAdapter.setPhotos(selectedImagePaths);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void onReasonChecked(RadioGroup group, int checkedId) {
        // Maps the checked radio button to a reason code. An id not listed here leaves the
        // previous code in place.
        switch (checkedId) {
            case R.id.rbt_illegal_breach:
                reasonType = 0;
                break;
            case R.id.rbt_porn:
                reasonType = 1;
                break;
            case R.id.rbt_vulgar:
                reasonType = 2;
                break;
            case R.id.rbt_person_attack:
                reasonType = 3;
                break;
            case R.id.rbt_plagiarism:
                reasonType = 4;
                break;
        }
    }

    private void onSubmitClicked(View view) {
        checkAndSubmit();
    }

    private void checkAndSubmit() {
        // With no reason chosen, submission stops after logging the prompt string.
        if (reasonType == -1) {
            LogUtil.logInfo(getString(R.string.shu_report_reason));
            return;
        }

        // With no images, compression and upload are skipped, and joinImagePaths turns the empty
        // list into "".
        if (selectedImagePaths.size() == 0) {
            submitReport(new ArrayList<>());
        } else {
            compressSelectedImages();
        }
    }

    private void compressSelectedImages() {
        // Compression must finish before upload. Its onSuccess files are what uploadImages sends.
        ImageCompressor.compress(this, selectedImagePaths, new UploadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<File> files) {
                uploadImages(files);
            }

            @Override
            public void onError() {
                showLoading(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the Intent carrying the reportUid extra that initViews reads.
     */
    public static Intent createIntent(Context context, long reportUid) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("reportUid", reportUid);
        return intent;
    }
}
