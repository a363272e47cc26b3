/*
 * Assigns the topic list view of a DynamicTopicFragment from its inflated layout and clears it on
 * unbind. Unbinding nulls the stored target first, so a second call throws.
 */
package com.example.shulu.app.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class DynamicTopicFragment_ViewBinding implements Unbinder {
    private DynamicTopicFragment target;

    public DynamicTopicFragment_ViewBinding(DynamicTopicFragment target, View source) {
        this.target = target;

        target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic_main, "field 'rvTopic'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DynamicTopicFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvTopic = null;
    }
}
