/*
 * Holds the seven views of a people row (avatar, name, line, work, love, sex checkbox and meet).
 * Its constructor does not call ButterKnife.bind.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;

import de.hdodenhof.circleimageview.CircleImageView;

class MainNearPeopleAdapter$ViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.civ_head_image)
  CircleImageView civHeadImage;

  @BindView(R.id.tv_name)
  TextView tvName;

  @BindView(R.id.tv_line)
  TextView tvLine;

  @BindView(R.id.tv_worker)
  TextView tvWorker;

  @BindView(R.id.tv_love)
  TextView tvLove;

  @BindView(R.id.cb_sex)
  CheckBox cbSex;

  @BindView(R.id.tv_meet)
  TextView tvMeet;

  /**
   * The annotated fields stay null until a MainNearPeopleAdapter$ViewHolder_ViewBinding is
   * constructed with this holder and its item view.
   */
  protected MainNearPeopleAdapter$ViewHolder(View itemView) {
    super(itemView);
  }
}
