/*
 * Collects a business's free entry application for a card wall and posts it to the server. The
 * form has name, area, contact person, phone and detail address text fields, plus an industry
 * label picked from a popup list and a province, city and district picked through
 * CityPickerManager. Every text change and every pick calls refreshSubmitState, which enables the
 * submit button only while all seven inputs are non-empty. Submitting builds a parameter map that
 * includes the wallId read from the launching intent and sends it through
 * WallApi.saveBusinessWork. On success the activity returns RESULT_OK and finishes.
 */
package com.example.shulu.app.cardwall.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.shulu.app.me.bean.HomeBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.manager.city.CityPickerManager;
import com.example.shulu.request.WallApi;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.EditTextUtil;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.callback.InputLimitWatcher;
import com.example.shulu.R;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 名片墙 - 商家入驻申请
 */
public class CardWallBusinessApplyActivity extends BaseFragmentActivity {
    /**
     * Labels offered in the industry popup; the chosen label is sent verbatim as the "industry"
     * parameter.
     */
    private static final String[] industries = {
            "美食", "玩乐", "购物", "丽人", "旅行",
            "电影", "结婚", "教培", "家装", "亲子", "运动健身",
            "宠物", "医美", "学校", "景点", "其他"
    };
    /**
     * The binding class writes these fields by resource ID, so they stay package-private rather
     * than private.
     */
    @BindView(2131231151)
    EditText            etName;
    @BindView(2131232392)
    TextView            tvProfession;
    @BindView(2131231556)
    LinearLayout        llProfession;
    @BindView(2131231134)
    EditText            etArea;
    @BindView(2131231140)
    EditText            etContactsPeople;
    @BindView(2131231141)
    EditText            etContactsPhone;
    @BindView(2131232202)
    TextView            tvAddress;
    @BindView(2131231491)
    LinearLayout        llAddress;
    @BindView(2131231132)
    EditText            etAddressDetail;
    @BindView(2131232449)
    TextView            tvSubmit;

    /**
     * Stays null until the first region pick, then is reused and overwritten field by field on
     * each later pick; it is also handed to the picker each time it opens.
     */
    private HomeBean addressBean;

    /**
     * Card wall the application belongs to, read once from the intent and sent with the
     * submission.
     */
    private long wallId;

    private CityPickerManager cityPicker;

    /**
     * The most recently shown industry popup, kept so that an item click can dismiss it.
     */
    private QMUIPopup popup;

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Falls back to 0 when the activity was started without the "wallId" extra that
        // createIntent puts in.
        wallId = intent.getLongExtra("wallId", 0);
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle("商家免费入驻申请");
    }

    @Override
    protected void init() {
        cityPicker = new CityPickerManager(CardWallBusinessApplyActivity.this);
        // The name, detail-address and contact watchers receive the counts 20, 50 and 5, and each
        // calls back into refreshSubmitState through its own handler.
        etName.addTextChangedListener(new InputLimitWatcher(20, etName,
                null, s -> onNameChanged(s)));
        etAddressDetail.addTextChangedListener(new InputLimitWatcher(50, etAddressDetail,
                null, s -> onAddressDetailChanged(s)));
        etContactsPeople.addTextChangedListener(new InputLimitWatcher(5, etContactsPeople,
                null, s -> onContactsChanged(s)));
        // Area and phone get no InputLimitWatcher; they only re-evaluate the submit button.
        etArea.addTextChangedListener(new SubmitStateWatcher());
        etContactsPhone.addTextChangedListener(new SubmitStateWatcher());

        llProfession.setOnClickListener(v -> onProfessionClicked(v));
        llAddress.setOnClickListener(v -> onAddressClicked(v));
        tvSubmit.setOnClickListener(v -> onSubmitClicked(v));
    }

    @Override
    protected int getLayoutId() {
        return 2131427460;
    }

    private void onNameChanged(Editable s) {
        refreshSubmitState();
    }

    private void onAddressDetailChanged(Editable s) {
        refreshSubmitState();
    }

    private void onContactsChanged(Editable s) {
        refreshSubmitState();
    }

    private void onProfessionClicked(View v) {
        showProfessionPopup(llProfession);
    }

    private void onAddressClicked(View v) {
        showCityPicker();
    }

    private void onSubmitClicked(View v) {
        submitApplication();
    }

    /**
     * Called by the city picker. It stores names and codes in addressBean, then shows the three
     * names joined with no separator, so "A", "B", "C" becomes "ABC".
     */
    private void onAddressPicked(String province, String city, String country, String pvCode, String cityCode, String countryCode) {
        if (addressBean == null) {
            addressBean = new HomeBean();
        }

        addressBean.setCity(city);
        addressBean.setCityCode(cityCode);
        addressBean.setProvince(province);
        addressBean.setProvinceCode(pvCode);
        addressBean.setCountry(country);
        addressBean.setCountryCode(countryCode);

        tvAddress.setText(String.format("%s%s%s", province, city, country));
        refreshSubmitState();
    }

    /**
     * The popup is dismissed first. position indexes the same list instance that backs the
     * adapter, so the row shown and the label stored always match.
     */
    private void onProfessionPicked(List<String> data, AdapterView<?> parent, View view, int position, long id) {
        if (popup != null) {
            popup.dismiss();
        }
        tvProfession.setText(data.get(position));
        refreshSubmitState();
    }

    /**
     * Checks the fields in a fixed order and disables the button at the first empty one. The
     * button is enabled only after all seven pass. Within this class the two TextViews are written
     * only by onAddressPicked and onProfessionPicked.
     */
    private void refreshSubmitState() {
        if (EditTextUtil.isEmpty(etName)) {
            tvSubmit.setEnabled(false);
            return;
        }
        if (EditTextUtil.isEmpty(etAddressDetail)) {
            tvSubmit.setEnabled(false);
            return;
        }
        if (EditTextUtil.isEmpty(etArea)) {
            tvSubmit.setEnabled(false);
            return;
        }
        if (EditTextUtil.isEmpty(etContactsPeople)) {
            tvSubmit.setEnabled(false);
            return;
        }
        if (EditTextUtil.isEmpty(etContactsPhone)) {
            tvSubmit.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(tvAddress.getText().toString())) {
            tvSubmit.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(tvProfession.getText().toString())) {
            tvSubmit.setEnabled(false);
            return;
        }

        tvSubmit.setEnabled(true);
    }

    private void showCityPicker() {
        cityPicker.showPickerView(addressBean, (province, city, country, pvCode, cityCode, countryCode) ->
                onAddressPicked(province, city, country, pvCode, cityCode, countryCode));
    }

    private void showProfessionPopup(View base) {
        // Hides the soft keyboard of the focused view before the list is shown.
        QMUIKeyboardHelper.hideKeyboard(getCurrentFocus());
        // A fresh list is built on each open. The click listener captures this same instance.
        final List<String> data = new ArrayList<>();
        Collections.addAll(data, industries);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(CardWallBusinessApplyActivity.this, R.layout.support_simple_spinner_dropdown_item, data);
        AdapterView.OnItemClickListener listener = (parent, view, position, id) ->
                onProfessionPicked(data, parent, view, position, id);
        // Builds a 250 by 300 dp list popup anchored to the given view and keeps it in popup so
        // the item handler can dismiss it.
        popup = QMUIPopups.listPopup(
                CardWallBusinessApplyActivity.this,
                DensityUtil.dpToPx(250.0F),
                DensityUtil.dpToPx(300.0F),
                adapter,
                listener)
                .animStyle(3)
                .preferredDirection(0)
                .shadow(true)
                .offsetYIfTop(DensityUtil.dpToPx(5.0F))
                .onDismiss(() -> {

                })
                .show(base);
    }

    /**
     * Use this to launch the screen; the extra key must match the one read in initViews.
     */
    public static Intent createIntent(Context context, long wallId) {
        Intent intent = new Intent(context, CardWallBusinessApplyActivity.class);
        intent.putExtra("wallId", wallId);
        return intent;
    }

    /**
     * 提交申请
     */
    private void submitApplication() {
        // The loading indicator stays up until one of the two callbacks hides it.
        showLoading(true);
        // "address" is the region label followed by the detail text, so "ABC" plus "Room 5" gives
        // "ABCRoom 5". "area" takes etArea's own text.
        String area = tvAddress.getText().toString() + EditTextUtil.getText(etAddressDetail);
        Map<String, Object> params = new HashMap<>();
        params.put("companyName", EditTextUtil.getText(etName));
        params.put("industry", tvProfession.getText().toString());
        params.put("area", EditTextUtil.getText(etArea));
        params.put("address", area);
        params.put("liaisonMan", EditTextUtil.getText(etContactsPeople));
        params.put("mobile", EditTextUtil.getText(etContactsPhone));
        params.put("wallId", wallId);

        WallApi api = new WallApi();
        // On error the message is only logged and the loading indicator hidden, so the form stays
        // open with its input intact. On success RESULT_OK is set before finishing so the caller
        // can react.
        api.saveBusinessWork(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                LogUtil.logInfo(message);
                showLoading(false);
            }

            @Override
            public void onSuccess(String result) {
                showLoading(false);
                LogUtil.logInfo("申请已提交");
                setResult(RESULT_OK);
                finish();
            }
        }, params, this);
    }

    /**
     * An inner, non-static class so that it can call refreshSubmitState. It reacts only in
     * onTextChanged.
     */
    class SubmitStateWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshSubmitState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
