/*
 * Lets the signed-in user edit their profile (photos, name, birthday, address, job, school, body
 * details, tags and friendship goals) and save it. Values come from the stored user, and each
 * field row edits them through a picker, a pop-up or a child screen whose result arrives in
 * onActivityResult. Each edit recomputes a weighted completeness score that drives the progress
 * bar, its percent marker and the photo counter. Saving checks the input, compresses and uploads
 * any local photos, writes the server URLs back into the photo list, copies the form into userInfo
 * and submits it; on success the stored user is replaced and the screen closes with RESULT_OK.
 */
package com.example.shulu.app.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.shulu.R;
import com.example.shulu.app.avatar.AvatarPicker;
import com.example.shulu.app.avatar.AvatarRejectDialog;
import com.example.shulu.app.cardwall.map.ConfirmDialogBuilder;
import com.example.shulu.app.login.bean.PersonalDataBean;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.adapter.PhotoFixedAdapter;
import com.example.shulu.app.main.bean.ResultDynamicUploadBean;
import com.example.shulu.app.me.bean.HomeBean;
import com.example.shulu.app.me.bean.JobBean;
import com.example.shulu.app.me.bean.PersonalDataPostBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.InputLimitWatcher;
import com.example.shulu.callback.PageActions;
import com.example.shulu.callback.UploadCallback;
import com.example.shulu.dialog.OptionsPickerHelper;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.manager.city.CityPickerManager;
import com.example.shulu.request.SocialApi;
import com.example.shulu.request.UserSettingsRequests;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.touch.ItemMoveCallback;
import com.example.shulu.touch.RecyclerItemClickListener;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.ColumnSpacingDecoration;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.EditTextUtil;
import com.example.shulu.utils.ImageCompressor;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.LogUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements PageActions so the title bar can call back into the page: refresh closes the screen
 * and reset starts the save flow.
 */
public class PersonalDataModifyActivity extends BaseFragmentActivity implements PageActions {
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_worker)
    LinearLayout llWorker;
    @BindView(R.id.ll_school)
    LinearLayout llSchool;
    @BindView(R.id.ll_shape)
    LinearLayout llShape;
    @BindView(R.id.ll_education)
    LinearLayout llEducation;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.ll_birth)
    LinearLayout llBirth;
    @BindView(R.id.et_autograph)
    EditText etAutograph;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.ll_height)
    LinearLayout llHeight;
    @BindView(R.id.tv_shape)
    TextView tvShape;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_worker)
    TextView tvWorker;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_hobby)
    TextView tvHobby;
    @BindView(R.id.person_pic_complete_num_tv)
    TextView personPicComNumTv;
    @BindView(R.id.rv_head)
    RecyclerView rvHead;
    @BindView(R.id.cb_friend_new)
    CheckBox cbFriendNew;
    @BindView(R.id.tv_friend_new)
    TextView tvFriendNew;
    @BindView(R.id.cb_friend_work)
    CheckBox cbFriendWork;
    @BindView(R.id.tv_friend_work)
    TextView tvFriendWork;
    @BindView(R.id.cb_friend_love)
    CheckBox cbFriendLove;
    @BindView(R.id.tv_friend_love)
    TextView tvFriendLove;
    @BindView(R.id.progress)
    ProgressBar mInfoCompleteProgressBar;
    @BindView(R.id.hint_tips_layout)
    RelativeLayout mHintTipsLayout;
    @BindView(R.id.cur_process_tv)
    TextView mCurrentProgressTv;

    /**
     * Profile being edited, taken from the stored user. School, birthday, address, job and tags
     * are written into it as soon as they are picked. Height, body type, education, name,
     * signature, photos and goals are copied from the views only when saving.
     */
    private UserInfoBean userInfo;
    private SocialApi dynamicUploadApi;
    private UserSettingsRequests personalDataApi;
    /**
     * Positions in photoList that held local files at the start of a save. The upload response
     * lists its URLs in the same order, so entry i of the response goes to position
     * uploadIndexes.get(i).
     */
    private List<Integer> uploadIndexes = new ArrayList<>();
    /**
     * Working copy of the picture list that the adapter shows. Entries are either http URLs
     * already on the server or local file paths from cropping, and the first entry becomes the
     * avatar on save.
     */
    private List<String> photoList = new ArrayList<>();

    private PhotoFixedAdapter photoAdapter;
    private CityPickerManager cityPicker;
    private OptionsPickerHelper educationPicker;
    private OptionsPickerHelper heightPicker;
    private OptionsPickerHelper shapePicker;
    private AvatarPicker photoPickerDialog;
    /**
     * Last computed completeness from 0 to 1. updateProgressMarker reads it to place the percent
     * label.
     */
    private float completeness;


    @Override
    protected void initViews() {
        // init reads userInfo, so this method must run before init for the form to fill.
        userInfo = AppPrefs.getUser().getUserInfoDTO();
        cityPicker = new CityPickerManager(this);
    }

    @Override
    protected void initListeners() {
        // Passes this page as the title bar's PageActions, which links its actions to refresh and
        // reset.
        titleBar.setTitle(getString(R.string.finish), this);
    }

    @Override
    public void refresh() {
        finish();
    }

    @Override
    public void reset() {
        validateAndSave();
    }

    @Override
    protected void init() {
        dynamicUploadApi = new SocialApi();
        personalDataApi = new UserSettingsRequests();
        // Copies the entries into a separate list, so adding, removing or reordering photos does
        // not touch userInfo's list until saveProfileInfo stores photoList.
        photoList.addAll(userInfo.getPictureList());
        JobBean jobBean = userInfo.getUserJobTagDTO();
        etName.setText(userInfo.getName());
        tvBirth.setText(DateUtil.formatMillis(userInfo.getBirthday(), "yyyy-MM-dd"));
        etAutograph.setText(userInfo.getSignatureDefault());
        tvAddress.setText(userInfo.getHome());
        // The job row shows profession and first job joined by a dash, for example "IT-Engineer".
        // It stays blank when there is no job list or the list is empty.
        if (jobBean.getJobList() != null && userInfo.getUserJobTagDTO().getJobList().size() > 0) {
            tvWorker.setText(String.format("%s-%s", userInfo.getUserJobTagDTO().getProfessionTags(), userInfo.getUserJobTagDTO().getJobList().get(0)));
        }
        tvSchool.setText(userInfo.getSchool());
        //设置列表
        photoAdapter = new PhotoFixedAdapter(this, photoList, 6);
        rvHead.setLayoutManager(new GridLayoutManager(this, 3));
        //当知道Adapter内Item的改变不会影响RecyclerView宽高的时候，可以设置为true让RecyclerView避免重新计算大小
        rvHead.setHasFixedSize(true);
        rvHead.addItemDecoration(new ColumnSpacingDecoration());
        rvHead.setAdapter(photoAdapter);
        //拖拽排序回调传入ItemTouchHelper
        ItemTouchHelper.Callback touchCallback = new ItemMoveCallback(photoAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchCallback);
        //绑定RecyclerView
        itemTouchHelper.attachToRecyclerView(rvHead);

        // Taps on grid cells go to onPhotoItemClick with the adapter position.
        rvHead.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> onPhotoItemClick(view, position)));

        tvHeight.setText(userInfo.getHeight());
        tvShape.setText(userInfo.getWeight());
        tvEducation.setText(userInfo.getEducation());
        tvLabel.setText(joinWithSlash(userInfo.getMyTagsList()));
        tvHobby.setText(joinWithSlash(userInfo.getHobbyTagsList()));
        // Checks each goal box whose label text equals a piece of the saved aspiration string.
        // saveProfileInfo builds that string from the same labels joined by " | ", so the labels
        // are what link load and save.
        if (!TextUtils.isEmpty(userInfo.getAspiration())) {
            String[] aspirationList = userInfo.getAspiration().split(" | ");
            for (String s : aspirationList) {
                if (s.equals(tvFriendLove.getText().toString())) {
                    cbFriendLove.setChecked(true);
                } else if (s.equals(tvFriendWork.getText().toString())) {
                    cbFriendWork.setChecked(true);
                } else if (s.equals(tvFriendNew.getText().toString())) {
                    cbFriendNew.setChecked(true);
                }
            }
        }
        llHeight.setOnClickListener(view -> onHeightClick(view));
        llShape.setOnClickListener(view -> onShapeClick(view));
        llEducation.setOnClickListener(view -> onEducationClick(view));

        //输入框监听文字变化
        etName.addTextChangedListener(new InputLimitWatcher(8, etName) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateCompletion();
            }
        });
        // One shared watcher recomputes completeness whenever any scored field changes, including
        // text set by pickers and child screens.
        etAutograph.addTextChangedListener(textWatcher);
        tvHeight.addTextChangedListener(textWatcher);
        tvBirth.addTextChangedListener(textWatcher);
        tvShape.addTextChangedListener(textWatcher);
        tvAddress.addTextChangedListener(textWatcher);
        tvWorker.addTextChangedListener(textWatcher);
        tvSchool.addTextChangedListener(textWatcher);
        tvEducation.addTextChangedListener(textWatcher);
        tvLabel.addTextChangedListener(textWatcher);
        tvHobby.addTextChangedListener(textWatcher);
        CompoundButton.OnCheckedChangeListener compoundButtonOnCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateCompletion();
            }
        };
        cbFriendNew.setOnCheckedChangeListener(compoundButtonOnCheckedListener);
        cbFriendWork.setOnCheckedChangeListener(compoundButtonOnCheckedListener);
        cbFriendLove.setOnCheckedChangeListener(compoundButtonOnCheckedListener);
        // The post delays the marker and hint placement until after the pass that changed the
        // layout, when the progress bar's width and screen position are known. updateHintPosition
        // exits early while the width is still 0.
        mInfoCompleteProgressBar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mInfoCompleteProgressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        updateProgressMarker();
                        updateHintPosition();
                    }
                });
            }
        });
    }


    /**
     * Only afterTextChanged does work. The other two callbacks are empty because the score needs
     * only the final text.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateCompletion();
        }
    };


    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig config = new TitleBarConfig();
        config.setLeftIconRes(R.mipmap.icon_titlebar_back_black);
        config.setRightText(getString(R.string.complete));
        config.setRightTextColor(Color.parseColor("#00C584"));
        // Returns the look of the title bar: black back icon, and a right-side text action in
        // green.
        config.setReserved(14);
        return config;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the launchers below: 9 school, 2 birthday, 5 profession, 6 personal
        // tags, 7 hobby tags. UCrop.REQUEST_CROP comes from the cropping started by the photo
        // picker.
        switch (requestCode) {
            case 9: // 学校
                if (resultCode == Activity.RESULT_OK) {
                    String datastr = data.getStringExtra("data");
                    tvSchool.setText(datastr);
                    userInfo.setSchool(datastr);
                }
                break;

            case 2: // 生日
                // The birthday screen returns the date as "data" in yyyy-MM-dd form and a
                // constellation as "data1". The same string is turned into millis for storage and
                // into a Date to work out the age from the year difference.
                if (resultCode == Activity.RESULT_OK) {
                    String birthdayStr = data.getStringExtra("data");
                    tvBirth.setText(birthdayStr);
                    userInfo.setBirthday(DateUtil.parseToMillis(birthdayStr, "yyyy-MM-dd"));
                    String constellationStr = data.getStringExtra("data1");
                    userInfo.setConstellation(constellationStr);
                    Date date = DateUtil.parseDate(birthdayStr, "yyyy-MM-dd");
                    userInfo.setAge(DateUtil.getYearDiff(date));
                }
                break;

            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        // The cropped file's local path goes to the end of the list.
                        // validateAndSave later treats any entry not starting with "http" as
                        // needing upload.
                        photoList.add(resultUri.getPath());
                        refreshPhotoList();
                    }
                }
                break;

            case 5: // 职业
                if (resultCode == Activity.RESULT_OK) {
                    String professionStr = data.getStringExtra("data");
                    String jobStr = data.getStringExtra("data1");
                    setJobTag(professionStr, jobStr);
                }
                break;

            case 6: // 个人标签
                if (resultCode == Activity.RESULT_OK) {
                    // Tag screens return their selection as a JSON array of strings. The list is
                    // stored on userInfo and shown slash-joined, so ["a","b"] displays as "a/b".
                    List<String> tagsList = JsonUtils.parseList(data.getStringExtra("data"), String.class);
                    userInfo.setMyTagsList(tagsList);
                    tvLabel.setText(joinWithSlash(tagsList));
                }
                break;

            case 7: // 兴趣标签
                if (resultCode == Activity.RESULT_OK) {
                    List<String> tagsList = JsonUtils.parseList(data.getStringExtra("data"), String.class);
                    userInfo.setHobbyTagsList(tagsList);
                    tvHobby.setText(joinWithSlash(tagsList));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes on every return to the screen, which also gives the bar its first value after
        // init fills the fields.
        updateCompletion();
    }

    @OnClick({R.id.ll_birth, R.id.ll_address, R.id.ll_worker, R.id.ll_school, R.id.ll_label, R.id.ll_hobby})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_birth:
                chooseBirthday();
                break;

            case R.id.ll_address:
                showAddressPicker();
                break;

            case R.id.ll_worker:
                chooseProfession();
                break;

            case R.id.ll_school:
                chooseSchool();
                break;

            case R.id.ll_label:
                chooseMyTags();
                break;

            case R.id.ll_hobby://兴趣标签
                chooseHobbyTags();
                break;
        }
    }

    private void showAddressPicker() {
        // The saved home JSON is parsed so the picker can start at the current region. The
        // picker's result goes to applyAddress.
        HomeBean cityBean = JsonUtils.parseObject(userInfo.getHomeJsonStr(), HomeBean.class);
        cityPicker.showPickerView(cityBean, (province, cityName, countryName, provinceCode, cityCode, countryCode) -> applyAddress(province, cityName, countryName, provinceCode, cityCode, countryCode));
    }


    /**
     * Returns the weight when the field counts as filled, otherwise 0. calculateCompleteness sums
     * these values.
     */
    private float weightIfTrue(boolean condition, float weight) {
        return condition ? weight : 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    private void updateProgressMarker() {
        float barWidth = mInfoCompleteProgressBar.getWidth();
        // Places the percent label in proportion to the score. For example, a 600px bar at
        // completeness 0.5 gives a 300px left margin.
        float leftMarginDistance = barWidth * completeness;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCurrentProgressTv.getLayoutParams();
        // Builds fresh params if the label has none yet, so the margin can still be set.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.leftMargin = (int) leftMarginDistance;
        mCurrentProgressTv.setLayoutParams(layoutParams);
    }

    private float calculateCompleteness() {
        // Nine items weigh 0.1 each and the two tag rows weigh 0.05 each, which adds up to 1.0
        // when everything is filled. With only photos, height and school set, the total is about
        // 0.3. Name and birthday are not scored.
        boolean hasPhotos = photoList != null && photoList.size() > 0;
        boolean hasFriendType = cbFriendNew.isChecked() || cbFriendWork.isChecked() || cbFriendLove.isChecked();
        float total = weightIfTrue(hasPhotos, 0.1f)
                + weightIfTrue(hasText(etAutograph), 0.1f)
                + weightIfTrue(hasText(tvHeight), 0.1f)
                + weightIfTrue(hasText(tvShape), 0.1f)
                + weightIfTrue(hasText(tvAddress), 0.1f)
                + weightIfTrue(hasText(tvWorker), 0.1f)
                + weightIfTrue(hasText(tvSchool), 0.1f)
                + weightIfTrue(hasText(tvEducation), 0.1f)
                + weightIfTrue(hasFriendType, 0.1f)
                + weightIfTrue(hasText(tvLabel), 0.05f)
                + weightIfTrue(hasText(tvHobby), 0.05f);
        // Clamps the score so floating-point summing never pushes it above 1.
        return Math.min(1.0f, total);
    }

    private boolean hasText(TextView textView) {
        // A view with null or empty text counts as unfilled.
        return textView != null && !TextUtils.isEmpty(textView.getText());
    }

    private void updateCompletion() {
        float completeness = calculateCompleteness();
        // The cast truncates, so a score just under a whole percent shows one lower.
        int progressPercent = (int) (completeness * 100);
        // The field must be updated before updateProgressMarker, which reads it instead of the
        // local value.
        this.completeness = completeness;
        mInfoCompleteProgressBar.setProgress(progressPercent);
        mCurrentProgressTv.setText(progressPercent + "%");
        updateProgressMarker();

        int photoCount = photoList != null ? photoList.size() : 0;
        // The counter never shows more than 6, even if the list holds more.
        int displayCount = Math.min(photoCount, 6);
        personPicComNumTv.setText("我的照片（" + displayCount + "/6）");
    }

    private void updateHintPosition() {
        if (mInfoCompleteProgressBar.getWidth() <= 0) {
            return;
        }
        // 获取进度条在屏幕中的位置
        int[] location = new int[2];
        mInfoCompleteProgressBar.getLocationOnScreen(location);
        // A left edge at or below 0 means the bar has no usable on-screen position yet, so the
        // hint keeps its current placement.
        if (location[0] <= 0) {
            return;
        }
        // The target is the screen x of the point 60% along the bar.
        float progressEndX = location[0] + mInfoCompleteProgressBar.getWidth() * 0.6f;
        // 让提示框对准进度条 60% 处
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHintTipsLayout.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        int margin = DensityUtil.dpToPx(12);
        if (progressEndX > 0 && mHintTipsLayout.getWidth() > 0) {
            // Shifts the hint left by 55% of its own width plus a 12dp margin. For example, a bar
            // at x=40 that is 600px wide gives a target of 400, and a 200px-wide hint then gets
            // 400 − 110 − margin. The hint is only moved when the result is positive.
            float desiredLeft = progressEndX - mHintTipsLayout.getWidth() * 0.55f - margin;
            if (desiredLeft > 0) {
                layoutParams.gravity = Gravity.LEFT;
                layoutParams.leftMargin = (int) desiredLeft;
                mHintTipsLayout.setLayoutParams(layoutParams);
            }
        }
    }

    private void validateAndSave() {
        // Saving needs at least one photo, because saveProfileInfo uses entry 0 as the avatar, and
        // a non-empty name. Either failure shows its message and stops before the loading state
        // begins.
        if (photoList == null || photoList.size() == 0) {
            LogUtil.logInfo(getString(R.string.update_one));
            return;
        }
        if (EditTextUtil.isEmpty(etName)) {
            LogUtil.logInfo(getString(R.string.input_user_name_hint));
            return;
        }
        showLoading(true);
        // Cleared on each save so indexes from a failed earlier attempt do not carry over.
        uploadIndexes.clear();
        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            String imgUrl = photoList.get(i);
            if (!imgUrl.startsWith("http")) {
                uploadIndexes.add(i);
                imgList.add(imgUrl);
            }
        }
        // With nothing local to upload, the flow goes straight to the profile submit.
        if (imgList.size() > 0) {
            ImageCompressor.compress(this, imgList, new UploadCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(List<File> fileList) {
                    uploadImages(fileList);
                }

                @Override
                public void onError() {
                    // Compression failure only clears the loading state. The form keeps its
                    // values, so the user can retry.
                    showLoading(false);
                }
            });
        } else {
            saveProfileInfo();
        }
    }

    private void uploadImages(List<File> fileList) {
        // The check flag is true when the first photo, the one that becomes the avatar, is a new
        // local file. It is false when that photo is an existing URL.
        boolean avatarCheck = photoList.size() == 0 || !photoList.get(0).startsWith("http");
        dynamicUploadApi.uploadFeedFilesWithCheck(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errCode, String errMsg) {
                showLoading(false);
                // These two codes show the reject dialog for the first photo with the server
                // message. Other codes only show the message.
                if (errCode.equals("20044") || errCode.equals("-1")) {
                    AvatarRejectDialog avatarRejectDialog = AvatarRejectDialog.create(PersonalDataModifyActivity.this);
                    avatarRejectDialog.setSkipEdit(true);
                    avatarRejectDialog.showRejectDialog(photoList.get(0), errMsg);
                } else {
                    LogUtil.logInfo(errMsg);
                }
            }

            @Override
            public void onSuccess(String responseStr) {
                ResultDynamicUploadBean resultBean = JsonUtils.parseObject(responseStr, ResultDynamicUploadBean.class);
                // Writes each returned URL back into the slot it came from, so the list keeps its
                // order and ends up with URLs only. This relies on the response having at least as
                // many entries as uploadIndexes.
                for (int i = 0; i < uploadIndexes.size(); i++) {
                    int index = uploadIndexes.get(i);
                    photoList.set(index, resultBean.getImgList().get(i));
                }
                saveProfileInfo();
            }
        }, fileList, avatarCheck, this);
    }


    private void saveProfileInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        // Builds the goals string in a fixed order (new, work, love) with " | " between checked
        // items, so all three checked gives "new | work | love" using the label texts.
        if (cbFriendNew.isChecked()) {
            stringBuilder.append(tvFriendNew.getText().toString());
        }
        if (cbFriendWork.isChecked()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" | ");
            }
            stringBuilder.append(tvFriendWork.getText().toString());
        }
        if (cbFriendLove.isChecked()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" | ");
            }
            stringBuilder.append(tvFriendLove.getText().toString());
        }
        userInfo.setName(EditTextUtil.getText(etName));
        userInfo.setSignature(EditTextUtil.getText(etAutograph));
        // Photos are stored twice: as a comma-joined string and as the list itself. Entry 0 is
        // also the avatar.
        userInfo.setImgList(joinWithComma(photoList));
        userInfo.setAvatar(photoList.get(0));
        userInfo.setPictureList(photoList);
        userInfo.setHeight(tvHeight.getText().toString());
        userInfo.setWeight(tvShape.getText().toString());
        userInfo.setEducation(tvEducation.getText().toString());
        userInfo.setAspiration(stringBuilder.toString());
        // userInfo now mirrors the form, and submitProfile converts it into the request body.
        submitProfile();
    }

    private String joinWithSlash(List<String> items) {
        // A null or empty list gives an empty string, which leaves the tag row unscored in
        // calculateCompleteness.
        if (items == null || items.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            sb.append(items.get(i));
            if (i < items.size() - 1) {
                sb.append("/");
            }
        }
        return sb.toString();
    }

    private String joinWithComma(List<String> items) {
        // Joins with commas and no trailing comma. An empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            sb.append(items.get(i));
            if (i != items.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Replaces the whole job tag with a single job, matching how init shows only the first job.
     */
    private void setJobTag(String professionStr, String jobStr) {
        tvWorker.setText(String.format("%s-%s", professionStr, jobStr));
        JobBean jobBean = new JobBean();
        jobBean.setProfessionTags(professionStr);
        List<String> jobList = new ArrayList<>();
        jobList.add(jobStr);
        jobBean.setJobList(jobList);
        userInfo.setUserJobTagDTO(jobBean);
    }

    private void submitProfile() {
        PersonalDataPostBean postBean = PersonalDataPostBean.parse(userInfo);
        personalDataApi.updateUserInfo(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errCode, String errMsg) {
                showLoading(false);
                // Code "-1" shows a fixed notice about how often the profile may be changed. Code
                // "20044" shows the reject dialog for the submitted avatar. Loading is cleared
                // first in every case.
                if ("-1".equals(errCode)) {
                    LogUtil.logInfo("个人信息三天之内只能修改一次哦！");
                } else if (errCode.equals("20044")) {
                    AvatarRejectDialog avatarRejectDialog = AvatarRejectDialog.create(PersonalDataModifyActivity.this);
                    avatarRejectDialog.setSkipEdit(true);
                    avatarRejectDialog.showRejectDialog(postBean.getAvatar(), errMsg);
                } else {
                    LogUtil.logInfo(errMsg);
                }
            }

            @Override
            public void onSuccess(String responseStr) {
                showLoading(false);
                LogUtil.logInfo("更新成功");
                // Stores the edited userInfo in the saved user so other screens read the new
                // values, then tells the caller about the change through RESULT_OK.
                PersonalDataBean bean = AppPrefs.getUser();
                bean.setUserInfoDTO(userInfo);
                AppPrefs.saveUser(bean);
                setResult(RESULT_OK);
                finish();
            }
        }, postBean, this);
    }

    private void applyAddress(String provinceName, String cityName, String countryName, String provinceCode, String cityCode, String countryCode) {
        HomeBean homeBean = new HomeBean();
        homeBean.setCity(cityName);
        homeBean.setCityCode(cityCode);
        homeBean.setProvince(provinceName);
        homeBean.setProvinceCode(provinceCode);
        homeBean.setCountry(countryName);
        homeBean.setCountryCode(countryCode);
        userInfo.setHomeCityCode(cityCode);
        // Keeps both the city code and the full region JSON. showAddressPicker reads that JSON to
        // preselect the region next time.
        userInfo.setHomeJsonStr(JsonUtils.toJson(homeBean));
        // Display text is the three names run together with no separator.
        userInfo.setHome(String.format("%s%s%s", provinceName, cityName, countryName));
        tvAddress.setText(String.format("%s%s%s", provinceName, cityName, countryName));
    }

    private void onPhotoItemClick(View view, int position) {
        // Cells of view type 0 open the photo picker. Any other cell opens the removal prompt for
        // that position.
        if (photoAdapter.getItemViewType(position) == 0) {
            showPhotoPicker();
        } else {
            showPhotoMenu(position);
        }
    }

    private void showPhotoPicker() {
        // Created once and reused on later taps. The crop result comes back through
        // onActivityResult.
        if (photoPickerDialog == null) {
            photoPickerDialog = new AvatarPicker(this);
        }
        photoPickerDialog.showWithCrop();
    }

    private void refreshPhotoList() {
        photoAdapter.setPhotos(photoList);
        updateCompletion();
        // Setting the list on the adapter and recomputing keep the grid, the counter and the score
        // in step after any add or remove.
        LogUtils.logError(JsonUtils.toJson(photoList));
    }

    private void showPhotoMenu(int position) {
        ConfirmDialogBuilder confirmDialog = new ConfirmDialogBuilder(this);
        // Any button reported by the dialog removes the photo. The button text is passed along but
        // not checked.
        confirmDialog.setListener(buttonText -> removePhoto(position, buttonText));
        confirmDialog.show();
    }

    private void removePhoto(int position, String buttonText) {
        photoList.remove(position);
        refreshPhotoList();
    }

    private void onHeightClick(View view) {
        showHeightPicker();
    }

    private void showHeightPicker() {
        if (heightPicker == null) {
            // The picker is built once with the value shown at that moment. Later opens reuse it,
            // and applying a choice sets the text, which triggers the completeness update.
            heightPicker = new OptionsPickerHelper(this, this::applyHeight, tvHeight.getText().toString());
        }
        heightPicker.showHeightOptions();
    }

    private void applyHeight(String heightStr) {
        tvHeight.setText(heightStr);
    }

    private void onShapeClick(View view) {
        showShapePicker();
    }

    private void showShapePicker() {
        if (shapePicker == null) {
            // Same lazy, single-instance setup as the height picker. The body-type value reaches
            // userInfo only in saveProfileInfo.
            shapePicker = new OptionsPickerHelper(this, this::applyShape, tvShape.getText().toString());
        }
        shapePicker.showBodyTypeOptions();
    }

    private void applyShape(String shapeStr) {
        tvShape.setText(shapeStr);
    }

    private void onEducationClick(View view) {
        showEducationPicker();
    }

    private void showEducationPicker() {
        if (educationPicker == null) {
            // Same lazy setup. The education value is read from the view when saving.
            educationPicker = new OptionsPickerHelper(this, this::applyEducation, tvEducation.getText().toString());
        }
        educationPicker.showEducationOptions();
    }

    private void applyEducation(String educationStr) {
        tvEducation.setText(educationStr);
    }

    private void chooseBirthday() {
        // Passes the shown date so the child screen can start from it. The result returns under
        // request code 2.
        startActivityForResult(ModifyBirthdayActivity.createIntent(this, tvBirth.getText().toString()), 2);
    }

    private void chooseSchool() {
        startActivityForResult(ModifySchoolActivity.createIntent(this, tvSchool.getText().toString()), 9);
    }

    private void chooseProfession() {
        // Unlike the other child screens, this one gets no current value. Its result returns under
        // code 5.
        startActivityForResult(new Intent(this, ModifyProfessionActivity.class), 5);
    }

    private void chooseMyTags() {
        // The boolean tells LabelChoiceActivity which tag set is being edited (true here, false
        // for hobbies), and the current list is passed for preselection. The result returns under
        // code 6.
        startActivityForResult(LabelChoiceActivity.createIntent(this, true, userInfo.getMyTagsList()), 6);
    }

    private void chooseHobbyTags() {
        // The result returns under code 7 and is applied to the hobby tags.
        startActivityForResult(LabelChoiceActivity.createIntent(this, false, userInfo.getHobbyTagsList()), 7);
    }
}
