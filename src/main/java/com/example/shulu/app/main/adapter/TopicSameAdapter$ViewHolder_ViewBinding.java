/*
 * Butter Knife binding for TopicSameAdapter.ViewHolder. The constructor assigns the required
 * tv_topic TextView to the holder; unbind nulls it and drops the holder reference.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class TopicSameAdapter$ViewHolder_ViewBinding implements Unbinder {

    private TopicSameAdapter.ViewHolder holder;

    public TopicSameAdapter$ViewHolder_ViewBinding(TopicSameAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        // Fails with an error naming tvTopic if the view is absent or is not a TextView.
        viewHolder.tvTopic = Utils.findRequiredViewAsType(view, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    }

    @Override
    public void unbind() {
        TopicSameAdapter.ViewHolder viewHolder=this.holder;
        // A repeated unbind throws because holder was already cleared.
        if(viewHolder==null)throw new IllegalStateException("Bindings already cleared.");
        this.holder=null;
viewHolder.tvTopic=null;
    }
}
