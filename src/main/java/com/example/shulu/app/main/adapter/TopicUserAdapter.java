/*
 * Lists topic entries by their user info: avatar, name, a publish count and a greet button. A
 * delete tap removes the row and, if no rows remain, tells an optional OnEmptyListener. A greet
 * tap opens ApplyFriendActivity with the user's id and name. When the relation status is "1", the
 * greet button shows "已招呼" and is disabled. A tap elsewhere on the row opens PersonalDataActivity
 * for that user.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.shulu.R;
import com.example.shulu.app.im.activity.ApplyFriendActivity;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.main.bean.TopicInfoBean;
import com.example.shulu.base.BaseAdapter;
import com.example.shulu.base.ViewHolder;
import com.example.shulu.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * @item_description 内容列表适配器
 */

public class TopicUserAdapter extends BaseAdapter<TopicInfoBean> {

    /**
     * Optional; it is called only from a delete that leaves the list empty.
     */
    private OnEmptyListener emptyListener;


    public TopicUserAdapter(Context context, List<TopicInfoBean> replyExts) {
        super(context, replyExts);
    }


    @Override
    public void bindItem(ViewHolder holder, int position, TopicInfoBean item) {

        ImageButton ibtnDelete = holder.getImageButton(R.id.ibtn_delete);
        CircleImageView civAvatar = (CircleImageView) holder.getView(R.id.civ_avatar);
        TextView tvName = holder.getTextView(R.id.tv_name);
        TextView tvContentCount = holder.getTextView(R.id.tv_content_count);
        TextView tvGreet = holder.getTextView(R.id.tv_greet);

        // 设置图文显示
        ImageLoader.loadImageWithPlaceholder(context, item.getUserInfo().getAvatar(), civAvatar);

        tvName.setText(item.getUserInfo().getName());
        // The user interaction count fills the publish_count format string.
        tvContentCount.setText(context.getString(R.string.publish_count, item.getUserInteractiv()));

        // 设置事件
        ibtnDelete.setOnClickListener(view -> onDeleteClicked(holder, view));
        // The lambda captures the bound item, so the friend request goes to the user shown in this
        // row.
        tvGreet.setOnClickListener(view -> onApplyFriendClicked(item, view));
        // Writing "1".equals(...) tolerates a null status, which falls into the enabled branch.
        if ("1".equals(item.getUserInfo().getRelationStatus())) {
            // Text and enabled state are set in both branches because a recycled row keeps the
            // previous row's state.
            tvGreet.setText("已招呼");
            tvGreet.setEnabled(false);
        } else {
            tvGreet.setText(context.getString(R.string.greet));
            tvGreet.setEnabled(true);
        }
        // The whole row opens the profile; the delete and greet buttons have their own listeners.
        holder.itemView.setOnClickListener(view -> onAvatarClicked(item, view));
    }

    /**
     * 添加好友申请
     */
    private void openApplyFriend(long id, String username) {
        // The intent carries both the id and the display name taken from the item's user info.
        Intent intent = ApplyFriendActivity.newIntent(context, id, username);
        context.startActivity(intent);
    }

    // ****************************************************************************
    // Public Methods
    // ****************************************************************************

    public void setOnEmptyListener(OnEmptyListener listener) {
        this.emptyListener = listener;
    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_topic_user;
    }

    // ****************************************************************************
    // Private Methods
    // ****************************************************************************

    private void onDeleteClicked(ViewHolder holder, View view) {
        // The position is read at click time, so after earlier deletions shift rows, the row
        // actually tapped is the one removed. removeItem comes from BaseAdapter.
        removeItem(holder.getAdapterPosition());
        // Checked after removal, so deleting the last remaining row fires onEmpty; it does not
        // fire if no listener is set.
        if (items.isEmpty() && emptyListener != null) {
            emptyListener.onEmpty();
        }
    }

    private void onApplyFriendClicked(TopicInfoBean item, View view) {
        openApplyFriend(item.getUserInfo().getId(), item.getUserInfo().getName());
    }

    private void onAvatarClicked(TopicInfoBean item, View view) {
        openPersonalData(item.getUserInfo().getId());
    }

    private void openPersonalData(long userId) {
        // Only the user id is passed to the profile screen.
        context.startActivity(PersonalDataActivity.newIntent(context, userId));
    }

    // ****************************************************************************
    // Public Interface
    // ****************************************************************************

    public interface OnEmptyListener {
        void onEmpty();
    }
}
