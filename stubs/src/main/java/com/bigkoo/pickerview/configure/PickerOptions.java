// Stand-in for Android-PickerView's PickerOptions: what a builder sets for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    /** Shown columns: year, month, day, hours, minutes, seconds. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar startDate;
    public Calendar endDate;
    public String label_year = "年", label_month = "月", label_day = "日";
    public String label_hours = "时", label_minutes = "分", label_seconds = "秒";

    public String textContentTitle;
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    /** 0: the dialog's own color or size. */
    public int textColorConfirm, textColorCancel, textColorCenter, textSizeContent;
}
