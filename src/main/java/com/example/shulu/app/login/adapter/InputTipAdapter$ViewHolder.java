/*
 * RecyclerView holder for a tip row. Its tvName field is assigned by
 * InputTipAdapter$ViewHolder_ViewBinding, not by the constructor.
 */
package com.example.shulu.app.login.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;

class InputTipAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_tv_name)
    TextView tvName;

    protected InputTipAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
