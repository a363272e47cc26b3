/*
 * Shows swipe-match people as cards and reports each one the first time it is bound. Binding fills
 * the name and avatar. It shows either a chat button or an added view, depending on the friend
 * flag. It also turns status 0 into 1 while passing the bean's id to OnPersonSeenListener. The two
 * action buttons send userId and status through WayLineRequests while the host's loading indicator
 * is shown. Status 1 removes the person; status 2 reloads friends through FriendManager and then
 * flags the person as a friend. setListener must be called before any bean with status 0 is bound.
 */
package com.example.shulu.app.matching.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.app.im.activity.ChatActivity;
import com.example.shulu.app.im.bean.FriendResultBean;
import com.example.shulu.app.im.utils.FriendManager;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.matching.bean.SwipePeopleBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.WayLineRequests;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.LogUtils;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchSwipeUserAdapter extends RecyclerView.Adapter<MatchSwipeUserAdapter.SwipeViewHolder> {
    /**
     * Host screen, used for inflating, loading images, starting screens and toggling the loading
     * indicator.
     */
    private BaseFragmentActivity activity;
    private LifecycleProvider httpTag;
    private OnPersonSeenListener listener;
    private WayLineRequests requestSender;
    /**
     * Rows shown. It may be null, which gives zero rows, but onBindViewHolder reads it directly.
     */
    private List<SwipePeopleBean> swipeUsers;

    public MatchSwipeUserAdapter(BaseFragmentActivity baseFragmentActivity, LifecycleProvider lifecycleToken,
        List<SwipePeopleBean> list) {
        this.activity = baseFragmentActivity;
        this.httpTag = lifecycleToken;
        this.swipeUsers = list;
        this.requestSender = new WayLineRequests();
    }

    /**
     * Opens the personal data screen for the bean's generator id, passing flag value 1.
     */
    private void onItemClick(SwipePeopleBean bean, View view) {
        Activity hostActivity = this.activity;
        hostActivity.startActivity(PersonalDataActivity.newIntentWithFlag(hostActivity,
            bean.getGeneratorId(), 1));
    }

    @Override
    public int getItemCount() {
        List<SwipePeopleBean> list = this.swipeUsers;
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(SwipeViewHolder swipeViewHolder, int position) {
        SwipePeopleBean swipePeopleBean = this.swipeUsers.get(position);
        swipeViewHolder.bind(swipePeopleBean);
        // Captures the bean rather than the holder, so the tap targets the person bound here.
        swipeViewHolder.itemView.setOnClickListener(view -> onItemClick(swipePeopleBean, view));
    }

    @Override
    public SwipeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SwipeViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.shunlu_match_filter_popup_user_swipe_item, viewGroup, false));
    }

    /**
     * Replaces the rows and rebinds all of them; beans still at status 0 are reported again on
     * this bind.
     */
    public void setSwipeUsers(List<SwipePeopleBean> list) {
        this.swipeUsers = list;
        notifyDataSetChanged();
    }

    public void setListener(OnPersonSeenListener onPersonSeenListener) {
        this.listener = onPersonSeenListener;
    }

    /**
     * Receives the bean's getId value, not its userId or generatorId.
     */
    public interface OnPersonSeenListener {
        void onPersonSeen(int matchId);
    }

    class SwipeViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        View chatButton;
        View dislikeButton;
        View likeButton;
        TextView nameView;
        View addedView;

        SwipeViewHolder(View view) {
            super(view);
            this.avatarView = (ImageView) view.findViewById(R.id.avatar);
            this.nameView = (TextView) view.findViewById(R.id.name);
            // The field named likeButton holds btn_skip and dislikeButton holds btn_delete; bind
            // gives them statuses 1 and 2.
            this.likeButton = view.findViewById(R.id.btn_skip);
            this.dislikeButton = view.findViewById(R.id.btn_delete);
            this.addedView = view.findViewById(R.id.tv_add_friends);
            this.chatButton = view.findViewById(R.id.bt_chat);
        }

        // Reloads the friend list, then marks the person as a friend
        private void refreshFriendRelation(SwipePeopleBean swipePeopleBean) {
            FriendManager.getInstance().loadFriends(new FriendManager.FriendListener() {
                @Override
                public void onError() {
                    // Hides the indicator that SwipeActionListener showed; the person is not
                    // flagged on error.
                    MatchSwipeUserAdapter.this.activity.showLoading(false);
                }

                @Override
                public void onSuccess(FriendResultBean friendResultBean) {
                    MatchSwipeUserAdapter.this.activity.showLoading(false);
                    // The flag is set before the rebind, so this card switches to showing the chat
                    // button and hides the added view.
                    swipePeopleBean.setFriendRelation(true);
                    MatchSwipeUserAdapter.this.notifyDataSetChanged();
                }
            });
        }

        void bind(final SwipePeopleBean swipePeopleBean) {
            if (swipePeopleBean != null) {
                this.nameView.setText(swipePeopleBean.getName());
                ImageLoader.loadRoundedImageWithPlaceholder(MatchSwipeUserAdapter.this.activity,
                    swipePeopleBean.getAvatar(), this.avatarView, DensityUtil.dpToPx(20.0F), R.drawable.ic_head_default_80,
                    R.drawable.ic_head_default_80);
                this.likeButton.setOnClickListener(new SwipeActionListener(swipePeopleBean, 1));
                this.dislikeButton.setOnClickListener(new SwipeActionListener(swipePeopleBean, 2));
                this.chatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens chat with the generator id converted to a string.
                        MatchSwipeUserAdapter.this.activity.startActivity(ChatActivity.createIntent(
                            MatchSwipeUserAdapter.this.activity, String.valueOf(swipePeopleBean.getGeneratorId())));
                    }
                });
                // Both views are set on every bind because holders are recycled between friend and
                // non-friend people.
                if (swipePeopleBean.isFriendRelation()) {
                    this.chatButton.setVisibility(View.VISIBLE);
                    this.addedView.setVisibility(View.GONE);
                } else {
                    this.chatButton.setVisibility(View.GONE);
                    this.addedView.setVisibility(View.VISIBLE);
                }
                // Setting status to 1 before notifying means later rebinds, such as after
                // notifyDataSetChanged, do not report the same bean object again.
                if (swipePeopleBean.getStatus() == 0) {
                    swipePeopleBean.setStatus(1);
                    // listener is called without a null check, so setListener must have run first.
                    MatchSwipeUserAdapter.this.listener.onPersonSeen(swipePeopleBean.getId());
                }
            }
        }

        class SwipeActionListener implements View.OnClickListener {
            private SwipePeopleBean bean;
            private int status;

            public SwipeActionListener(SwipePeopleBean swipePeopleBean, int status) {
                this.bean = swipePeopleBean;
                this.status = status;
            }

            @Override
            public void onClick(View view) {
                // The indicator is hidden in onError, in the status 1 branch, or by
                // refreshFriendRelation's callbacks for status 2.
                MatchSwipeUserAdapter.this.activity.showLoading(true);
                Map<String, Object> hashMap = new HashMap<>();
                // The request body carries only userId and the boxed status under these two keys.
                hashMap.put("userId", this.bean.getUserId());
                hashMap.put("status", Integer.valueOf(this.status));
                MatchSwipeUserAdapter.this.requestSender.getSlipUsersByMap(new AbstractHttpRxCallback() {
                    @Override
                    public void onError(String code, String message) {
                        MatchSwipeUserAdapter.this.activity.showLoading(false);
                        LogUtil.logInfo(message);
                        LogUtils.logDebug("ShunluMatchFilterUserAdapter status:" + SwipeActionListener.this.status + ",code:" + code + ",message:" + message);
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.logDebug("ShunluMatchFilterUserAdapter status:" + SwipeActionListener.this.status + ",value:" + response);
                        if (SwipeActionListener.this.status == 1) {
                            MatchSwipeUserAdapter.this.activity.showLoading(false);
                            // Status 1 drops the person by equality with the captured bean; status
                            // 2 keeps the card so it can show the chat button.
                            MatchSwipeUserAdapter.this.swipeUsers.remove(SwipeActionListener.this.bean);
                            LogUtil.logInfo("不想顺路");
                        } else if (SwipeActionListener.this.status == 2) {
                            SwipeViewHolder.this.refreshFriendRelation(SwipeActionListener.this.bean);
                        }
                        // Runs for both statuses; for status 2 this rebind happens before the
                        // friend flag is set, and refreshFriendRelation notifies again later.
                        MatchSwipeUserAdapter.this.notifyDataSetChanged();
                    }
                }, MatchSwipeUserAdapter.this.httpTag, hashMap);
            }
        }
    }
}
