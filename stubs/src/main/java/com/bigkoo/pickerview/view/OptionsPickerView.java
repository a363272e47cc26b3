// Stand-in for Android-PickerView's OptionsPickerView: one to three linked option lists; items show by toString().
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Unlike the library's picker, whose wheels the user scrolls, this one shows no wheels. The dialog
 * only displays the selection set through setSelectOptions, and confirming hands back those same
 * indexes.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private int option1, option2, option3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /** options2Items.get(i) lists the second-level items under first-level item i; options3Items likewise. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    private static <E> E item(List<E> items, int index) {
        return items != null && index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** The selected item of each level, separated by spaces. */
    @Override
    CharSequence selectedText() {
        StringBuilder text = new StringBuilder();
        Object[] selected = {item(options1Items, option1), item(item(options2Items, option1), option2),
                item(item(item(options3Items, option1), option2), option3)};
        for (Object item : selected) {
            if (item == null) continue;
            if (text.length() > 0) text.append(' ');
            text.append(item);
        }
        return text;
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, option3, null);
        }
    }
}
