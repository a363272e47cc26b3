/*
 * Wraps a Dialog around one content view, either inflated from a layout or passed in. Every public
 * constructor leads into the private one, which sets up the window and shows the dialog at once.
 * The gravity places it at the bottom or the centre, and the window spans the full width with its
 * height taken from the content. Callers reach the content's views through findViewById, and
 * because the same Dialog is kept, show can be called again after dismiss.
 */
package com.example.shulu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog around one content view. It shows itself from the constructor; the two-argument forms
 * sit at the bottom (share panels, pickers), `center` true puts it in the middle.
 */
public class CustomDialog {
    private final Context context;
    private final Dialog dialog;
    private final View view;

    public CustomDialog(Context context, int layoutId) {
        this(context, layoutId, Gravity.BOTTOM);
    }

    public CustomDialog(Context context, int layoutId, boolean center) {
        this(context, layoutId, center ? Gravity.CENTER : Gravity.BOTTOM);
    }

    public CustomDialog(Context context, int layoutId, int gravity) {
        // No parent is given, so the inflated root's own layout attributes are not applied; the
        // window layout set below decides the size instead.
        this(context, LayoutInflater.from(context).inflate(layoutId, null), gravity);
    }

    public CustomDialog(Context context, View contentView) {
        this(context, contentView, Gravity.BOTTOM);
    }

    private CustomDialog(Context context, View contentView, int gravity) {
        this.context = context;
        view = contentView;
        dialog = new Dialog(context);
        // Window features must be requested before content is set, so this line has to stay ahead
        // of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        // Full screen width, with the height wrapping the content view.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public View getView() {
        return view;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        // A finishing activity has no window to show in.
        if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Dismissing only while the dialog is showing lets callers call this repeatedly, or after
        // the user has already closed it.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setDimAmount(float amount) {
        dialog.getWindow().setDimAmount(amount);
    }
}
