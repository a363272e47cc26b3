/*
 * Connects the twelve views of the match filter screen to the activity's fields by id: the back
 * button, the line list, the three gender checkboxes with their price labels and clickable rows,
 * and the confirm button. Any missing or wrongly typed view fails during binding. unbind clears
 * the same twelve fields.
 */
package com.example.shulu.app.matching.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class ShunluMatchFilterActivity_ViewBinding implements Unbinder {
    private ShunluMatchFilterActivity target;

    /**
     * Each lookup names the field it fills, so a layout missing an id fails with a message that
     * points to that field.
     */
    public ShunluMatchFilterActivity_ViewBinding(ShunluMatchFilterActivity target, View source) {
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", QMUIAlphaImageButton.class);
        target.rvFilterLine = Utils.findRequiredViewAsType(source, R.id.rv_filter_line, "field 'rvFilterLine'", RecyclerView.class);

        target.cbSexAll = Utils.findRequiredViewAsType(source, R.id.cb_sex_all, "field 'cbSexAll'", CheckBox.class);
        target.tvSexAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_sex_all_price, "field 'tvSexAllPrice'", TextView.class);
        target.cbSexWoman = Utils.findRequiredViewAsType(source, R.id.cb_sex_woman, "field 'cbSexWoman'", CheckBox.class);
        target.tvSexWomanPrice = Utils.findRequiredViewAsType(source, R.id.tv_sex_woman_price, "field 'tvSexWomanPrice'", TextView.class);
        target.cbSexMan = Utils.findRequiredViewAsType(source, R.id.cb_sex_man, "field 'cbSexMan'", CheckBox.class);
        target.tvSexManPrice = Utils.findRequiredViewAsType(source, R.id.tv_sex_man_price, "field 'tvSexManPrice'", TextView.class);

        target.btnGoOn = Utils.findRequiredViewAsType(source, R.id.btn_go_on, "field 'btnGoOn'", QMUIAlphaButton.class);

        // The row layouts are bound separately from their checkboxes because the activity attaches
        // its own click listeners to the rows.
        target.llSexAll = Utils.findRequiredViewAsType(source, R.id.ll_sex_all, "field 'llSexAll'", LinearLayout.class);
        target.llSexWoman = Utils.findRequiredViewAsType(source, R.id.ll_sex_woman, "field 'llSexWoman'", LinearLayout.class);
        target.llSexMan = Utils.findRequiredViewAsType(source, R.id.ll_sex_man, "field 'llSexMan'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShunluMatchFilterActivity target = this.target;
        // Only the first unbind clears the fields; after that target is null and any further call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.rvFilterLine = null;

        target.cbSexAll = null;
        target.tvSexAllPrice = null;
        target.cbSexWoman = null;
        target.tvSexWomanPrice = null;
        target.cbSexMan = null;
        target.tvSexManPrice = null;

        target.btnGoOn = null;

        target.llSexAll = null;
        target.llSexWoman = null;
        target.llSexMan = null;
    }
}
