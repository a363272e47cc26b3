/*
 * Collects a new user's avatar, nickname, birthday and gender, shows a completion percentage that
 * grows as each is filled, and submits them before opening the next registration step. The Next
 * button runs checkAndSubmit, which validates the inputs and then does one of three things: it
 * opens a dialog to choose an avatar, submits at once when an avatar URL is already held, or
 * compresses and uploads the picked image. A successful upload stores avatarUrl and calls
 * submitPerfectInfo, whose success saves the user and token and starts
 * RegisterPerfectLineActivity. The progress counter and the flags nicknameHasText and sexSelected
 * are shared by the field listeners. While registered on EventBus, the screen finishes itself when
 * a LoginPageCloseEvent arrives.
 */
package com.example.shulu.app.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.example.shulu.MyApplication;
import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.avatar.AvatarPicker;
import com.example.shulu.app.login.bean.PerfectInfoResultBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.InputLimitWatcher;
import com.example.shulu.callback.UploadCallback;
import com.example.shulu.dialog.DatePickerHelper;
import com.example.shulu.eventbus.LoginPageCloseEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.UserApi;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.EditTextUtil;
import com.example.shulu.utils.FileUtils;
import com.example.shulu.utils.ImageCompressor;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.LogUtils;
import com.example.shulu.utils.NicknameValidator;
import com.example.shulu.utils.StringUtils;
import com.example.shulu.widget.AlphaRadioButton;
import com.example.shulu.widget.CustomDialog;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaRelativeLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.yalantis.ucrop.UCrop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class LoginPerfectInfoActivity extends BaseFragmentActivity {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.tv_head_warn)
    TextView tvHeadWarn;
    @BindView(R.id.rl_head)
    QMUIAlphaRelativeLayout rlHead;
    @BindView(R.id.tv_nameRandom)
    QMUIAlphaTextView tvNameRandom;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.rbtn_sex_woman)
    AlphaRadioButton rbtnSexWoman;
    @BindView(R.id.rbtn_sex_man)
    AlphaRadioButton rbtnSexMan;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_speed_1)
    TextView tvSpeed1;
    @BindView(R.id.tv_speed_no_1)
    TextView tvSpeedNo1;
    @BindView(R.id.ll_speed)
    LinearLayout llSpeed;
    @BindView(R.id.ll_speed_no)
    View llSpeedNo;
    @BindView(R.id.ibtn_back)
    QMUIAlphaImageButton ibtnBack;

    /**
     * Holds at most one path, the cropped image the user picked, because showAvatar clears it
     * before adding. Empty means no picked avatar: checkAndSubmit then shows the choice dialog,
     * and the first pick adds to the progress.
     */
    private ArrayList<String> selectedAvatarPaths = new ArrayList<>();
    private AvatarPicker avatarPicker;
    private UserApi userApi;
    /**
     * Server URL of the uploaded avatar. Null means the current image still has to be uploaded.
     */
    private String avatarUrl;
    /**
     * Filled asynchronously by loadNicknameList, so randomNickname finds it empty until the
     * response arrives.
     */
    private List<String> nicknameList = new ArrayList<>();
    // Each completed field adds 3 to the shown percentage
    private int progress = 86;
    /**
     * Whether the nickname field held text at the last change, so progress moves only when the
     * field switches between empty and non-empty.
     */
    private boolean nicknameHasText = false;
    /**
     * Set on the first change of either gender button and never cleared, so gender adds to the
     * progress only once.
     */
    private boolean sexSelected = false;

    /**
     * Progress grows only if no image was held before, so picking a second photo leaves the
     * percentage unchanged.
     */
    private void showAvatar(String path) {
        if (selectedAvatarPaths.size() == 0) {
            progress += 3;
            updateProgress(progress);
        }
        selectedAvatarPaths.clear();
        selectedAvatarPaths.add(path);
        ImageLoader.loadImageWithPlaceholder(this, path, ivHead);
        // Clearing the URL makes checkAndSubmit upload this new image instead of reusing the one
        // already on the server.
        avatarUrl = null;
    }

    /**
     * One AvatarPicker is reused, and its crop result comes back through onActivityResult.
     */
    private void openPhotoPicker() {
        PageEvents.trackP0016D001();
        if (avatarPicker == null) {
            avatarPicker = new AvatarPicker(this);
        }
        avatarPicker.showWithCrop();
    }

    /**
     * Example: 92 gives the label "92%" and bar weights 92 and 8, so the filled part takes 92%
     * of the width. Characters 2 to 5 are coloured (end index 6 is exclusive), so the percentage
     * must sit at that offset in register_process. Weights assume percent stays within 0..100.
     */
    private void updateProgress(int percent) {
        // The doubled percent sign yields a single "%", so 86 formats as "86%".
        String progressStr = StringUtils.format("%d%%", percent);
        SpannableString spannableString = new SpannableString(getString(R.string.register_process, progressStr));
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)),
                2,
                6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSpeed.setText(spannableString);
        // The bar parts and the two label views get complementary weights, percent and 100 -
        // percent, so each pair splits its row in the same ratio.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) llSpeed.getLayoutParams();
        params1.weight = percent;
        llSpeed.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) llSpeedNo.getLayoutParams();
        params2.weight = 100 - percent;
        llSpeedNo.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) tvSpeed1.getLayoutParams();
        params3.weight = percent;
        tvSpeed1.setLayoutParams(params3);
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) tvSpeedNo1.getLayoutParams();
        params4.weight = 100 - percent;
        tvSpeedNo1.setLayoutParams(params4);
    }

    /**
     * Shows the server's message under the avatar and blinks it: the alpha drops to 0.2 over 300
     * ms, then restoreHeadWarn brings it back to 1.
     */
    private void showHeadWarn(String msg) {
        tvHeadWarn.setText(msg);
        tvHeadWarn.setVisibility(View.VISIBLE);
        tvHeadWarn.animate().alpha(0.2f).setDuration(300).withEndAction(this::restoreHeadWarn).start();
    }

    /**
     * Choosing the default uploads a stock head right away. Choosing a photo only opens the
     * picker, so the user has to press Next again after cropping.
     */
    private void showHeadChoiceDialog() {
        CustomDialog dialog = new CustomDialog(this, R.layout.dialog_head_choice, true);
        QMUIAlphaTextView tvChosePhoto = dialog.findViewById(R.id.tv_choose_photo);
        QMUIAlphaTextView tvUseDefault = dialog.findViewById(R.id.tv_use_default);
        tvUseDefault.setOnClickListener(v -> onUseDefaultHead(dialog, v));
        tvChosePhoto.setOnClickListener(v -> onChoosePhotoClicked(dialog, v));
    }

    private void showBirthdayPicker() {
        // The current birthday text, empty on the first open, is handed to the picker, and the
        // chosen date comes back through onBirthdaySet.
        DatePickerHelper helper = new DatePickerHelper(this, (date, v) -> onBirthdaySet(date, v));
        helper.showBirthdayPicker(tvBirthday.getText().toString());
    }

    private void gotoRegisterLine(String userId) {
        // The token held by the application instance is persisted before leaving this screen.
        AppPrefs.saveToken(MyApplication.getInstance().getToken());
        Intent intent = RegisterPerfectLineActivity.newIntent(this, userId);
        startActivity(intent);
    }

    private void uploadDefaultHead() {
        // The stock head follows the gender buttons: head_man when the man button is checked,
        // head_woman otherwise.
        int headRes = rbtnSexMan.isChecked() ? R.drawable.head_man : R.drawable.head_woman;
        // The drawable is written to a cache file so it can go through the same upload as a picked
        // photo. This path leaves selectedAvatarPaths empty, so a later Next shows the choice
        // dialog again rather than reusing avatarUrl.
        File file = FileUtils.saveBitmapResourceToCache(this, headRes, "headDefault.png");
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        uploadHeadFiles(fileList);
        LogUtils.logError(file.getAbsolutePath());
    }

    /**
     * Only the first file of the list is uploaded. Loading is switched on here and off by
     * whichever step ends the chain: a failed parse, an upload error, or the submit request.
     */
    private void uploadHeadFiles(List<File> fileList) {
        showLoading(true);
        userApi.uploadAvatar(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                tvHeadWarn.setVisibility(View.INVISIBLE);
                Map<String, String> map = JsonUtils.parseMap(data);
                // Without a parsable map there is no avatarUrl, so the chain stops here until Next
                // is pressed again.
                if (map == null) {
                    LogUtil.logInfo("出了点小问题~，请重试！");
                    showLoading(false);
                    return;
                }
                avatarUrl = map.get("avatarUrl");
                submitPerfectInfo();
            }

            @Override
            public void onError(String code, String msg) {
                showLoading(false);
                // Code 20044 is shown as a blinking warning under the avatar; any other code goes
                // to LogUtil.logInfo instead.
                if (code.equals("20044")) {
                    showHeadWarn(msg);
                } else {
                    LogUtil.logInfo(msg);
                }
            }
        }, fileList.get(0), this);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: a valid nickname, a set birthday,
     * a checked gender button, then a picked avatar. With an avatar, an already uploaded URL is
     * submitted directly; otherwise the image is compressed and uploaded first, and the upload
     * callback submits.
     */
    private void checkAndSubmit() {
        if (!NicknameValidator.isValid(Objects.requireNonNull(etNickname.getText()).toString())) {
            LogUtil.getInstance().log(getString(R.string.nickname_input_warn));
            return;
        }
        if (TextUtils.isEmpty(tvBirthday.getText())) {
            LogUtil.getInstance().log(getString(R.string.unset_birthday_warn));
            return;
        }
        if (!rbtnSexMan.isChecked() && !rbtnSexWoman.isChecked()) {
            LogUtil.logInfo("请设置您的性别");
            return;
        }
        if (selectedAvatarPaths.size() == 0) {
            showHeadChoiceDialog();
            return;
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            submitPerfectInfo();
            return;
        }
        compressAndUpload();
    }

    /**
     * The compressed files go to uploadHeadFiles; on a compression error only the loading state is
     * cleared.
     */
    private void compressAndUpload() {
        ImageCompressor.compress(this, selectedAvatarPaths, new UploadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<File> list) {
                uploadHeadFiles(list);
            }

            @Override
            public void onError() {
                showLoading(false);
            }
        });
    }

    /**
     * Sends all four fields. A null avatarUrl, as when the upload response lacks that key, is sent
     * as an empty string. Gender is 1 when the man button is checked and 0 otherwise, and the
     * birthday is the yyyy-MM-dd text set by onBirthdaySet.
     */
    private void submitPerfectInfo() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("avatar", avatarUrl == null ? "" : avatarUrl);
        map.put("nickname", Objects.requireNonNull(etNickname.getText()).toString());
        map.put("gender", rbtnSexMan.isChecked() ? 1 : 0);
        map.put("birthday", tvBirthday.getText().toString());
        userApi.updateAvatar(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                showLoading(false);
                // The parsed result supplies both the user data that is saved and the id passed to
                // the next screen.
                PerfectInfoResultBean bean = JsonUtils.parseObject(data, PerfectInfoResultBean.class);
                AppPrefs.saveUser(bean.createPersonalData());
                gotoRegisterLine(String.valueOf(bean.getUserInfo().getId()));
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.logInfo(msg);
                showLoading(false);
            }
        }, map, this);
    }

    /**
     * While no names are loaded this returns an empty string, which also clears the nickname
     * field, and starts another load so a later tap can succeed. Example: with 20 names loaded,
     * nextInt(20) gives an index from 0 to 19, and that name is returned.
     */
    private String randomNickname() {
        PageEvents.trackP0016D005();
        if (nicknameList == null || nicknameList.size() == 0) {
            loadNicknameList();
            return "";
        }
        int index = new Random().nextInt(nicknameList.size());
        if (index < nicknameList.size()) return nicknameList.get(index);
        else return "";
    }

    /**
     * Replaces nicknameList with the parsed response. Errors are ignored, so the old list stays in
     * place.
     */
    private void loadNicknameList() {
        userApi.getNickname(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                nicknameList = JsonUtils.parseList(data, String.class);
            }

            @Override
            public void onError(String code, String msg) {
            }
        }, this);
    }

    /**
     * Example, with no other field filled: typing the first character moves 86 to 89, and deleting
     * back to empty returns it to 86. Further edits while the field is non-empty change nothing.
     */
    private void onNicknameChanged(Editable s) {
        if (EditTextUtil.isEmpty(etNickname)) {
            if (nicknameHasText) {
                progress -= 3;
                updateProgress(progress);
            }
            nicknameHasText = false;
        } else {
            if (!nicknameHasText) {
                progress += 3;
                updateProgress(progress);
            }
            nicknameHasText = true;
        }
    }

    /**
     * isChecked is not read, so the sexSelected flag alone stops progress from growing again when
     * the user switches between the two buttons.
     */
    private void onManSelected(CompoundButton buttonView, boolean isChecked) {
        if (!sexSelected) {
            progress += 3;
            updateProgress(progress);
        }
        sexSelected = true;
        PageEvents.trackGender(1);
    }

    private void onWomanSelected(CompoundButton buttonView, boolean isChecked) {
        if (!sexSelected) {
            progress += 3;
            updateProgress(progress);
        }
        sexSelected = true;
        PageEvents.trackGender(0);
    }

    private void onRandomNameClick(View v) {
        etNickname.setText(randomNickname());
    }

    private void onBackClick(View v) {
        finish();
    }

    private void restoreHeadWarn() {
        tvHeadWarn.animate().alpha(1).setDuration(300).start();
    }

    private void onUseDefaultHead(CustomDialog dialog, View v) {
        dialog.dismiss();
        uploadDefaultHead();
    }

    private void onChoosePhotoClicked(CustomDialog dialog, View v) {
        dialog.dismiss();
        openPhotoPicker();
    }

    /**
     * Progress grows only when the label was still empty, that is on the first date set; changing
     * the date later keeps the percentage.
     */
    private void onBirthdaySet(Date date, View hostView) {
        if (TextUtils.isEmpty(tvBirthday.getText())) {
            progress += 3;
            updateProgress(progress);
        }
        tvBirthday.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
    }

    @Override
    protected int getLayoutId() {
        QMUIStatusBarHelper.translucent(this);
        return R.layout.activity_login_perfect_info;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy; while registered, a posted LoginPageCloseEvent
        // reaches close and finishes this screen.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void close(LoginPageCloseEvent event) {
        finish();
    }

    @Override
    protected void init() {
        // userApi must exist before loadNicknameList runs below, and every later request uses it.
        userApi = new UserApi();
        loadNicknameList();
        // Each change reaches onNicknameChanged, which keeps the progress in step with whether the
        // field is empty.
        etNickname.addTextChangedListener(new InputLimitWatcher(8, etNickname, null, this::onNicknameChanged));
        rlHead.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                openPhotoPicker();
            }
        });
        llBirthday.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                showBirthdayPicker();
            }
        });
        btnNext.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                checkAndSubmit();
            }
        });
        rbtnSexMan.setOnCheckedChangeListener(this::onManSelected);
        rbtnSexWoman.setOnCheckedChangeListener(this::onWomanSelected);
        tvNameRandom.setOnClickListener(this::onRandomNameClick);
        etNickname.setOnClickListener(v -> PageEvents.trackP0016D004());
        // Draws the starting 86% before any field is filled.
        updateProgress(progress);
        ibtnBack.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop that returns data is used. Any other result, such as a cancelled
        // crop, keeps the current avatar.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            Uri uri = UCrop.getOutput(data);
            if (uri != null) showAvatar(uri.getPath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageEvents.trackRegisterPage();
    }
}
