/*
 * Lists contacts with a name and an invite button, grouped under initial-letter headers. Whether a
 * header shows depends on the previous row's letter, so the groups are only correct when the
 * caller supplies contacts sorted by initial letter. Invite taps are passed to the listener set
 * through setOnInviteListener, and are ignored while none is set.
 */
package com.example.shulu.app.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.im.bean.ContactsFriendBean;

import java.util.List;

public class ContactsInviteAdapter extends RecyclerView.Adapter<ContactsInviteAdapter.ViewHolder> {

    private Context context;
    private List<ContactsFriendBean> contacts;
    private OnInviteListener listener;

    public ContactsInviteAdapter(Context context, List<ContactsFriendBean> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    private void onInviteClick(ContactsFriendBean bean, View view) {
        if (listener != null) {
            listener.onInvite(bean);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContactsFriendBean bean = contacts.get(position);

        String currentInitialLetter = bean.getInitialLetter();
        // The first row always shows a header, even with an empty letter; later rows show one only
        // when their letter is non-empty and differs from the row above. For the letters A, A, B,
        // headers appear on rows 0 and 2.
        if (0 == position
                || (!TextUtils.isEmpty(currentInitialLetter)
                && !currentInitialLetter.equals(contacts.get(position - 1).getInitialLetter()))) {
            holder.tvHeader.setVisibility(View.VISIBLE);
            holder.tvHeader.setText(currentInitialLetter);
        } else {
            // GONE removes the header's space, so rows within a group sit directly under each
            // other.
            holder.tvHeader.setVisibility(View.GONE);
        }

        holder.tvName.setText(bean.getName());
        // The listener is set again on each bind, so a recycled holder passes the contact it
        // currently shows.
        holder.tvInviteFriend.setOnClickListener(v -> onInviteClick(bean, v));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contacts_invite, parent, false);
        return new ViewHolder(view);
    }

    public void setOnInviteListener(OnInviteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public interface OnInviteListener {
        void onInvite(ContactsFriendBean bean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_header)
        TextView tvHeader;
        @BindView(R.id.tv_invite_friend)
        TextView tvInviteFriend;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
