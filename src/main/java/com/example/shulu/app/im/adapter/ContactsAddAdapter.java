/*
 * Lists contacts as rows showing an avatar, a name, gender and age, an optional job tag and an add
 * button. Tapping a row opens PersonalDataActivity for the contact's uid. Tapping the add button
 * passes the bean to the listener registered with setOnAddFriendListener. The list is held by
 * reference and is not copied.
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
import com.example.shulu.app.im.bean.ContactsFriendBean;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ContactsAddAdapter extends RecyclerView.Adapter<ContactsAddAdapter.ViewHolder> {

    private Context context;
    private List<ContactsFriendBean> contacts;
    /**
     * Optional; when it is null, add taps are ignored.
     */
    private OnAddFriendListener listener;

    public ContactsAddAdapter(Context context, List<ContactsFriendBean> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    private void onAddClick(ContactsFriendBean bean, View view) {
        if (listener != null) {
            listener.onAddFriend(bean);
        }
    }

    private void onItemClick(ContactsFriendBean bean, View view) {
        openProfile(bean.getUid());
    }

    private void openProfile(long id) {
        Intent intent = PersonalDataActivity.newIntent(context, id);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContactsFriendBean bean = contacts.get(position);

        ImageLoader.loadImageWithPlaceholder(context, bean.getAvatar(), holder.civHeadImage);
        holder.tvName.setText(bean.getName());
        // Checked means gender is 1, and the checkbox text shows the age.
        holder.cbSex.setChecked(1 == bean.getGender());
        holder.cbSex.setText(String.valueOf(bean.getAge()));
        // A null or empty job tag hides the view while keeping its space; otherwise it is shown
        // again and filled, which resets rows that were recycled hidden.
        if (TextUtils.isEmpty(bean.getJobTag())) {
            holder.tvWorker.setVisibility(View.INVISIBLE);
        } else {
            holder.tvWorker.setVisibility(View.VISIBLE);
            holder.tvWorker.setText(bean.getJobTag());
        }
        // The button and the row each get their own listener on every bind, bound to this row's
        // bean. Because the clickable button takes its own taps, pressing add calls the listener
        // and does not open the profile.
        holder.tvAddFriend.setOnClickListener(v -> onAddClick(bean, v));
        holder.itemView.setOnClickListener(v -> onItemClick(bean, v));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contacts_add, parent, false);
        return new ViewHolder(view);
    }

    public void setOnAddFriendListener(OnAddFriendListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Requires a non-null contacts list.
        return contacts.size();
    }

    /**
     * Implemented by the screen that performs the add-friend action for the tapped contact.
     */
    public interface OnAddFriendListener {
        void onAddFriend(ContactsFriendBean bean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_head_image)
        CircleImageView civHeadImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.cb_sex)
        CheckBox cbSex;
        @BindView(R.id.tv_worker)
        TextView tvWorker;
        @BindView(R.id.tv_add_friend)
        TextView tvAddFriend;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
