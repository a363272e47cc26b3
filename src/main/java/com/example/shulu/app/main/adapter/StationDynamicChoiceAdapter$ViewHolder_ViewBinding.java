/*
 * Butter Knife binding for StationDynamicChoiceAdapter.ViewHolder. The constructor finds the
 * required rbtn_profession RadioButton in the item view and stores it in the holder; unbind clears
 * that field and drops the holder reference.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class StationDynamicChoiceAdapter$ViewHolder_ViewBinding implements Unbinder {

    private StationDynamicChoiceAdapter.ViewHolder holder;

    public StationDynamicChoiceAdapter$ViewHolder_ViewBinding(StationDynamicChoiceAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
// findRequiredViewAsType fails if the view is missing or is another type, and the quoted field
// name appears in that error.
viewHolder.rbtnProfession=Utils.findRequiredViewAsType(view,R.id.rbtn_profession,"field 'rbtnProfession'",RadioButton.class);
    }
@Override
    public void unbind() {
        StationDynamicChoiceAdapter.ViewHolder viewHolder=this.holder;
        // A second unbind finds the holder already null and throws instead of passing silently.
        if(viewHolder==null)throw new IllegalStateException("Bindings already cleared.");
        this.holder=null;
viewHolder.rbtnProfession=null;
    }
}
