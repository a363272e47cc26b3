package com.example.shulu.widget;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * A message with cancel and confirm buttons, shown from the constructor. Either button closes it;
 * confirm then calls the listener.
 */
public class ConfirmDialog {

    public ConfirmDialog(Context context, CharSequence message, QMUIDialogAction.ActionListener onConfirm) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setMessage(message)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    onConfirm.onClick(dialog, index);
                })
                .show();
    }
}
