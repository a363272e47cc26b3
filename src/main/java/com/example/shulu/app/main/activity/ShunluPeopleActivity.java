/*
 * Shows a paged list of nearby users for the "lines" value taken from the launching intent,
 * filtered by gender, type and an age range. init creates the API client and adapter and loads
 * page 1. Load-more raises page and appends the results. Confirming the filter dialog commits its
 * values, resets page to 1 and reloads, which replaces the list. The activity owns the beans list
 * and hands the same instance to the adapter, and tapping a row opens that user's profile.
 * loadData reads lines and placeholder, so initViews and initPresenter must have run before init.
 */
package com.example.shulu.app.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.placeholder.PlaceholderView;
import com.example.shulu.app.main.adapter.ShunluPeopleAdapter;
import com.example.shulu.app.main.bean.ShunluBean;
import com.example.shulu.app.main.bean.ShunluResultBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PageActions;
import com.example.shulu.callback.ResultCallback;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.widget.CustomDialog;
import com.example.shulu.widget.RangeSeekBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ShunluPeopleActivity extends BaseFragmentActivity implements ResultCallback<ShunluBean>, PageActions {

    @BindView(R.id.rv_shunlu)
    RecyclerView rvShunlu;


    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private PlaceholderView placeholder;
    private ShunluPeopleAdapter adapter;

    private SocialApi api;

    /**
     * 1-based page of the next or current request; loadData treats 1 as "replace the list" and
     * higher values as "append".
     */
    private int page = 1;

    private String lines;

    /**
     * Owned here and shared with the adapter by reference; page-1 responses clear it in place
     * rather than replacing it.
     */
    private List<ShunluBean> beans = new ArrayList<>();

    /**
     * 0 female, 1 male, 2 any, matching the radio mapping in applyFilter and showFilterDialog.
     */
    private int gender = 2;
    /**
     * -1 means all types; 0 to 3 map to the type radio buttons in applyFilter.
     */
    private int filterType = -1;
    /**
     * The committed age bounds sent with each request; 16 to 60 is the unfiltered range that
     * updateAgeText shows as unlimited.
     */
    private int minAge = 16;
    private int maxAge = 60;
    /**
     * Slider values while the dialog is open; they become minAge/maxAge only on confirm, so
     * closing the dialog discards them.
     */
    private int pendingMinAge = 16;
    private int pendingMaxAge = 60;

    /**
     * Only load-more is finished because load-more is the only refresh listener registered; the
     * null check covers calls made after the views were unbound.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    private void loadData() {
        api.searchNearbyUsers(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String result) {
                ShunluResultBean bean = JsonUtils.parseObject(result, ShunluResultBean.class);
                // A first page replaces earlier results; the empty placeholder is shown when the
                // response does not parse into a result bean.
                if (page == 1) {
                    beans.clear();
                    placeholder.showEmptyView(bean == null);
                }
                if (bean != null) {
                    beans.addAll(bean.getDataList());
                }
                // The same list instance is passed back so the adapter redraws after the clear or
                // append.
                adapter.setBeans(beans);
                finishRefresh();
            }

            @Override
            public void onError(String code, String msg) {
                // Steps the page back so the next load-more asks for the failed page again, e.g.
                // page 3 fails, page becomes 2, and the next scroll requests 3 again; page 1 stays
                // 1.
                if (page > 1) {
                    page--;
                }
                finishRefresh();
            }
        }, lines, page, gender, filterType, minAge, maxAge, this);
    }

    /**
     * Recreated by every showFilterDialog call; close and confirm dismiss whichever instance is
     * current.
     */
    private CustomDialog filterDialog;

    private void onLoadMore(RefreshLayout refreshlayout) {
        page++;
        loadData();
    }

    private void onCloseFilter(View view) {
        filterDialog.dismiss();
    }

    /**
     * Slider floats are rounded, e.g. 23.6 and 41.2 become 24 and 41, and only the pending bounds
     * change until confirm.
     */
    private void onAgeRangeChanged(TextView tvShunluAge, RangeSeekBar rangeSeekBar, float leftValue, float rightValue) {
        pendingMinAge = Math.round(leftValue);
        pendingMaxAge = Math.round(rightValue);
        updateAgeText(tvShunluAge);
    }

    private void onConfirmFilter(RadioGroup rgShunluSex, RadioGroup rgShunluType, View v) {
        // Ages are committed before applyFilter because applyFilter ends by calling loadData,
        // which reads minAge and maxAge.
        minAge = pendingMinAge;
        maxAge = pendingMaxAge;
        applyFilter(rgShunluSex, rgShunluType);
        filterDialog.dismiss();
    }

    private void updateAgeText(TextView tvShunluAge) {
        // Uses the pending values so the label follows the slider, e.g. 18 and 30 display
        // "18-30岁".
        if (pendingMinAge == 16 && pendingMaxAge == 60) {
            tvShunluAge.setText(getString(R.string.str_unlimited));
        } else {
            tvShunluAge.setText(String.format("%s-%s岁", pendingMinAge, pendingMaxAge));
        }
    }

    private void applyFilter(RadioGroup rgShunluSex, RadioGroup rgShunluType) {
        int id = rgShunluSex.getCheckedRadioButtonId();
        // No checked button, or the unlimited one, falls to gender 2.
        switch (id) {
            case R.id.rb_shunlu_sex_male:
                gender = 1;
                break;
            case R.id.rb_shunlu_sex_female:
                gender = 0;
                break;
            default:
                gender = 2;
                break;
        }
        int sex = rgShunluType.getCheckedRadioButtonId();
        // No default case here, so an unmatched id leaves filterType at its previous value.
        switch (sex) {
            case R.id.rb_shunlu_empty:
                filterType = 3;
                break;
            case R.id.rb_shunlu_all:
                filterType = -1;
                break;
            case R.id.rb_shunlu_harassing:
                filterType = 0;
                break;
            case R.id.rb_shunlu_ml:
                filterType = 1;
                break;
            case R.id.rb_shunlu_speak:
                filterType = 2;
                break;
        }
        // Resetting to page 1 makes loadData clear the old results instead of appending to them.
        page = 1;
        loadData();
    }

    /**
     * Builds a fresh dialog on every call and pre-selects controls from the current filter state.
     * Filters, including age, change only when confirm is pressed.
     */
    private void showFilterDialog() {
        filterDialog = new CustomDialog(this, R.layout.dialog_shunlu_type);
        ImageView ivClose = filterDialog.getView().findViewById(R.id.iv_shunlu_filter_close);
        RadioGroup rgShunluSex = filterDialog.getView().findViewById(R.id.rg_shunlu_sex);
        RadioButton rbShunluSex = filterDialog.getView().findViewById(R.id.rb_shunlu_sex);
        RadioButton rbShunluSexMale = filterDialog.getView().findViewById(R.id.rb_shunlu_sex_male);
        RadioButton rbShunluSexFemale = filterDialog.getView().findViewById(R.id.rb_shunlu_sex_female);
        RadioGroup rgShunluType = filterDialog.getView().findViewById(R.id.rg_shunlu_type);
        RadioButton rbShunluAll = filterDialog.getView().findViewById(R.id.rb_shunlu_all);
        RadioButton rbShunluHarassing = filterDialog.getView().findViewById(R.id.rb_shunlu_harassing);
        RadioButton rbShunluMl = filterDialog.getView().findViewById(R.id.rb_shunlu_ml);
        RadioButton rbShunluSpeak = filterDialog.getView().findViewById(R.id.rb_shunlu_speak);
        RadioButton rbShunluEmpty = filterDialog.getView().findViewById(R.id.rb_shunlu_empty);
        TextView tvShunluAge = filterDialog.getView().findViewById(R.id.dialog_shunlu_age);
        RangeSeekBar rangeSeekBar = filterDialog.getView().findViewById(R.id.rang_shunlu);
        Button btnConfirm = filterDialog.getView().findViewById(R.id.btn_confirm);

        // Pending values are reset from the committed ones so a slider change abandoned in an
        // earlier dialog does not carry over.
        pendingMinAge = minAge;
        pendingMaxAge = maxAge;
        updateAgeText(tvShunluAge);

        ivClose.setOnClickListener(v -> onCloseFilter(v));
        rangeSeekBar.setValue(minAge, maxAge);
        rangeSeekBar.setOnRangeChangedListener((view1, leftValue, rightValue) ->
                onAgeRangeChanged(tvShunluAge, view1, leftValue, rightValue));

        // Inverse of the mapping in applyFilter, so the dialog opens showing the filter currently
        // in effect.
        switch (gender) {
            case 0:
                rbShunluSexFemale.setChecked(true);
                break;
            case 1:
                rbShunluSexMale.setChecked(true);
                break;
            default:
                rbShunluSex.setChecked(true);
                break;
        }

        switch (filterType) {
            case 0:
                rbShunluHarassing.setChecked(true);
                break;
            case 1:
                rbShunluMl.setChecked(true);
                break;
            case 2:
                rbShunluSpeak.setChecked(true);
                break;
            case 3:
                rbShunluEmpty.setChecked(true);
                break;
            default:
                rbShunluAll.setChecked(true);
                break;
        }

        btnConfirm.setOnClickListener(v -> onConfirmFilter(rgShunluSex, rgShunluType, v));
    }

    @Override
    protected void initViews() {
        lines = getIntent().getStringExtra("lines");
    }

    @Override
    protected void initPresenter() {
        String emptyText = getString(R.string.str_ss_search_no_data);
        PlaceholderView.Builder builder = new PlaceholderView.Builder(this, refreshLayout);
        builder.setImageResId(R.mipmap.no_data);
        builder.setTitle(emptyText);
        placeholder = builder.build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shunlu_people;
    }

    @Override
    protected void initListeners() {
        String title = getString(R.string.str_shunlu);
        // The activity is passed as the PageActions receiver for the title bar.
        titleBar.setTitle(title, this);
    }

    /**
     * PageActions hook that closes the screen.
     */
    @Override
    public void refresh() {
        finish();
    }

    /**
     * PageActions hook that opens the filter dialog.
     */
    @Override
    public void reset() {
        showFilterDialog();
    }

    @Override
    protected void init() {
        api = new SocialApi();
        // The adapter gets the activity as its ResultCallback, which routes row taps to onResult.
        adapter = new ShunluPeopleAdapter(this, beans, this);
        rvShunlu.setLayoutManager(new LinearLayoutManager(this));
        rvShunlu.setAdapter(adapter);


        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // The first request runs with page 1 and the default filters.
        loadData();
    }


    @Override
    public void onResult(ShunluBean shunluBean) {
        // Opens the profile screen for the tapped user's uid.
        startActivity(PersonalDataActivity.newIntent(this, shunluBean.getUid()));
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig presenter = new TitleBarConfig();
        presenter.setLeftIconRes(R.mipmap.arrow_black);
        presenter.setRightIconRes(R.mipmap.iv_filter);

        return presenter;
    }


}
