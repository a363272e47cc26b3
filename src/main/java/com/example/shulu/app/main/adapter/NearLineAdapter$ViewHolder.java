/*
 * Holds the single name view of a NearLineAdapter row.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;

class NearLineAdapter$ViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.tv_name)
  TextView tvName;

  protected NearLineAdapter$ViewHolder(View itemView) {
    super(itemView);
  }
}
