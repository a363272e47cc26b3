/*
 * Binds the line-selection screen's views into fields of RegisterPerfectLineActivity and releases
 * them. The constructor fills six fields from the source view: the start, speed and hide views,
 * both station lists and the back button. unbind clears them once, and a second call throws.
 */
package com.example.shulu.app.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

/**
 * 注册完善线路 ViewBinding
 */
public class RegisterPerfectLineActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which the second-call check relies on.
     */
    private RegisterPerfectLineActivity target;

    /**
     * A missing id or a view of another type makes the lookup throw, and the quoted field name
     * appears in the error text.
     */
    public RegisterPerfectLineActivity_ViewBinding(RegisterPerfectLineActivity target, View source) {
        this.target = target;

        target.tvStart = Utils.findRequiredViewAsType(source, 
            R.id.tv_start, "field 'tvStart'", QMUIAlphaTextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, 
            R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.cbHide = Utils.findRequiredViewAsType(source, 
            R.id.cb_hide, "field 'cbHide'", CheckBox.class);
        target.rvSubway = Utils.findRequiredViewAsType(source, 
            R.id.rv_subway, "field 'rvSubway'", androidx.recyclerview.widget.RecyclerView.class);
        target.rvBus = Utils.findRequiredViewAsType(source, 
            R.id.rv_bus, "field 'rvBus'", androidx.recyclerview.widget.RecyclerView.class);
        target.ibtnBack = Utils.findRequiredViewAsType(source, 
            R.id.ibtn_back, "field 'ibtnBack'", QMUIAlphaImageButton.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the views are nulled, so the activity drops all six
        // references and a repeat call fails fast.
        RegisterPerfectLineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStart = null;
        target.tvSpeed = null;
        target.cbHide = null;
        target.rvSubway = null;
        target.rvBus = null;
        target.ibtnBack = null;
    }
}
