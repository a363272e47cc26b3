/*
 * Screen for writing and publishing a post, either a normal post (pageType 0) with a privacy level
 * and an anonymity flag, or a bus-line post (pageType 1) with a route and a date. On start it asks
 * for location permission, then locates the device and searches nearby points of interest. It
 * takes the first one as the station and searches its bus line to prefill the route. Submitting
 * checks the input, then compresses and uploads any picked images, joins the returned paths and
 * the chosen topic ids, and calls one of two publish endpoints depending on pageType. Topics,
 * photos and lines live in lists shared by adapters, activity results and EventBus subscribers,
 * which stay registered from initViews until onDestroy.
 */
package com.example.shulu.app.main.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.example.shulu.dialog.DatePickerHelper;
import com.example.shulu.dialog.MapSearcher;
import com.example.shulu.eventbus.DynamicChoiceLineEvent;
import com.example.shulu.eventbus.DynamicRefreshEvent;
import com.example.shulu.eventbus.PhotosChanged;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.request.SocialApi;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.touch.RecyclerItemClickListener;
import com.example.shulu.utils.ColumnSpacingDecoration;
import com.example.shulu.utils.DateUtil;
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
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 页面说明：（活动/公交--新增内容）
 */
public class MainPublishDynamicActivity extends BaseFragmentActivity implements PageActions, TextWatcher,
        PoiSearch.OnPoiSearchListener, BusLineSearch.OnBusLineSearchListener {
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_content_number)
    TextView tvContentNumber;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;

    @BindView(R.id.cb_anonymous)
    CheckBox cbAnonymous;
    @BindView(R.id.tv_secret)
    TextView tvSecret;
    @BindView(R.id.tv_secret_tips)
    TextView tvSecretTips;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.ll_secret)
    LinearLayout llSecret;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_line)
    TextView tvLine;

    @BindView(R.id.rv_topic_choice)
    RecyclerView rvTopicChoice;
    @BindView(R.id.rv_topic_hot)
    RecyclerView rvTopicHot;

    private QMUIBottomSheet dialog;
    /**
     * Checked in initListeners, init, onSecretClick, submitDynamic and sendDynamic to pick the
     * title, the visible rows, the validation and the publish endpoint.
     */
    private int pageType = 0;//0：普通动态；1：公交线路
    /**
     * Local paths of the picked images; they feed the photo grid, the empty check in submitDynamic
     * and the compression step.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Picker entities kept in the same order as imagePaths, so deletes by index stay aligned and
     * the picker can reopen with the current selection.
     */
    private ArrayList<Photo> photos = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * Route sent with either publish call; a bus-line post is refused while this is empty.
     */
    private final List<DynamicLineBean> lines = new ArrayList<>();
    /**
     * Index of the chosen privacy item, following the order in which createSecretDialog adds the
     * items.
     */
    private int secretType = 0;//活动保密等级
    /**
     * Captured once in init and sent only with normal posts.
     */
    private long startTime;
    private SocialApi publishApi;

    private DynamicHotTopicAdapter hotTopicAdapter;
    private DynamicChoiceTopicAdapter choiceTopicAdapter;
    private final List<TopicMainBean> hotTopics = new ArrayList<>();
    /**
     * Not final because the topic-add result replaces the whole list; onHotTopicClick caps it at 5
     * entries.
     */
    private List<TopicMainBean> choiceTopics = new ArrayList<>();
    //页面初始化添加的话题
    private TopicMainBean initialTopic;

    /**
     * Set from the first nearby point of interest or from the station-choice screen. It is sent
     * with normal posts and passed back to the station-choice screen.
     */
    private StationBean station;
    /**
     * Created in searchBusLines before the POI search, so searchBusLine, which runs from
     * onPoiSearched, finds it already set.
     */
    private MapSearcher busLineSearcher;

    /**
     * The topic travels as JSON under "topicBean" and initViews parses it back into initialTopic.
     * No "pageType" extra is set, so the page opens as a normal post (0).
     */
    public static Intent createIntent(Context context, TopicMainBean bean) {
        Intent intent = new Intent(context, MainPublishDynamicActivity.class);
        intent.putExtra("topicBean", JsonUtils.toJson(bean));
        return intent;
    }

    /**
     * The station's line text becomes the path and its type string becomes the numeric path type.
     * For example, a station of type "2" gives pathType 2.
     */
    private DynamicLineBean toDynamicLine(StationBean bean) {
        DynamicLineBean dLine = new DynamicLineBean();
        dLine.setPath(bean.getLines());
        dLine.setPathType(StringUtil.toInt(bean.getType()));
        return dLine;
    }

    private void openTopicAdd() {
        // Request code 4 is matched in onActivityResult, which takes back the new topic selection.
        startActivityForResult(TopicAddActivity.createIntent(this, hotTopics, pageType), 4);
    }

    private void searchBusLine(String lineName) {
        // Without location permission the line search is skipped and the route stays unfilled.
        if (PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            busLineSearcher.searchBusLineNearby(lineName, "all", this);
        }
    }

    private void onDateSelected(Date date, View view) {
        tvDate.setText(DateUtil.formatDate(date, "yyyy-MM-dd HH:mm"));
    }

    /**
     * The clicked position becomes secretType, and the label shown matches the item's text.
     */
    private void onSecretSelected(QMUIBottomSheet dlg, View view, int position, String text) {
        tvSecret.setText(text);
        secretType = position;
        dlg.dismiss();
    }

    private void loadHotTopics() {
        // Appends to hotTopics after the "add" entry that initTopicViews put at index 0. Errors
        // are ignored, so on failure the list keeps only that entry.
        publishApi.getHotTopicList(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String content) {
                TopicListBean beans = JsonUtils.parseObject(content, TopicListBean.class);
                if (beans != null && beans.getTopicList() != null) {
                    hotTopics.addAll(beans.getTopicList());
                    hotTopicAdapter.setTopics(hotTopics);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        }, pageType, this);
    }

    /**
     * Besides the loading indicator, the title bar's right view is disabled while submitting and
     * enabled again on the failure paths.
     */
    private void setSubmitting(boolean isSubmitting) {
        showLoading(isSubmitting);
        titleBar.getRightView().setEnabled(!isSubmitting);
    }

    private void sendDynamic(List<String> imgs) {
        // Joins the uploaded paths with commas and no trailing comma. For example, ["a.jpg",
        // "b.jpg"] gives "a.jpg,b.jpg", and an empty list gives "".
        StringBuilder imgPathBuilder = new StringBuilder();
        for (int i = 0; i < imgs.size(); i++) {
            imgPathBuilder.append(imgs.get(i));
            if (i != imgs.size() - 1) {
                imgPathBuilder.append(",");
            }
        }
        // The server takes topic ids as strings; a null or empty selection sends an empty list.
        List<String> topics = new ArrayList<>();
        if (choiceTopics != null && choiceTopics.size() > 0) {
            for (TopicMainBean bean : choiceTopics) {
                topics.add(String.valueOf(bean.getId()));
            }
        }
        //不同页面类型的动态发布
        if (pageType == 0) {
            publishSecretDynamic(imgPathBuilder, topics);
        } else {
            publishLineDynamic(imgPathBuilder, topics);
        }
    }

    /**
     * On success the server's image list drives the publish call. If the response cannot be
     * parsed, the submission ends without publishing.
     */
    private void uploadImages(List<File> files) {
        publishApi.uploadFeedFiles(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String content) {
                ResultDynamicUploadBean uploadBean = JsonUtils.parseObject(content, ResultDynamicUploadBean.class);
                if (uploadBean != null) {
                    sendDynamic(uploadBean.getImgList());
                } else {
                    setSubmitting(false);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtil.logInfo(errorMsg);
                setSubmitting(false);
            }
        }, files, this);
    }

    private void compressImages() {
        // Compresses every path in imagePaths before upload; a compression error ends the
        // submission state without publishing.
        ImageCompressor.compress(this, imagePaths, new UploadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<File> files) {
                uploadImages(files);
            }

            @Override
            public void onError() {
                setSubmitting(false);
            }
        });
    }

    /**
     * Normal post: anonymity is sent as "1" or "0", together with secretType, the start time and
     * the current station.
     */
    private void publishSecretDynamic(StringBuilder imgPathBuilder, List<String> topics) {
        String content = etContent.getText().toString();
        String imgPaths = imgPathBuilder.toString();
        // Reads the checkbox at send time, so toggling it during compression or upload still
        // counts.
        String anonymousType = cbAnonymous.isChecked() ? "1" : "0";
        publishApi.publishDynamic(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String content) {
                setSubmitting(false);
                LogUtil.logInfo("发布成功");
                // Event value 0 marks a normal post, while publishLineDynamic posts 1, so
                // listeners can tell which feed to refresh.
                EventBus.getDefault().post(new DynamicRefreshEvent(0));
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                setSubmitting(false);
                LogUtil.logInfo(errorMsg);
            }
        }, content, imgPaths, lines, secretType, topics, startTime, anonymousType, this, station);
    }

    private void publishLineDynamic(StringBuilder imgPathBuilder, List<String> topics) {
        // Bus-line post: the date goes as the text shown in tvDate, in the picker's "yyyy-MM-dd
        // HH:mm" format, and no privacy, anonymity or station is sent.
        publishApi.publishWay(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String content) {
                showLoading(false);
                LogUtil.getInstance().log("发布成功");
                EventBus.getDefault().post(new DynamicRefreshEvent(1));
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                setSubmitting(false);
                LogUtil.getInstance().log(errorMsg);
            }
        }, etContent.getText().toString(), imgPathBuilder.toString(), lines, tvDate.getText().toString(), topics, this);
    }

    private void submitDynamic() {
        // A post needs text or at least one image. Empty text with no images stops here, while
        // text alone or a single image passes.
        if (TextUtils.isEmpty(etContent.getText()) && imagePaths.size() == 0) {
            LogUtil.getInstance().log(getString(R.string.label_tips_dynamic_empty));
            return;
        }
        // Bus-line posts additionally need at least one line and a non-blank date.
        if (pageType == 1) {
            if (lines.size() <= 0) {
                LogUtil.getInstance().log(getString(R.string.label_tips_dynamic_empty_line));
                return;
            }
            if (TextUtils.isEmpty(tvDate.getText().toString().trim())) {
                LogUtil.getInstance().log(getString(R.string.label_dynamic_date_choice_tips));
                return;
            }
        }
        // Posts without images skip compression and upload and go straight to publishing with an
        // empty path string.
        if (imagePaths.size() == 0) {
            sendDynamic(new ArrayList<>());
        } else {
            compressImages();
        }
        setSubmitting(true);
    }

    private void showDatePicker() {
        new DatePickerHelper(this, this::onDateSelected)
                .showDateTimePicker(tvDate.getText().toString());
    }

    private void showLineDialog() {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setTipWord("选择线路");
        builder.create();
    }

    /**
     * Taps on the horizontal hot-topic list select a topic or, at index 0, open the topic-add
     * screen.
     */
    private void onHotTopicClick(View v, int position) {
        // Index 0 is the "add topic" entry inserted by initTopicViews before the hot topics load,
        // so tapping it opens the topic-add screen instead of selecting it.
        if (position != 0) {
            // At most 5 topics can be selected; a sixth tap only logs a message.
            if (choiceTopics.size() < 5) {
                if (isTopicNew(hotTopics.get(position))) {
                    choiceTopics.add(hotTopics.get(position));
                    choiceTopicAdapter.setTopics(choiceTopics);
                } else {
                    LogUtil.logInfo(getString(R.string.error_dynamic_topic_same));
                }
            } else {
                LogUtil.logInfo(getString(R.string.error_dynamic_topic_more));
            }
        } else {
            openTopicAdd();
        }
    }

    /**
     * Any tap on a selected topic removes it at that position.
     */
    private void onChoiceTopicRemoved(View v, int position) {
        choiceTopics.remove(position);
        choiceTopicAdapter.setTopics(choiceTopics);
    }

    /**
     * Duplicates are detected by topic name, not id; a null topic counts as not new, so it is
     * never added.
     */
    private boolean isTopicNew(TopicMainBean topicBean) {
        if (topicBean == null) {
            return false;
        }
        if (choiceTopics.size() <= 0) {
            return true;
        }
        boolean isNew = true;
        for (TopicMainBean bean : choiceTopics) {
            if (bean != null && TextUtils.equals(bean.getTopicName(), topicBean.getTopicName())) {
                isNew = false;
                break;
            }
        }
        return isNew;
    }

    private void initTopicViews() {
        // A topic passed through createIntent starts out selected.
        if (initialTopic != null) {
            choiceTopics.add(initialTopic);
        }
        choiceTopicAdapter = new DynamicChoiceTopicAdapter(this, choiceTopics);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        rvTopicChoice.setLayoutManager(flexboxLayoutManager);
        rvTopicChoice.setAdapter(choiceTopicAdapter);
        // This placeholder is added before loadHotTopics appends the real topics, which keeps it
        // at index 0 for onHotTopicClick.
        TopicMainBean addBean = new TopicMainBean();
        addBean.setTopicName(getString(R.string.dynamic_topic_append_label));
        hotTopics.add(addBean);
        hotTopicAdapter = new DynamicHotTopicAdapter(this, hotTopics);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvTopicHot.setLayoutManager(layoutManager);
        rvTopicHot.setAdapter(hotTopicAdapter);
        loadHotTopics();
        rvTopicHot.addOnItemTouchListener(new RecyclerItemClickListener(this, this::onHotTopicClick));
        rvTopicChoice.addOnItemTouchListener(new RecyclerItemClickListener(this, this::onChoiceTopicRemoved));
    }

    private void initPhotos() {
        // Three-column grid backed by imagePaths; its listener handles preview, add and delete.
        photoAdapter = new PhotoAdapter(this, imagePaths);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvImages.setLayoutManager(layoutManager);
        rvImages.setHasFixedSize(true);
        rvImages.addItemDecoration(new ColumnSpacingDecoration());
        rvImages.setAdapter(photoAdapter);
        photoAdapter.setOnPhotoActionListener(new PhotoAdapter.OnPhotoActionListener() {
            @Override
            public void onPhotoClick(View view, int position) {
                openPhotoPreview(position);
            }

            @Override
            public void onAddClick(View view, int position) {
                // Adding photos needs storage permission; a denial leaves the selection unchanged.
                PermissionHelper.INSTANCE.requestStorage(MainPublishDynamicActivity.this, new PermissionCallback() {
                    @Override
                    public void onSuccess() {
                        openPhotoPicker();
                    }

                    @Override
                    public void onDenied(boolean alwaysDenied) {
                    }
                });
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // Removes the same index from the adapter's list and from photos, keeping the two
                // aligned for the next picker call.
                List<String> photoLst = photoAdapter.getImageUrls();
                photoLst.remove(position);
                photoAdapter.setPhotos(photoLst);
                photoAdapter.notifyDataSetChanged();
                photos.remove(position);
            }
        });
    }

    /**
     * The order of the three items defines the positions that onSecretSelected stores as
     * secretType.
     */
    private void createSecretDialog() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.addItem(getString(R.string.secret_choice_label_open));
        builder.addItem(getString(R.string.secret_choice_label_fans_show));
        builder.addItem(getString(R.string.secret_choice_label_innerself));
        dialog = builder.build();
        dialog.show();
        builder.setOnSheetItemClickListener(this::onSecretSelected);
    }

    private void showSecretDialog() {
        // The sheet is built once on first use and shown again on later taps.
        if (dialog == null) {
            createSecretDialog();
        } else {
            dialog.show();
        }
    }

    private void onSecretClick() {
        // The same row opens the privacy sheet for normal posts and the line dialog for bus-line
        // posts.
        if (pageType == 0) {
            showSecretDialog();
        } else {
            showLineDialog();
        }
    }

    private void openPhotoPicker() {
        // Allows up to 9 photos and passes the current photos so the picker starts from the
        // existing selection. The result replaces both lists and rebuilds imagePaths in the
        // picker's order.
        PhotoPicker.INSTANCE.selectPhotos(this, 9, photos, new PhotoSelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photoList, boolean selectedOrigin) {
                photos = photoList;
                imagePaths.clear();
                for (Photo photo : photoList) {
                    imagePaths.add(photo.path);
                }
                photoAdapter.setPhotos(imagePaths);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void openPhotoPreview(int position) {
        Intent intent = PhotoActivity.createIntent(this, imagePaths, position, true);
        startActivityForResult(intent, 2);
    }

    private void locateNearbyBus() {
        // The loading indicator stays up until the location callback reports success or failure.
        showLoading(true);
        MyLocation location = MyLocation.Factory.fromActivity(this);
        location.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation location) {
                showLoading(false);
                searchBusLines();
            }

            @Override
            public void onError(int errorCode) {
                showLoading(false);
                LogUtil.logInfo("获取附近公交信息失败！");
            }
        });
        location.locate(true);
    }

    private void openStationChoice() {
        // Request code 3 is matched in onActivityResult; the current station is handed over so the
        // chooser can start from it.
        startActivityForResult(DynamicStationChoiceActivity.createStartIntent(this, station), 3);
    }

    private void searchBusLines() {
        // The activity listens for both the POI results (onPoiSearched) and the bus-line results
        // (onBusLineSearched).
        busLineSearcher = new MapSearcher(this, this);
        busLineSearcher.searchPoiAround("150500", 10, null);
    }

    private void requestLocationPermission() {
        PermissionHelper.INSTANCE.requestLocation(this, new PermissionCallback() {
            @Override
            public void onSuccess() {
                // Granting location permission starts the locate, POI search and line search
                // chain; a denial leaves the route empty.
                locateNearbyBus();
            }

            @Override
            public void onDenied(boolean alwaysDenied) {
            }
        });
    }
    //=======================接口实现=======================

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    protected void initViews() {
        // pageType defaults to 0 (normal post) when the extra is absent; initListeners and init both
        // branch on it.
        pageType = getIntent().getIntExtra("pageType", 0);
        // The topic JSON is parsed only when present; initTopicViews later adds it to the
        // selection.
        final String topicStr = getIntent().getStringExtra("topicBean");
        if (!TextUtils.isEmpty(topicStr)) {
            initialTopic = JsonUtils.parseObject(topicStr, TopicMainBean.class);
        }
        // Registering here makes the PhotosChanged and DynamicChoiceLineEvent subscribers active;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListeners() {
        // Normal posts show an empty title, and bus-line posts show the bus title.
        if (pageType == 0) {
            titleBar.setTitle("", this);
        } else {
            titleBar.setTitle(getString(R.string.title_publish_dynamic_bus), this);
        }
    }

    @Override
    protected void init() {
        // Any pageType other than 0 or 1 leaves both the date and privacy rows as the layout
        // defines them.
        startTime = System.currentTimeMillis();
        publishApi = new SocialApi();
        if (pageType == 0) {
            llDate.setVisibility(View.GONE);
            llSecret.setVisibility(View.VISIBLE);
        } else if (pageType == 1) {
            llDate.setVisibility(View.VISIBLE);
            llSecret.setVisibility(View.GONE);
            tvLine.setText(getString(R.string.label_chat_input_location_tips));
        }
        etContent.addTextChangedListener(this);
        // While the text box is touched, the parent is told not to intercept, so the box can
        // scroll its own text. Returning false lets the EditText still handle the event.
        @SuppressLint("ClickableViewAccessibility")
        View.OnTouchListener onTouchListener = (v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        };
        etContent.setOnTouchListener(onTouchListener);
        initPhotos();
        initTopicViews();
        // Starts the automatic route prefill as soon as the screen is set up.
        requestLocationPermission();
    }

    @Override
    public void refresh() {
        // Through PageActions, refresh closes the screen and reset starts a submission.
        finish();
    }

    @Override
    public void reset() {
        submitDynamic();
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig config = new TitleBarConfig();
        config.setTitle(getString(R.string.label_publish_dynamic));
        config.setTitleSize(16f);
        config.setTitleMargin(16);
        config.setTitleColor(getResources().getColor(R.color.clrTextBase));
        // The title bar's right side shows the publish label on the button background.
        config.setSubtitleInfo(getString(R.string.label_add_publish), R.drawable.bg_btn_practical, getResources().getColor(R.color.clrBrandPrimary));
        return config;
    }

    //=======================监听回调=======================

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the character count of the whole text, for example 5 for "hello".
        tvContentNumber.setText(getString(R.string.dynamic_number_tip, String.valueOf(s.length())));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A null result or POI list is ignored; rCode is not checked.
        if (result == null || result.getPois() == null) {
            return;
        }
        ArrayList<PoiItem> items = new ArrayList<>();
        items.addAll(result.getPois());
        List<StationBean> stations = MapUtils.toStationBeans(items);
        // Only the first station found is used to search a bus line and to become the current
        // station.
        StationBean stationBean = stations.isEmpty() ? null : stations.get(0);
        if (stationBean != null) {
            searchBusLine(stationBean.getLines());
            // Stored for onBusLineSearched, which acts only once a station is set, and for the
            // normal publish call.
            station = stationBean;
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    //线路搜索回调
    @Override
    public void onBusLineSearched(BusLineResult result, int errorCode) {
        // Acts only once a station is set and a line is found. The station takes the id of the
        // first line found. A station with an empty type shows the default label and leaves lines
        // empty.
        if (station != null && result != null && !result.getBusLines().isEmpty()) {
            station.setLinesId(result.getBusLines().get(0).getBusLineId());
            lines.clear();
            if (TextUtils.isEmpty(station.getType())) {
                tvLine.setText(getString(R.string.label_bus_station_default));
            } else {
                tvLine.setText(station.getLines() + "-" + station.getStation());
                lines.add(toDynamicLine(station));
            }
        }
    }

    //=======================通用回调=======================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful topic-add result replaces the whole selection with the returned list.
        if (requestCode == 4) {//话题添加完毕返回
            if (resultCode == RESULT_OK) {
                String str = data.getStringExtra("data");
                List<TopicMainBean> topicLst = JsonUtils.parseList(str, TopicMainBean.class);
                choiceTopics = topicLst;
                choiceTopicAdapter.setTopics(topicLst);
            }
        } else if (requestCode == 3) {//线路站点选择完毕
            if (resultCode == RESULT_OK) {
                // An empty "data" string leaves the station and route unchanged.
                String result = Objects.requireNonNull(data).getStringExtra("data");
                if (!TextUtils.isEmpty(result)) {
                    station = JsonUtils.parseObject(result, StationBean.class);
                    lines.clear();
                    // A station without a type shows the default label and leaves lines empty, so
                    // a bus-line post would still be refused.
                    if (TextUtils.isEmpty(station.getType())) {
                        tvLine.setText(getString(R.string.label_bus_station_default));
                    } else {
                        // Here only the line text is shown, while the automatic prefill shows the
                        // line and the station.
                        tvLine.setText(station.getLines());
                        lines.add(toDynamicLine(station));
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so the subscribers stop receiving events after
        // destroy.
        EventBus.getDefault().unregister(this);
    }

    //动态照片变化回调
    @Subscribe
    public void getPhotosChanged(PhotosChanged event) {
        // The event's list replaces imagePaths, and photos keeps only entries whose path survives.
        // For example, picked a, b and c with an event holding a and c leaves photos with a and c.
        imagePaths = JsonUtils.parseArray(event.getPhotos(), String.class);
        photoAdapter.setPhotos(imagePaths);
        List<Photo> validPhotos = new ArrayList<>();
        for (Photo photo : photos) {
            if (imagePaths.contains(photo.path)) {
                validPhotos.add(photo);
            }
        }
        photos.clear();
        photos.addAll(validPhotos);
    }

    //线路选择回调
    @Subscribe
    public void onChoiceLineEvent(DynamicChoiceLineEvent event) {
        // Lines are cleared first; each station in the list becomes one line, and its label is
        // appended with an arrow separator.
        lines.clear();
        if (event.getLineList() != null && event.getLineList().size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (StationBean stationBean : event.getLineList()) {
                lines.add(toDynamicLine(stationBean));
                sb.append(stationBean.getLines()).append(" -> ");
            }
            // Drops the last three characters to cut the arrow after the final station.
            tvLine.setText(sb.toString().substring(0, sb.length() - 3));
        }
        // A single line in the event is appended after any list lines, and its text replaces the
        // label.
        if (event.getLines() != null) {
            lines.add(toDynamicLine(event.getLines()));
            tvLine.setText(event.getLines().getLines());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracks the page each time it resumes, including returns from picker and chooser screens.
        PageEvents.trackPublishPage();
    }

    @OnClick({R.id.ll_secret, R.id.ll_date, R.id.ll_line})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_secret:
                onSecretClick();
                break;
            // Opening the station chooser needs location permission; a denial does nothing.
            case R.id.ll_line:
                PermissionHelper.INSTANCE.requestLocation(this, new PermissionCallback() {
                    @Override
                    public void onSuccess() {
                        openStationChoice();
                    }

                    @Override
                    public void onDenied(boolean alwaysDenied) {
                    }
                });
                break;
            case R.id.ll_date:
                showDatePicker();
                break;
        }
    }

}
