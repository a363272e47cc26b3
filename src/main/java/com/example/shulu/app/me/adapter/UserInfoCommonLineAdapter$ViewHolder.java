/*
 * Holds a line row's content layout, name label, add icon and close icon. The constructor binds
 * nothing, so these fields stay null until UserInfoCommonLineAdapter$ViewHolder_ViewBinding fills
 * them.
 */
package com.example.shulu.app.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;

class UserInfoCommonLineAdapter$ViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.line_content_layout)
  RelativeLayout lineContentLayout;
  @BindView(R.id.line_name_tv)
  TextView lineNameTv;
  @BindView(R.id.line_add_iv)
  ImageView lineAddIv;
  @BindView(R.id.close_iv)
  ImageView closeIv;

  protected UserInfoCommonLineAdapter$ViewHolder(View itemView) {
    super(itemView);
  }
}
