/*
 * Connects the five view fields of a CardWallEventPeopleAdapter.ViewHolder to the views of an
 * inflated row, and clears them again on unbind. Each lookup throws an exception naming the field
 * if the row lacks that id or the view has another type. The row layout must therefore contain all
 * five ids.
 */
package com.example.shulu.app.cardwall.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CardWallEventPeopleAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CardWallEventPeopleAdapter.ViewHolder target;

    public CardWallEventPeopleAdapter$ViewHolder_ViewBinding(CardWallEventPeopleAdapter.ViewHolder target, View source) {
        this.target = target;

        target.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_head_image, "field 'civHeadImage'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvWorker1 = Utils.findRequiredViewAsType(source, R.id.tv_worker1, "field 'tvWorker1'", TextView.class);
        target.tvWorker2 = Utils.findRequiredViewAsType(source, R.id.tv_worker2, "field 'tvWorker2'", TextView.class);
        target.cbSex = Utils.findRequiredViewAsType(source, R.id.cb_sex, "field 'cbSex'", CheckBox.class);
    }

    @Override
    public void unbind() {
        CardWallEventPeopleAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first lets unbind run only once; a second call throws
        // IllegalStateException.
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.civHeadImage = null;
        target.tvName = null;
        target.tvWorker1 = null;
        target.tvWorker2 = null;
        target.cbSex = null;
    }
}
