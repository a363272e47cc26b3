/*
 * Lists chat room members as rows showing an avatar, a name, a gender checkbox labelled with the
 * age, and a city. Tapping a row builds a PersonalDataActivity intent for the member's id and
 * starts it with the adapter's context. The list is held by reference; setMembers swaps it and
 * redraws every row with notifyDataSetChanged.
 */
package com.example.shulu.app.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.im.bean.ChatRoomMemberBean;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatRoomMemberAdapter extends RecyclerView.Adapter<ChatRoomMemberAdapter.ViewHolder> {

    private Context context;
    private List<ChatRoomMemberBean> members;

    public ChatRoomMemberAdapter(Context context, List<ChatRoomMemberBean> members) {
        this.context = context;
        this.members = members;
    }

    private void onItemClick(ChatRoomMemberBean bean, View view) {
        openProfile(bean.getId());
    }

    private void openProfile(long id) {
        Intent intent = PersonalDataActivity.newIntent(context, id);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatRoomMemberBean bean = members.get(position);
        ImageLoader.loadImageWithPlaceholder(context, bean.getAvatar(), holder.civHeadImage);
        holder.tvName.setText(bean.getName());
        // The checkbox carries two values: checked means gender is 1, and its text is the age, so
        // gender 1 and age 25 give a checked box reading 25.
        holder.cbSex.setChecked(1 == bean.getGender());
        holder.cbSex.setText(String.valueOf(bean.getAge()));
        // A null or empty city hides the view but keeps its space (INVISIBLE); the other branch
        // makes it visible again, because recycled rows may arrive hidden.
        if (TextUtils.isEmpty(bean.getCity())) {
            holder.tvCity.setVisibility(View.INVISIBLE);
        } else {
            holder.tvCity.setVisibility(View.VISIBLE);
            holder.tvCity.setText(bean.getCity());
        }

        // The listener is set again on every bind and captures this row's bean, so a recycled
        // holder opens the profile of the member it now shows.
        holder.itemView.setOnClickListener(v -> onItemClick(bean, v));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_room_member, parent, false);
        return new ViewHolder(view);
    }

    public void setMembers(List<ChatRoomMemberBean> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Requires a non-null member list, because size is called without a check.
        return members.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_head_image)
        CircleImageView civHeadImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.cb_sex)
        CheckBox cbSex;
        @BindView(R.id.tv_city)
        TextView tvCity;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
