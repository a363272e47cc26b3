/*
 * Draws the caller's list as it stands, without copying it. Each row shows an avatar, a nickname
 * and sometimes a letter header. A header appears only where a row's initial letter differs from
 * the row before it, so the list must already be grouped by letter for each letter to get exactly
 * one header. A row tap hands the bound user to the listener, if one is set.
 */
package com.example.shulu.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.app.im.domain.EaseUser;
import com.example.shulu.base.ViewHolder;
import com.example.shulu.utils.ImageLoader;

import java.util.List;

/**
 * Friends sorted by initial letter, each letter's first row headed by the letter. The caller's
 * list is kept, so refilling it and notifying redraws the rows.
 */
public class FriendListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    /**
     * Held by reference. The caller changes it and then calls a notify method to redraw.
     */
    private final List<EaseUser> users;
    private OnItemClickListener listener;

    public FriendListAdapter(Context context, List<EaseUser> users) {
        this.context = context;
        this.users = users;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EaseUser user = users.get(position);
        String letter = user.getInitialLetter();
        TextView header = holder.getTextView(R.id.tv_header);
        // Example: with letters A, A, B, the headers show on rows 0 and 2. A null letter never
        // gets a header. Only the previous row is compared, so an unsorted list such as A, B, A
        // shows A twice.
        header.setVisibility(letter != null && (position == 0 || !letter.equals(users.get(position - 1).getInitialLetter()))
                ? View.VISIBLE : View.GONE);
        // The text is set even while the header is hidden, so a reused holder never keeps an old
        // letter.
        header.setText(letter);
        ImageLoader.loadImageWithPlaceholder(context, user.getAvatar(), holder.getImageView(R.id.civ_head_image));
        holder.getTextView(R.id.tv_name).setText(user.getNickname());
        // Captures the user bound here. The listener field is read at tap time, so a listener set
        // after binding still receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(user);
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public interface OnItemClickListener {
        void onItemClick(EaseUser user);
    }
}
