// Stand-in for Android-PickerView's TimePickerView: picks a date within the builder's range, showing the builder's columns.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    /** A date outside the range is moved to its nearer end. */
    public void setDate(Calendar date) {
        long time = date.getTimeInMillis();
        if (mPickerOptions.startDate != null) time = Math.max(time, mPickerOptions.startDate.getTimeInMillis());
        if (mPickerOptions.endDate != null) time = Math.min(time, mPickerOptions.endDate.getTimeInMillis());
        this.date.setTimeInMillis(time);
    }

    /** E.g. "2024年05月01日 08时30分" for year to minute columns. */
    @Override
    CharSequence selectedText() {
        PickerOptions o = mPickerOptions;
        String[] labels = {o.label_year, o.label_month, o.label_day, o.label_hours, o.label_minutes, o.label_seconds};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!o.type[i]) continue;
            if (i == 3 && text.length() > 0) text.append(' ');
            int value = date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            text.append(i == 0 ? String.valueOf(value) : String.format("%02d", value)).append(labels[i]);
        }
        return text;
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) mPickerOptions.timeSelectListener.onTimeSelect(date.getTime(), null);
    }
}
