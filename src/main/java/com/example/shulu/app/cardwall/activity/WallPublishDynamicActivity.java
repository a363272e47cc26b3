/*
 * Screen for writing a post on one card wall, chosen by the wallId extra, and then sending it. At
 * startup it asks for location permission, finds the device, searches nearby points of interest
 * and then the bus line of the first station it gets, which fills station, dynamicLines and the
 * line label. The station chooser, DynamicChoiceLineEvent and PhotosChanged events can later
 * replace that data. Photos, topics, the visibility choice and the anonymous box are kept in
 * fields. Sending runs submit, then optional compression and upload of images, then
 * submitWithImages, then publishDynamic, which on success posts a DynamicRefreshEvent and finishes
 * with RESULT_OK.
 */
package com.example.shulu.app.cardwall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.request.SocialApi;
import com.example.shulu.request.WallApi;
import com.example.shulu.app.main.activity.DynamicStationChoiceActivity;
import com.example.shulu.app.main.activity.PhotoActivity;
import com.example.shulu.app.main.activity.TopicAddActivity;
import com.example.shulu.app.main.adapter.DynamicChoiceTopicAdapter;
import com.example.shulu.app.main.adapter.DynamicHotTopicAdapter;
import com.example.shulu.app.main.adapter.PhotoAdapter;
import com.example.shulu.app.main.bean.DynamicLineBean;
import com.example.shulu.app.main.bean.ResultDynamicUploadBean;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.app.main.bean.TopicListBean;
import com.example.shulu.app.main.bean.TopicMainBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PageActions;
import com.example.shulu.callback.PermissionCallback;
import com.example.shulu.callback.PhotoSelectCallback;
import com.example.shulu.callback.UploadCallback;
import com.example.shulu.eventbus.DynamicChoiceLineEvent;
import com.example.shulu.eventbus.DynamicRefreshEvent;
import com.example.shulu.eventbus.PhotosChanged;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.dialog.MapSearcher;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.touch.RecyclerItemClickListener;
import com.example.shulu.utils.ColumnSpacingDecoration;
import com.example.shulu.utils.ImageCompressor;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.MapUtils;
import com.example.shulu.utils.PermissionHelper;
import com.example.shulu.utils.PhotoPicker;
import com.example.shulu.utils.StringUtil;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as its own content TextWatcher, POI search listener and bus line search listener, so
 * those callbacks below write straight into this screen's fields.
 */
public class WallPublishDynamicActivity extends BaseFragmentActivity implements PageActions, TextWatcher, PoiSearch.OnPoiSearchListener, BusLineSearch.OnBusLineSearchListener {
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.ed_title_hint_count_tv)
    TextView edTitleHintCountTv;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_content_number)
    TextView tvContentNumber;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.rv_topic_hot)
    RecyclerView rvTopicHot;
    @BindView(R.id.rv_topic_choice)
    RecyclerView rvTopicChoice;
    @BindView(R.id.tv_secret_tips)
    TextView tvSecretTips;
    @BindView(R.id.tv_secret)
    TextView tvSecret;
    @BindView(R.id.ll_secret)
    LinearLayout llSecret;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.cb_anonymous)
    CheckBox cbAnonymous;

    private PhotoAdapter photoAdapter;
    /**
     * Local paths of the picked photos in display order, shown by photoAdapter and compressed on
     * submit. getPhotosChanged swaps in a new list object, so the adapter is handed the new list
     * each time.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Picker entities passed back to the picker as the current selection; onResult,
     * getPhotosChanged and onDeleteClick keep them in the same order as imagePaths.
     */
    private ArrayList<Photo> photos = new ArrayList<>();

    /**
     * Built on the first showSecretMenu call and reused after that.
     */
    private QMUIBottomSheet secretDialog;

    /**
     * Set by startPoiSearch only after a location fix; searchBusLine is reached only from
     * onPoiSearched, by which time it exists.
     */
    private MapSearcher poiSearch;

    /**
     * Used for the image upload and the hot topic list; dynamicService saves the post. Both are
     * created in init.
     */
    private SocialApi uploadService;
    private WallApi dynamicService;
    /**
     * Station sent with the post: the first station from the nearby search, or the one returned by
     * the station chooser; null until one is found.
     */
    private StationBean station;

    /**
     * Route data sent with the post. Every writer clears it before adding, so it holds only the
     * latest choice: one entry for a single station, or one per station from an event's line list.
     */
    private List<DynamicLineBean> dynamicLines = new ArrayList<>();

    /**
     * Position of the chosen visibility item, following the order items are added in
     * createSecretDialog; stays 0 until the user picks.
     */
    private int secretType = 0;

    /**
     * A value of 0 means the start intent carried no wall; initViews finishes the screen in that
     * case.
     */
    private long wallId;

    /**
     * Index 0 is the create-topic entry added by initTopicViews, and fetched topics are appended
     * after it; onHotTopicClicked depends on that layout.
     */
    private List<TopicMainBean> hotTopics = new ArrayList<>();
    /**
     * Topics sent with the post. Clicks keep it at five or fewer; the topic editor result replaces
     * it as a whole.
     */
    private List<TopicMainBean> choiceTopics = new ArrayList<>();

    private DynamicHotTopicAdapter hotTopicAdapter;
    private DynamicChoiceTopicAdapter choiceTopicAdapter;

    /**
     * images is the comma-joined string from submitWithImages. The anonymous box is sent as the
     * string "1" or "0".
     */
    private void publishDynamic(StringBuilder images, List<String> topicIds) {
        String content = etContent.getText().toString();
        String imageStr = images.toString();
        String title = etTitle.getText().toString();
        String anonymousFlag = cbAnonymous.isChecked() ? "1" : "0";
        dynamicService.saveDynamic(new AbstractHttpRxCallback() {

            @Override
            public void onSuccess(String msg) {
                // Re-enables the send control, asks listeners to refresh their lists, and returns
                // RESULT_OK to the caller before closing.
                setSubmitting(false);
                LogUtil.logInfo("发布成功");
                EventBus.getDefault().post(new DynamicRefreshEvent(0));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                // The screen stays open with the form filled in, so the user can send again.
                setSubmitting(false);
                LogUtil.logInfo(msg);
            }
        }, this, wallId, content, title, imageStr, dynamicLines, secretType, anonymousFlag, topicIds, station);
    }

    /**
     * Without location permission nothing is searched, so onBusLineSearched never runs and the
     * line label is not filled from the nearby search.
     */
    private void searchBusLine(String lineName) {
        if (PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            poiSearch.searchBusLineNearby(lineName, "all", this);
        }
    }

    /**
     * Disables the title bar's right control while a send is in progress, so a second tap cannot
     * start another upload.
     */
    private void setSubmitting(boolean isSubmitting) {
        showLoading(isSubmitting);
        titleBar.getRightView().setEnabled(!isSubmitting);
    }

    private void showSecretMenu() {
        if (secretDialog == null) {
            createSecretDialog();
        } else {
            secretDialog.show();
        }
    }

    /**
     * Shows loading while locating; a fix starts the POI search, while an error only logs and
     * leaves the line unset.
     */
    private void locateNearbyLines() {
        showLoading(true);
        MyLocation myLocation = MyLocation.Factory.fromContext(this);
        LocationListenerAdapter adapter = new LocationListenerAdapter() {

            @Override
            public void onLocated(AMapLocation aMapLocation) {
                showLoading(false);
                startPoiSearch();
            }

            @Override
            public void onError(int code) {
                showLoading(false);
                LogUtil.logInfo("获取附近公交信息失败！");
            }
        };
        myLocation.setListener(adapter);
        myLocation.locate(true);
    }

    private void openTopicAdd() {
        // Request code 4 is handled in onActivityResult; the list passed in still has the create
        // entry at index 0.
        startActivityForResult(TopicAddActivity.createIntent(this, hotTopics, 0), 4);
    }

    private void openPhotoPreview(int position) {
        // onActivityResult has no branch for code 2; photo list changes are taken from
        // PhotosChanged events.
        startActivityForResult(PhotoActivity.createIntent(this, imagePaths, position, true), 2);
    }

    private void openStationChoice() {
        // Request code 3; the chosen station comes back as JSON in the "data" extra.
        startActivityForResult(DynamicStationChoiceActivity.createStartIntent(this, station), 3);
    }

    private void uploadImages(List<File> files) {
        uploadService.uploadFeedFiles(new AbstractHttpRxCallback() {

            @Override
            public void onSuccess(String msg) {
                // A response that cannot be parsed ends the sending state without publishing.
                ResultDynamicUploadBean resultBean = JsonUtils.parseObject(msg, ResultDynamicUploadBean.class);
                if (resultBean != null)
                    submitWithImages(resultBean.getImgList());
                else
                    setSubmitting(false);
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.logInfo(msg);
                setSubmitting(false);
            }
        }, files, this);
    }

    /**
     * Builds the image string with commas between entries and none at the end: ["a.jpg", "b.jpg"]
     * gives "a.jpg,b.jpg", and an empty list gives an empty string, which is how text-only posts
     * go out.
     */
    private void submitWithImages(List<String> imageFiles) {
        StringBuilder imagePath = new StringBuilder();
        for (int i = 0; i < imageFiles.size(); i++) {
            String dynamicImage = imageFiles.get(i);
            imagePath.append(dynamicImage);
            if (i != imageFiles.size() - 1)
                imagePath.append(",");
        }
        // Topic ids are sent as strings in the order the topics were chosen.
        List<String> topicIds = new ArrayList<>();
        if (choiceTopics != null && choiceTopics.size() > 0) {
            for (TopicMainBean topic : choiceTopics) {
                topicIds.add(String.valueOf(topic.getId()));
            }
        }
        publishDynamic(imagePath, topicIds);
    }

    private void createSecretDialog() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        // The order of these three items fixes the position-to-secretType mapping used by
        // onSecretSelected: 0, 1, 2.
        builder.addItem(getString(R.string.tips_secret_all));
        builder.addItem(getString(R.string.tips_secret_fellow));
        builder.addItem(getString(R.string.tips_secret_self));
        secretDialog = builder.build();
        secretDialog.show();
        builder.setOnSheetItemClickListener((dialog, itemView, position, tag) -> onSecretSelected(dialog, itemView, position, tag));
    }

    /**
     * Matches by topic name, not id. A null topic returns false, so it is never added; an empty
     * chosen list returns true at once. With "Commute" already chosen, clicking "Commute" again
     * returns false.
     */
    private boolean isTopicNotChosen(TopicMainBean topic) {
        if (topic == null)
            return false;
        if (choiceTopics.size() <= 0)
            return true;
        boolean hasThis = false;
        for (TopicMainBean topicInChoice : choiceTopics) {
            if (topicInChoice != null && TextUtils.equals(topicInChoice.getTopicName(), topic.getTopicName())) {
                hasThis = true;
                break;
            }
        }
        return hasThis == false;
    }

    /**
     * On grant it starts the locate, POI and bus line chain; on denial nothing happens and the
     * line stays empty until one is chosen in the station chooser.
     */
    private void requestLocationPermission() {
        PermissionHelper.INSTANCE.requestLocation(this, new PermissionCallback() {
            @Override
            public void onSuccess() {
                locateNearbyLines();
            }

            @Override
            public void onDenied(boolean permanentlyDenied) {
            }
        });
    }

    private void compressAndUpload() {
        // Compresses every path in imagePaths; a compression failure ends the sending state.
        ImageCompressor.compress(this, imagePaths, new UploadCallback() {
            
            @Override
            public void onSuccess(List<File> compressedImages) {
                uploadImages(compressedImages);
            }
            
            @Override
            public void onStart() {
            }
            
            @Override
            public void onError() {
                setSubmitting(false);
            }
        });
    }

    /**
     * Fetched topics are appended after the create entry; on error only that entry remains.
     */
    private void loadHotTopics() {
        uploadService.getHotTopicList(new AbstractHttpRxCallback() {

            @Override
            public void onSuccess(String msg) {
                TopicListBean topicListBean = JsonUtils.parseObject(msg, TopicListBean.class);
                if (topicListBean != null && topicListBean.getTopicList() != null) {
                    hotTopics.addAll(topicListBean.getTopicList());
                    hotTopicAdapter.setTopics(hotTopics);
                }
            }

            @Override
            public void onError(String code, String msg) {
            }
        }, 0, this);
    }

    /**
     * The chosen list uses a flexbox layout so its items wrap, while hot topics scroll sideways.
     * The create entry is added before the adapter is built and before loadHotTopics appends,
     * which keeps it at index 0.
     */
    private void initTopicViews() {
        choiceTopicAdapter = new DynamicChoiceTopicAdapter(WallPublishDynamicActivity.this, choiceTopics);
        rvTopicChoice.setLayoutManager(new FlexboxLayoutManager(WallPublishDynamicActivity.this));
        rvTopicChoice.setAdapter(choiceTopicAdapter);
        TopicMainBean addTopic = new TopicMainBean();
        addTopic.setTopicName(getString(R.string.wall_dynamic_create_topic));
        hotTopics.add(addTopic);
        hotTopicAdapter = new DynamicHotTopicAdapter(WallPublishDynamicActivity.this, hotTopics);
        rvTopicHot.setLayoutManager(new LinearLayoutManager(WallPublishDynamicActivity.this, LinearLayoutManager.HORIZONTAL, false));
        rvTopicHot.setAdapter(hotTopicAdapter);
        loadHotTopics();
        // Tapping a hot topic adds it; tapping a chosen topic removes it.
        rvTopicHot.addOnItemTouchListener(new RecyclerItemClickListener(WallPublishDynamicActivity.this, (itemView, position) -> onHotTopicClicked(itemView, position)));
        rvTopicChoice.addOnItemTouchListener(new RecyclerItemClickListener(WallPublishDynamicActivity.this, (itemView, position) -> onChoiceTopicRemoved(itemView, position)));
    }

    /**
     * The tapped item's tag becomes the label text, and its position becomes the value sent as
     * secretType.
     */
    private void onSecretSelected(QMUIBottomSheet dialog, View itemView, int position, String tag) {
        tvSecret.setText(tag);
        secretType = position;
        dialog.dismiss();
    }

    /**
     * Any other index is added only while fewer than five are chosen and its name is not yet
     * chosen; otherwise a message is logged. With four chosen, a new topic makes five, and the
     * next click hits the limit.
     */
    private void onHotTopicClicked(View itemView, int position) {
        //第一项为新建话题入口
        if (position == 0) {
            openTopicAdd();
        } else {
            if (choiceTopics.size() < 5) {
                if (isTopicNotChosen(hotTopics.get(position))) {
                    choiceTopics.add(hotTopics.get(position));
                    choiceTopicAdapter.setTopics(choiceTopics);
                } else {
                    LogUtil.logInfo(getString(R.string.tips_topic_err_not_this));
                }
            } else {
                LogUtil.logInfo(getString(R.string.tips_topic_err_max));
            }
        }
    }

    private void onChoiceTopicRemoved(View itemView, int position) {
        // Removes by the tapped position, relying on the chosen list showing choiceTopics in the
        // same order.
        choiceTopics.remove(position);
        choiceTopicAdapter.setTopics(choiceTopics);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dynamic_activity_publish;
    }

    public static Intent getStartIntent(Context context, long wallId) {
        Intent i = new Intent(context, WallPublishDynamicActivity.class);
        // This extra key is the one initViews reads.
        i.putExtra("custom_wall_id", wallId);
        return i;
    }

    /**
     * The station's line text becomes the path, and its type string is turned into the path type
     * with StringUtil.toInt.
     */
    private DynamicLineBean toDynamicLine(StationBean station) {
        DynamicLineBean dynamicBean = new DynamicLineBean();
        dynamicBean.setPath(station.getLines());
        dynamicBean.setPathType(StringUtil.toInt(station.getType()));
        return dynamicBean;
    }

    private void pickPhotos() {
        // Up to six photos, the same limit given to PhotoAdapter in init.
        PhotoPicker.INSTANCE.selectPhotos(
                this,
                6,
                photos,
                new PhotoSelectCallback() {

                    @Override
                    public void onResult(ArrayList<Photo> photoList, boolean isOriginal) {
                        // The picker's list replaces photos and rebuilds imagePaths from it, so
                        // both stay in the same order.
                        photos = photoList;
                        imagePaths.clear();
                        for (Photo image : photoList) {
                            imagePaths.add(image.path);
                        }
                        photoAdapter.setPhotos(imagePaths);
                    }

                    @Override
                    public void onCancel() {
                    }
                }
        );
    }

    private void startPoiSearch() {
        // This activity is both the context and the listener, so results arrive in onPoiSearched.
        poiSearch = new MapSearcher(this, this);
        poiSearch.searchPoiNearby("150500", 10);
    }

    /**
     * A title is required, then either text or at least one photo. Text-only posts skip the upload
     * and go straight to submitWithImages with an empty list; otherwise images are compressed and
     * uploaded first.
     */
    private void submit() {
        if (TextUtils.isEmpty(etTitle.getText())) {
            LogUtil.logInfo("请输入标题");
        } else if (!TextUtils.isEmpty(etContent.getText()) || imagePaths.size() != 0) {
            if (imagePaths.size() == 0) {
                submitWithImages(new ArrayList<>());
            } else {
                compressAndUpload();
            }
            // Turned on for both paths; each success or failure callback in the chain turns it off
            // again.
            setSubmitting(true);
        } else {
            LogUtil.getInstance().log(getString(R.string.str_empty_content));
        }
    }

    @Override
    protected void initViews() {
        // Registers for events only when a wall id is present; with 0 the screen closes without
        // registering.
        wallId = getIntent().getLongExtra("custom_wall_id", 0l);
        if (wallId == 0l) {
            LogUtil.logInfo("没有卡墙信息");
            finish();
        } else {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initListeners() {
        // Hands this activity, which implements PageActions, to the title bar.
        titleBar.setTitle("", this);
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig config = new TitleBarConfig();
        config.setTitle(getString(R.string.title_publish_dynamic));
        config.setTitleSize(16f);
        config.setTitleMargin(16);
        config.setTitleColor(getResources().getColor(R.color.color_dark_666666));
        // The right side of the title bar is the send control; reset calls submit.
        config.setSubtitleInfo(getString(R.string.str_cancel), R.drawable.title_bar_confirm, getResources().getColor(R.color.color_theme_00C6C6));
        return config;
    }

    @Override
    public void refresh() {
        // Closes without sending; nothing typed is kept.
        finish();
    }

    @Subscribe
    public void getPhotosChanged(PhotosChanged photosChanged) {
        // Replaces imagePaths with the JSON list from the event, then keeps only the photos whose
        // path is still listed. Paths [a, b, c] becoming [a, c] leaves the photos for a and c.
        imagePaths = JsonUtils.parseArray(photosChanged.getPhotos(), String.class);
        photoAdapter.setPhotos(imagePaths);
        List<Photo> remaining = new ArrayList<>();
        for (Photo photo : photos) {
            if (imagePaths.contains(photo.path)) {
                remaining.add(photo);
            }
        }
        photos.clear();
        photos.addAll(remaining);
    }

    @Override
    public void reset() {
        submit();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void init() {
        etTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int startIndex, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int startIndex, int before, int count) {
                // Shows the title length against a counter of 20, for example "7/20".
                edTitleHintCountTv.setText(String.format("%1$s/20", String.valueOf(s.length())));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        uploadService = new SocialApi();
        dynamicService = new WallApi();
        etContent.addTextChangedListener(WallPublishDynamicActivity.this);
        etContent.setOnTouchListener((View v, MotionEvent event) -> {
            //阻止父布局拦截触摸事件，使输入框内容可以滚动
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        photoAdapter = new PhotoAdapter(WallPublishDynamicActivity.this, imagePaths, 6);
        // Three-column grid, with at most six images as set in PhotoAdapter.
        rvImages.setLayoutManager(new GridLayoutManager(WallPublishDynamicActivity.this, 3));
        rvImages.setHasFixedSize(true);
        rvImages.addItemDecoration(new ColumnSpacingDecoration());
        rvImages.setAdapter(photoAdapter);
        photoAdapter.setOnPhotoActionListener(new PhotoAdapter.OnPhotoActionListener() {
            @Override
            public void onPhotoClick(View itemView, int position) {
                openPhotoPreview(position);
            }

            @Override
            public void onAddClick(View view, int position) {
                pickPhotos();
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // Removes the same index from the adapter's list and from photos, relying on both
                // being in the same order.
                List<String> photos = photoAdapter.getImageUrls();
                photos.remove(position);
                photoAdapter.setPhotos(photos);
                photoAdapter.notifyDataSetChanged();
                WallPublishDynamicActivity.this.photos.remove(position);
            }
        });
        initTopicViews();
        requestLocationPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageEvents.trackPublishPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3: {
                if (resultCode == RESULT_OK) {
                    // A RESULT_OK with no intent throws here; an empty or missing "data" extra
                    // leaves everything unchanged.
                    Objects.requireNonNull(data);
                    String json = data.getStringExtra("data");
                    if (TextUtils.isEmpty(json))
                        return;
                    station = JsonUtils.parseObject(json, StationBean.class);
                    dynamicLines.clear();
                    // An empty type means no line: the label shows the no-line text and
                    // dynamicLines stays empty.
                    if (TextUtils.isEmpty(station.getType())) {
                        tvLine.setText(getString(R.string.str_dynamic_no_line));
                    } else {
                        tvLine.setText(station.getLines());
                        dynamicLines.add(toDynamicLine(station));
                    }
                }
                break;
            }
            case 4: {
                if (resultCode == RESULT_OK) {
                    String topicList = data.getStringExtra("data");
                    // The editor's list replaces the chosen topics; the five-topic cap is checked
                    // only on clicks.
                    choiceTopics = JsonUtils.parseList(topicList, TopicMainBean.class);
                    choiceTopicAdapter.setTopics(choiceTopics);
                }
                break;
            }
        }
    }

    @OnClick({R.id.ll_secret, R.id.btn_submit})
    public void onViewClicked(View view) {
        // The visibility row opens the menu; btn_submit opens the station chooser. Sending goes
        // through the title bar.
        switch (view.getId()) {
            case R.id.ll_secret:
                showSecretMenu();
                break;
            case R.id.btn_submit:
                openStationChoice();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count is placed into a string resource template.
        tvContentNumber.setText(getString(R.string.str_txt_count, String.valueOf(s.length())));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters on every destroy, matching the registration done when a wall id is present.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onChoiceLineEvent(DynamicChoiceLineEvent choiceLineEvent) {
        // A station list adds one route entry per station and builds the label by joining their
        // line texts with " -> ". A single station in getLines is added after any list, and its
        // text replaces the label.
        dynamicLines.clear();
        if (choiceLineEvent.getLineList() != null && choiceLineEvent.getLineList().size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (StationBean choice : choiceLineEvent.getLineList()) {
                dynamicLines.add(toDynamicLine(choice));
                sb.append(choice.getLines()).append(" -> ");
            }
            tvLine.setText(sb.toString().substring(0, sb.length() - 3));
        }
        if (choiceLineEvent.getLines() != null) {
            dynamicLines.add(toDynamicLine(choiceLineEvent.getLines()));
            tvLine.setText(choiceLineEvent.getLines().getLines());
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        ArrayList<PoiItem> items = new ArrayList<>();
        // A null result or null POI list ends the chain; rCode is not checked.
        if (poiResult == null || poiResult.getPois() == null)
            return;
        items.addAll(poiResult.getPois());
        List<StationBean> stations = MapUtils.toStationBeans(items);
        // Only the first converted station is used: its line name drives the bus line search, and
        // it becomes the station sent with the post.
        StationBean station = stations.isEmpty() ? null : stations.get(0);
        if (station != null) {
            searchBusLine(station.getLines());
            this.station = station;
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    @Override
    public void onBusLineSearched(BusLineResult busLineResult, int rCode) {
        // Takes the line id from the first returned bus line when there is one. The label then
        // reads "line-station", for example "12-Main St"; an empty type shows the no-line text and
        // leaves dynamicLines empty.
        if (station != null) {
            if (busLineResult != null && busLineResult.getBusLines() != null && !busLineResult.getBusLines().isEmpty())
                station.setLinesId(busLineResult.getBusLines().get(0).getBusLineId());
            dynamicLines.clear();
            if (TextUtils.isEmpty(station.getType())) {
                tvLine.setText(getString(R.string.str_dynamic_no_line));
            } else {
                tvLine.setText(station.getLines() + "-" + station.getStation());
                dynamicLines.add(toDynamicLine(station));
            }
        }
    }
}
