/*
 * Lets the user pick friends to invite to a card-wall event from a RecyclerView list. The
 * selection lives in a list supplied by the caller. The adapter reads that list to set each row's
 * choice checkbox, edits it in place when a checkbox is toggled, and then reports the change
 * through SelectionListener. Tapping the avatar or the info area opens PersonalDataActivity for
 * the friend's uid. Replacing the friends list through updateFriends leaves the selection list as
 * it is.
 */
package com.example.shulu.app.cardwall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.im.bean.FriendBean;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CardWallEventInviteFriendAdapter extends RecyclerView.Adapter<CardWallEventInviteFriendAdapter.ViewHolder> {

    private final Context context;
    private List<FriendBean> friends;
    /**
     * Shared with the caller and changed in place, never reassigned. Membership is decided by
     * FriendBean equality, through contains and remove.
     */
    private final List<FriendBean> selectedFriends;
    private SelectionListener selectionListener;

    public CardWallEventInviteFriendAdapter(Context context, List<FriendBean> friends, List<FriendBean> selectedFriends) {

        this.context = context;
        this.friends = friends;
        this.selectedFriends = selectedFriends;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131427640, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        FriendBean friend = friends.get(position);

        ImageLoader.loadImageWithPlaceholder(context, friend.getAvatar(), holder.civHeadImage);
        holder.cbSex.setChecked(friend.getGender() == 1);
        holder.cbSex.setText(String.valueOf(friend.getAge()));
        holder.tvName.setText(friend.getName());
        // The choice box is restored from the selection list on every bind, because a recycled row
        // would otherwise keep the previous friend's state.
        holder.cbChoice.setChecked(selectedFriends.contains(friend));
        // The callback passes the holder rather than the captured friend. onChoiceChanged then
        // looks the friend up by the holder's position at the moment the box changes.
        holder.cbChoice.setOnCheckedChangeListener((buttonView, isChecked) ->
                onChoiceChanged(holder, buttonView, isChecked));
        holder.cbChoice.setVisibility(View.VISIBLE);
        holder.tvWorker1.setVisibility(View.GONE);
        holder.tvWorker2.setVisibility(View.GONE);
        holder.civHeadImage.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                openPersonalData(friend.getUid());
            }
        });
        holder.llInfo.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                openPersonalData(friend.getUid()); }
        });
    }

    private void onChoiceChanged(ViewHolder holder, CompoundButton buttonView, boolean isChecked) {
        // NO_POSITION means the holder is not tied to a row at the moment, so there is no friend
        // to add or remove.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        FriendBean friend = friends.get(position);
        if (isChecked) {
            // The contains check keeps each friend in the list at most once, even if the box
            // reports checked more than once.
            if (!selectedFriends.contains(friend)) {
                selectedFriends.add(friend);
            }
        } else {
            // remove drops the first equal entry. Since adds never create duplicates, this takes
            // the friend out entirely.
            selectedFriends.remove(friend);
        }
        if (selectionListener != null) {
            // The listener receives the shared list itself, so it sees, and can change, the same
            // instance the adapter uses.
            selectionListener.onSelectionChanged(selectedFriends);
        }
    }

    private void openPersonalData(long uid) {
        Intent intent = PersonalDataActivity.newIntent(context, uid);
        context.startActivity(intent);
    }

    public void updateFriends(List<FriendBean> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_head_image)
        CircleImageView civHeadImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_worker1)
        TextView tvWorker1;
        @BindView(R.id.tv_worker2)
        TextView tvWorker2;
        @BindView(R.id.cb_sex)
        CheckBox cbSex;
        @BindView(R.id.cb_choice)
        CheckBox cbChoice;
        @BindView(R.id.ll_info)
        LinearLayout llInfo;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(List<FriendBean> selectedFriends);
    }
}
