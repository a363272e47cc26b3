/*
 * Shows single-column option pickers for education, height and body type. Each is built on its
 * first show call from the ProfileOptions lists and then reused. All three use this object as
 * their selection listener and share the options list and selectedIndex. As a result, a selection
 * is looked up in whichever list was loaded most recently, and its index becomes the start
 * position the next time any picker is shown. The chosen string is passed to the StringCallback.
 */
package com.example.shulu.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.shulu.R;
import com.example.shulu.app.picker.options.ProfileOptions;
import com.example.shulu.callback.StringCallback;

import java.util.List;

public class OptionsPickerHelper implements OnOptionsSelectListener {

    private Context context;
    private OptionsPickerView educationPicker;
    private OptionsPickerView heightPicker;
    private OptionsPickerView bodyTypePicker;
    /**
     * Holds the list from the most recent first-time build; onOptionsSelect indexes into it.
     */
    private List<String> options;
    /**
     * Starts at the first entry; updated from defaultValue when a picker is first built and from
     * every selection.
     */
    private int selectedIndex = 0;
    private StringCallback listener;
    private String defaultValue;

    public OptionsPickerHelper(Context context, StringCallback listener, String defaultValue) {
        this.context = context;
        this.listener = listener;
        this.defaultValue = defaultValue;
    }

    private OptionsPickerView buildPicker() {
        // Passing this makes every picker built here report to the same onOptionsSelect.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, this);
        builder.setCancelText("取消");
        builder.setSubmitText("确定");
        builder.setSubmitColor(ContextCompat.getColor(context, R.color.gray));
        builder.setCancelColor(ContextCompat.getColor(context, R.color.gray));
        return builder.build();
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // Only the first column index matters because each picker is given a single list; the
        // callback is optional.
        selectedIndex = options1;
        if (listener != null) {
            listener.onStringSelected(options.get(selectedIndex));
        }
    }

    public void showEducationOptions() {
        if (educationPicker == null) {
            options = ProfileOptions.getEducationOptions();
            educationPicker = buildPicker();
            educationPicker.setPicker(options);
            // defaultValue is applied only when the picker is first built; if it sits at index 2
            // of the list, the wheel opens on that entry. A value missing from the list leaves
            // selectedIndex as it was.
            if (!TextUtils.isEmpty(defaultValue) && options.contains(defaultValue)) {
                selectedIndex = options.indexOf(defaultValue);
            }
        }
        // Runs on every show, so a reopened picker starts at the last selected index.
        educationPicker.setSelectOptions(selectedIndex);
        educationPicker.show();
    }

    public void showHeightOptions() {
        if (heightPicker == null) {
            options = ProfileOptions.getHeightOptions();
            heightPicker = buildPicker();
            heightPicker.setPicker(options);
            if (!TextUtils.isEmpty(defaultValue) && options.contains(defaultValue)) {
                selectedIndex = options.indexOf(defaultValue);
            }
        }
        heightPicker.setSelectOptions(selectedIndex);
        heightPicker.show();
    }

    public void showBodyTypeOptions() {
        if (bodyTypePicker == null) {
            options = ProfileOptions.getBodyTypeOptions();
            bodyTypePicker = buildPicker();
            bodyTypePicker.setPicker(options);
            if (!TextUtils.isEmpty(defaultValue) && options.contains(defaultValue)) {
                selectedIndex = options.indexOf(defaultValue);
            }
        }
        bodyTypePicker.setSelectOptions(selectedIndex);
        bodyTypePicker.show();
    }
}
