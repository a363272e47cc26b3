/*
 * Connects the four views of the train-number screen to the activity's fields by id, failing if
 * any required view is missing. unbind clears those fields again so the activity no longer holds
 * the views.
 */
package com.example.shulu.app.matching.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class ShunluChoiceTrainNumberActivity_ViewBinding implements Unbinder {
    private ShunluChoiceTrainNumberActivity target;

    public ShunluChoiceTrainNumberActivity_ViewBinding(ShunluChoiceTrainNumberActivity target, View source) {
        this.target = target;

        target.etTrainNumbers = Utils.findRequiredViewAsType(source, R.id.et_train_numbers, "field 'etTrainNumbers'", EditText.class);
        target.tvTrainDate = Utils.findRequiredViewAsType(source, R.id.tv_train_date, "field 'tvTrainDate'", TextView.class);
        target.tvTrainJoin = Utils.findRequiredViewAsType(source, R.id.tv_train_join, "field 'tvTrainJoin'", QMUIAlphaTextView.class);
        target.tvChoiceNumber = Utils.findRequiredViewAsType(source, R.id.tv_choice_number, "field 'tvChoiceNumber'", TextView.class);

    }

    @Override
    public void unbind() {
        ShunluChoiceTrainNumberActivity target = this.target;
        // The first unbind sets target to null, so any later call throws here instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etTrainNumbers = null;
        target.tvTrainDate = null;
        target.tvTrainJoin = null;
        target.tvChoiceNumber = null;
    }
}
