/*
 * Builds a confirm/cancel CustomDialog: the caller sets a StringCallback, show builds the dialog,
 * and confirm notifies the callback before closing.
 */
package com.example.shulu.app.cardwall.map;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.shulu.R;
import com.example.shulu.callback.StringCallback;
import com.example.shulu.widget.CustomDialog;

/**
 * 确认对话框构建器
 */
public class ConfirmDialogBuilder {
    private Context context;
    private CustomDialog dialog;

    private StringCallback listener;

    public ConfirmDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * The listener is called with an empty string before the dialog closes. Without a listener,
     * confirm only closes the dialog.
     */
    private void onConfirm(CustomDialog dialog, View v) {
        if (null != listener) {
            listener.onStringSelected("");
        }
        dialog.dismiss();
    }

    /**
     * Returns this so it can be chained with show.
     */
    public ConfirmDialogBuilder setListener(StringCallback listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        if (dialog == null) {

            CustomDialog customDialog = new CustomDialog(context, R.layout.layout_confirm_dialog);

            TextView confirm = customDialog.findViewById(R.id.tv_confirm);
            TextView cancel = customDialog.findViewById(R.id.tv_cancel);
            confirm.setOnClickListener(view -> onConfirm(customDialog, view));
            // Cancel only closes the dialog and never calls the listener.
            cancel.setOnClickListener(v -> customDialog.dismiss());

        } else {
            dialog.show();
        }

    }
}
