// Stand-in for Android-PickerView's TimePickerView: picks a date within the builder's range, a wheel per shown column.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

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
        PickerOptions options = mPickerOptions;
        String[] labels = {options.label_year, options.label_month, options.label_day, options.label_hours, options.label_minutes, options.label_seconds};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) continue;
            if (i == 3 && text.length() > 0) text.append(' ');
            int value = date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            text.append(i == 0 ? String.valueOf(value) : String.format("%02d", value)).append(labels[i]);
        }
        return text;
    }

    /** Months show 1-12. */
    @Override
    View wheels() {
        LinearLayout row = new LinearLayout(mPickerOptions.context);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!mPickerOptions.type[i]) continue;
            int offset = i == 1 ? 1 : 0;
            wheels[i] = new NumberPicker(mPickerOptions.context);
            // The year wheel spans 1900 to 2100 whatever the range. Unlike the library, whose
            // wheels stop at the range's ends, an out-of-range pick is only pulled back by setDate
            // on confirm.
            wheels[i].setMinValue(i == 0 ? 1900 : date.getMinimum(FIELDS[i]) + offset);
            wheels[i].setMaxValue(i == 0 ? 2100 : date.getMaximum(FIELDS[i]) + offset);
            wheels[i].setValue(date.get(FIELDS[i]) + offset);
            row.addView(wheels[i]);
        }
        return row;
    }

    /** Takes the wheels' values, kept within the range. */
    @Override
    public void returnData() {
        Calendar picked = (Calendar) date.clone();
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) picked.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
        }
        setDate(picked);
        if (mPickerOptions.timeSelectListener != null) mPickerOptions.timeSelectListener.onTimeSelect(date.getTime(), null);
    }
}
