/*
 * Holds the line-type icon, line text and next-arrow image of one line row; the constructor does
 * not bind them, so DynamicShunluLineAdapter$ViewHolder_ViewBinding has to fill the fields before
 * they are used.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;

class DynamicShunluLineAdapter$ViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.iv_line_type)
  ImageView ivLineType;

  @BindView(R.id.tv_line)
  TextView tvLine;

  @BindView(R.id.iv_next)
  ImageView ivNext;

  protected DynamicShunluLineAdapter$ViewHolder(View itemView) {
    super(itemView);
  }
}
