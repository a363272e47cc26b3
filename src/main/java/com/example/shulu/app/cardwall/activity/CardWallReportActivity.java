/*
 * Collects a report against one wall: one of five reasons spread over two radio groups,
 * length-limited text, and up to three photos. Submit is enabled only when all three are present.
 * Submitting runs a chain of callbacks, compressImages to uploadImages to submitReport, which
 * sends wallId, the joined image URLs, the text and reportType. Loading is shown when compression
 * starts and hidden at any failure or at final success, which also closes the page. The selection
 * lives in two lists, photos for the picker and imagePaths for the grid and upload, and
 * PhotosChanged events bring both back in line.
 */
package com.example.shulu.app.cardwall.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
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
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.InputLimitWatcher;
import com.example.shulu.callback.PhotoSelectCallback;
import com.example.shulu.callback.UploadCallback;
import com.example.shulu.eventbus.PhotosChanged;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.request.WallApi;
import com.example.shulu.touch.RecyclerItemClickListener;
import com.example.shulu.utils.ColumnSpacingDecoration;
import com.example.shulu.utils.EditTextUtil;
import com.example.shulu.utils.ImageCompressor;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.PhotoPicker;
import com.example.shulu.utils.StringUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CardWallReportActivity extends BaseFragmentActivity {

    @BindView(R.id.rgp_type1)
    RadioGroup rgpType1;
    @BindView(R.id.rgp_type2)
    RadioGroup rgpType2;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tv_image_number)
    TextView tvImageNumber;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rbtn_report1)
    RadioButton rbtnReport1;
    @BindView(R.id.rbtn_report2)
    RadioButton rbtnReport2;
    @BindView(R.id.rbtn_report3)
    RadioButton rbtnReport3;
    @BindView(R.id.rbtn_report4)
    RadioButton rbtnReport4;
    @BindView(R.id.rbtn_report5)
    RadioButton rbtnReport5;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;


    private PhotoAdapter photoAdapter;
    /**
     * Used only to upload the compressed images; reportApi sends the report itself.
     */
    private SocialApi imageUploader;

    //举报类型 从 0开始
    private int reportType = -1;


    /**
     * Read from the "wallId" extra in initViews; it is 0 when the extra is missing.
     */
    private long wallId;
    private WallApi reportApi;
    /**
     * Paths shown in the grid and handed to the compressor.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Photo objects from the picker, passed back to it as the current selection. updateSubmitState
     * counts this list, not imagePaths.
     */
    private ArrayList<Photo> photos = new ArrayList<>();

    /**
     * The "wallId" key must match the one read in initViews.
     */
    public static Intent createIntent(Context context, long wallId) {
        Intent intent = new Intent(context, CardWallReportActivity.class);
        intent.putExtra("wallId", wallId);
        return intent;
    }

    /**
     * The five reasons span two RadioGroups, each of which only enforces one choice within itself.
     * Every handler clears the other group, so one reason stays checked across both.
     */
    private void setupReportTypeButtons() {
        rbtnReport1.setOnClickListener(this::onReportType1Selected);
        rbtnReport2.setOnClickListener(this::onReportType2Selected);
        rbtnReport3.setOnClickListener(this::onReportType3Selected);
        rbtnReport4.setOnClickListener(this::onReportType4Selected);
        rbtnReport5.setOnClickListener(this::onReportType5Selected);
    }

    @Override
    protected void initViews() {
        wallId = getIntent().getLongExtra("wallId", 0);
    }

    /**
     * Three columns. Taps are caught by a touch listener and routed to onImageItemClick with the
     * item position.
     */
    private void setupImageList(RecyclerView rvImages) {
        photoAdapter = new PhotoAdapter(this, imagePaths, 3);
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        rvImages.setHasFixedSize(true);
        rvImages.addItemDecoration(new ColumnSpacingDecoration());
        rvImages.setAdapter(photoAdapter);
        rvImages.addOnItemTouchListener(new RecyclerItemClickListener(this, this::onImageItemClick));
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.report));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_wall_report;
    }

    @Subscribe
    public void getPhotosChanged(PhotosChanged photosChanged) {
        imagePaths.clear();
        imagePaths.addAll(JsonUtils.parseArray(photosChanged.getPhotos(), String.class));
        photoAdapter.setPhotos(imagePaths);

        List<Photo> tmpPhotos = new ArrayList<>();
        for (Photo photo : photos) {
            if (imagePaths.contains(photo.path)) {
                tmpPhotos.add(photo);
            }
        }
        photos.clear();
        photos.addAll(tmpPhotos);

        // The count comes from photos after filtering, the same list that gates submit.
        tvImageNumber.setText(StringUtils.format("(%d/3张)", photos.size()));
        updateSubmitState();
    }


    @Override
    protected void init() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);//订阅事件
        imageUploader = new SocialApi();
        reportApi = new WallApi();
        // 设置举报点击事件
        setupReportTypeButtons();
        // 设置图片列表
        setupImageList(rvImages);

        // 初始化内容输入框（限制 100 字并实时监听内容变化）
        etContent.addTextChangedListener(new InputLimitWatcher(100, etContent, null, editable -> onContentChanged(editable)));
        // 提交按钮
        tvSubmit.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Starts the compress, upload and report chain; nothing is sent if compression
                // fails.
                compressImages();
            }
        });
    }

    /**
     * The new text itself is unused; the whole form is checked again.
     */
    private void onContentChanged(Editable editable) {
        updateSubmitState();
    }

    /**
     * Reasons map to reportType 0 through 4 in button order; buttons 1–3 clear rgpType2 and
     * buttons 4–5 clear rgpType1.
     */
    private void onReportType1Selected(View view) {
        reportType = 0;
        rgpType2.clearCheck();
        rbtnReport1.setChecked(true);
        updateSubmitState();
    }

    private void onReportType2Selected(View view) {
        reportType = 1;
        rgpType2.clearCheck();
        rbtnReport2.setChecked(true);
        updateSubmitState();
    }

    private void onReportType3Selected(View view) {
        reportType = 2;
        rgpType2.clearCheck();
        rbtnReport3.setChecked(true);
        updateSubmitState();
    }

    private void onReportType4Selected(View view) {
        reportType = 3;
        rgpType1.clearCheck();
        rbtnReport4.setChecked(true);
        updateSubmitState();
    }


    /**
     * For example, picking reason 5 after reason 2 sets reportType to 4, unchecks reason 2 by
     * clearing rgpType1, and checks the submit state again.
     */
    private void onReportType5Selected(View view) {
        reportType = 4;
        rgpType1.clearCheck();
        rbtnReport5.setChecked(true);
        updateSubmitState();
    }


    private void onImageItemClick(View view, int position) {
        // 类型 0 为添加图片的格子
        if (photoAdapter.getItemViewType(position) == 0) {
            pickPhotos();
        } else {
            // 预览图片逻辑
            previewPhoto(position);
        }
    }


    private void previewPhoto(int position) {
        // Opens the preview at the tapped position with all current paths, using request code 2.
        startActivityForResult(PhotoActivity.createIntent(this, imagePaths, position, true), 2);
    }


    private void pickPhotos() {
        // Allows up to 3 photos and passes photos as the current selection.
        PhotoPicker.INSTANCE.selectPhotos(this, 3, photos, new PhotoSelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> selectedPhotos, boolean isOriginal) {
                // The picker's list replaces photos, and imagePaths is rebuilt from it in the same
                // order, so both lists match index for index.
                photos = selectedPhotos;
                imagePaths.clear();
                for (Photo photo : photos) {
                    imagePaths.add(photo.path);
                }
                // 通知 RecyclerView 刷新（更新显示）
                photoAdapter.setPhotos(imagePaths);
                // Here imagePaths.size equals photos.size, since imagePaths was just rebuilt from
                // photos.
                tvImageNumber.setText(StringUtils.format("(%d/3张)", imagePaths.size()));
                updateSubmitState();
            }


            // Cancelling leaves the earlier selection and the submit state unchanged.
            @Override
            public void onCancel() {
            }
        });
    }

    // 更新提交按钮的启用状态
    private void updateSubmitState() {
        //输入咨询，至少一张照片，至少一个选项
        if (TextUtils.isEmpty(EditTextUtil.getText(etContent))) {
            tvSubmit.setEnabled(false);
            return;
        }
        // The photo check uses photos, so paths without a matching Photo object do not count.
        if (photos.size() == 0) {
            tvSubmit.setEnabled(false);
            return;
        }

        // -1 means no reason has been picked yet.
        if (reportType == -1) {
            tvSubmit.setEnabled(false);
            return;
        }

        // Reached only when all three checks pass. Non-empty text and one photo still leave submit
        // disabled while reportType is -1.
        tvSubmit.setEnabled(true);
    }

    /**
     * 上传图片
     */
    private void compressImages() {
        // Loading appears on start and is hidden here only on a compression error; on success it
        // stays up through upload and report.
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
                uploadImages(files);
            }
        });
    }

    private void uploadImages(List<File> files) {
        imageUploader.uploadFeedFiles(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errCode, String errorMsg) {
                LogUtil.logInfo(errorMsg);
                showLoading(false);
            }

            @Override
            public void onSuccess(String response) {
                ResultDynamicUploadBean resultBean = JsonUtils.parseObject(response, ResultDynamicUploadBean.class);
                // A null parse result is logged raw and ends the chain with loading hidden;
                // otherwise the uploaded image URLs go to submitReport.
                if (resultBean != null) {
                    submitReport(resultBean.getImgList());
                } else {
                    LogUtil.logInfo(response);
                    showLoading(false);
                }
            }
        }, files, this);
    }

    private void submitReport(List<String> imageUrls) {
        // StringUtils.joinPictures joins the URLs into one string before sending.
        String imageUrlsJoin = StringUtils.joinPictures(imageUrls);
        String content = EditTextUtil.getText(etContent);
        reportApi.reportWall(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errCode, String errorMsg) {
                // On failure loading is hidden and the page stays open with the form intact, so
                // submit can be tapped again.
                showLoading(false);
                LogUtil.logInfo(errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                // The success message is only logged, then the page closes.
                showLoading(false);
                LogUtil.logInfo(getString(R.string.report_success));
                finish();
            }
        }, wallId, imageUrlsJoin, content, reportType, this);
    }


    @Override
    protected void onDestroy() {
        // Unregisters to match the register in init, so events stop reaching this destroyed page.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
