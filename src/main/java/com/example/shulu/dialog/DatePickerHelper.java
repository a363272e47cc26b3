/*
 * Builds and shows Android-PickerView time pickers for several date-selection cases. Each one sets
 * which of the year, month, day, hour, minute and second columns appear, the allowed range and the
 * starting selection, then shows the dialog. Every picker reports its choice to the single
 * OnTimeSelectListener given at construction, either directly or through the private forwarding
 * methods. Several show methods point the shared startDate field at the now Calendar captured in
 * the constructor. showConfiguredPicker, showDateRangePicker and showDatePicker write into the
 * shared selectedDate field, so values set by one call carry into the next.
 */
package com.example.shulu.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.shulu.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class DatePickerHelper {
    private Context context;
    private OnTimeSelectListener listener;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar selectedDate;
    /**
     * Captured once at construction, so ranges and defaults built from it use the construction
     * time, not the moment a picker is shown.
     */
    private Calendar now;

    private TimePickerView pickerView;
    /**
     * Read only by showBirthdayPicker, as the selection it falls back to when the caller passes no
     * default.
     */
    private String defaultDate = "1995-01-01";

    public DatePickerHelper(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
        // The endDate field keeps this value for showConfiguredPicker; the other show methods
        // build their own local end dates.
        startDate = DateUtil.parseToCalendar("1900-01-01 08:00", "yyyy-MM-dd HH:mm");
        endDate = DateUtil.parseToCalendar("2099-01-01 08:00", "yyyy-MM-dd HH:mm");
        // Starting selection for the field-based pickers; a show method that parses a default
        // writes over it in place.
        selectedDate = DateUtil.parseToCalendar("1990-08-08 08:00", "yyyy-MM-dd HH:mm");
        now = Calendar.getInstance();
    }

    private void onFullDateSelected(Date date, View v) {
        listener.onTimeSelect(date, v);
    }

    private void onDayDateSelected(Date date, View v) {
        listener.onTimeSelect(date, v);
    }

    private void onMinuteDateSelected(Date date, View v) {
        listener.onTimeSelect(date, v);
    }

    /**
     * Used by showDateTimePicker. It builds a year-to-minute picker over the startDate and endDate
     * fields, reports straight to listener and keeps the built view in pickerView.
     */
    private void showConfiguredPicker(String defaultDate) {
        TimePickerBuilder builder = new TimePickerBuilder(context, listener);
        // The flags follow the library's year, month, day, hour, minute, second column order, so
        // only the seconds column is hidden.
        boolean[] type = {true, true, true, true, true, false};
        builder.setType(type);
        builder.setRangDate(startDate, endDate);
        pickerView = builder.build();
        if (!TextUtils.isEmpty(defaultDate)) {
            selectedDate.setTime(DateUtil.parseDate(defaultDate, "yyyy-MM-dd HH:mm"));
        }
        pickerView.setDate(selectedDate);
        pickerView.show();
    }

    /**
     * Offers selection from the construction-time now up to seven days after this call. The year
     * column is hidden, the remaining columns carry Chinese unit labels shown centred, and with an
     * empty default the wheel opens on the current time.
     */
    public void showFullDateTimePicker(String defaultDate) {
        // Reassigns the shared field, so later field-based pickers also start at the
        // construction-time now.
        startDate = now;
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(DateUtil.addDays(new Date(), 7));
        boolean[] type = {false, true, true, true, true, false};
        String yearHint = "年";
        String monthHint = "月";
        String dayHint = "日";
        String hourHint = "点";
        String minuteHint = "分";
        String secondHint = "秒";

        Calendar selectedDate = Calendar.getInstance();
        TimePickerBuilder builder = new TimePickerBuilder(context, (date, v) -> onFullDateSelected(date, v));
        builder.setType(type);
        builder.setLabel(yearHint, monthHint, dayHint, hourHint, minuteHint, secondHint);
        builder.setRangDate(startDate, endDate);
        builder.isCenterLabel(true);
        TimePickerView pickerView = builder.build();
        if (!TextUtils.isEmpty(defaultDate)) {
            selectedDate.setTime(DateUtil.parseDate(defaultDate, "yyyy-MM-dd HH:mm"));
        }
        pickerView.setDate(selectedDate);
        pickerView.show();
    }

    public void showBirthdayPicker(String defaultDate) {

        Calendar startDate = Calendar.getInstance();
        // Latest allowed birthday: fourteen years before the moment of this call.
        startDate.setTime(DateUtil.addYears(new Date(), -14));

        Calendar endDate = Calendar.getInstance();
        endDate.setTime(DateUtil.parseDate("1900-01-01 08:00", "yyyy-MM-dd"));

        // The selection is seeded from this.defaultDate, not from the parameter; the parameter
        // replaces it below only when non-empty, parsed date-only.
        Calendar selectedDate = DateUtil.parseToCalendar(this.defaultDate, "yyyy-MM-dd");
        boolean[] type = {true, true, true, false, false, false};
        TimePickerBuilder builder = new TimePickerBuilder(context, (date, v) -> onDayDateSelected(date, v));
        builder.setType(type);
        // The range runs from 1900 up to 14 years before today
        builder.setRangDate(endDate, startDate);
        TimePickerView pickerView = builder.build();
        if (!TextUtils.isEmpty(defaultDate)) {
            selectedDate.setTime(DateUtil.parseDate(defaultDate, "yyyy-MM-dd"));
        }
        pickerView.setDate(selectedDate);
        pickerView.show();
    }


    /**
     * Year-to-minute picker titled by the caller. It starts at startDateString when given, parsed
     * as yyyy-MM-dd HH:mm, or else at now, and ends 365 days after this call.
     */
    public void showDateRangePicker(String defaultDate, String startDateString, String title) {
        if (TextUtils.isEmpty(startDateString)) {
            startDate = now;
        } else {
            startDate = DateUtil.parseToCalendar(startDateString, "yyyy-MM-dd HH:mm");
        }
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(DateUtil.addDays(new Date(), 365));

        // An empty default becomes now, formatted in the same pattern used to parse it back below,
        // so the wheel opens at the construction time.
        if (TextUtils.isEmpty(defaultDate)) {
            defaultDate = DateUtil.formatCalendar(now, "yyyy-MM-dd HH:mm");
        }

        boolean[] type = {true, true, true, true, true, false};
        TimePickerBuilder builder = new TimePickerBuilder(context, listener);
        builder.setType(type);
        builder.setRangDate(startDate, endDate);
        builder.setTitleText(title);
        pickerView = builder.build();
        if (!TextUtils.isEmpty(defaultDate)) {
            selectedDate.setTime(DateUtil.parseDate(defaultDate, "yyyy-MM-dd HH:mm"));
        } else {
            selectedDate = Calendar.getInstance();
        }
        pickerView.setDate(selectedDate);
        pickerView.show();
    }

    /**
     * Fills an empty default with now, then hands off to showConfiguredPicker, whose range runs
     * from now to the endDate field.
     */
    public void showDateTimePicker(String defaultDate) {
        startDate = now;
        if (TextUtils.isEmpty(defaultDate)) {
            defaultDate = DateUtil.formatCalendar(now, "yyyy-MM-dd HH:mm");
        }
        showConfiguredPicker(defaultDate);
    }

    /**
     * No range is set here, so the wheel bounds are left to the picker library. The selection
     * starts at the current time unless a yyyy-MM-dd HH:mm default is given.
     */
    public void showTimePicker(String defaultDate) {
        Calendar selectedDate = Calendar.getInstance();
        boolean[] type = {true, true, true, true, true, false};
        TimePickerBuilder builder = new TimePickerBuilder(context, (date, v) -> onMinuteDateSelected(date, v));
        builder.setType(type);
        TimePickerView pickerView = builder.build();
        if (!TextUtils.isEmpty(defaultDate)) {
            selectedDate.setTime(DateUtil.parseDate(defaultDate, "yyyy-MM-dd HH:mm"));
        }
        pickerView.setDate(selectedDate);
        pickerView.show();
    }

    /**
     * Date-only picker running from now to thirty days after this call.
     */
    public void showDatePicker(String defaultDate) {
        startDate = now;
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(DateUtil.addDays(new Date(), 30));

        // The date-only format matches the yyyy-MM-dd parse below, so the round trip keeps the
        // same day.
        if (TextUtils.isEmpty(defaultDate)) {
            defaultDate = DateUtil.formatCalendar(now, "yyyy-MM-dd");
        }

        boolean[] type = {true, true, true, false, false, false};
        TimePickerBuilder builder = new TimePickerBuilder(context, listener);
        builder.setType(type);
        builder.setRangDate(startDate, endDate);
        pickerView = builder.build();
        if (!TextUtils.isEmpty(defaultDate)) {
            selectedDate.setTime(DateUtil.parseDate(defaultDate, "yyyy-MM-dd"));
        }
        pickerView.setDate(selectedDate);
        pickerView.show();
    }


}
