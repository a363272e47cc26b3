/*
 * Collects an appointment post made of a time, a place, a detail address, one purpose, text and up
 * to nine photos, and sends it through AppointmentRepository. On start it loads the user's avatar
 * and asks for location permission. Once permission is granted it locates the device, searches
 * nearby POIs and takes the first station as the default place, then runs a bus-line search that
 * fills in the line id and the place label. The station picker result can replace that default.
 * Submit checks the fields in order, then either publishes at once or compresses and uploads the
 * photos first and publishes with the returned URLs. On success it posts an
 * AppointmentPublishEvent and closes.
 */
package com.example.shulu.app.appointment.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.shulu.MyApplication;
import com.example.shulu.R;
import com.example.shulu.app.appointment.adapter.AppointPurposeAdapter;
import com.example.shulu.app.appointment.bean.PurposeBean;
import com.example.shulu.app.appointment.bean.PurposeListBean;
import com.example.shulu.app.appointment.utils.LunarCalendar;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.activity.DynamicStationChoiceActivity;
import com.example.shulu.app.main.activity.PhotoActivity;
import com.example.shulu.app.main.adapter.PhotoAdapter;
import com.example.shulu.app.main.bean.ResultDynamicUploadBean;
import com.example.shulu.app.main.bean.StationBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PermissionCallback;
import com.example.shulu.callback.PhotoSelectCallback;
import com.example.shulu.callback.UploadCallback;
import com.example.shulu.dialog.DatePickerHelper;
import com.example.shulu.dialog.MapSearcher;
import com.example.shulu.eventbus.AppointmentPublishEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.request.AppointmentRepository;
import com.example.shulu.touch.RecyclerItemClickListener;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.ColumnSpacingDecoration;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.ImageCompressor;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.MapUtils;
import com.example.shulu.utils.PermissionHelper;
import com.example.shulu.utils.PhotoPicker;
import com.example.shulu.utils.LogUtil;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppointmentPublishActivity extends BaseFragmentActivity implements PoiSearch.OnPoiSearchListener, BusLineSearch.OnBusLineSearchListener, TextWatcher {

    /**
     * Used only to open the photo preview; onActivityResult acts on REQ_CHOOSE_LOCATION alone, so
     * nothing the preview returns is read here.
     */
    private static final int REQ_SELECT_USER = 2;
    private static final int REQ_CHOOSE_LOCATION = 3;

    @BindView(R.id.rb_line_type)
    RadioGroup rbLineType;
    @BindView(R.id.tv_appointment_time)
    TextView tvAppointmentTime;
    @BindView(R.id.tv_appointment_address)
    TextView tvAppointmentAddress;
    @BindView(R.id.et_appointment_detail_address)
    EditText etAppointmentDetailAddress;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_content_number)
    TextView tvContentNumber;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.civ_head_image)
    CircleImageView civHeadImage;

    @BindView(R.id.rv_topic_hot)
    RecyclerView rvTopicHot;

    private PhotoAdapter photoAdapter;

    /**
     * Local paths of the picked photos, rebuilt from the picker result. When it is empty, submit
     * publishes with an empty URL list and skips compressing and uploading.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    private MapSearcher poiSearchHelper;
    /**
     * Set by the nearby POI search or by the station picker. It is handed back to the picker as
     * the current choice and sent with the publish request.
     */
    private StationBean selectedStation;
    AppointmentRepository appointmentApi;
    /**
     * Holds "yyyy-MM-dd HH:mm" from onTimePicked; publishAppointment appends ":00" for the
     * seconds.
     */
    String appointmentTime;
    /**
     * Only the label shown for the place; submit checks it for emptiness, but the request sends
     * selectedStation, not this text.
     */
    String appointmentLocation;
    String detailAddress = "";
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();

    private AppointPurposeAdapter purposeAdapter;
    private List<PurposeBean> purposes = new ArrayList<>();

    /**
     * Holds at most one entry, because onPurposeClick refuses a second selection.
     */
    private List<PurposeBean> selectedPurposes = new ArrayList<>();


    @Override
    protected void initListeners() {
        this.titleBar.setTitle(getString(R.string.publish_appointment));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_publish;
    }

    @Override
    protected void init() {
        // Created first because initPurposeList, at the end of init, calls loadPurposes, which
        // needs it.
        appointmentApi = new AppointmentRepository();
        tvAppointmentTime.setOnClickListener(this::onTimeClick);
        tvAppointmentAddress.setOnClickListener(this::onAddressClick);
        // Assumes AppPrefs already holds a logged-in user with an info object.
        UserInfoBean userInfoDTO = AppPrefs.getUser().getUserInfoDTO();
        ImageLoader.loadImageWithPlaceholder(MyApplication.getAppContext(), userInfoDTO.getAvatar(), civHeadImage);

        this.etContent.addTextChangedListener(this);
        // Returning false leaves the event to the EditText itself, so typing and cursor placement
        // still work.
        etContent.setOnTouchListener((v, event) -> {
            // 阻止父布局拦截触摸事件，使输入框内容可以滚动
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });


        photoAdapter = new PhotoAdapter(this, imagePaths);
        this.rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        this.rvImages.setHasFixedSize(true);
        this.rvImages.addItemDecoration(new ColumnSpacingDecoration());
        this.rvImages.setAdapter(this.photoAdapter);
        this.photoAdapter.setOnPhotoActionListener(new PhotoAdapter.OnPhotoActionListener() {
            @Override
            public void onDeleteClick(View itemView, int position) {
                // The same index is removed from the adapter's list and from selectedPhotos,
                // keeping them aligned so the picker reopens with only the remaining photos
                // checked.
                List<String> imageUrls = photoAdapter.getImageUrls();
                imageUrls.remove(position);
                photoAdapter.setPhotos(imageUrls);
                photoAdapter.notifyDataSetChanged();
                selectedPhotos.remove(position);
            }

            @Override
            public void onAddClick(View itemView, int position) {
                pickPhotos();
            }

            @Override
            public void onPhotoClick(View itemView, int position) {
                openPhotoPreview(position);
            }
        });
        this.tvSubmit.setOnClickListener(this::onSubmitClick);

        // Starts the default-place chain: permission, then startLocating, then searchNearbyPoi,
        // then onPoiSearched, then searchBusLine, then onBusLineSearched.
        this.requestLocationPermission();
        initPurposeList();
    }

    private void initPurposeList() {
        purposeAdapter = new AppointPurposeAdapter(this, purposes);
        rvTopicHot.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTopicHot.setAdapter(purposeAdapter);
        loadPurposes();
        // Item taps arrive as (view, adapter position) and go to onPurposeClick, which indexes
        // purposes by that position.
        this.rvTopicHot.addOnItemTouchListener(new RecyclerItemClickListener(this, this::onPurposeClick));
    }

    private void loadPurposes() {
        appointmentApi.listPurposes(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String result) {
                PurposeListBean bean = JsonUtils.parseObject(result, PurposeListBean.class);
                if (bean != null && bean.getAppointmentPurposes() != null) {
                    // Appends to the list, which is safe because loadPurposes runs once, from
                    // init; a second call would add the purposes again.
                    purposes.addAll(bean.getAppointmentPurposes());
                    purposeAdapter.setPurposes(purposes);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                LogUtil.logInfo(msg);
            }
        }, this);
    }

    /**
     * Toggles a purpose but allows only one selection. For example, with A checked, a tap on B
     * only logs "最多选择1条" and A stays checked; tap A first to clear it, then tap B.
     */
    private void onPurposeClick(View view, int position) {
        if(purposes.get(position).isChecked()){
            selectedPurposes.remove(purposes.get(position));
            purposes.get(position).setChecked(false);
        } else {
            if(selectedPurposes.size() < 1){
                purposes.get(position).setChecked(true);
                selectedPurposes.add(purposes.get(position));
            } else {
                LogUtil.getInstance().log("最多选择1条");
            }
        }

        // Passes the list back so the adapter redraws the changed checkmarks.
        purposeAdapter.setPurposes(purposes);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The station picker returns the chosen station as JSON in the "data" extra. An empty
        // extra leaves the current choice unchanged.
        if (requestCode == REQ_CHOOSE_LOCATION && resultCode == RESULT_OK) {
            String stationJson = data.getStringExtra("data");
            if (!TextUtils.isEmpty(stationJson)) {
                selectedStation = JsonUtils.parseObject(stationJson, StationBean.class);
                // An empty type gives the generic map-location label; otherwise the label is lines
                // + "-" + station, so lines "12" with station "X" shows "12-X". onBusLineSearched
                // uses the same rule.
                if (TextUtils.isEmpty(selectedStation.getType())) {
                    appointmentLocation = getString(R.string.publish_map_location);
                    tvAppointmentAddress.setText(getString(R.string.publish_map_location));
                } else {
                    appointmentLocation = selectedStation.getLines() + "-" + selectedStation.getStation();
                    tvAppointmentAddress.setText(selectedStation.getLines() + "-" + selectedStation.getStation());
                }
            }
        }
    }

    private void onTimeClick(View view) {
        showTimePicker();
    }

    private void onAddressClick(View view) {
        openStationChoice();
    }

    private void onSubmitClick(View view) {
        submit();
    }

    /**
     * Clamps a past pick to the current moment, so a time earlier today becomes now.
     */
    private void onTimePicked(Date date, View view) {
        Date currentDate = Calendar.getInstance().getTime();
        if (DateUtil.getTimeMillis(date) < DateUtil.getTimeMillis(currentDate)) {
            date = currentDate;
        }

        String mouth = DateUtil.formatDate(date, "MM/dd");

        String time = DateUtil.formatDate(date, "HH:mm");

        String lunarCalendar = LunarCalendar.label(DateUtil.formatDate(date, "yyyy-MM-dd HH:mm"));
        // Shows "MM/dd (lunar label) HH:mm". The lunar label is computed from the same "yyyy-MM-dd
        // HH:mm" string that is stored in appointmentTime.
        tvAppointmentTime.setText(mouth + " (" + lunarCalendar + ") " + time);
        appointmentTime = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm");
    }

    private void openPhotoPreview(int position) {
        startActivityForResult(PhotoActivity.createIntent(this, this.imagePaths, position, true),
          REQ_SELECT_USER);
    }

    private void searchNearbyPoi() {
        // The activity is passed as the listener, so POI results arrive in onPoiSearched and
        // bus-line results in onBusLineSearched. The helper is also used later by searchBusLine.
        poiSearchHelper = new MapSearcher(this, this);
        poiSearchHelper.searchPoiNearby("150500", 10);
    }

    private void openStationChoice() {
        startActivityForResult(DynamicStationChoiceActivity.createStartIntentWithHide(this, selectedStation, false),
          REQ_CHOOSE_LOCATION);
    }

    /**
     * Checks in order: text or photos, then time, place, detail address and purpose. The first
     * failure logs its message and returns before anything is sent.
     */
    private void submit() {
        // Text may be empty as long as at least one photo is picked, and the reverse also holds.
        if (TextUtils.isEmpty(this.etContent.getText()) && imagePaths.size() == 0) {
            LogUtil.getInstance().log(getString(R.string.publish_appointment_error1));
            return;
        }

        if (TextUtils.isEmpty(appointmentTime)) {
            LogUtil.getInstance().log("请选择时间");
            return;
        }

        if (TextUtils.isEmpty(appointmentLocation)) {
            LogUtil.getInstance().log("请选择地点");
            return;
        }
        if (TextUtils.isEmpty(etAppointmentDetailAddress.getText().toString())) {
            LogUtil.getInstance().log("请填写详细地址");
            return;
        } else {
            // The detail address is captured here, at submit time, and read later by
            // publishAppointment.
            detailAddress = etAppointmentDetailAddress.getText().toString();
        }

        if (selectedPurposes.size() <= 0) {
            LogUtil.getInstance().log("请选择约见类型");
            return;
        }
        if (imagePaths.size() == 0) {
            publishWithImageUrls(new ArrayList<>());
        } else {
            compressImages();
        }

        // Shows loading and disables the title bar's right view. Each failure path in compress,
        // upload and publish undoes this, and so does publish success.
        setSubmitting(true);
    }

    private void compressImages() {
        // Compresses the picked files first; only on success does the upload start with the
        // compressed files. An error ends the submit.
        ImageCompressor.compress(this, imagePaths, new UploadCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError() {
                setSubmitting(false);
            }

            @Override
            public void onSuccess(List<File> data) {
                uploadImages(data);
            }
        });
    }

    private void uploadImages(List<File> files) {
        appointmentApi.uploadFeedFiles(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errorCode, String msg) {
                LogUtil.logInfo(msg);
                setSubmitting(false);
            }

            @Override
            public void onSuccess(String result) {
                ResultDynamicUploadBean dynamicUploadBean = JsonUtils.parseObject(result, ResultDynamicUploadBean.class);
                // An unparsable upload response ends the submit without publishing.
                if (dynamicUploadBean != null) {
                    publishWithImageUrls(dynamicUploadBean.getImgList());
                } else {
                    setSubmitting(false);
                }
            }
        }, files, this);
    }

    /**
     * Converts the selected purposes into their codes; with the one-purpose limit this list has a
     * single entry.
     */
    private void publishWithImageUrls(List<String> imageUrls) {
        List<Integer> purposeCodes = new ArrayList<>();
        if(selectedPurposes != null && selectedPurposes.size() > 0){
            for (PurposeBean purposeBean : selectedPurposes)
                purposeCodes.add(purposeBean.getCode());
        }

        publishAppointment(imageUrls,purposeCodes);
    }

    private void publishAppointment(List<String> imageUrls,List<Integer> purposeCodes) {
        // The text is read at publish time, after any upload, so edits made while uploading are
        // included.
        String content = this.etContent.getText().toString();

        // The time is sent as "yyyy-MM-dd HH:mm:ss", built by adding ":00" to the picked minute.
        appointmentApi.publishAppointment(new AbstractHttpRxCallback() {
                                              @Override
                                              public void onError(String errorCode, String msg) {
                                                  setSubmitting(false);
                                                  LogUtil.logInfo(msg);
                                              }

                                              @Override
                                              public void onSuccess(String result) {
                                                  setSubmitting(false);
                                                  LogUtil.logInfo("发布成功");
                                                  // Tells any EventBus subscriber that a post was
                                                  // published before this screen closes.
                                                  EventBus.getDefault().post(new AppointmentPublishEvent(0));
                                                  finish();
                                              }
                                          }, appointmentTime + ":00", content, imageUrls, detailAddress,
          purposeCodes, AppointmentPublishActivity.this, selectedStation);
    }

    private void setSubmitting(boolean submitting) {
        showLoading(submitting);
        titleBar.getRightView().setEnabled(!submitting);
    }

    private void showTimePicker() {
        DatePickerHelper datePickerHelper = new DatePickerHelper(this, this::onTimePicked);
        // Passes the current appointmentTime so the picker can open at the previous choice.
        datePickerHelper.showFullDateTimePicker(appointmentTime);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Rewrites the counter on every edit; 12 characters put "12" into the photo_content_number
        // string.
        tvContentNumber.setText(getString(R.string.photo_content_number, String.valueOf(s.length())));
    }

    private void requestLocationPermission() {
        PermissionHelper.INSTANCE.requestLocation(this, new PermissionCallback() {
            @Override
            public void onSuccess() {
                startLocating();
            }

            @Override
            public void onDenied(boolean shouldShowRationale) {

            }
        });
    }

    private void startLocating() {
        // Loading stays on until the locator answers; both callbacks hide it.
        showLoading(true);
        MyLocation location = MyLocation.Factory.fromContext(AppointmentPublishActivity.this);
        location.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation myLocation) {
                showLoading(false);
                // The fix itself is not read; the nearby search goes through MapSearcher.
                searchNearbyPoi();
            }

            @Override
            public void onError(int errorCode) {
                showLoading(false);
                LogUtil.logInfo("获取附近公交信息失败！");
            }
        });
        location.locate(true);
    }

    private void pickPhotos() {
        // Caps the selection at nine and passes the current selection so it shows as checked. The
        // result replaces both selectedPhotos and imagePaths, keeping them in the same order.
        PhotoPicker.INSTANCE.selectPhotos(this, 9, selectedPhotos, new PhotoSelectCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onResult(ArrayList<Photo> result, boolean isOriginal) {
                selectedPhotos = result;
                imagePaths.clear();
                for (Photo p : result) {
                    imagePaths.add(p.path);
                }
                photoAdapter.setPhotos(imagePaths);
            }
        });
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // No station nearby: the place stays to be picked by hand.
        if (poiResult == null || poiResult.getPois().isEmpty()) {
            return;
        }
        // Copies the results into a list so they can be converted into stations.
        ArrayList<PoiItem> pois = new ArrayList<>();
        pois.addAll(poiResult.getPois());
        int cityCode = Integer.parseInt(pois.get(0).getCityCode());
        List<StationBean> stationBeans = MapUtils.toStationBeans(pois);
        // The first converted station becomes the default, and its lines value is used as the
        // keyword for the bus-line search.
        StationBean station = stationBeans.isEmpty() ? null : stationBeans.get(0);
        if (station != null) {
            searchBusLine(station.getLines());
            selectedStation = station;
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    private void searchBusLine(String keyword) {
        // Without location permission no search runs, so onBusLineSearched is never called and the
        // place label stays unset until the user picks a station.
        if (PermissionHelper.INSTANCE.hasLocationPermission(this)) {
            poiSearchHelper.searchBusLineNearby(keyword, "all", this);
        }
    }

    @Override
    public void onBusLineSearched(BusLineResult busLineResult, int rCode) {
        // Takes the first bus line's id when there is one. The label is then set either way, using
        // the same type rule as the picker result.
        if (selectedStation != null) {
            if (busLineResult != null && !busLineResult.getBusLines().isEmpty()) {
                selectedStation.setLinesId(busLineResult.getBusLines().get(0).getBusLineId());
            }

            if (TextUtils.isEmpty(selectedStation.getType())) {
                appointmentLocation = getString(R.string.publish_map_location);
                tvAppointmentAddress.setText(getString(R.string.publish_map_location));
            } else {
                appointmentLocation = selectedStation.getLines() + "-" + selectedStation.getStation();
                tvAppointmentAddress.setText(selectedStation.getLines() + "-" + selectedStation.getStation());
            }
        }
    }
}
