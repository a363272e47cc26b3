// Stand-in for Android-PickerView's BasePickerView: a plain dialog that shows the current selection and any wheels; its confirm button returns it.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;

    BasePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
    }

    /** The selection as the dialog shows it. */
    abstract CharSequence selectedText();

    /** The wheels shown under the selection; null: none. */
    View wheels() {
        return null;
    }

    /** Hands the selection to the builder's listener; the confirm button calls it. */
    public abstract void returnData();

    public void show() {
        PickerOptions options = mPickerOptions;
        AlertDialog dialog = new AlertDialog.Builder(options.context)
                .setTitle(options.textContentTitle)
                .setMessage(selectedText())
                .setView(wheels())
                .setPositiveButton(options.textContentConfirm, (d, which) -> returnData())
                .setNegativeButton(options.textContentCancel, null)
                .show();
        if (options.textColorConfirm != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(options.textColorConfirm);
        if (options.textColorCancel != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(options.textColorCancel);
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null && options.textColorCenter != 0) message.setTextColor(options.textColorCenter);
        if (message != null && options.textSizeContent != 0) message.setTextSize(options.textSizeContent);
    }
}
