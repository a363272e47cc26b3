/*
 * Android fragment that creates an event on a card wall. It picks and crops a cover image, then
 * collects a title, start and end times, details, price, and either a headcount plus address or a
 * link, and publishes them. The type argument picks the branch: one branch checks a wall count
 * limit locally, the other asks the server for creation permission and shows placeholder views
 * until approval. Publishing runs as a chain: submitCheck validates, ImageCompressor compresses,
 * uploadImages sends the file, and submitEvent posts the form with the first returned image URL.
 * The fields topBar, dialog, imagePath, startTime and endTime carry state between these steps and
 * the title bar.
 */
package com.example.shulu.app.cardwall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.cardwall.activity.CardWallBusinessApplyActivity;
import com.example.shulu.app.cardwall.activity.CardWallEventCreateActivity;
import com.example.shulu.app.cardwall.bean.CardWallCreateStatusBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.app.cardwall.map.CardWallShareDialog;
import com.example.shulu.app.main.bean.ResultDynamicUploadBean;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.callback.InputLimitWatcher;
import com.example.shulu.callback.PageActions;
import com.example.shulu.callback.PhotoSelectCallback;
import com.example.shulu.callback.UploadCallback;
import com.example.shulu.dialog.DatePickerHelper;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.request.WallApi;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.EditTextUtil;
import com.example.shulu.utils.FileUtils;
import com.example.shulu.utils.ImageCompressor;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.NumberUtils;
import com.example.shulu.utils.PhotoPicker;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.example.shulu.R;
import com.example.shulu.app.cardwall.bean.CardWallConstants;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements PageActions so the host page can drive it: reset() starts validation and publishing,
 * and refresh() closes the host activity.
 */
public class CardWallEventCreateFragment extends BaseFragment implements PageActions {


    @BindView(R.id.iv_image)
    QMUIRadiusImageView ivImage;
    @BindView(R.id.ll_add_event)
    QMUIAlphaLinearLayout llAddEvent;

    @BindView(R.id.et_title)
    AppCompatEditText etTitle;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.et_detail)
    AppCompatEditText etDetail;
    @BindView(R.id.tv_detail_number)
    TextView tvDetailNumber;
    @BindView(R.id.et_price)
    AppCompatEditText etPrice;
    @BindView(R.id.ll_people_number)
    LinearLayout llPeopleNumber;
    @BindView(R.id.et_people_number)
    AppCompatEditText etPeopleNumber;
    @BindView(R.id.et_address)
    AppCompatEditText etAddress;
    @BindView(R.id.ll_link)
    LinearLayout llLink;
    @BindView(R.id.et_link)
    AppCompatEditText etLink;
    /**
     * Set in onCreateView and released in onDestroyView. The bound views can only be used between
     * those two calls.
     */
    Unbinder unbinder;


    /**
     * The placeholder now covering llEvent. It is replaced each time a new one is built, and it is
     * hidden before a new pending one and when permission is granted.
     */
    private PlaceholderView dialog;
    /**
     * Created on first use in showWallPopup and reused after that.
     */
    private CardWallShareDialog wallPopup;

    private SocialApi uploader;
    private WallApi eventRepository;

    /**
     * Shared with the host through getPresenter. The permission and limit checks change its
     * subtitle, setting it to the publish label or clearing it to an empty string.
     */
    private TitleBarConfig topBar = new TitleBarConfig();
    // 0：需填写人数和地址；其它：需填写链接
    private int eventType = CardWallConstants.CARD_WALL_EVENT_TYPE_LINE;
    /**
     * Parsed from the wallBean argument in onCreate. showCreateLimitDialog and showWallPopup read
     * it, so both depend on the arguments having been supplied.
     */
    private CardWallsBean wall;
    /**
     * Copied from wall in onCreate and sent with the status check, the business application and
     * the create request. It stays 0 without arguments.
     */
    private long wallId;
    /**
     * imagePath is the cropped file set in onActivityResult. startTime and endTime hold picked
     * times as yyyy-MM-dd HH:mm. All three stay null until chosen, and submitCheck rejects that.
     */
    private String imagePath, startTime, endTime;
    @BindView(R.id.ll_event)
    LinearLayout llEvent;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;

    /**
     * 检查圈子创建活动权限
     * status:0没有权限  1审核中 2通过
     */
    private void checkCreateStatus() {

        // Loading is shown before the request and hidden in both callbacks.
        showLoading(true);
        eventRepository.getClockStatus(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String msg) {
                showLoading(false);
                LogUtil.logInfo(msg);
            }

            @Override
            public void onSuccess(String data) {
                showLoading(false);
                CardWallCreateStatusBean status = JsonUtils.parseObject(data, CardWallCreateStatusBean.class);
                // Only 0 and 1 are matched. Every other status falls to the last branch, which
                // removes the placeholder, shows the form and sets the publish subtitle.
                if (status.getStatus() == 0) {
                    showNeedApplyDialog();
                    topBar.setSubtitle("");
                } else if (status.getStatus() == 1) {

                    showPendingDialog();
                    topBar.setSubtitle("");
                } else {
                    if (dialog != null) {
                        // Hides a placeholder left from an earlier check so it does not cover the
                        // form.
                        dialog.showEmptyView(false);
                    }
                    llEvent.setVisibility(View.VISIBLE);
                    topBar.setSubtitle("发布");


                }
            }
        }, wallId, this);


    }

    /**
     * 发布活动
     *
     * @param pictureUrl
     */
    private void submitEvent(String pictureUrl) {
        String title = EditTextUtil.getText(etTitle);
        Map<String, Object> params = new ArrayMap<>();
        params.put("wallId", wallId);
        params.put("name", title);
        // Picked times have no seconds, so ":00" is appended. A picked "14:30" is sent as
        // "14:30:00".
        params.put("startTime", startTime + ":00");
        params.put("endTime", endTime + ":00");
        params.put("descInfo", EditTextUtil.getText(etDetail));
        params.put("type", eventType);
        params.put("pictures", pictureUrl);
        params.put("cost", EditTextUtil.getText(etPrice));
        // Offline events send the headcount and address. Every other type sends only the link,
        // which matches the rows made visible in onActivityCreated.
        if (isOfflineEvent()) {
            params.put("allowUserNum", EditTextUtil.getText(etPeopleNumber));
            params.put("addressInfo", EditTextUtil.getText(etAddress));
        } else {
            params.put("linkUrl", EditTextUtil.getText(etLink));
        }
        eventRepository.createActivity(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String msg) {
                showLoading(false);
                LogUtil.logInfo(msg);
            }

            @Override
            public void onSuccess(String data) {
                // Success only ends the loading state. Nothing else happens here, so the page
                // stays open with the form filled.
                showLoading(false);

            }
        }, params, this);
    }

    private CardWallEventCreateActivity getHostActivity() {
        // Casts the host, so this fragment must be placed in CardWallEventCreateActivity.
        // getActivity() may be null once the fragment is detached.
        return (CardWallEventCreateActivity) getActivity();
    }

    private boolean isOfflineEvent() {
        return eventType == CardWallConstants.CARD_WALL_EVENT_TYPE_OFFLINE;
    }

    private void onAddEventClick(View view) {
        pickImage();
    }

    private void onImageViewClick(View view) {
        pickImage();
    }

    private void onStartTimeClick(View view) {
        showStartTimePicker();
    }

    private void onEndTimeClick(View view) {
        showEndTimePicker();
    }

    private void onEndTimePicked(Date date, View v) {
        // A picked time earlier than now is replaced by the current time. The same formatted
        // string then goes to the label and to endTime, so the two always match.
        Date currentDate = Calendar.getInstance().getTime();

        if (DateUtil.getTimeMillis(date) < DateUtil.getTimeMillis(currentDate)) {
            date = currentDate;
        }
        tvTimeEnd.setText(DateUtil.formatDate(date, "yyyy-MM-dd HH:mm"));
        endTime = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm");
    }

    private void onStartTimePicked(Date date, View v) {
        // Same clamp as onEndTimePicked: a time picked one hour in the past becomes now, so the
        // stored startTime is never earlier than the moment of picking.
        Date currentDate = Calendar.getInstance().getTime();

        if (DateUtil.getTimeMillis(date) < DateUtil.getTimeMillis(currentDate)) {
            date = currentDate;
        }
        tvTimeStart.setText(DateUtil.formatDate(date, "yyyy-MM-dd HH:mm"));
        startTime = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm");
    }

    private void showNeedApplyDialog() {
        // Placeholder over llEvent whose button opens the business application through
        // startBusinessApply. That result comes back with request code 1.
        PlaceholderView.Builder builder = new PlaceholderView.Builder(getHostActivity(), llEvent);
        builder.setTitle(getString(R.string.world_edit_event));
        builder.setImageResId(R.drawable.icon_empty);
        builder.setButtonText(getString(R.string.apply_for_creating));
        builder.setRetryListener(this::startBusinessApply);
        dialog = builder.build();
        dialog.showEmptyView(true);
    }

    private void showPendingDialog() {
        // Hides any earlier placeholder before building one whose button only logs a waiting
        // message.
        if (dialog != null) {
            dialog.showEmptyView(false);
        }

        PlaceholderView.Builder builder = new PlaceholderView.Builder(getHostActivity(), llEvent);
        builder.setTitle(getString(R.string.world_edit_event));
        builder.setImageResId(R.drawable.icon_empty);
        builder.setButtonText(getString(R.string.application_review));
        builder.setRetryListener(() -> LogUtil.logInfo("申请中，请等待审核"));
        dialog = builder.build();
        dialog.showEmptyView(true);
    }

    private void showCreateLimitDialog() {
        // A clockAllNum of 100 or more sets the publish subtitle. Below 100, the subtitle is
        // cleared and a placeholder whose button opens the wall poster covers llEvent. For
        // example, 99 takes the placeholder branch and 100 takes the publish branch.
        if (wall.getClockAllNum() >= 100) {
            topBar.setSubtitle("发布");

        } else {

            topBar.setSubtitle("");
            PlaceholderView.Builder builder = new PlaceholderView.Builder(getHostActivity(), llEvent);
            builder.setTitle(getString(R.string.tip_creating_limit, 100));
            builder.setImageResId(R.drawable.icon_empty);
            builder.setButtonText(getString(R.string.check_detail));
            builder.setRetryListener(this::showWallPopup);
            dialog = builder.build();
            dialog.showEmptyView(true);
        }
    }

    /**
     * 选择活动图片
     */
    private void pickImage() {
        PhotoSelectCallback callback = new PhotoSelectCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                // Only the first selected photo is used, and it goes straight to cropping.
                // Cancelling does nothing.
                if (resultPhotos.size() > 0) {
                    Uri uri = resultPhotos.get(0).uri;
                    cropImage(uri);
                }
            }
        };
        // Asks the picker for at most one photo, returned through the callback above.
        PhotoPicker.INSTANCE.selectPhotos(CardWallEventCreateFragment.this,
                1,
                callback
        );
    }

    private void showEndTimePicker() {
        // A new picker is built on each tap and seeded with the current endTime, which is null
        // before the first pick.
        DatePickerHelper picker = new DatePickerHelper(getContext(), (date, v) -> onEndTimePicked(date, v));
        picker.showTimePicker(endTime);

    }

    private void showWallPopup() {
        // Creates the share dialog lazily, then shows the poster for wall.
        if (wallPopup == null) {
            wallPopup = new CardWallShareDialog(getHostActivity());
        }
        wallPopup.showWallPoster(wall, false);
    }

    private void showStartTimePicker() {
        DatePickerHelper picker = new DatePickerHelper(getContext(), (date, v) -> onStartTimePicked(date, v));
        picker.showTimePicker(startTime);
    }

    private void startBusinessApply() {
        // onActivityResult checks request code 1 and switches to the pending placeholder on
        // RESULT_OK.
        startActivityForResult(CardWallBusinessApplyActivity.createIntent(getContext(), wallId), 1);
    }

    private void cropImage(Uri uri) {
        // Returns when the fragment is detached, because the colors and the crop launch both need
        // the activity.
        if (getActivity() == null) {
            return;
        }
        // Fixed file name in the image cache dir, so each crop overwrites the previous output.
        Uri destinationUri = Uri.fromFile(new File(FileUtils.getImageCacheDir(), "WallEventCroppedImage.jpg"));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(
                UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL);
        options.setToolbarColor(ContextCompat.getColor(getHostActivity(), R.color.colorAccent));
        options.setStatusBarColor(ContextCompat.getColor(getHostActivity(), R.color.colorAccent));
        // The result comes back to this fragment's onActivityResult.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(16, 9)
                .withOptions(options)
                .start(getActivity(), this);
    }

    private void uploadImages(List<File> files) {
        // The upload runs after compression succeeds. Any failure here ends the loading state,
        // because submitEvent is not reached.
        uploader.uploadFeedFiles(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String msg) {
                showLoading(false);
                LogUtil.logInfo(msg);
            }

            @Override
            public void onSuccess(String data) {
                ResultDynamicUploadBean uploadBean = JsonUtils.parseObject(data, ResultDynamicUploadBean.class);
                // A null bean or an empty image list ends loading without publishing. Otherwise
                // only the first URL is used, which matches the single file sent.
                if (uploadBean == null || uploadBean.getImgList().size() <= 0) {
                    showLoading(false);
                    return;
                }
                submitEvent(uploadBean.getImgList().get(0));

            }
        }, files, this);
    }

    @Override
    public void refresh() {
        // Finishes the host activity, which closes this page.
        getHostActivity().finish();
    }

    @Override
    public void reset() {
        // Delegates to submitCheck, so the host's reset action starts publishing.
        submitCheck();
    }


    /**
     * 检查表单输入
     */
    public void submitCheck() {
        //图片
        if (TextUtils.isEmpty(imagePath)) {
            // Validation failures are only logged and return early. The checks run in the order
            // image, title, times, headcount, and the first one that fails stops the rest.
            LogUtil.logInfo(getString(R.string.tip_write_image));
            return;
        }
        //活动主题
        if (EditTextUtil.isEmpty(etTitle)) {
            LogUtil.logInfo(getString(R.string.tip_write_title));
            return;
        }

        //时间
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            LogUtil.logInfo(getString(R.string.tip_write_time));
            return;
        }

        //参与人数
        if (isOfflineEvent() && NumberUtils.parseIntOrZero(EditTextUtil.getText(etPeopleNumber)) < 1) {
            // Applies only to offline events. Empty or non-numeric text parses to 0 and fails: "0"
            // and "abc" both stop here, while "1" passes.
            LogUtil.logInfo(getString(R.string.tip_invalid_people_number));
            return;
        }

        showLoading(true);
        // A one-element list, because the compressor takes a list and the cover image is the only
        // file.
        List<String> imagePathList = new ArrayList<>();
        imagePathList.add(imagePath);
        // Each failure step (compress, upload, create) calls showLoading(false) to end the busy
        // state.
        ImageCompressor.compress(getContext(), imagePathList, new UploadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<File> files) {
                // Compressed files go to upload, which carries the chain on to submitEvent.
                uploadImages(files);
            }

            @Override
            public void onError() {
                showLoading(false);
            }
        });


    }

    @Override
    public TitleBarConfig getPresenter() {
        // Sets the back icon on the shared config each time it is requested. It returns the same
        // instance that the status checks later change.
        topBar.setLeftIconRes(R.drawable.icon_back);
        return topBar;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Offline events show the headcount, address and form at once and check only the local
        // limit. Other types show the link row and leave the form's visibility to the server
        // status check.
        if (isOfflineEvent()) {
            llPeopleNumber.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.VISIBLE);
            llEvent.setVisibility(View.VISIBLE);
            showCreateLimitDialog();
        } else {
            checkCreateStatus();
            llLink.setVisibility(View.VISIBLE);
        }
        llAddEvent.setOnClickListener((view) -> onAddEventClick(view));
        ivImage.setOnClickListener((view) -> onImageViewClick(view));
        tvTimeStart.setOnClickListener(v -> onStartTimeClick(v));
        tvTimeEnd.setOnClickListener(v -> onEndTimeClick(v));
        // Caps the detail text at CARD_WALL_EVENT_DETAIL_NUMBER_MAX and keeps the counter label
        // updated.
        etDetail.addTextChangedListener(new InputLimitWatcher(CardWallConstants.CARD_WALL_EVENT_DETAIL_NUMBER_MAX, etDetail, tvDetailNumber));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the business application from startBusinessApply. UCrop's request code carries
        // the cropped file.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            showPendingDialog();
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // Saves the cropped file path that submitCheck requires and shows it as the cover
            // preview.
            imagePath = UCrop.getOutput(data).getPath();
            ImageLoader.loadImage(getContext(), imagePath, ivImage);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, eventType keeps its default and wall stays null.
        if (getArguments() != null) {
            eventType = getArguments().getInt("type");
            wall = JsonUtils.parseObject(getArguments().getString("wallBean"), CardWallsBean.class);
            wallId = wall.getId();
        }
        // Both API clients are created here, before onActivityCreated sends the first request.
        eventRepository = new WallApi();
        uploader = new SocialApi();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_card_wall_event_create, container, false);
        // Binds the annotated fields to this inflated layout. The unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
