/*
 * Shows the age and a sign name for a yyyy-MM-dd birthday and lets a date picker change it. The
 * age comes from DateUtil.getYearDiff and the sign name from two tables indexed by month. reset
 * returns the birthday under data and the shown sign name under data1; refresh finishes with no
 * result. birthday stays null when the intent has none, until a date is picked.
 */
package com.example.shulu.app.me.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PageActions;
import com.example.shulu.dialog.DatePickerHelper;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.DateUtil;

import java.util.Date;

public class ModifyBirthdayActivity extends BaseFragmentActivity implements PageActions {

    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.ll_age)
    LinearLayout llAge;
    @BindView(R.id.tv_constellation)
    TextView tvConstellation;

    /**
     * Row m-1 holds, for month m, the name used before that month's cut-off day and the name used
     * from it on.
     */
    private static final String constellationNames[][] = {
            {"摩羯座", "水瓶座"},
            {"水瓶座", "双鱼座"},
            {"双鱼座", "白羊座"},
            {"白羊座", "金牛座"},
            {"金牛座", "双子座"},
            {"双子座", "巨蟹座"},
            {"巨蟹座", "狮子座"},
            {"狮子座", "处女座"},
            {"处女座", "天秤座"},
            {"天秤座", "天蝎座"},
            {"天蝎座", "射手座"},
            {"射手座", "摩羯座"}};

    /**
     * Cut-off day for each month, with index 0 for January; from this day on, the second name of
     * that month's row is chosen.
     */
    private static final int[] constellationEndDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private String birthday;

    @Override
    protected void initViews() {
        birthday = getIntent().getStringExtra("birthday");
        if (!TextUtils.isEmpty(birthday)) {
            Date date = DateUtil.parseDate(birthday, "yyyy-MM-dd");
            tvAge.setText(String.valueOf(DateUtil.getYearDiff(date)));
            updateConstellation(birthday);
        }
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.me_user_birthday), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_set_birthday;
    }

    @Override
    protected void init() {
        llAge.setOnClickListener(this::onAgeClick);
    }

    public void updateConstellation(String birthday) {
        // Expects year-month-day split by hyphens, where month 1 to 12 gives index 0 to 11. For
        // example, 1995-03-25 gives index 2 and cut-off 21, and since 25 >= 21 the second name of
        // row 2 is shown.
        String arr[] = birthday.split("-");
        int constellationEndDay = constellationEndDays[Integer.parseInt(arr[1]) - 1];
        String currentConstellationName[] = constellationNames[Integer.parseInt(arr[1]) - 1];
        if (Integer.parseInt(arr[2]) >= constellationEndDay) {
            tvConstellation.setText(currentConstellationName[1]);
        } else {
            tvConstellation.setText(currentConstellationName[0]);
        }
    }

    @Override
    public void refresh() {
        finish();
    }

    @Override
    public void reset() {
        Intent intent = new Intent();
        // data is null when no birthday came in and none was picked; data1 is whatever the sign
        // view shows.
        intent.putExtra("data",birthday);
        intent.putExtra("data1",tvConstellation.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showDatePicker() {
        // The current birthday is passed to the picker and may be null when none was supplied.
        new DatePickerHelper(this, this::onDatePicked).showBirthdayPicker(birthday);
    }

    private void onDatePicked(Date date, View View) {
        // The picked date is put back into yyyy-MM-dd so that updateConstellation and reset see
        // the same form as the intent value.
        birthday = DateUtil.formatDate(date, "yyyy-MM-dd");
        tvAge.setText(String.valueOf(DateUtil.getYearDiff(date)));
        updateConstellation(birthday);
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig titleBarConfig = new TitleBarConfig();
        titleBarConfig.setLeftIconRes(R.mipmap.titlebar_back);
        titleBarConfig.setRightIconRes(R.mipmap.titlebar_compelete);
        return titleBarConfig;
    }

    private void onAgeClick(View View) {
        showDatePicker();
    }

    public static Intent createIntent(Context context, String birthday) {
        Intent intent = new Intent(context, ModifyBirthdayActivity.class);
        intent.putExtra("birthday", birthday);
        return intent;
    }

}
